/*
 * Drives the logged-in home screen under Robolectric against the test server from ServerTestBase.
 * It checks the day's figures, the welcome marquee, the menu, the ad banner, the bottom tabs, log
 * out and the double-back exit. openHome builds HomeActivity from the intent that
 * AccountTest.loggedIn returns and stores it in the home field. text, banner, menu and tapMenu all
 * read that field, so a screen must be built before they are used. Several tests change the
 * server's first merchant (menu list, welcome message) before building the screen, because the
 * screen only reads that data while it starts. Each tap is followed by one getNextStartedActivity,
 * which takes the started intent off the application shadow's queue.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.minotec.buybalpay.activity.AllWebViewActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.ModifyPwdActivity;
import com.minotec.buybalpay.activity.WelcomeActivity;
import com.minotec.buybalpay.activity.addvalueview.CashSaveActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberCouponActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberManagerActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivitActivity;
import com.minotec.buybalpay.weight.MarqueeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen after login: figures, menu, ads, tabs, log out and exit. */
public class HomeTest extends ServerTestBase {

    /**
     * Set by openHome and by tests that build the activity themselves. The helpers always read
     * this field, so after a second build they act on the newest screen.
     */
    private HomeActivity home;

    /** Logs in and opens the home screen, waiting for the server's figures, member count and ads. */
    private HomeActivity openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup().get();
        // The condition joins three separate answers: the new-member count showing 2, the banner's
        // pager having an adapter, and the "advert" preferences holding welcomUrl. Waiting on only
        // one of them would let the assertions race the other two.
        waitFor(() -> text(R.id.new_addmember_tv).equals("2") && banner().getAdapter() != null
                && RuntimeEnvironment.getApplication().getSharedPreferences("advert", 0).contains("welcomUrl"));
        return home;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private ViewPager banner() {
        // The pager is read as child 0 of the banner view. The cast fails if the banner's layout
        // ever puts something else first.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    private RecyclerView menu() {
        return (RecyclerView) home.findViewById(R.id.home_recycle);
    }

    private Intent tapMenu(int position) {
        // scrollToPosition only asks for a layout, and a row beyond the first screen has no view
        // holder until that layout has run. later() sits between the scroll and the lookup for
        // this reason; without it findViewHolderForAdapterPosition can return null.
        menu().scrollToPosition(position);
        later();
        menu().findViewHolderForAdapterPosition(position).itemView.performClick();
        // This is null when the tap started nothing, and the "coming soon" row is checked through
        // that null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsTodaysFiguresTheWelcomeAndTheMenuAfterLogin() throws Exception {
        openHome();
        assertEquals("3", text(R.id.order_num_tv));
        assertEquals("137.50", text(R.id.order_amt_tv));
        assertEquals("欢迎使用收款宝，今日生意兴隆！", ((MarqueeView) home.findViewById(R.id.mMarqueeView)).getText().toString());
        // The merchant's menu list from the server gives six rows. The menu test adds a seventh,
        // at index 6.
        assertEquals(6, menu().getAdapter().getItemCount());
        // The push alias is set to the logged-in phone number.
        assertEquals(AccountTest.PHONE, JPushInterface.getAlias());
    }

    @Test
    public void menuTapsOpenTheScreenTheirIdNames() throws Exception {
        // This extra entry has only an id, a name and a url. At index 6 it must open its url
        // unchanged, unlike the index-4 entry, whose url gets merchant parameters appended.
        JsonObject page = new JsonObject();
        page.addProperty("menuId", "7");
        page.addProperty("menuName", "商城");
        page.addProperty("menuUrl", "http://127.0.0.1:18765/page/mall");
        server.store.merchants.get(0).menuList.add(page);
        openHome();
        // Menu positions 0 to 3 map in order to these native screens, and only the target class
        // name is compared.
        Class<?>[] screens = { MemberManagerActivity.class, MemberCouponActivity.class, SaveActivitActivity.class, CashSaveActivity.class };
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), tapMenu(i).getComponent().getClassName());
        }
        Intent web = tapMenu(4);
        assertEquals(AllWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web row's url gets platCode, merId, merPhone, merName and address appended, the last
        // two through Uri.encode. Any change to the encoding or to the order of the parameters
        // breaks this exact match.
        assertEquals("http://127.0.0.1:18765/page/service?platCode=900001&merId=M10001&merPhone=13800138000"
                + "&merName=" + Uri.encode("天府便利店") + "&address=" + Uri.encode("成都市高新区天府大道100号"), web.getStringExtra("webUrl"));
        // Position 5 starts no screen and shows a dialog instead. Its confirm button closes the
        // dialog before position 6 is tapped.
        assertNull(tapMenu(5));
        assertEquals("即将上线，敬请期待", dialogText());
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        assertEquals("http://127.0.0.1:18765/page/mall", tapMenu(6).getStringExtra("webUrl"));
    }

    @Test
    public void aWelcomeWithoutTextSaysWelcomeAndNoWelcomeAtAllLeavesTheMenuEmpty() throws Exception {
        // A welcome object with no text makes the marquee fall back to its default greeting.
        server.store.merchants.get(0).newMsg = new JsonObject();
        home = Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup().get();
        // This waits only on the member count, because this test does not check the ads.
        waitFor(() -> text(R.id.new_addmember_tv).equals("2"));
        assertEquals("欢迎登录", ((MarqueeView) home.findViewById(R.id.mMarqueeView)).getText().toString());

        // With no welcome object at all the menu gets no rows, even though the day's figures still
        // load.
        server.store.merchants.get(0).newMsg = null;
        home = Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup().get();
        waitFor(() -> text(R.id.order_num_tv).equals("3"));
        assertEquals(0, menu().getAdapter().getItemCount());
    }

    @Test
    public void bannerTapsOpenTheirAdAndTheNextSplashShowsTheCachedAd() throws Exception {
        openHome();
        // The server sends two ads. Tapping page 1 starts nothing, while page 0 opens its url in
        // the web screen.
        assertEquals(2, banner().getAdapter().getCount());
        banner().setCurrentItem(1);
        // Idling the main looper lets the pager settle on the chosen page before its child is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        banner().getChildAt(1).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        banner().setCurrentItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewGroup) banner()).getChildAt(0).performClick();
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/page/banner1", ad.getStringExtra("webUrl"));
        // Building the web screen from the ad's own intent checks that the webUrl extra is the url
        // the WebView actually loads.
        AllWebViewActivity page = Robolectric.buildActivity(AllWebViewActivity.class, ad).setup().get();
        assertEquals("http://127.0.0.1:18765/page/banner1",
                shadowOf((WebView) page.findViewById(R.id.all_webview)).getLastLoadedUrl());

        // openHome's wait saw the ad cached under welcomUrl. A splash screen built afterwards must
        // show that cached ad, and tapping its image opens the splash page.
        final WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> splash.findViewById(R.id.skip_tv).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.welcome_guanggao_iv).performClick();
        assertEquals("http://127.0.0.1:18765/page/splash", shadowOf(splash).getNextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void tabsSwitchAndMineLogsOutAndBackTwiceExits() throws Exception {
        openHome();
        ViewPager pages = (ViewPager) home.findViewById(R.id.view_pager);
        home.findViewById(R.id.btn_activte).performClick();
        assertEquals(1, pages.getCurrentItem());
        // No activities exist for this merchant, so the activities tab shows its empty view. The
        // view is found through the list's parent.
        assertEquals(View.VISIBLE, ((View) home.findViewById(R.id.activt_rcv).getParent()).findViewById(R.id.emptyview).getVisibility());
        home.findViewById(R.id.btn_my).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals("天府便利店", text(R.id.shop_name_tv));
        // The phone shows its first three and last four digits with four stars between them.
        assertEquals("138****8000", text(R.id.phone_num_tv));
        assertEquals("V2.0.3", text(R.id.app_version_tv));
        home.findViewById(R.id.modify_pwd_ll).performClick();
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), change.getComponent().getClassName());
        // getIntExtra's default of 0 would reveal a missing extra, so the value 1 proves the
        // change-password screen was given pwdType.
        assertEquals(1, change.getIntExtra("pwdType", 0));

        home.findViewById(R.id.login_exit_btn).performClick();
        assertEquals("您是否退出登录", dialogText());
        // Confirming log out starts the login screen, finishes home and clears the phone kept in
        // the application's BaseBean to "".
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", ((com.minotec.buybalpay.base.BaseApplaction) home.getApplication()).getBaseBean().getPhoneNum());

        // openHome assigns the field home again, so home and again are the same activity here.
        HomeActivity again = openHome();
        home.findViewById(R.id.btn_home).performClick();
        assertEquals(0, ((ViewPager) again.findViewById(R.id.view_pager)).getCurrentItem());
        // The same KeyEvent is sent twice. The first press only shows a toast and keeps the
        // activity, and the second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
    }
}
