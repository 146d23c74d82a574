/*
 * Drives the coupon list, the coupon detail and the coupon creation steps under Robolectric
 * against the shared test server, after logging in through AccountTest. The list screen holds one
 * fragment per page, told apart by its frgmenType argument, and rows are reached by scrolling and
 * idling the main looper until their holders exist. Creation runs as a chain of activities started
 * for result. Each step is built by hand from the intent the previous one started, and submit
 * feeds RESULT_OK back up the chain in reverse. Results are checked both on screen and in the
 * first merchant's coupon JSON in the server store.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minotec.buybalpay.activity.addvalueview.CouponDetailActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateConponSecondActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateConponThirdActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateFindConponActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateFindConponSecondActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateShareConPonActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberCouponActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Coupons (home menu "1"): the lists, the detail's state changes, creating discount, voucher and share coupons. */
public class CouponsTest extends ServerTestBase {

    /**
     * Titles of the running coupons the store seeds, in the order the list shows them.
     */
    private static final String[] SEEDED = { "新客代金券", "会员折扣券", "元旦代金券", "周末折扣券" };
    /**
     * The list activity of the current test, set by openList and expected to receive the results
     * of the steps it starts.
     */
    private MemberCouponActivity screen;

    /**
     * Runs queued main-thread work, such as layout and binding, so view holders exist before they
     * are looked up.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so ids in the action bar, such as the title, are found as well.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Index 0 is the most recently created coupon, because the creation tests find their new
     * coupon there.
     */
    private JsonObject coupon(int index) {
        return server.store.merchants.get(0).coupons.get(index);
    }

    private void openList() throws Exception {
        AccountTest.loggedIn();
        // The list screen starts on the running page, so it waits for the seeded titles there.
        screen = Robolectric.buildActivity(MemberCouponActivity.class).setup().get();
        shows(0, SEEDED);
    }

    /** The list of page frgmenType (0 进行中, 1 已结束). */
    private XRecyclerView rows(int page) {
        // Returns null until the fragment for that page is attached.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("frgmenType") == page) {
                return (XRecyclerView) fragment.getView().findViewById(R.id.search_coupon_xrcv);
            }
        }
        return null;
    }

    private View row(int page, int position) {
        // The list only keeps holders for positions that are laid out, so the row is scrolled into
        // view and the looper idled before the holder is read.
        rows(page).scrollToPosition(position);
        idle();
        return rows(page).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until page shows these coupon names (进行中 also ends with its create row). */
    private void shows(int page, String... names) throws Exception {
        // The running page has one extra row at the end for creating a coupon: the four seeded
        // titles make five items. The first title is also compared, so an older list with the same
        // count does not end the wait.
        waitFor(() -> rows(page).getAdapter().getItemCount() == names.length + (page == 0 ? 1 : 0)
                && text(row(page, 0), R.id.conpon_title).equals(names[0]));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(page, i), R.id.conpon_title));
        }
    }

    private void loadMore() {
        // Shows the last row, then reports the idle scroll state, which the list takes as a
        // request for the next page.
        row(0, rows(0).getAdapter().getItemCount() - 1);
        rows(0).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Taps 进行中's create row and returns the popup's card pager. */
    private ViewPager cards() {
        later();
        // The last row of the running page is the create row, and tapping it opens a popup holding
        // the card pager.
        row(0, rows(0).getAdapter().getItemCount() - 1).performClick();
        idle();
        return (ViewPager) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_pop);
    }

    /** Types each {field, text} into step, taps next and sees each message in turn. */
    private static void checks(Activity step, String[][] inputs) {
        for (String[] input : inputs) {
            // The field is given by its id name and resolved at run time, so tables can stay as
            // strings. Typed values stay in place, so each entry relies on the earlier ones being
            // valid.
            type(step, step.getResources().getIdentifier(input[0], "id", step.getPackageName()), input[1]);
            step.findViewById(R.id.next_btn).performClick();
            assertEquals(input[2], toast());
        }
    }

    /** Taps the step's next button and opens the step it starts. */
    private static <T extends Activity> T nextStep(Activity step, Class<T> type) {
        step.findViewById(R.id.next_btn).performClick();
        // The step starts the next one for result, and the test builds that activity from the
        // captured intent.
        return Robolectric.buildActivity(type, shadowOf(step).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Submits the preview step, then hands RESULT_OK back down the steps as the system would. */
    private void submit(CreateConponThirdActivity third, Activity... steps) throws Exception {
        later();
        third.findViewById(R.id.next_btn).performClick();
        waitFor(third::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        Activity done = third;
        // Walks from the innermost step outward, handing each one RESULT_OK with the intent that
        // started the step that just finished. Every step except the list screen must finish in
        // turn. Example: submit(third, screen, first, second) reaches second, then first, then
        // screen.
        for (int i = steps.length - 1; i >= 0; i--) {
            shadowOf(steps[i]).receiveResult(done.getIntent(), Activity.RESULT_OK, null);
            assertTrue(steps[i] == screen || steps[i].isFinishing());
            done = steps[i];
        }
    }

    @Test
    public void theListsShowRunningAndEndedCouponsAndTheCreateRowOffersTwoCards() throws Exception {
        openList();
        View voucher = row(0, 0);
        // Voucher amounts are shown with two decimals, while row 1, a discount coupon, shows its
        // rate as "85".
        assertEquals("领取个数：12", text(voucher, R.id.receive_num_tv));
        assertEquals("使用个数：5", text(voucher, R.id.used_num_tv));
        assertEquals("活动时间：2026/12/01-2027/06/30", text(voucher, R.id.activ_time_tv));
        assertEquals("10.00", text(voucher, R.id.coupon_amt_tv));
        assertEquals("满50.00可用", text(voucher, R.id.condithionofuser_tv));
        assertEquals("85", text(row(0, 1), R.id.coupon_amt_tv));
        screen.findViewById(R.id.ended_rb).performClick();
        shows(1, "双十一代金券");

        ViewPager cards = cards();
        assertEquals(2, cards.getAdapter().getCount());
        assertEquals("折扣券：按折扣优惠，提升客单价", text(cards.getChildAt(0), R.id.title1_tv));
        assertEquals("代金券：直接抵扣现金，吸引顾客到店", text(cards.getChildAt(1), R.id.title1_tv));
        // Card 0 starts creation with conponType 1, a discount coupon, and card 1 with 2, a
        // voucher.
        for (int card = 0; card < 2; card++) {
            cards.getChildAt(card).performClick();
            Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(CreateFindConponActivity.class.getName(), create.getComponent().getClassName());
            assertEquals(card + 1, create.getIntExtra("conponType", 0));
        }
    }

    @Test
    public void pullRefreshAndLoadMoreToTheLastPageAskingAFailedPageAgain() throws Exception {
        openList();
        // Eight copies plus the four seeded coupons make twelve. A refresh is needed because the
        // list was loaded before they were added.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = coupon(0).deepCopy();
            copy.addProperty("actName", "加券" + i);
            server.store.merchants.get(0).coupons.add(copy);
        }
        rows(0).refresh();
        // Eleven items means ten coupons on the first page plus the create row.
        waitFor(() -> rows(0).getAdapter().getItemCount() == 11);
        // A load that fails while offline must ask for the same page again on the next scroll,
        // giving twelve coupons plus the create row, with the last copy at row 11.
        offline(this::loadMore);
        loadMore();
        waitFor(() -> rows(0).getAdapter().getItemCount() == 13);
        assertEquals("加券7", text(row(0, 11), R.id.conpon_title));
        loadMore();
        assertEquals("没有更多数据了", toast());
    }

    @Test
    public void createADiscountAndAVoucherCouponAndSeeEachInTheList() throws Exception {
        openList();
        // Columns are name, typed value, preview amount and list amount. The discount 0.29 shows
        // as "29", and the voucher 15.5 shows as "15.50" in the list.
        String[][] made = { { "周年折扣券", "0.29", "29", "29" }, { "周年代金券", "15.5", "15.5", "15.50" } };
        List<String> names = new ArrayList<String>(Arrays.asList(SEEDED));
        for (int card = 0; card < 2; card++) {
            cards().getChildAt(card).performClick();
            CreateFindConponActivity first = Robolectric.buildActivity(CreateFindConponActivity.class,
                    shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
            type(first, R.id.conpon_name_et, made[card][0]);
            type(first, R.id.conpon_amtorfee_et, made[card][1]);
            type(first, R.id.send_num_et, "100");
            MembersTest.pickDate(first, R.id.start_acti_date_rl, 0);
            MembersTest.pickDate(first, R.id.end_acti_date_rl, 1);
            type(first, R.id.expridate_et, "30");
            type(first, R.id.wx_amt_et, "50");
            CreateFindConponSecondActivity second = nextStep(first, CreateFindConponSecondActivity.class);
            type(second, R.id.limit_et, "1");
            type(second, R.id.limit_collar_et, "0");
            type(second, R.id.rulers_et, "仅限到店使用");
            CreateConponThirdActivity third = nextStep(second, CreateConponThirdActivity.class);
            assertEquals(card == 0 ? "创建折扣券" : "创建代金券", text(third, R.id.action_bar_title));
            assertEquals(made[card][2], text(third, R.id.conamt_tv));
            assertEquals("消费满50元", text(third, R.id.condition_tv));
            // The discount and voucher previews list nine detail rows; the share-coupon preview
            // lists seven.
            assertEquals(9, ((RecyclerView) third.findViewById(R.id.conpon_recy)).getAdapter().getItemCount());
            submit(third, screen, first, second);
            // A new coupon appears first on the running page.
            names.add(0, made[card][0]);
            shows(0, names.toArray(new String[0]));
            assertEquals(made[card][3], text(row(0, 0), R.id.coupon_amt_tv));
            assertEquals("满50.00可用", text(row(0, 0), R.id.condithionofuser_tv));
        }
        // After both loops, coupon(0) is the voucher: actType 2, amount 1550 fen (15.5 yuan × 100)
        // and actState 1, running. coupon(1) is the discount, stored as 29.
        assertEquals("2", coupon(0).get("actType").getAsString());
        assertEquals("1550", coupon(0).get("disAmt").getAsString());
        assertEquals("1", coupon(0).get("actState").getAsString());
        assertEquals("29", coupon(1).get("disAmt").getAsString());
    }

    /** Opens the detail of 进行中's row as the list does. */
    private CouponDetailActivity detail(int position) {
        later();
        row(0, position).performClick();
        // Opened for result, so returning from the detail can tell the list to reload.
        return Robolectric.buildActivity(CouponDetailActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Taps a detail button and confirms its dialog, which says message. */
    private static void confirm(CouponDetailActivity detail, int button, String message) {
        detail.findViewById(button).performClick();
        assertEquals(message, dialogText());
        shownDialog().findViewById(R.id.confirm_bt).performClick();
    }

    @Test
    public void pauseResumeAndEndACouponAndTheListAndItsHoldersFollow() throws Exception {
        openList();
        CouponDetailActivity detail = detail(0);
        assertEquals("暂停发放", text(detail, R.id.going_btn));
        detail.findViewById(R.id.going_btn).performClick();
        // Cancelling the dialog must leave the coupon's state at 1.
        shownDialog().findViewById(R.id.cancel_bt).performClick();
        assertEquals("1", coupon(0).get("actState").getAsString());
        confirm(detail, R.id.going_btn, "确定要暂停发放该优惠券吗？");
        waitFor(() -> text(detail, R.id.going_btn).equals("恢复发放"));
        // Pausing stores actState 4 and resuming brings back the pause label. Ending hides the
        // buttons and marks the detail as ended.
        assertEquals("4", coupon(0).get("actState").getAsString());
        confirm(detail, R.id.going_btn, "确定要恢复发放该优惠券吗？");
        waitFor(() -> text(detail, R.id.going_btn).equals("暂停发放"));
        confirm(detail, R.id.end_btn, "确定要结束该优惠券活动吗？");
        waitFor(() -> detail.findViewById(R.id.button_ll).getVisibility() == View.GONE);
        RecyclerView details = (RecyclerView) detail.findViewById(R.id.condetai_rcv);
        idle();
        assertEquals("活动已结束", text(details.findViewHolderForAdapterPosition(0).itemView, R.id.activity_state_tv));

        detail.findViewById(R.id.action_bar_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Back sets RESULT_OK, and handing that to the list reloads both pages: the ended coupon
        // moves from running to ended.
        shadowOf(screen).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        shows(0, "会员折扣券", "元旦代金券", "周末折扣券");
        screen.findViewById(R.id.ended_rb).performClick();
        shows(1, "新客代金券", "双十一代金券");
        MemberDetailActivity holder = Robolectric.buildActivity(MemberDetailActivity.class, new Intent().putExtra("memId", "V001")).setup().get();
        // The member holding the ended coupon now counts one valid coupon.
        waitFor(() -> text(holder, R.id.conpon_tv).equals("有效：1张"));
    }

    @Test
    public void theDetailRefusesNotStartedUsedUpAndWhatTheServerRefuses() throws Exception {
        openList();
        String[] refusals = { "该优惠券活动未开始，无法操作", "该优惠券额度已经用完，无法操作" };
        // Rows 2 and 3 are seeded as not started and as used up. The detail refuses them in a
        // dialog, and no dialog is left after closing it.
        for (int position = 2; position < 4; position++) {
            detail(position).findViewById(R.id.going_btn).performClick();
            assertEquals(refusals[position - 2], dialogText());
            shownDialog().findViewById(R.id.confirm_bt).performClick();
            assertNull(shownDialog());
        }
        CouponDetailActivity discount = detail(1);
        RecyclerView details = (RecyclerView) discount.findViewById(R.id.condetai_rcv);
        idle();
        // In the discount detail, row 2 shows the rate as a percentage and row 5 opens the usage
        // rule.
        assertEquals("85%", text(details.findViewHolderForAdapterPosition(2).itemView, R.id.one_value_tv));
        details.scrollToPosition(5);
        idle();
        details.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.one_value_tv).performClick();
        assertEquals("本折扣券仅限到店使用", dialogText());
        shownDialog().findViewById(R.id.confirm_bt).performClick();

        // Ending the coupon only in the store makes the server refuse the pause, and the button
        // keeps its pause label.
        coupon(1).addProperty("actState", "2");
        confirm(discount, R.id.going_btn, "确定要暂停发放该优惠券吗？");
        waitFor(() -> "该优惠券活动已结束，无法操作".equals(dialogText()));
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        assertEquals("暂停发放", text(discount, R.id.going_btn));
    }

    @Test
    public void aDetailRowReusedAfterTheRuleRowOpensNoRule() throws Exception {
        openList();
        RecyclerView details = (RecyclerView) detail(1).findViewById(R.id.condetai_rcv);
        // bound as the list binds a reused holder: first the rule row, then another row
        RecyclerView.ViewHolder reused = details.getAdapter().createViewHolder(details, 1);
        details.getAdapter().bindViewHolder(reused, 5);
        // A holder bound first to the rule row and then to another row must lose the rule click;
        // the tap below must show no dialog.
        details.getAdapter().bindViewHolder(reused, 1);
        reused.itemView.findViewById(R.id.one_value_tv).performClick();
        assertNull(shownDialog());
    }

    @Test
    public void theCreateStepsCheckEachInputInOrder() throws Exception {
        AccountTest.loggedIn();
        CreateFindConponActivity first = Robolectric.buildActivity(CreateFindConponActivity.class,
                new Intent().putExtra("conponType", 1)).setup().get();
        // "周年 折扣券" with its space passes the name check, and 1 is refused because the discount
        // must lie strictly between 0 and 1.
        checks(first, new String[][] { { "conpon_name_et", "", "请填写折扣券名称" }, { "conpon_name_et", "周年 折扣券", "请填写优惠折扣" },
                { "conpon_amtorfee_et", "1", "优惠折扣范围0-1，不能设置折扣为边界数" }, { "conpon_amtorfee_et", "0.8", "请填写预发数量" },
                { "send_num_et", "100", "请选择活动起始日期" } });
        // Judging by the expected toasts, picking the end date with 0 after the start date with 1
        // puts the start after the end; the start is then picked again with 0.
        MembersTest.pickDate(first, R.id.start_acti_date_rl, 1);
        first.findViewById(R.id.next_btn).performClick();
        assertEquals("请选择活动截止日期", toast());
        MembersTest.pickDate(first, R.id.end_acti_date_rl, 0);
        first.findViewById(R.id.next_btn).performClick();
        assertEquals("起始日期不能大于截止日期", toast());
        MembersTest.pickDate(first, R.id.start_acti_date_rl, 0);
        checks(first, new String[][] { { "expridate_et", "", "请填写领取券后消费有效期" }, { "expridate_et", "0", "有效期不能为0" },
                { "expridate_et", "7", "请填写使用条件" } });
        // Every refusal above must keep the next step from starting.
        assertNull(shadowOf(first).getNextStartedActivity());
        // live filters drop the character that breaks the rule
        type(first, R.id.conpon_name_et, "周年!");
        assertEquals("只允许输入汉字英文数字小数点和全角字符", toast());
        assertEquals("周年", text(first, R.id.conpon_name_et));
        type(first, R.id.conpon_amtorfee_et, "0.855");
        assertEquals("请输入0-1的数字，不包含边界数，最多只能有两位小数", toast());
        assertEquals("0.85", text(first, R.id.conpon_amtorfee_et));
        type(first, R.id.wx_amt_et, "12.345");
        assertEquals("请输入正确的金额", toast());
        assertEquals("12.34", text(first, R.id.wx_amt_et));
        // With the filtered values in place the first step is complete, so next opens the second
        // step.
        CreateFindConponSecondActivity second = nextStep(first, CreateFindConponSecondActivity.class);

        CreateFindConponActivity voucher = Robolectric.buildActivity(CreateFindConponActivity.class,
                new Intent().putExtra("conponType", 2)).setup().get();
        checks(voucher, new String[][] { { "conpon_name_et", "", "请填写代金券名称" }, { "conpon_name_et", "代金", "请填写单券金额" } });
        type(voucher, R.id.conpon_amtorfee_et, "5a");
        assertEquals("5", text(voucher, R.id.conpon_amtorfee_et));

        checks(second, new String[][] { { "limit_et", "", "请输入单人单日限用张数" }, { "limit_et", "1", "请输入单人单日限领张数" },
                { "limit_collar_et", "2", "请填写使用规则" } });
        type(second, R.id.rulers_et, "到店#");
        assertEquals("到店", text(second, R.id.rulers_et));
        // The 0.85 rate reaches the preview as "85".
        assertEquals("85", text(nextStep(second, CreateConponThirdActivity.class), R.id.conamt_tv));
    }

    @Test
    public void theShareCouponStepsCreateAShareCouponWhenStarted() throws Exception {
        AccountTest.loggedIn();
        CreateShareConPonActivity first = Robolectric.buildActivity(CreateShareConPonActivity.class,
                new Intent().putExtra("conponType", 0)).setup().get();
        type(first, R.id.conponname_et, "分享有礼");
        MembersTest.pickDate(first, R.id.start_acti_date_rl, 0);
        MembersTest.pickDate(first, R.id.end_acti_date_rl, 1);
        type(first, R.id.exprit_date_et, "15");
        // The send-cycle popup takes weekday choices. Monday and Wednesday show as their joined
        // labels and are stored as "1,3,".
        first.findViewById(R.id.send_cycle_rl).performClick();
        View week = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        week.findViewById(R.id.monday_ll).performClick();
        week.findViewById(R.id.wednesday_ll).performClick();
        week.findViewById(R.id.confirm_popbtn).performClick();
        assertEquals("周一周三", text(first, R.id.send_cycle_tv));
        CreateConponSecondActivity second = nextStep(first, CreateConponSecondActivity.class);
        type(second, R.id.sigle_amt_et, "5");
        type(second, R.id.send_num_et, "200");
        type(second, R.id.wx_amt_et, "30");
        type(second, R.id.ruler_et, "分享后到店使用");
        CreateConponThirdActivity third = nextStep(second, CreateConponThirdActivity.class);
        assertEquals("创建分享券", text(third, R.id.action_bar_title));
        assertEquals(7, ((RecyclerView) third.findViewById(R.id.conpon_recy)).getAdapter().getItemCount());
        // The list screen is not part of this chain, so both steps must finish on RESULT_OK.
        submit(third, first, second);
        assertEquals("分享有礼", coupon(0).get("actName").getAsString());
        assertEquals("0", coupon(0).get("actType").getAsString());
        // The single amount 5 is stored as 500 fen, and actType 0 marks a share coupon.
        assertEquals("500", coupon(0).get("disAmt").getAsString());
        assertEquals("1,3,", coupon(0).get("sendWeek").getAsString());
    }
}
