/*
 * Opens the screens that lie off the main order path, each built with the extras its code reads,
 * and checks what they show and what they start next. The covered paths are the pay code QR,
 * account choice, the phone, SMS code and new password chain with its input checks, notices and ad
 * screens, the shared dialog, the stretching scroll view, the bank screens' tabs, and the ad test
 * screen with its nested pickers. Steps hand over through started intents: a test builds the next
 * screen from `next(...)`, and results go back with `receiveResult`, since Robolectric does not
 * deliver them. Session data lives in the application's base bean, which `session()` reads to
 * check what a screen stored.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minotec.buybalpay.activity.ActivNotifyActivity;
import com.minotec.buybalpay.activity.AdverApplyActivity;
import com.minotec.buybalpay.activity.AdvertTipsActivity;
import com.minotec.buybalpay.activity.AllWebViewActivity;
import com.minotec.buybalpay.activity.GetPhomeCodeActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.InputPhoneActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.MyPayCodeActivity;
import com.minotec.buybalpay.activity.ResetPwdActivity;
import com.minotec.buybalpay.activity.SelectAccountActivity;
import com.minotec.buybalpay.activity.addvalueview.CashSaveActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberCouponActivity;
import com.minotec.buybalpay.activity.addvalueview.MemberManagerActivity;
import com.minotec.buybalpay.activity.addvalueview.SaveActivitActivity;
import com.minotec.buybalpay.allbankactivity.MianYangBankActivity;
import com.minotec.buybalpay.allbankactivity.ZigongActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.fragment.BillFragment;
import com.minotec.buybalpay.fragment.NxyFragement;
import com.minotec.buybalpay.fragment.SuppilerFragment;
import com.minotec.buybalpay.model.LoginBean;
import com.minotec.buybalpay.weight.DataSynEvent;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.buybalpay.weight.TractionScrollView;
import com.minotec.framework.bean.BaseBean;
import com.talbevio.SelectFiActivity;
import com.talbevio.TestGuanggaoActivity;
import com.talbevio.TestbarnerGuanggao;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The screens outside the main path, each started with the extras its code reads. */
public class OtherScreensTest extends ServerTestBase {

    /**
     * The session bean shared by all screens through the application.
     */
    private static BaseBean session() {
        return ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Calls `later()` before the click, as the tests do before any tap that sends a request.
     */
    private static void tap(Activity activity, int id) {
        later();
        activity.findViewById(id).performClick();
    }

    /**
     * Idles the main looper so the list has laid out its rows, then clicks the item at that
     * position through the shadow.
     */
    private static void tapRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).performItemClick(position);
    }

    @Test
    public void payCodeShowsTheQrOfTheServersUrlWithTheChannelLogo() throws Exception {
        AccountTest.loggedIn();
        final MyPayCodeActivity activity = Robolectric.buildActivity(MyPayCodeActivity.class).setup().get();
        final ImageView qr = (ImageView) activity.findViewById(R.id.bitmap_code_);
        waitFor(() -> qr.getDrawable() != null);
        // The shown image is 525 pixels wide.
        assertEquals(525, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        // The QR is decoded from the bitmap the shown one was created from, read through its
        // shadow.
        Bitmap bitmap = shadowOf(((BitmapDrawable) qr.getDrawable()).getBitmap()).getCreatedFromBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies all pixels as ARGB ints, the form RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("http://127.0.0.1:18765/pay/M10001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        View logo = activity.findViewById(R.id.code_logo);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertNotNull(logo.getBackground());
        assertEquals("我的付款码", text(activity, R.id.action_bar_title));
    }

    @Test
    public void accountChoiceTakesTheAccountAndOpensHome() throws Exception {
        AccountTest.loggedIn();
        // Two accounts; only the second has a logo path.
        List<LoginBean> accounts = new Gson().fromJson("[{\"pOrgName\":\"绵阳商业银行\",\"orgId\":\"2001\",\"busiName\":\"绵阳店\"},"
                + "{\"pOrgName\":\"自贡银行\",\"orgId\":\"3001\",\"busiName\":\"自贡店\",\"logoPath\":\"http://127.0.0.1:18765/pic/zg.png\"}]",
                new TypeToken<List<LoginBean>>() { }.getType());
        session().setDataList(accounts);
        final SelectAccountActivity activity = Robolectric.buildActivity(SelectAccountActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.select_bankid_tv);
        assertEquals(2, list.getAdapter().getCount());
        // No head image has been chosen yet.
        assertEquals("", session().getHeadImgUrl());
        // Tapping the second row copies its org id, name and logo into the session.
        tapRow(list, 1);
        assertEquals("3001", session().getOrgId());
        assertEquals("自贡店", session().getNickName());
        assertEquals("http://127.0.0.1:18765/pic/zg.png", session().getHeadImgUrl());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), next(activity).getComponent().getClassName());
        // The chooser opens home and then closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneThenSmsCodeThenNewPasswordWhichThenLogsIn() throws Exception {
        AccountTest.loggedIn();
        final InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class,
                new Intent().putExtra("phoneNum", AccountTest.PHONE)).setup().get();
        assertEquals(AccountTest.PHONE, text(input, R.id.phone_edt));
        // A phone passed in is prefilled and cannot be edited.
        assertFalse(input.findViewById(R.id.phone_edt).isFocusable());
        tap(input, R.id.next_bt);
        waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
        Intent codeScreen = next(input);
        assertEquals(GetPhomeCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals(AccountTest.PHONE, codeScreen.getStringExtra("phoneNum"));

        final GetPhomeCodeActivity code = Robolectric.buildActivity(GetPhomeCodeActivity.class, codeScreen).setup().get();
        String sent = server.store.smsCodes.get(AccountTest.PHONE);
        // Picks a code sure to differ from the one sent: "000001" when the sent code is "000000",
        // else "000000".
        type(code, R.id.yzcode_et, sent.equals("000000") ? "000001" : "000000");
        tap(code, R.id.next_bt);
        waitFor(() -> "验证码错误".equals(dialogText()));
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        // The code the server stored for the phone.
        type(code, R.id.yzcode_et, sent);
        tap(code, R.id.next_bt);
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent resetScreen = next(code);
        assertEquals(ResetPwdActivity.class.getName(), resetScreen.getComponent().getClassName());

        final ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, resetScreen).setup().get();
        type(reset, R.id.pwd_edt, "qwerty12");
        type(reset, R.id.re_pwd_edt, "qwerty12");
        // The button turns clickable once both entries match and have a valid length.
        assertTrue(reset.findViewById(R.id.next_pwd_bt).isClickable());
        tap(reset, R.id.next_pwd_bt);
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen starts with an empty phone field, and the new password logs in and
        // opens home.
        assertEquals("", text(login, R.id.login_phonenum_et));
        type(login, R.id.login_phonenum_et, AccountTest.PHONE);
        type(login, R.id.login_pwd_et, "qwerty12");
        tap(login, R.id.login_btn);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void resetChainChecksItsInputs() throws Exception {
        InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        // An empty phone and a 10-digit one are each rejected with their own toast.
        String[][] phones = { { "", "请输入手机号" }, { "1380013800", "请输入有效手机号" } };
        for (String[] step : phones) {
            type(input, R.id.phone_edt, step[0]);
            tap(input, R.id.next_bt);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        // An 11-digit number starting with 12 toasts as it is typed, without a tap, and nothing is
        // started.
        type(input, R.id.phone_edt, "12345678901");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());

        GetPhomeCodeActivity code = Robolectric.buildActivity(GetPhomeCodeActivity.class,
                new Intent().putExtra("phoneNum", AccountTest.PHONE)).setup().get();
        // Blanks alone count as no code.
        type(code, R.id.yzcode_et, "  ");
        tap(code, R.id.next_bt);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class,
                new Intent().putExtra("phoneNum", AccountTest.PHONE)).setup().get();
        // A mismatch, 5 characters and 17 characters are rejected; the button stays unclickable,
        // yet a tap still toasts the reason.
        String[][] steps = { { "123456", "123457", "两次密码不一致" }, { "12345", "12345", "密码长度不正确" },
                { "12345678901234567", "12345678901234567", "密码长度不正确" } };
        for (String[] step : steps) {
            type(reset, R.id.pwd_edt, step[0]);
            type(reset, R.id.re_pwd_edt, step[1]);
            assertFalse(reset.findViewById(R.id.next_pwd_bt).isClickable());
            tap(reset, R.id.next_pwd_bt);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // without a code checked by 1011 the server refuses the reset
        type(reset, R.id.pwd_edt, "123456");
        type(reset, R.id.re_pwd_edt, "123456");
        tap(reset, R.id.next_pwd_bt);
        waitFor(() -> "验证码错误".equals(dialogText()));
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void noticesAndAdvertScreensOpen() {
        ActivNotifyActivity notices = Robolectric.buildActivity(ActivNotifyActivity.class).setup().get();
        ViewPager pages = (ViewPager) notices.findViewById(R.id.activ_pager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.action_bar_left).getVisibility());
        // The system notices radio moves the pager to page 1.
        notices.findViewById(R.id.system_notify_rb).performClick();
        assertEquals(1, pages.getCurrentItem());

        AdvertTipsActivity tips = Robolectric.buildActivity(AdvertTipsActivity.class).setup().get();
        assertEquals("广告管理", text(tips, R.id.action_bar_title));
        // The confirm button leads on to the ad application screen.
        tips.findViewById(R.id.confirm_btn).performClick();
        Intent apply = next(tips);
        assertEquals(AdverApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("广告申请", text(Robolectric.buildActivity(AdverApplyActivity.class, apply).setup().get(), R.id.action_bar_title));
    }

    @Test
    public void aDialogLeftOnAFinishedScreenMakesWayForTheNextScreensDialog() {
        AdvertTipsActivity gone = Robolectric.buildActivity(AdvertTipsActivity.class).setup().get();
        // A dialog is shown on one screen and that screen finishes before a second screen shows
        // its own.
        MyDialog.getDialog(gone, false, false).show("旧提示", "确定");
        gone.finish();
        AdvertTipsActivity next = Robolectric.buildActivity(AdvertTipsActivity.class).setup().get();
        MyDialog.getDialog(next, false, false).show("新提示", "确定");
        // The latest dialog must carry the second text, not the first.
        assertEquals("新提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }

    @Test
    public void aDragAwayFromTheStretchHeaderScrollsTheScrollViewOnce() {
        AdvertTipsActivity screen = Robolectric.buildActivity(AdvertTipsActivity.class).setup().get();
        // Built with a header and a footer layout passed as attributes.
        TractionScrollView scroll = new TractionScrollView(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.headerLayout, "@layout/my_dialog").addAttribute(R.attr.footerLayout, "@layout/create_coupon_item").build());
        // Measured twice at 480 by 300 before layout.
        for (int pass = 0; pass < 2; pass++) {
            scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        }
        scroll.layout(0, 0, 480, 300);
        // A press at y 250 moved to y 200 is a 50-pixel drag up, and the view scrolls by exactly
        // those 50 pixels.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 250, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(50, scroll.getScrollY());
    }

    private static View host(Activity activity, Fragment fragment) {
        ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void billNxyAndServiceTabsWorkInTheBankScreens() {
        org.robolectric.android.controller.ActivityController<MianYangBankActivity> bank =
                Robolectric.buildActivity(MianYangBankActivity.class).setup();
        Activity mianyang = bank.get();
        Activity zigong = Robolectric.buildActivity(ZigongActivity.class).setup().get();

        BillFragment billTab = new BillFragment();
        View bill = host(mianyang, billTab);
        ViewPager billPages = (ViewPager) bill.findViewById(R.id.bill_pager);
        // The all-trades radio moves the bill pager to page 1.
        bill.findViewById(R.id.trade_all_rb).performClick();
        assertEquals(1, billPages.getCurrentItem());
        // A "bill" event on the default EventBus sends the pager back to page 0.
        EventBus.getDefault().post(new DataSynEvent("bill"));
        assertEquals(0, billPages.getCurrentItem());
        bank.destroy(); // the fragment leaves EventBus
        assertFalse(EventBus.getDefault().isRegistered(billTab));

        View nxy = host(zigong, new NxyFragement());
        // This tab shows only a coming-soon empty view.
        assertEquals("即将开放，敬请期待", ((TextView) nxy.findViewById(R.id.empty_title)).getText().toString());
        assertEquals(View.VISIBLE, nxy.findViewById(R.id.emptyview).getVisibility());

        RecyclerView groups = (RecyclerView) host(zigong, new SuppilerFragment()).findViewById(R.id.menu_rc);
        // Three menu groups, each with its own inner list.
        assertEquals(3, groups.getAdapter().getItemCount());
        RecyclerView members = (RecyclerView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_recycle);
        // The first group's first four entries open these screens, in this order.
        Class<?>[] screens = { MemberManagerActivity.class, MemberCouponActivity.class, SaveActivitActivity.class, CashSaveActivity.class };
        for (int i = 0; i < screens.length; i++) {
            members.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(screens[i].getName(), next(zigong).getComponent().getClassName());
        }
        RecyclerView sales = (RecyclerView) groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_recycle);
        // The second group's first entry only shows a coming-soon dialog and starts nothing.
        sales.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("即将上线，敬请期待", dialogText());
        assertNull(next(zigong));
    }

    @Test
    public void adTestScreenPicksItsParametersAndShowsTheBannerOfTheAdsTheServerReturns() throws Exception {
        TestGuanggaoActivity screen = Robolectric.buildActivity(TestGuanggaoActivity.class).setup().get();
        // Each extra number is the row tapped at one picker level; for the province row, 0 and
        // then 1 picks the first province and its second city.
        pick(screen, R.id.caozuosys_ll, 0);
        assertEquals("android", text(screen, R.id.system_tv));
        pick(screen, R.id.provi_ll, 0, 1);
        assertEquals("四川省自贡市", text(screen, R.id.address_tv));
        pick(screen, R.id.business_group_ll, 0, 0, 1);
        assertEquals("火锅", text(screen, R.id.jingying_tv));
        pick(screen, R.id.team_ll, 1);
        assertEquals("200002：网联客app", text(screen, R.id.team_tv));

        // Option 0 gets no ads back: a toast, and a started service that is given the same text as
        // "voicestr".
        pick(screen, R.id.guangao_option_ll, 0);
        assertEquals("0001", text(screen, R.id.guangao_option_tv));
        tap(screen, R.id.jiazai_bt);
        waitFor(() -> "无广告显示".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无广告显示", shadowOf(screen).getNextStartedService().getStringExtra("voicestr"));

        // Option 2 returns two ads, which open in the banner screen.
        pick(screen, R.id.guangao_option_ll, 2);
        tap(screen, R.id.jiazai_bt);
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent banner = next(screen);
        assertEquals(TestbarnerGuanggao.class.getName(), banner.getComponent().getClassName());
        TestbarnerGuanggao page = Robolectric.buildActivity(TestbarnerGuanggao.class, banner).setup().get();
        // The banner's first child is its picture pager.
        ViewPager pictures = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        // Tapping the first picture opens the web view with that ad's link.
        pictures.getChildAt(0).performClick();
        Intent ad = next(page);
        assertEquals(AllWebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/page/banner1", ad.getStringExtra("webUrl"));
    }

    /** Opens the picker the row starts, taps the items level by level and hands the result back. */
    private static void pick(Activity screen, int row, int... items) throws Exception {
        // The row starts a picker; it is built from that request and walked down the given item
        // indices.
        screen.findViewById(row).performClick();
        Intent request = next(screen);
        Intent result = choose(Robolectric.buildActivity(SelectFiActivity.class, request).setup().get(), items, 0);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }

    @SuppressWarnings("unchecked")
    private static Intent choose(Activity picker, int[] items, int level) throws Exception {
        final ListView list = (ListView) picker.findViewById(R.id.all_list);
        waitFor(() -> list.getAdapter() != null);
        tapRow(list, items[level]);
        if (!picker.isFinishing()) {
            Intent deeper = next(picker);
            Activity child = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    deeper.getComponent().getClassName()), deeper).setup().get();
            // The deeper level's result goes back through the shadow, since Robolectric does not
            // route results between built activities.
            shadowOf(picker).receiveResult(deeper, Activity.RESULT_OK, choose(child, items, level + 1));
        }
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }
}
