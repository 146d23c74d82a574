/*
 * Drives the order screens end to end on Robolectric against the test server: the per-store list,
 * one store's month, day and paged order figures, order detail with its re-query button, the
 * statistics tabs, and a store's code plates and card. Helpers open each screen from the intent
 * the previous one started (`open`, `next`). They read shown text through `text`, `row` and
 * `rows`, and set dates through the picker dialog with `pick`. Tests add `Store.Order` rows to the
 * server data before the screen loads, so the figures asserted afterwards are sums of those
 * amounts in fen. The last test feeds a handler a real answer with one encrypted field replaced,
 * so the sign check rejects it.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minotec.buybalpay.activity.AllStoreListActivity;
import com.minotec.buybalpay.activity.BillDetailActivity;
import com.minotec.buybalpay.activity.CodeCardActivity;
import com.minotec.buybalpay.activity.DetailStoreListActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.SelectStoreListActivity;
import com.minotec.buybalpay.activity.StatisticActivity;
import com.minotec.buybalpay.activity.StoreForMaCodeActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;
import server.Store;

/** Orders by store, order detail, statistics and the store code plates, against the stand-in server. */
public class OrdersTest extends ServerTestBase {

    /**
     * The current day in ISO year-month-day form, the same form the order screens print for a day.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, so every id passed
     * here must be a text view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so ids in the action bar, such as the title, are found as
     * well as those in the content.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Checks first that the started intent really targets the expected screen; otherwise a wrong
     * navigation would surface later as a confusing lookup failure.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waiting until the order count reads 3 makes sure the home totals request has been answered
     * before a test clicks anything on home.
     */
    private static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup().get();
        waitFor(() -> text(home, R.id.order_num_tv).equals("3"));
        return home;
    }

    /** The store list after login (as home's "订单查询" opens it), its totals arrived. */
    private static AllStoreListActivity stores() throws Exception {
        // Called only for its side effect of leaving a logged-in session; the list screen is then
        // built with no intent extras.
        AccountTest.loggedIn();
        AllStoreListActivity stores = Robolectric.buildActivity(AllStoreListActivity.class).setup().get();
        // 137.50 is today's total over both stores, 125.50 plus 12.00, as the statistics test also
        // shows per store.
        waitFor(() -> text(stores, R.id.today_tradeamt_tv).equals("137.50"));
        return stores;
    }

    /**
     * Scrolling and then idling the main looper lets the RecyclerView lay out and bind that
     * position; without it, an off-screen holder comes back null and `.itemView` throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * One string per row, made of the name, count and amount texts joined by single spaces; the
     * statistics assertions compare these lists as a whole.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            rows.add(text(row, R.id.first_name_tv) + " " + text(row, R.id.trade_count_tv) + " " + text(row, R.id.trade_amt_tv));
        }
        return rows;
    }

    /** The first store's orders, opened from the store list, today's figures arrived. */
    private static DetailStoreListActivity shop() throws Exception {
        AllStoreListActivity stores = stores();
        // Clicking the first store row starts the detail screen, which is then built from that
        // very intent so it carries the store's extras.
        row((RecyclerView) stores.findViewById(R.id.store_recycle), 0).performClick();
        DetailStoreListActivity shop = open(DetailStoreListActivity.class, next(stores));
        // Both conditions are needed: a non-zero month amount shows the month request answered,
        // and 125.50 shows today's day figures arrived.
        waitFor(() -> !text(shop, R.id.amount_month_tv).equals("0.00") && text(shop, R.id.day_amount_tv).equals("125.50"));
        return shop;
    }

    /**
     * Walks the tree depth first, adding pickers in layout order; the loop guard skips children
     * for views that are not ViewGroups.
     */
    private static void collect(View view, List<View> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), pickers);
        }
    }

    /** Sets the open date picker's columns to the date and confirms it. */
    private static void pick(LocalDate date) {
        // The date dialog must be the latest one shown, so this is only valid right after the date
        // field was clicked.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> columns = new ArrayList<>(), confirm = new ArrayList<>();
        collect(picker, columns);
        // Relies on the first three pickers found being year, month and day in that order; any
        // further columns keep their values.
        int[] values = { date.getYear(), date.getMonthValue(), date.getDayOfMonth() };
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) columns.get(i)).setValue(values[i]);
        }
        // The confirm button is located by its label text rather than by id, and the first match
        // is clicked.
        picker.findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
    }

    /**
     * Builds an order for the server data with the amount in fen and a fixed pay type; the caller
     * adds it to a merchant's order list.
     */
    private static Store.Order order(String id, String shopId, LocalDate day, String time, long fen, String state) {
        Store.Order order = new Store.Order();
        order.orderId = id;
        order.shopId = shopId;
        // The day is stored as a count of days before today, so a fixed past day stays the same
        // calendar day on whatever date the test runs.
        order.daysAgo = (int) ChronoUnit.DAYS.between(day, LocalDate.now());
        order.time = time;
        order.amount = fen;
        order.payType = "wx";
        order.state = state;
        return order;
    }

    @Test
    public void orderLookupShowsTodaysAndYesterdaysTotalsPerStoreAndOpensAStore() throws Exception {
        HomeActivity home = home();
        // The order lookup entry on home starts the store list.
        home.findViewById(R.id.order_see_ll).performClick();
        AllStoreListActivity stores = open(AllStoreListActivity.class, next(home));
        waitFor(() -> text(stores, R.id.today_tradeamt_tv).equals("137.50"));
        assertEquals("88.00", text(stores, R.id.yesterday_tradeamt_tv));
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.store_recycle);
        // Two stores, each shown with today's and yesterday's totals.
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("天府便利店二店 12.00 0.00", text(second, R.id.store_name_tv) + " "
                + text(second, R.id.today_tradeamt_tv) + " " + text(second, R.id.yesterday_tradeamt_tv));
        // Tapping a row hands the store's ids and name to the detail screen as extras.
        second.performClick();
        Intent shop = next(stores);
        assertEquals("S002 L002 天府便利店二店", shop.getStringExtra("shopId") + " " + shop.getStringExtra("loginId") + " " + shop.getStringExtra("shopName"));
    }

    @Test
    public void aStoreShowsMonthAndDayFiguresAndPagesThroughADaysOrders() throws Exception {
        // A fixed past day that the test can pick in the date dialogs.
        LocalDate day = LocalDate.of(2025, 3, 10);
        List<Store.Order> orders = server.store.merchants.get(0).orders;
        for (int i = 0; i < 20; i++) {
            // Twenty orders on that day for the first store, at minute i with 100 + i fen; only i
            // from 0 to 16 are paid, i.e. 17 orders worth 1700 + 136 = 1836 fen.
            orders.add(order("2025031020" + (10 + i), "S001", day, String.format("10:%02d:00", i), 100 + i, i < 17 ? "paid" : "failed"));
        }
        // A paid 50.00 order nine days earlier, still in the same month, followed by a 70.00 order
        // of the second store that must not count for the first.
        orders.add(order("20250301300001", "S001", day.minusDays(9), "09:00:00", 5000, "paid"));
        orders.add(order("20250310300002", "S002", day, "09:00:00", 7000, "paid"));

        DetailStoreListActivity shop = shop();
        assertEquals("天府便利店", text(shop, R.id.action_bar_title));
        assertEquals(TODAY, text(shop, R.id.day_bill_tv));
        // Today's figures come from the server's base data and are unaffected by the added past
        // orders.
        assertEquals("2 125.50", text(shop, R.id.day_tradenum_tv) + " " + text(shop, R.id.day_amount_tv));

        shop.findViewById(R.id.month_bill_tv).performClick();
        pick(day);
        // Month figures count the paid orders: 17 + 1 = 18 trades and 18.36 + 50.00 = 68.36.
        waitFor(() -> text(shop, R.id.num_month_tv).equals("18"));
        assertEquals("2025-03", text(shop, R.id.month_bill_tv));
        assertEquals("68.36", text(shop, R.id.amount_month_tv));

        shop.findViewById(R.id.day_bill_tv).performClick();
        pick(day);
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.store_order_recycle);
        // The first page holds 15 of the 20 orders of the day, failed ones included.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        // The day totals count only the 17 paid orders, 1836 fen shown as 18.36.
        assertEquals("17 18.36", text(shop, R.id.day_tradenum_tv) + " " + text(shop, R.id.day_amount_tv));
        // Newest first: row 0 is i = 19 at 10:19 with 119 fen, which is listed even though it
        // failed.
        View newest = row(list, 0);
        assertEquals("2025-03-10 10:19:00 1.19 102029", text(newest, R.id.trade_time_tv) + " "
                + text(newest, R.id.trade_amt_tv) + " " + text(newest, R.id.order_num_tv));

        // Scrolling to the last loaded row and reporting an idle scroll triggers the load of the
        // next page, which brings the remaining 5 orders.
        row(list, 14);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        row(list, 19);
        // A further load at the end finds nothing more and only toasts that everything is loaded.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("数据已全部加载完毕", ShadowToast.getTextOfLatestToast());

        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).refresh();
        // Refreshing drops back to the first page of 15.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        // After the refresh, position 3 holds i = 16, whose id ends in 10 + 16 = 26; the click
        // passes that id on.
        row(list, 3).performClick();
        assertEquals("202503102026", next(shop).getStringExtra("orderId"));
    }

    /** Drags a finger down the list, as a pull to refresh does. */
    private static void pull(View list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    @Test
    public void aFailedLoadMoreOrRefreshLetsTheListLoadAgainAndANewDayEmptiesItAtOnce() throws Exception {
        LocalDate day = LocalDate.of(2025, 3, 10);
        for (int i = 0; i < 20; i++) {
            // Twenty paid orders on the fixed day, so the list pages 15 and then 5.
            server.store.merchants.get(0).orders.add(order("2025031020" + (10 + i), "S001", day, String.format("10:%02d:00", i), 100 + i, "paid"));
        }
        DetailStoreListActivity shop = shop();
        shop.findViewById(R.id.day_bill_tv).performClick();
        pick(day);
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.store_order_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Scrolls to whatever row is last now and reports an idle scroll, as the list does when
        // the user reaches the bottom.
        Runnable loadMore = () -> {
            row(list, list.getAdapter().getItemCount() - 1);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        };
        // After the load run through offline, a second run must still fetch the next page, so the
        // failed attempt must not leave the list stuck in a loading state.
        offline(loadMore);
        loadMore.run();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolls back to the top first, where a downward drag reaches the refresh header.
        row(list, 0);
        offline(((com.jcodecraeer.xrecyclerview.XRecyclerView) list)::refresh);
        pull(list);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        // Choosing another day while requests do not get through must show the empty view at once,
        // so the old rows are dropped before any answer arrives.
        offline(() -> {
            shop.findViewById(R.id.day_bill_tv).performClick();
            pick(day.minusDays(1));
        });
        assertEquals(View.VISIBLE, shop.findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void anOrderShowsItsDetailAndAPendingOneIsAskedAgain() throws Exception {
        DetailStoreListActivity shop = shop();
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.store_order_recycle);
        // Today's two orders of the first store.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        BillDetailActivity bill = open(BillDetailActivity.class, next(shop));
        waitFor(() -> text(bill, R.id.orderid_tv).equals("20261215100002"));
        // Detail fields in the order that `details` reads them; the dashes mean no member and no
        // remark.
        assertEquals("100.00 0.00 100.00 100.00 " + TODAY + " 11:40:05 支付宝 支付成功 -- --", details(bill));
        // A settled order offers no re-query button.
        assertEquals(View.GONE, bill.findViewById(R.id.confirm_button).getVisibility());

        // The fifth order of the first merchant is made pending in the server data and opened
        // directly with a fromtype extra, not from the list.
        Store.Order paid = server.store.merchants.get(0).orders.get(4);
        paid.state = "pending";
        Intent pending = new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class).putExtra("orderId", paid.orderId);
        BillDetailActivity again = open(BillDetailActivity.class, pending.putExtra("fromtype", 3));
        waitFor(() -> text(again, R.id.state_tv).equals("支付中"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.confirm_button).getVisibility());
        assertEquals("重新查询订单状态", text(again, R.id.button_text_tv));
        // The server state goes back to paid before the click, so the re-query must read the new
        // state and refresh every field.
        paid.state = "paid";
        later();
        again.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> text(again, R.id.state_tv).equals("支付成功"));
        assertEquals("30.00 5.00 25.00 25.00 " + LocalDate.now().minusDays(2) + " 15:20:00 微信支付 支付成功 张三 会员券抵扣", details(again));
    }

    /**
     * Joins the nine detail fields with single spaces and no leading space, matching the strings
     * asserted in the tests.
     */
    private static String details(Activity bill) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] { R.id.order_amt_tv, R.id.conpon_amt_tv, R.id.real_amt_tv, R.id.real_recive_tv, R.id.order_time_tv,
                R.id.source_tv, R.id.state_tv, R.id.member_name_tv, R.id.remark_tv }) {
            shown.append(shown.length() == 0 ? "" : " ").append(text(bill, id));
        }
        return shown.toString();
    }

    private static StatisticActivity statistics() throws Exception {
        HomeActivity home = home();
        // Statistics opens from home's statistics entry; waiting on page type 2 ensures at least
        // that tab has its list adapter.
        later();
        home.findViewById(R.id.statistics_ll).performClick();
        StatisticActivity statistics = open(StatisticActivity.class, next(home));
        waitFor(() -> page(statistics, 2, R.id.trade_total_rcv).getAdapter() != null);
        return statistics;
    }

    /** The list of the statistics page of this type. */
    private static RecyclerView page(StatisticActivity statistics, int type, int list) {
        // Pages are matched by their "fragmetType" argument, and only once their view exists; null
        // means no such page has a view yet.
        for (Fragment page : statistics.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("fragmetType") == type && page.getView() != null) {
                return (RecyclerView) page.getView().findViewById(list);
            }
        }
        return null;
    }

    @Test
    public void statisticsShowTodayYesterdayAChosenRangeAndAChosenStore() throws Exception {
        StatisticActivity statistics = statistics();
        assertEquals("全部", text(statistics, R.id.action_bar_title));
        // Type 0 shows today and type 1 shows yesterday.
        waitFor(() -> page(statistics, 0, R.id.trade_total_rcv).getAdapter() != null && page(statistics, 1, R.id.trade_total_rcv).getAdapter() != null);
        // Rows start with a total line, then one line per store.
        assertEquals("[合计 3 137.50, 天府便利店 2 125.50, 天府便利店二店 1 12.00]", rows(page(statistics, 0, R.id.trade_total_rcv)).toString());
        // The second list splits today by pay type: 37.50 + 100.00 = 137.50.
        assertEquals("[微信支付 2 37.50, 支付宝 1 100.00]", rows(page(statistics, 0, R.id.datail_rcv)).toString());
        assertEquals("合计 1 88.00", rows(page(statistics, 1, R.id.trade_total_rcv)).get(0));

        // The custom range radio, then a start two days back and an end yesterday.
        statistics.findViewById(R.id.you_set_rb).performClick();
        statistics.findViewById(R.id.start_state_tv).performClick();
        pick(LocalDate.now().minusDays(2));
        statistics.findViewById(R.id.end_state_tv).performClick();
        pick(LocalDate.now().minusDays(1));
        statistics.findViewById(R.id.time_search_bt).performClick();
        waitFor(() -> page(statistics, 3, R.id.trade_total_rcv).getAdapter() != null);
        // 118.00 matches yesterday's 88.00 plus the 30.00 order from two days back that the bill
        // detail test shows; the second store had none.
        assertEquals("[合计 2 118.00, 天府便利店 2 118.00, 天府便利店二店 0 0.00]", rows(page(statistics, 3, R.id.trade_total_rcv)).toString());

        // Tapping the title opens the store selector with selectype 0.
        statistics.findViewById(R.id.action_bar_title).performClick();
        Intent choose = next(statistics);
        assertEquals(0, choose.getIntExtra("selectype", -1));
        SelectStoreListActivity select = open(SelectStoreListActivity.class, choose);
        View stores = row((RecyclerView) select.findViewById(R.id.store_recycle), 0);
        assertEquals("全部 天府便利店二店", text(stores, R.id.first_store_tv) + " " + text(stores, R.id.third_store_tv));
        stores.findViewById(R.id.third_ll).performClick();
        // Robolectric does not return results between built activities, so the selector's result
        // intent is handed to statistics by hand.
        shadowOf(statistics).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("天府便利店二店", text(statistics, R.id.action_bar_title));
        // The pages are rebuilt for the chosen store, so the lookup waits until a type 0 page
        // exists again and has its adapter.
        waitFor(() -> page(statistics, 0, R.id.trade_total_rcv) != null && page(statistics, 0, R.id.trade_total_rcv).getAdapter() != null);
        assertEquals("[合计 1 12.00, 天府便利店二店 1 12.00]", rows(page(statistics, 0, R.id.trade_total_rcv)).toString());
    }

    @Test
    public void aCustomRangeNeedsBothDatesInOrder() throws Exception {
        StatisticActivity statistics = statistics();
        statistics.findViewById(R.id.you_set_rb).performClick();
        // The search checks, in order, a missing start, then a missing end, then a start after the
        // end, toasting each.
        statistics.findViewById(R.id.time_search_bt).performClick();
        assertEquals("请选择起始日期", ShadowToast.getTextOfLatestToast());
        statistics.findViewById(R.id.start_state_tv).performClick();
        pick(LocalDate.now());
        statistics.findViewById(R.id.time_search_bt).performClick();
        assertEquals("请选择截止日期", ShadowToast.getTextOfLatestToast());
        statistics.findViewById(R.id.end_state_tv).performClick();
        pick(LocalDate.now().minusDays(1));
        statistics.findViewById(R.id.time_search_bt).performClick();
        assertEquals("起始日期不能大于截止日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoresPlatesOpenTheirCardWhichIsSavedToTheGallery() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_my).performClick();
        // The my tab's store plates entry starts the store selector with selectype 1.
        home.findViewById(R.id.store_ma_ll).performClick();
        Intent choose = next(home);
        assertEquals(1, choose.getIntExtra("selectype", -1));
        SelectStoreListActivity select = open(SelectStoreListActivity.class, choose);
        View stores = row((RecyclerView) select.findViewById(R.id.store_recycle), 0);
        assertEquals("天府便利店", text(stores, R.id.first_store_tv));

        // The second store has no plates, so its plate screen shows the empty view.
        stores.findViewById(R.id.second_ll).performClick();
        StoreForMaCodeActivity none = open(StoreForMaCodeActivity.class, next(select));
        waitFor(() -> none.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
        assertEquals("暂无码牌信息", text(none, R.id.empty_title));

        stores.findViewById(R.id.first_ll).performClick();
        StoreForMaCodeActivity plates = open(StoreForMaCodeActivity.class, next(select));
        RecyclerView grid = (RecyclerView) plates.findViewById(R.id.storeforma_recycle);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("天府便利店", text(plates, R.id.store_name_tv));
        // The first store's plates fill two rows; the last row fills only its first slot.
        assertEquals(2, grid.getAdapter().getItemCount());
        View last = row(grid, 1);
        assertEquals("1001000005", text(last, R.id.first_macode_tv));
        assertEquals(View.GONE, last.findViewById(R.id.second_ll).getVisibility());
        last.findViewById(R.id.first_ll).performClick();

        CodeCardActivity card = open(CodeCardActivity.class, next(plates));
        assertEquals("1001000005", text(card, R.id.ma_code_tv));
        assertEquals("客服电话：400-800-8888", text(card, R.id.link_ph_tv));
        assertEquals("http://127.0.0.1:18765/page/shop/S001", text(card, R.id.business_netlink_tv));
        // The card's QR image has been drawn into a real bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) card.findViewById(R.id.my_code_iv)).getDrawable()).getBitmap());
        card.findViewById(R.id.save_ma_bt).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Saving inserts exactly one image into the media store.
        try (Cursor saved = card.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, saved.getCount());
        }
    }

    @Test
    public void answersWhoseSignFailsShowTheirMessageAndNoFigures() throws Exception {
        AccountTest.loggedIn();
        BaseApplaction app = (BaseApplaction) RuntimeEnvironment.getApplication();
        EncryptManager em = new RequestNetutils(app).getEncruManager();
        // The genuine answer is fetched while the server is up so it can be altered and replayed
        // later.
        String totals = get(RequestUtils.getAllstoreLsit(app, em, "10006"));
        // With the server stopped, the screen's own load times out and its figures stay at zero;
        // the dialog is dismissed before the replay.
        server.stop();
        AllStoreListActivity stores = Robolectric.buildActivity(AllStoreListActivity.class).setup().get();
        waitFor(() -> "请求超时，请稍后重试".equals(dialogText()));
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        // Restarted so the requests that follow reach the server again.
        server = StandInServer.start(StandInServer.PORT, StandInServer.DATA);
        tampered(stores, "netHandler", totals, "todayAmount");
        // The replaced field fails the sign check, which toasts and leaves the shown total at
        // 0.00.
        assertEquals("签名验证失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00", text(stores, R.id.today_tradeamt_tv));

        AccountTest.loggedIn();
        Intent intent = new Intent(app, BillDetailActivity.class).putExtra("orderId", "20261215100001");
        BillDetailActivity bill = open(BillDetailActivity.class, intent);
        // A genuine load of the detail first, then the tampered answer for the same order is
        // replayed into its handler.
        waitFor(() -> text(bill, R.id.order_amt_tv).equals("25.50"));
        tampered(bill, "billDetailHandler", get(RequestUtils.getBillDetail(app, em, "10009", "20261215100001")), "merCoupon");
        assertEquals("验证签名失败", ShadowToast.getTextOfLatestToast());
        // The tampered coupon amount is not shown; the field stays at 0.00.
        assertEquals("0.00", text(bill, R.id.conpon_amt_tv));
    }

    private static String get(String json) throws Exception {
        // The request JSON is URL-encoded twice and appended to the front URL, and the call runs
        // synchronously on a fresh OkHttp client.
        String url = Constant.MOBILE_FRONT + URLEncoder.encode(URLEncoder.encode(json, "utf-8"), "utf-8");
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** Hands the screen's handler the server's answer with one encrypted field changed. */
    private static void tampered(Activity screen, String handler, String answerOf, String field) throws Exception {
        // The handler is a private field of the screen, read by reflection.
        Field f = screen.getClass().getDeclaredField(handler);
        f.setAccessible(true);
        JsonObject answer = new Gson().fromJson(answerOf, JsonObject.class);
        // The new value is encrypted with the app's own encrypt manager, so it decrypts normally
        // and only the sign check can reject it.
        answer.addProperty(field, new RequestNetutils((BaseApplaction) screen.getApplication()).getEncruManager().getEncryptDES("999.00"));
        Message message = Message.obtain();
        // The altered JSON goes straight to the success callback, just as a network answer would
        // arrive.
        message.obj = answer.toString();
        ((OkhttpNetHandler) f.get(screen)).onHttpSuccess(message);
    }
}
