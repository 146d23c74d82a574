/*
 * Covers the stored-value screens against the server's store: the summary, creating and shelving
 * an activity, the manager list and detail, a member's cash top-up with SMS code, and the member's
 * records. The screens are built directly with open(), and started() takes the intent a screen
 * launched. Results between screens are handed back with receiveResult, so the chain of screens
 * behaves as it would on a device. Amounts typed in yuan are checked in the store as cents, for
 * example 50 becomes "5000". Many asserts wait with waitFor, because answers from the server
 * arrive off the main thread.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.minotec.buybalpay.activity.addvalueview.CashSaveActivity;
import com.minotec.buybalpay.activity.addvalueview.CashSaveSecondActivity;
import com.minotec.buybalpay.activity.addvalueview.CreateSaveValueActiActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivManagerActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivitActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveSuccessActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveValueActDetailActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveValueDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Stored value: summary, create, manage, cash top-up for a member, a member's records. */
public class StoredValueTest extends ServerTestBase {
    /**
     * A phone number the server data knows as a member. The unknown-number case uses a different
     * number.
     */
    private static final String MEMBER = "13900139000";

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass targets the intent at the screen, so an intent started for one screen can be
        // reused, or a bare Intent can carry just extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Waits for the screen to start the given one and returns its intent (earlier starts are skipped). */
    private static Intent started(final Activity from, final Class<?> screen) throws Exception {
        waitFor(() -> {
            Intent intent;
            // Drops earlier starts by the screen that point elsewhere until the wanted one is at
            // the head. A non-matching start that arrives later is dropped on the next poll.
            while ((intent = shadowOf(from).peekNextStartedActivity()) != null && !screen.getName().equals(intent.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
            }
            return intent != null;
        });
        // The loop above has left the matching intent at the head, so this consumes exactly that
        // one.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        shownDialog().findViewById(R.id.confirm_bt).performClick();
    }

    private static RecyclerView.ViewHolder row(Activity activity, int list, int position) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        // Measuring and laying out the list by hand gives it a size. Without this,
        // findViewHolderForAdapterPosition has no rows to return.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        return view.findViewHolderForAdapterPosition(position);
    }

    private static String rowText(Activity activity, int list, int position, int id) {
        return ((TextView) row(activity, list, position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps shelve, confirms, is asked to replace the running activity, confirms again: the screen closes. */
    private static void shelveReplacing(final Activity screen, int button, String running) throws Exception {
        later();
        screen.findViewById(button).performClick();
        assertEquals("确定上架该活动吗？", dialogText());
        confirm();
        // The server answers the shelve with the name of the activity already running. A second
        // confirmation replaces that activity, after which the screen finishes.
        waitFor(() -> (running + "活动正在进行中，请确认是否上架当前活动，并下架该进行中的活动？").equals(dialogText()));
        confirm();
        waitFor(screen::isFinishing);
    }

    @Test
    public void anActivityIsCreatedAndShelvedAndASecondShelveAsksToReplaceIt() throws Exception {
        AccountTest.loggedIn();
        final SaveActivitActivity summary = open(SaveActivitActivity.class, new Intent());
        // The summary fills in once the server answers: the balance 200.00 and the other totals
        // from the store.
        waitFor(() -> text(summary, R.id.total_balance_tv).equals("200.00"));
        assertEquals("230.00", text(summary, R.id.total_allbalance_tv));
        assertEquals("1", text(summary, R.id.yesterday_usernum_tv));
        assertEquals("230.00", text(summary, R.id.yesterday_balance_tv));

        summary.findViewById(R.id.create_saveactiv_rl).performClick();
        // The create screen is opened for a result, and that result is handed back later to make
        // the summary go on.
        Intent createIntent = started(summary, CreateSaveValueActiActivity.class);
        final CreateSaveValueActiActivity create = open(CreateSaveValueActiActivity.class, createIntent);
        type(create, R.id.saveactiv_name_et, "开业储值");
        type(create, R.id.save_startamt_et, "50");
        type(create, R.id.send_amt_et, "5");
        // The description fills itself from the tier typed in: start 50 and gift 5.
        assertEquals("1.储值金额大于等于50,送5元;\n", text(create, R.id.save_shuoming_et));
        shelveReplacing(create, R.id.shelf_activt_bt, "冬季储值送");
        assertEquals("储值活动上架成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Handing RESULT_OK back to the summary makes it start the manager screen, which started()
        // then picks up.
        shadowOf(summary).receiveResult(createIntent, Activity.RESULT_OK, null);
        final SaveActivManagerActivity manager = open(SaveActivManagerActivity.class, started(summary, SaveActivManagerActivity.class));
        // Four activities: the one just created in row 0, with the others after it.
        waitFor(() -> ((RecyclerView) manager.findViewById(R.id.savemanager_rcv)).getAdapter().getItemCount() == 4);
        assertEquals("开业储值", rowText(manager, R.id.savemanager_rcv, 0, R.id.savevalue_title));
        assertEquals("进行中", rowText(manager, R.id.savemanager_rcv, 0, R.id.state_tv));
        assertEquals("已下架", rowText(manager, R.id.savemanager_rcv, 2, R.id.state_tv));

        // Row 1 is the not-yet-started activity. Shelving it replaces the one now running.
        row(manager, R.id.savemanager_rcv, 1).itemView.performClick();
        Intent detailIntent = started(manager, SaveValueActDetailActivity.class);
        final SaveValueActDetailActivity detail = open(SaveValueActDetailActivity.class, detailIntent);
        waitFor(() -> text(detail, R.id.saveactiv_state_tv).equals("未开始"));
        assertEquals("元旦储值有礼", text(detail, R.id.saveactiv_name_et));
        assertEquals("储值300.00元及以上,送50.00元\n", text(detail, R.id.save_guize_tv));
        // The running activity named in the prompt is the one created above.
        shelveReplacing(detail, R.id.save_state_bt, "开业储值");
        shadowOf(manager).receiveResult(detailIntent, Activity.RESULT_OK, null);
        // After the result is handed back the list reloads. Row 1 is now running and row 0 has
        // been taken off the shelf.
        waitFor(() -> "进行中".equals(rowText(manager, R.id.savemanager_rcv, 1, R.id.state_tv)));
        assertEquals("已下架", rowText(manager, R.id.savemanager_rcv, 0, R.id.state_tv));
    }

    /** Types the member's phone on the cash top-up screen and taps send. */
    private static CashSaveActivity sendCode(String mobile) {
        CashSaveActivity cash = open(CashSaveActivity.class, new Intent());
        type(cash, R.id.phone_num_edt, mobile);
        later();
        cash.findViewById(R.id.send_msg_tv).performClick();
        return cash;
    }

    @Test
    public void aCashTopUpWithTheMembersCodeAddsTheTiersGiftAndShowsOnTheRecords() throws Exception {
        AccountTest.loggedIn();
        final CashSaveActivity cash = sendCode(MEMBER);
        // The send button counts down with an "s" suffix once the code has been sent, which shows
        // that the server accepted the number.
        waitFor(() -> text(cash, R.id.send_msg_tv).endsWith("s"));
        // Reads the code the server generated for the member from its store.
        type(cash, R.id.yzcode_et, server.store.smsCodes.get(MEMBER));
        cash.findViewById(R.id.confirm_button).performClick();
        Intent secondIntent = started(cash, CashSaveSecondActivity.class);
        final CashSaveSecondActivity second = open(CashSaveSecondActivity.class, secondIntent);
        waitFor(() -> text(second, R.id.activ_name_tv).equals("冬季储值送"));
        assertEquals("¥200.00", text(second, R.id.save_balance_tv));
        assertEquals("送30.00元", rowText(second, R.id.guize_rcv, 1, R.id.send_amt_tv));
        // Picking the tier row copies its amount, 200, into the amount field.
        row(second, R.id.guize_rcv, 1).itemView.performClick();
        assertEquals("200", text(second, R.id.save_amt_tv));
        type(second, R.id.pay_amt_et, "50");
        // The asserted 380.00 matches 200.00 balance + 200 stored + 30 gift − 50 typed as paid.
        assertEquals("¥380.00", text(second, R.id.lastbalance_tv));
        second.findViewById(R.id.confirm_button).performClick();
        Intent successIntent = started(second, SaveSuccessActivity.class);
        SaveSuccessActivity success = open(SaveSuccessActivity.class, successIntent);
        assertEquals("200.00", text(success, R.id.pay_amt_tv));
        assertEquals("380.00", text(success, R.id.balance_tv));
        success.findViewById(R.id.finish_btn).performClick();
        // Each result is passed back by hand, so the success screen closes the amounts screen and
        // that in turn closes the top-up screen.
        shadowOf(second).receiveResult(successIntent, shadowOf(success).getResultCode(), null);
        assertTrue(second.isFinishing());
        shadowOf(cash).receiveResult(secondIntent, shadowOf(second).getResultCode(), null);
        assertTrue(cash.isFinishing());

        // the member detail's stored-value row opens the records with these extras
        final SaveValueDetailActivity records = open(SaveValueDetailActivity.class,
                new Intent().putExtra("memId", "V001").putExtra("mobile", MEMBER).putExtra("accountId", "V001"));
        // The records show the new balance. Row 0 is the −50.00 spend, and row 1 is the 230.00
        // top-up (200 plus the 30 gift).
        waitFor(() -> text(records, R.id.curren_balance_tv).equals("380.00"));
        assertEquals("460.00", text(records, R.id.all_balance_tv));
        assertEquals("-50.00", rowText(records, R.id.balance_recycle, 0, R.id.save_amt_tv));
        assertEquals("230.00", rowText(records, R.id.balance_recycle, 1, R.id.save_amt_tv));
        assertEquals("储值金额：", rowText(records, R.id.balance_recycle, 1, R.id.title_one_tv));
        records.findViewById(R.id.action_bar_right_iv).performClick();
        // The right-hand action opens the amounts screen for the same member under the "mombile"
        // extra.
        assertEquals(MEMBER, started(records, CashSaveSecondActivity.class).getStringExtra("mombile"));
    }

    @Test
    public void aFailedLoadMoreOfAMembersRecordsAsksForThatPageAgain() throws Exception {
        AccountTest.loggedIn();
        // Twenty copies of record 1 added to the two existing ones make 22. That fills a first
        // page of 20 and leaves 2 for a second page.
        for (int i = 0; i < 20; i++) {
            server.store.merchants.get(0).storedTrans.add(server.store.merchants.get(0).storedTrans.get(1).deepCopy());
        }
        SaveValueDetailActivity records = open(SaveValueDetailActivity.class,
                new Intent().putExtra("memId", "V001").putExtra("mobile", MEMBER).putExtra("accountId", "V001"));
        RecyclerView list = (RecyclerView) records.findViewById(R.id.balance_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last row and reporting the list as idle is what makes the screen ask
        // for the next page.
        Runnable loadMore = () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        };
        // The first page request fails while the server is down.
        offline(loadMore);
        loadMore.run();
        // Reaching 22 shows that the same second page was asked for again, and that its rows were
        // not added twice.
        waitFor(() -> list.getAdapter().getItemCount() == 22);
    }

    /** Edit text of the tier row's field (start, end or gift) on the create screen. */
    private static EditText tier(CreateSaveValueActiActivity create, int row, int id) {
        // Each tier is a child row of all_view, in order. The fields are looked up within that
        // row.
        return (EditText) ((ViewGroup) create.findViewById(R.id.all_view)).getChildAt(row).findViewById(id);
    }

    private static void tap(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTiersAreCheckedBeforeAnActivityIsSaved() throws Exception {
        AccountTest.loggedIn();
        // lowestAmt is in cents: 1000 gives the 10.00 minimum shown further down.
        CreateSaveValueActiActivity create = open(CreateSaveValueActiActivity.class, new Intent().putExtra("lowestAmt", "1000"));
        tap(create, R.id.shelf_activt_bt, "请填写活动名称");
        type(create, R.id.saveactiv_name_et, "周年储值");
        tap(create, R.id.shelf_activt_bt, "请输入起始金额");
        // An end amount typed before any start amount is rejected and cleared.
        tier(create, 0, R.id.save_endamt_et).setText("100");
        assertEquals("请先输入起始金额", ShadowToast.getTextOfLatestToast());
        assertEquals("", tier(create, 0, R.id.save_endamt_et).getText().toString());
        tier(create, 0, R.id.save_startamt_et).setText("100000");
        assertEquals("金额不能超过10万元", ShadowToast.getTextOfLatestToast());
        // A third decimal is refused and the field keeps two, so 5.123 becomes 5.12.
        tier(create, 0, R.id.save_startamt_et).setText("5.123");
        assertEquals("金额输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals("5.12", tier(create, 0, R.id.save_startamt_et).getText().toString());
        // 5.12 is below the 10.00 minimum that lowestAmt set.
        tap(create, R.id.save_activity_bt, "起始金额不能小于10.00元");
        tier(create, 0, R.id.save_startamt_et).setText("50");
        tap(create, R.id.save_activity_bt, "请输入赠送金额");
        tier(create, 0, R.id.send_amt_et).setText(".");
        assertEquals("金额输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals("", tier(create, 0, R.id.send_amt_et).getText().toString());
        tier(create, 0, R.id.send_amt_et).setText("0");
        tap(create, R.id.save_activity_bt, "赠送金额必须大于0元");
        tier(create, 0, R.id.send_amt_et).setText("5");
        // A new tier cannot be added until the current tier has an end amount.
        tap(create, R.id.add_saveactivity_tv, "规则已创建最大，无法创建更多规则");
        tier(create, 0, R.id.save_endamt_et).setText("100");
        create.findViewById(R.id.add_saveactivity_tv).performClick();
        // A new row's start is the previous row's end, and it cannot be edited.
        assertEquals("100", tier(create, 1, R.id.save_startamt_et).getText().toString());
        assertTrue(!tier(create, 1, R.id.save_startamt_et).isEnabled());
        tier(create, 1, R.id.save_endamt_et).setText("200");
        tier(create, 1, R.id.send_amt_et).setText("12");
        create.findViewById(R.id.add_saveactivity_tv).performClick();
        tier(create, 2, R.id.save_endamt_et).setText("300");
        tier(create, 2, R.id.send_amt_et).setText("20");
        create.findViewById(R.id.add_saveactivity_tv).performClick();
        tier(create, 3, R.id.send_amt_et).setText("40");
        assertEquals(View.GONE, create.findViewById(R.id.add_saveactivity_tv).getVisibility());
        tap(create, R.id.add_saveactivity_tv, "最多只能创建4种储值分类");
        tier(create, 1, R.id.save_endamt_et).setText("");
        tap(create, R.id.save_activity_bt, "请输入结束金额");
        // Changing row 1's end also changes row 2's start, so 90 makes row 2 run from 90 to 300.
        // Row 1 (100 to 90) then fails the end-above-start check.
        tier(create, 1, R.id.save_endamt_et).setText("90");
        assertEquals("90", tier(create, 2, R.id.save_startamt_et).getText().toString());
        tap(create, R.id.save_activity_bt, "结束金额不能小于等于起始金额，请检查修改");
        tier(create, 1, R.id.save_endamt_et).setText("200");
        // The description lists every tier. The last tier has no upper bound.
        assertEquals("1.储值金额大于等于50且小于100,送5元;\n2.储值金额大于等于100且小于200,送12元;\n"
                + "3.储值金额大于等于200且小于300,送20元;\n4.储值金额大于等于300,送40元;\n", text(create, R.id.save_shuoming_et));
        type(create, R.id.save_shuoming_et, "");
        tap(create, R.id.save_activity_bt, "请填写活动说明");
        type(create, R.id.save_shuoming_et, "周年店庆，储值有礼");

        create.findViewById(R.id.save_activity_bt).performClick();
        assertEquals("确定保存该活动吗？", dialogText());
        confirm();
        waitFor(create::isFinishing);
        assertEquals("储值活动创建成功", ShadowToast.getTextOfLatestToast());
        // A saved activity is stored at index 0 with state "0", not on the shelf. Each amount is
        // in cents, and the open-ended last tier ends at "-1".
        JsonObject saved = server.store.merchants.get(0).storedActs.get(0);
        assertEquals("0", saved.get("state").getAsString());
        assertEquals("[{\"valueEnd\":\"10000\",\"valueGive\":\"500\",\"valueLevel\":\"1\",\"valueStart\":\"5000\"},"
                + "{\"valueEnd\":\"20000\",\"valueGive\":\"1200\",\"valueLevel\":\"2\",\"valueStart\":\"10000\"},"
                + "{\"valueEnd\":\"30000\",\"valueGive\":\"2000\",\"valueLevel\":\"3\",\"valueStart\":\"20000\"},"
                + "{\"valueEnd\":\"-1\",\"valueGive\":\"4000\",\"valueLevel\":\"4\",\"valueStart\":\"30000\"}]",
                saved.get("valueList").toString());
    }

    @Test
    public void theMembersCodeIsCheckedAndItsSendAnswersEachCase() throws Exception {
        AccountTest.loggedIn();
        CashSaveActivity cash = open(CashSaveActivity.class, new Intent());
        tap(cash, R.id.confirm_button, "请填写手机号");
        // Ten digits instead of eleven: the confirm and send buttons give different messages.
        type(cash, R.id.phone_num_edt, "1390013900");
        tap(cash, R.id.confirm_button, "请填写正确的手机号");
        // The send button is guarded against double taps, so the clock is moved first.
        later();
        tap(cash, R.id.send_msg_tv, "手机号格式不正确");
        type(cash, R.id.phone_num_edt, MEMBER);
        tap(cash, R.id.confirm_button, "请填写手机验证码");
        type(cash, R.id.yzcode_et, "12345");
        tap(cash, R.id.confirm_button, "请填写6位手机验证码");
        type(cash, R.id.yzcode_et, "123456");
        tap(cash, R.id.confirm_button, "请获取验证码");

        // A number that is not a member is refused with a dialog.
        sendCode("13600136000");
        waitFor(() -> "该用户还不是贵店会员，请提示用户完成一次扫码支付后，再进行现金储值。".equals(dialogText()));
        confirm();

        // With activity 1 set to state "2", no activity is running. Both screens then refuse
        // before the state is set back to "1".
        JsonObject running = server.store.merchants.get(0).storedActs.get(1);
        running.addProperty("state", "2");
        final CashSaveActivity none = sendCode(MEMBER);
        waitFor(() -> "当前还没有进行中的储值活动，请先创建上架活动".equals(dialogText()));
        confirm();
        // Confirming the dialog sends the merchant to the stored-value summary.
        assertEquals(SaveActivitActivity.class.getName(), next(none).getComponent().getClassName());
        final CashSaveSecondActivity second = open(CashSaveSecondActivity.class, new Intent().putExtra("mombile", MEMBER));
        waitFor(() -> "当前没有进行中的活动，请先上架储值活动".equals(dialogText()));
        confirm();
        assertTrue(second.isFinishing());
        running.addProperty("state", "1");

        final CashSaveActivity first = sendCode(MEMBER);
        waitFor(() -> text(first, R.id.send_msg_tv).endsWith("s"));
        final CashSaveActivity again = sendCode(MEMBER);
        // A second send while the first code is still valid shows an in-screen notice and locks
        // the phone field. Confirming it re-enables the code field.
        waitFor(() -> again.findViewById(R.id.tanchuang_rl).getVisibility() == View.VISIBLE);
        assertTrue(!again.findViewById(R.id.phone_num_edt).isEnabled());
        again.findViewById(R.id.confirm_bt).performClick();
        assertTrue(again.findViewById(R.id.yzcode_et).isEnabled());
        // Whichever code the server stored, the one typed here is always different from it.
        type(again, R.id.yzcode_et, server.store.smsCodes.get(MEMBER).equals("000000") ? "111111" : "000000");
        again.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> "验证码错误".equals(dialogText()));
        confirm();
        type(again, R.id.yzcode_et, server.store.smsCodes.get(MEMBER));
        again.findViewById(R.id.confirm_button).performClick();
        final CashSaveSecondActivity amounts = open(CashSaveSecondActivity.class, started(again, CashSaveSecondActivity.class));
        waitFor(() -> text(amounts, R.id.activ_name_tv).equals("冬季储值送"));
        tap(amounts, R.id.confirm_button, "请输入储值金额");
        later();
        amounts.findViewById(R.id.save_amt_tv).performClick();
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Pressed in order: . 1 0 0 0 0 . 0 1 9. The result 10000.01 shows that the leading dot,
        // the second dot before any digit after it, and the third decimal digit 9 were dropped.
        for (int key : new int[] { R.id.text_dian_tv, R.id.text_one_tv, R.id.text_zero_tv, R.id.text_zero_tv, R.id.text_zero_tv,
                R.id.text_zero_tv, R.id.text_dian_tv, R.id.text_zero_tv, R.id.text_one_tv, R.id.text_nine_tv }) {
            keypad.findViewById(key).performClick();
        }
        // 10000.01 is just above the 10,000-yuan limit that confirm enforces.
        assertEquals("10000.01", text(amounts, R.id.save_amt_tv));
        tap(amounts, R.id.confirm_button, "储值金额不能超过1万元");
    }
}
