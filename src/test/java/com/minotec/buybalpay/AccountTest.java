/*
 * Drives the real login, password, register and version-check screens under Robolectric against
 * the test server held by ServerTestBase. Each test builds an activity, types into its fields,
 * taps a button, then waits for a toast, a dialog or a started activity. It checks the result on
 * screen, in the application's session object and in the server's store. Changes a test makes to
 * server.store, such as versions or session length, stay for the rest of that test, so later steps
 * rely on them. loggedIn is shared with other test classes as their way to get a logged-in
 * session.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.ModifyPwdActivity;
import com.minotec.buybalpay.activity.RegisterActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.framework.bean.BaseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, version check, forgotten and changed password, register, session expiry, exit. */
public class AccountTest extends ServerTestBase {
    /**
     * Phone number of the merchant the server store seeds; its password there is "123456".
     */
    static final String PHONE = "13800138000";

    /**
     * Returns right after the click without waiting, so each caller decides whether to wait for a
     * toast, a dialog or a started activity.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_phonenum_et, phone);
        type(activity, R.id.login_pwd_et, password);
        later();
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    /** Logs in with the seeded merchant and returns the intent that opens the home screen. */
    static Intent loggedIn() throws Exception {
        final LoginActivity activity = login(PHONE, "123456");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    /**
     * Assumes a dialog is showing; it closes it through its confirm button.
     */
    private static void tapDialogButton() {
        shownDialog().findViewById(R.id.confirm_bt).performClick();
    }

    /**
     * The app keeps the logged-in merchant and flags such as the version check on its Application
     * object, and tests read them from there.
     */
    private static BaseBean session() {
        return ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean();
    }

    @Test
    public void loginOpensHomeWithTheMerchantAndRemembersTheCredentials() throws Exception {
        Intent home = loggedIn();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("510100", home.getStringExtra("areCode"));
        assertEquals("M10001", session().getUserId());
        assertEquals(PHONE, session().getPhoneNum());
        assertEquals("天府便利店", session().getUserName());
        assertEquals(2, session().getShopList().size());

        // A fresh login screen must show the phone and password saved by the successful login
        // above.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE, ((TextView) again.findViewById(R.id.login_phonenum_et)).getText().toString());
        assertEquals("123456", ((TextView) again.findViewById(R.id.login_pwd_et)).getText().toString());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() throws Exception {
        // The first three attempts fail locally with a toast: an empty phone, a ten-digit phone
        // and an empty password.
        login("", "123456");
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
        login("1380013800", "123456");
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
        login(PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A wrong password reaches the server; its refusal shows in a dialog, and after closing it
        // no screen is started.
        LoginActivity refused = login(PHONE, "654321");
        waitFor(() -> "密码错误".equals(dialogText()));
        tapDialogButton();
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void versionCheckIsSilentWhenCurrentAndOffersOrForcesAnUpdate() throws Exception {
        // The store's version is current at first, so the check ends with the session flagged and
        // no dialog.
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> session().isCheckVersion());
        assertNull(dialogText());

        // Raising the latest version offers an optional update, with its cancel button visible.
        // Raising the minimum as well makes the update forced, so cancel is hidden.
        server.store.version.latest = "2.1.0";
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> dialogText() != null);
        assertTrue(dialogText().startsWith("1. 收款到账语音播报更及时"));
        assertEquals(View.VISIBLE, shownDialog().findViewById(R.id.cancel_bt).getVisibility());
        shownDialog().findViewById(R.id.cancel_bt).performClick();

        server.store.version.minimum = "2.1.0";
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> dialogText() != null);
        assertEquals(View.GONE, shownDialog().findViewById(R.id.cancel_bt).getVisibility());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // pwdType 0 opens the forgotten-password form, which asks for phone and SMS code; 1 opens
        // the change form, which asks for the old password.
        final ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent().putExtra("pwdType", 0)).setup().get();
        type(activity, R.id.phone_num_edt, PHONE);
        later();
        activity.findViewById(R.id.send_msg_tv).performClick();
        final TextView send = (TextView) activity.findViewById(R.id.send_msg_tv);
        // The send button's text turning into a countdown ending in "s" shows the code request
        // finished, so the code is then in the server store.
        waitFor(() -> send.getText().toString().endsWith("s"));

        type(activity, R.id.yzcode_et, server.store.smsCodes.get(PHONE));
        type(activity, R.id.new_pwd_et, "654321");
        type(activity, R.id.re_newpwd_et, "654321");
        later();
        activity.findViewById(R.id.confirm_btn).performClick();
        waitFor(() -> "密码找回成功,请重新登录".equals(dialogText()));
        tapDialogButton();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

        // Afterwards the old password is refused and the new one logs in.
        login(PHONE, "123456");
        waitFor(() -> "密码错误".equals(dialogText()));
        tapDialogButton();
        final LoginActivity withNew = login(PHONE, "654321");
        waitFor(() -> shadowOf(withNew).peekNextStartedActivity() != null);
    }

    @Test
    public void passwordFormsCheckTheirFieldsInOrder() {
        ModifyPwdActivity find = Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent().putExtra("pwdType", 0)).setup().get();
        // Each row holds phone, code, new password and repeat, then the expected toast. Because
        // the checks run in order, each row fills one more field correctly than the row before.
        // "12345" is five characters, so it fails the 6-18 length rule before the two entries are
        // compared.
        String[][] steps = { { "138", "", "", "", "手机号格式不正确" }, { PHONE, "", "", "", "请填写验证码" },
                { PHONE, "1234", "", "", "请填写新密码" }, { PHONE, "1234", "123456", "", "请再次填写新密码" },
                { PHONE, "1234", "12345", "12345", "请输入6-18位密码" },
                { PHONE, "1234", "123456", "1234567", "两次填写的密码不一致" } };
        for (String[] step : steps) {
            type(find, R.id.phone_num_edt, step[0]);
            type(find, R.id.yzcode_et, step[1]);
            type(find, R.id.new_pwd_et, step[2]);
            type(find, R.id.re_newpwd_et, step[3]);
            later();
            find.findViewById(R.id.confirm_btn).performClick();
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // The change form needs the session's phone. With every field empty, its first check is
        // the old password.
        session().setPhoneNum(PHONE);
        ModifyPwdActivity change = Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent().putExtra("pwdType", 1)).setup().get();
        later();
        change.findViewById(R.id.confirm_btn).performClick();
        assertEquals("请填写原密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsChangedWithTheOldOneAndAnExpiredSessionLeadsBackToLogin() throws Exception {
        loggedIn();
        ModifyPwdActivity change = changePassword("123456", "abcdef");
        waitFor(() -> "密码修改成功,请重新登录".equals(dialogText()));
        tapDialogButton();
        assertEquals(LoginActivity.class.getName(), next(change).getComponent().getClassName());
        // The server stores the password as the Base64 of its MD5 digest, so the new password is
        // compared in that form.
        assertEquals(server.store.merchants.get(0).password,
                java.util.Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("MD5").digest("abcdef".getBytes())));

        // Setting the session length to zero and sleeping a few milliseconds makes the current
        // session count as expired at the next request.
        server.store.sessionMinutes = 0;
        Thread.sleep(5);
        final ModifyPwdActivity expired = changePassword("abcdef", "123456");
        waitFor(() -> "登录超时，请重新登录".equals(dialogText()));
        tapDialogButton();
        Intent relogin = next(expired);
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The expired-session path restarts login with CLEAR_TASK and finishes the current screen,
        // so Back cannot return into the logged-out task.
        assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(expired.isFinishing());
    }

    /**
     * Fills the change form with the old password and a repeated new one, then taps confirm
     * without waiting.
     */
    private static ModifyPwdActivity changePassword(String old, String changed) {
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class,
                new Intent().putExtra("pwdType", 1)).setup().get();
        type(activity, R.id.old_pwd_et, old);
        type(activity, R.id.new_pwd_et, changed);
        type(activity, R.id.re_newpwd_et, changed);
        later();
        activity.findViewById(R.id.confirm_btn).performClick();
        return activity;
    }

    @Test
    public void registerShowsItsNoticeAndBackOnLoginExitsTheApp() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        later();
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("商户信息提交成功，我们将会以短信的形式通知您结果，请耐心等待", dialogText());
        tapDialogButton();
        assertTrue(register.isFinishing());

        // A screen left open before login must also finish when Back on the login screen exits the
        // app.
        Activity other = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertTrue(other.isFinishing());
    }
}
