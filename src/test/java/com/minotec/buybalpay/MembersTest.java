/*
 * Drives the member screens against the test server: the member list with its type and sort
 * popups, keyword search, paging and empty view, and also the member detail, a member's coupons
 * and the add-member form. Rows are read through RecyclerView view holders, which exist only after
 * a scroll and a main-looper idle, so names, choose and loadMore idle the looper before touching
 * holders. addMember writes extra members straight into the server's first merchant, so tests seed
 * their data first and build activities afterwards. shows retries names until the whole ordered
 * list matches, because answers arrive asynchronously and an older answer may still be on screen.
 * pickDate, findPicker and clickText walk a dialog's view tree to drive the date picker without
 * view ids.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minotec.buybalpay.activity.addvalueview.MemConponActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberAddActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberDetailActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberManagerActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveValueDetailActivity;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Members (home menu "0"): list with type, sort and search; detail; add; a member's coupons. */
public class MembersTest extends ServerTestBase {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * This returns the drawable resource id the ImageView was created from, so member tiers are
     * compared by resource id and not by pixels.
     */
    private static int icon(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The names the list shows, in order, once the answer to the last request has arrived. */
    static List<String> names(RecyclerView rows) {
        // The first idle applies any answer already posted to the main thread before the adapter's
        // count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and the looper idled, because a holder exists only
            // for rows that have been laid out; an unscrolled row past the screen would give null.
            rows.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            names.add(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.member_name_tv));
        }
        return names;
    }

    /** Waits until the list shows these names in this order. */
    private static void shows(final RecyclerView rows, String... expected) throws Exception {
        // Joining with commas makes the wait compare the whole order and the count at once. For
        // example, the names 张三, 李四 and 暂无 become "张三,李四,暂无", and any extra, missing or swapped
        // row makes the strings differ.
        final String want = String.join(",", expected);
        waitFor(() -> String.join(",", names(rows)).equals(want));
    }

    private MemberManagerActivity openList() throws Exception {
        // loggedIn is called for its side effect; its intent is dropped, and the list is built
        // with no extras.
        AccountTest.loggedIn();
        return Robolectric.buildActivity(MemberManagerActivity.class).setup().get();
    }

    /** Opens a popup menu of the list (type or sort) and taps its row at position. */
    private static void choose(Activity list, int menu, int position) {
        list.findViewById(menu).performClick();
        // The latest popup is taken to be the one this click opened, so no other popup may open in
        // between.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = (RecyclerView) popup.getContentView().findViewById(R.id.pop_recycle_rv);
        // The options list needs a layout pass before findViewHolderForAdapterPosition can find a
        // row.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Choosing an option must also close the popup.
        assertFalse(popup.isShowing());
    }

    private static void loadMore(RecyclerView rows) {
        // The list is scrolled to its last adapter position, and then SCROLL_STATE_IDLE is fired
        // by hand. Together these reproduce a scroll that stops at the last row, where the list
        // asks for the next page.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private void addMember(String id, String name, String mobile, int visits, long spent, String lastTs, int visitedDaysAgo) {
        JsonObject member = new JsonObject();
        member.addProperty("memId", id);
        member.addProperty("memName", name);
        member.addProperty("mobile", mobile);
        member.addProperty("tlevel", "0");
        member.addProperty("totalAmt", String.valueOf(spent));
        member.addProperty("totalNum", String.valueOf(visits));
        // The average uses integer division of the two long values. For example, 90000 spent over
        // 5 visits gives 18000, and 1000 over 3 gives 333. visits must never be 0, or this throws
        // ArithmeticException.
        member.addProperty("aveAmt", String.valueOf(spent / visits));
        member.addProperty("storedValue", "0");
        member.addProperty("lastTs", lastTs);
        // These two fields are stored as numbers, while every other field is stored as a string.
        member.addProperty("joinedDaysAgo", 10);
        member.addProperty("visitedDaysAgo", visitedDaysAgo);
        server.store.merchants.get(0).members.add(member);
    }

    @Test
    public void theListShowsTheCountsAndEachMembersRowAndARowOpensItsDetail() throws Exception {
        MemberManagerActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.member_recycle);
        // These are the three members seeded on the server, in server order. The third has no
        // name, so the list shows the placeholder name instead.
        shows(rows, "张三", "李四", "暂无");
        assertEquals("会员管理", text(list.getWindow().getDecorView(), R.id.action_bar_title));
        assertEquals("2", text(list.getWindow().getDecorView(), R.id.today_newadd_tv));
        assertEquals("3", text(list.getWindow().getDecorView(), R.id.all_mem_tv));
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        // The arive_times field shows the total amount, which the detail screen shows as 560.00元.
        // The the_lasttimes field shows the visit count, which the detail screen shows as 12笔.
        assertEquals("560.00", text(first, R.id.arive_times_tv));
        assertEquals("12", text(first, R.id.the_lasttimes_tv));
        assertEquals(R.drawable.new_goldmember_icon, icon(first, R.id.member_leve_iv));
        assertEquals(R.drawable.new_normalmember_icon, icon(rows.findViewHolderForAdapterPosition(1).itemView, R.id.member_leve_iv));

        // later() runs before the click, for the same layout reason as in the home menu test.
        later();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(list);
        assertEquals(MemberDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("V002", detail.getStringExtra("memId"));
        list.findViewById(R.id.add_bar_iv).performClick();
        assertEquals(MemberAddActivity.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void eachTypeAndSortOrderListsTheServersMembers() throws Exception {
        // The new member has 5 visits, 90000 spent and a last visit 5 days ago, and lands second
        // in the default order.
        addMember("V004", "王五", "13600136000", 5, 90000, "2026-12-10 10:00", 5);
        MemberManagerActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.member_recycle);
        shows(rows, "张三", "王五", "李四", "暂无");
        assertEquals("4", text(list.getWindow().getDecorView(), R.id.all_mem_tv));

        // type menu rows: all, real-name, stored-value, lost; each answer's names in order
        String[][] types = { { "张三", "王五", "李四", "暂无" }, { "张三", "王五", "李四" }, { "张三" }, { "暂无" } };
        // The loop visits 1, 2, 3 and then 0, so every choice differs from the one before it.
        // Ending on 0 puts "all members" back for the label check.
        for (int i : new int[] { 1, 2, 3, 0 }) {
            choose(list, R.id.member_type_tv, i);
            // The expected names are looked up by menu position i, not by loop step.
            shows(rows, types[i]);
        }
        assertEquals("全部会员", text(list.getWindow().getDecorView(), R.id.member_type_tv));
        // the sort menu lists 0, 1, 2, 3, then 5 (visit near to far) before 4
        String[][] sorts = { { "张三", "王五", "李四", "暂无" }, { "暂无", "李四", "王五", "张三" }, { "王五", "张三", "李四", "暂无" },
                { "暂无", "李四", "张三", "王五" }, { "张三", "李四", "王五", "暂无" }, { "暂无", "王五", "李四", "张三" } };
        // The sort loop also ends on row 0, whose label is asserted after the loop.
        for (int i : new int[] { 1, 2, 3, 4, 5, 0 }) {
            choose(list, R.id.timeoraddress_tv, i);
            shows(rows, sorts[i]);
        }
        assertEquals("到店次数由多到少", text(list.getWindow().getDecorView(), R.id.timeoraddress_tv));
    }

    @Test
    public void searchFindsANameOrAMobileAndAnEmptyKeywordSendsNothing() throws Exception {
        MemberManagerActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.member_recycle);
        shows(rows, "张三", "李四", "暂无");
        list.findViewById(R.id.search_bar_iv).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText keyword = (EditText) search.getContentView().findViewById(R.id.search_edit_pop);
        keyword.setText("李");
        search.getContentView().findViewById(R.id.searc_iv).performClick();
        shows(rows, "李四");
        assertFalse(search.isShowing());

        list.findViewById(R.id.search_bar_iv).performClick();
        // keyword still refers to the field of the popup opened first. The test therefore relies
        // on the search icon showing that same popup content again.
        keyword.setText("13900");
        // The keyboard's search action must start the same search as tapping the icon.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(rows, "张三");
        // An empty keyword must start no request. The 300 ms pause gives any stray answer time to
        // arrive before the list is checked for the previous result.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(300);
        shows(rows, "张三");
    }

    @Test
    public void refreshLoadMoreToTheLastPageAndTheEmptyViewsTap() throws Exception {
        // This adds 14 members, V010 to V023, making 17 in all. The first page holds 15 of them.
        for (int i = 10; i < 24; i++) {
            addMember("V0" + i, "会员" + i, "136001360" + i, 3, 1000, "2026-12-01 10:00", 14);
        }
        MemberManagerActivity list = openList();
        XRecyclerView rows = (XRecyclerView) list.findViewById(R.id.member_recycle);
        waitFor(() -> rows.getAdapter().getItemCount() == 15);
        // The first attempt to load more runs inside offline. The second, made normally, must
        // still bring the last two members.
        offline(() -> loadMore(rows));
        loadMore(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 17);
        rows.scrollToPosition(16);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Row 16 is the nameless seeded member. This shows the second page follows the server's
        // order of the seeded members followed by the added ones.
        assertEquals("暂无", text(rows.findViewHolderForAdapterPosition(16).itemView, R.id.member_name_tv));
        // With every member loaded, a further request only shows a "no more data" toast and leaves
        // the count at 17.
        loadMore(rows);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(17, rows.getAdapter().getItemCount());

        // Emptying the server and refreshing shows the empty view and a total of 0. Tapping the
        // empty view loads the list again and hides it.
        server.store.merchants.get(0).members.clear();
        rows.refresh();
        View empty = list.findViewById(R.id.emptyview);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("0", text(list.getWindow().getDecorView(), R.id.all_mem_tv));
        addMember("V005", "赵六", "13500135000", 1, 500, "2026-12-15 08:00", 0);
        empty.performClick();
        shows(rows, "赵六");
        assertEquals(View.GONE, empty.getVisibility());

        // an answer to page 1 that cannot be read leaves the list empty and says so
        Field handler = MemberManagerActivity.class.getDeclaredField("httpHandler");
        handler.setAccessible(true);
        Message unreadable = Message.obtain();
        // The answer is JSON, but its currentPage holds a value that is not a number. For a first
        // page, such an answer must leave the empty view showing.
        unreadable.obj = "{\"currentPage\":\"一\"}";
        ((OkhttpNetHandler) handler.get(list)).onHttpSuccess(unreadable);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void loadMoreAfterASearchBringsOnlyTheMembersItFinds() throws Exception {
        // Seventeen added members bring the total to 20. Of these, 17 have names starting with the
        // keyword, and the three seeded members do not.
        for (int i = 10; i < 27; i++) {
            addMember("V0" + i, "会员" + i, "136001360" + i, 3, 1000, "2026-12-01 10:00", 14);
        }
        MemberManagerActivity list = openList();
        XRecyclerView rows = (XRecyclerView) list.findViewById(R.id.member_recycle);
        waitFor(() -> rows.getAdapter().getItemCount() == 15);
        list.findViewById(R.id.search_bar_iv).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.search_edit_pop)).setText("会员");
        search.getContentView().findViewById(R.id.searc_iv).performClick();
        // Waiting for the popup to close makes the search answer the list that the next page is
        // added to.
        waitFor(() -> !search.isShowing());
        // The next page must keep the keyword: 15 found members plus 2 more gives 17, and no
        // seeded member may appear among them.
        loadMore(rows);
        waitFor(() -> rows.getAdapter().getItemCount() > 15);
        List<String> names = names(rows);
        assertEquals(17, names.size());
        for (String name : names) {
            assertTrue(name, name.startsWith("会员"));
        }
    }

    @Test
    public void theDetailShowsTheMembersFiguresAndOpensItsBalanceAndCoupons() throws Exception {
        AccountTest.loggedIn();
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent().putExtra("memId", "V001")).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.memname_tv).equals("张三"));
        assertEquals("13900139000", text(screen, R.id.mem_phone_tv));
        // These figures come from the server's seeded member V001, with the shown formatting
        // added.
        assertEquals("余额：200.00元", text(screen, R.id.chuzhi_tv));
        assertEquals("有效：2张", text(screen, R.id.conpon_tv));
        assertEquals("2026-12-15 09:30", text(screen, R.id.thelasttime_tv));
        assertEquals("12笔", text(screen, R.id.total_num_tv));
        // 560.00 over 12 visits is 46.666…; the shown 46.66 is that value cut to two places, while
        // rounding would give 46.67.
        assertEquals("46.66元", text(screen, R.id.average_tv));
        assertEquals("560.00元", text(screen, R.id.total_amt_tv));
        assertEquals("黄金会员", text(screen, R.id.mem_levedec_tv));

        screen.findViewById(R.id.chuzhi_rl).performClick();
        Intent balance = next(detail);
        assertEquals(SaveValueDetailActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("13900139000", balance.getStringExtra("mobile"));
        assertEquals("V001", balance.getStringExtra("memId"));
        // The balance screen receives the mobile, memId and accountId, and here accountId equals
        // memId.
        assertEquals("V001", balance.getStringExtra("accountId"));
        screen.findViewById(R.id.conpon_rl).performClick();
        Intent coupons = next(detail);
        assertEquals(MemConponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("V001", coupons.getStringExtra("memId"));

        MemberDetailActivity nameless = Robolectric.buildActivity(MemberDetailActivity.class,
                new Intent().putExtra("memId", "V003")).setup().get();
        View other = nameless.getWindow().getDecorView();
        waitFor(() -> text(other, R.id.memname_tv).equals("暂无"));
        // For the nameless member the balance row is hidden, while its text still reads a balance
        // of 0.00.
        assertEquals(View.GONE, other.findViewById(R.id.chuzhi_rl).getVisibility());
        assertEquals("余额：0.00元", text(other, R.id.chuzhi_tv));
        assertEquals("有效：0张", text(other, R.id.conpon_tv));
        assertEquals("普通会员", text(other, R.id.mem_levedec_tv));
    }

    @Test
    public void aMembersCouponsShowNameEndDateAmountOrDiscountAndCondition() throws Exception {
        AccountTest.loggedIn();
        MemConponActivity coupons = Robolectric.buildActivity(MemConponActivity.class,
                new Intent().putExtra("memId", "V001")).setup().get();
        XRecyclerView rows = (XRecyclerView) coupons.findViewById(R.id.member_conpon_recycle);
        // The member has two coupons on the server, which fit on one page.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View voucher = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新客代金券", text(voucher, R.id.conponname_tv));
        assertEquals("有效期至：2027-06-30", text(voucher, R.id.conpon_time_tv));
        // A voucher shows its amount with two decimals, while the discount coupon below shows its
        // rate, 85.
        assertEquals("10.00", text(voucher, R.id.conpon_amt_tv));
        assertEquals("满50.00可用", text(voucher, R.id.condition_tv));
        View discount = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("会员折扣券", text(discount, R.id.conponname_tv));
        assertEquals("85", text(discount, R.id.conpon_amt_tv));
        assertEquals("满100.00可用", text(discount, R.id.condition_tv));
        // Both coupons fit on the first page, so asking for more only shows the "no more data"
        // toast.
        loadMore(rows);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

        // Nine copies of the second coupon, renamed 加券0 to 加券8, make 11 coupons. A refresh shows
        // the first 10, and loading more brings the 11th, which is the last copy.
        for (int i = 0; i < 9; i++) {
            JsonObject copy = server.store.merchants.get(0).coupons.get(1).deepCopy();
            copy.addProperty("actName", "加券" + i);
            server.store.merchants.get(0).coupons.add(copy);
        }
        rows.refresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        offline(() -> loadMore(rows));
        loadMore(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        rows.scrollToPosition(10);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("加券8", text(rows.findViewHolderForAdapterPosition(10).itemView, R.id.conponname_tv));
    }

    @Test
    public void addingAMemberChecksThePhoneCountsDownAndPicksADate() throws Exception {
        // This form is built with no login.
        MemberAddActivity add = Robolectric.buildActivity(MemberAddActivity.class).setup().get();
        View screen = add.getWindow().getDecorView();
        // The date field starts at today's date in yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(screen, R.id.jifen_edit));
        // This number has only ten digits and is rejected with a toast.
        type(add, R.id.phone_edt, "1390013900");
        screen.findViewById(R.id.send_msg_bt).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.phone_edt, "13900139000");
        screen.findViewById(R.id.send_msg_bt).performClick();
        // Two seconds after a valid send, the button is disabled and shows a countdown ending in
        // "s". After 60 more seconds it offers to send again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(screen.findViewById(R.id.send_msg_bt).isEnabled());
        assertTrue(text(screen, R.id.send_msg_bt).endsWith("s"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals("重新获取", text(screen, R.id.send_msg_bt));

        pickDate(add, R.id.jifen_edit, 1);
        // The expected value keeps today's month and day and adds one to the four-digit year.
        assertEquals(String.valueOf(Integer.parseInt(today.substring(0, 4)) + 1) + today.substring(4), text(screen, R.id.jifen_edit));
        // The picker dialog must close once the date is confirmed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a date on the picker that tapping view opens, years after today. */
    static void pickDate(Activity activity, int view, int years) {
        activity.findViewById(view).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.widget.NumberPicker year = findPicker(picker);
        // setValue does not call the picker's listener, so the listener is called by hand with the
        // old and new values, as a user's scroll would.
        year.setValue(year.getValue() + years);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - years, year.getValue());
        // The confirm button has no id in the app, so it is found by its label.
        clickText(picker, "确定");
    }

    /** The first NumberPicker (the year column) of a picker dialog. */
    private static android.widget.NumberPicker findPicker(View view) {
        // This is a depth-first search in child order. It returns the first NumberPicker found,
        // which the caller treats as the year, or null if there is none.
        if (view instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = findPicker(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickText(View view, String label) {
        // This clicks the first TextView, in depth-first order, whose whole text equals label. The
        // return value is whether performClick ran a listener, and false means no match was
        // clicked.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
