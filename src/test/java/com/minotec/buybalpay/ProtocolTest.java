/*
 * Checks the protocol the screens rely on. RequestUtils builds signed JSON with DES-encrypted
 * fields using the EncryptManager from RequestNetutils. get sends that JSON to
 * Constant.MOBILE_FRONT, and SignUtil verifies the sign on the answer. It also checks AmountUtils
 * conversions between fen and yuan, and how OkhttpNetHandler turns failure codes into dialogs or a
 * return to LoginActivity. Last, it checks that OkhttpHelper cancels a call already enqueued and
 * what a non-JSON answer shows.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.RegisterActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.bean.ResponseParamLogin;
import com.minotec.buybalpay.net.okhttputil.OkhttpHelper;
import com.minotec.buybalpay.net.okhttputil.OkhttpNetHandler;
import com.minotec.buybalpay.weight.ProgressDialog;
import com.minotec.buybalpay.util.RequestNetutils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.AmountUtils;
import com.minotec.framework.utils.EncryptManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The rules the jobs rest on: signing and DES between app and server, amounts, failure codes. */
public class ProtocolTest extends ServerTestBase {

    private static String get(String json) throws Exception {
        // The JSON is URL-encoded twice in UTF-8 before being appended to the front address, the
        // same way the cancel test builds its URL.
        String url = Constant.MOBILE_FRONT + URLEncoder.encode(URLEncoder.encode(json, "utf-8"), "utf-8");
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void signedRequestsAndAnswersPassAndATamperedSignIsRejected() throws Exception {
        BaseApplaction app = (BaseApplaction) RuntimeEnvironment.getApplication();
        EncryptManager em = new RequestNetutils(app).getEncruManager();
        // Builds an encrypted, signed login request for the test account.
        String request = RequestUtils.getLogin(app, em, AccountTest.PHONE, "123456", "0", null);

        String answer = get(request);
        ResponseParamLogin login = new Gson().fromJson(answer, ResponseParamLogin.class);
        assertEquals("0000", login.getRetCode());
        assertTrue(SignUtil.verfyParams(em, login, new String[] { "phoneNum" }));
        JsonObject tampered = new Gson().fromJson(answer, JsonObject.class);
        // Replaces every occurrence of the sign's first character with 'A', or with 'B' when it
        // already is 'A'. A sign starting "A3A…" thus becomes "B3B…", and verification must fail.
        tampered.addProperty("sign", login.getSign().replace(login.getSign().charAt(0), login.getSign().charAt(0) == 'A' ? 'B' : 'A'));
        assertFalse(SignUtil.verfyParams(em, new Gson().fromJson(tampered, ResponseParamLogin.class), new String[] { "phoneNum" }));

        JsonObject forged = new Gson().fromJson(request, JsonObject.class);
        // Swaps in a correctly encrypted phone number without re-signing; the server rejects it
        // with 9001.
        forged.addProperty("phoneNum", em.getEncryptDES("13900139000"));
        assertEquals("9001", new Gson().fromJson(get(forged.toString()), JsonObject.class).get("retCode").getAsString());
        assertEquals("13900139000", em.getDecryptDES(forged.get("phoneNum").getAsString()));
    }

    @Test
    public void amountsConvertBetweenFenAndYuan() {
        // 14000 fen is 140.00 yuan, and 5 fen is 0.05.
        assertEquals("140.00", AmountUtils.changeF2Y("14000"));
        assertEquals("0.05", AmountUtils.changeF2Y("5"));
        // 12.5 yuan is 1250 fen; yesAmt just drops the dot, so 12.34 gives 1234, and splitamt pads
        // "12." to "12.00".
        assertEquals("1250", AmountUtils.changeY2F("12.5"));
        assertEquals("1234", AmountUtils.yesAmt("12.34"));
        assertEquals("12.00", AmountUtils.splitamt("12."));
        // An empty amount throws NumberFormatException instead of returning a value.
        try {
            AmountUtils.changeF2Y("");
            throw new AssertionError("an empty amount must throw");
        } catch (NumberFormatException expected) {
        }
    }

    private static OkhttpNetHandler handlerOf(Activity screen) {
        BaseApplaction app = (BaseApplaction) screen.getApplication();
        OkhttpNetHandler handler = new OkhttpNetHandler();
        // a version check of the current version: answered 9987, which shows nothing
        handler.getHttpsResponse(screen, Constant.MOBILE_FRONT, RequestUtils.versionUpgrade(app, new RequestNetutils(app).getEncruManager()));
        return handler;
    }

    /** Hands the handler a failure answer; returns the dialog text, tapping its button. */
    private static String fail(OkhttpNetHandler handler, String retCode, String retMsg, String funCode) {
        // The failure JSON is built by concatenation, so retMsg must not contain quotes.
        Message message = Message.obtain();
        message.obj = "{\"retCode\":\"" + retCode + "\",\"retMsg\":\"" + retMsg + "\",\"funCode\":\"" + funCode + "\"}";
        handler.onHttpFailure(message);
        // The result is null when no dialog appeared; otherwise the dialog is dismissed through
        // its button so the next call shows its own.
        String text = dialogText();
        if (text != null) {
            shownDialog().findViewById(R.id.confirm_bt).performClick();
        }
        return text;
    }

    @Test
    public void failureCodesShowTheirMessageAndSessionCodesLeadBackToLogin() {
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        OkhttpNetHandler handler = handlerOf(screen);
        // 9987 and 1999 show nothing and do not leave the screen.
        assertNull(fail(handler, "9987", "该版本为最新版本", "2001"));
        assertNull(fail(handler, "1999", "交易处理中", "5002"));
        // An empty message falls back to a generic text.
        assertEquals("系统内部错误", fail(handler, "7777", "", "10004"));
        assertEquals("用户不存在", fail(handler, "0018", "用户不存在", "10002"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Each row gives the code, the retMsg sent and the expected dialog. Under funCode 10004,
        // even 0018 leads back to login, though under 10002 it did not; 2000 with no message gets
        // a default text.
        String[][] relogin = { { "2000", "", "超时，请重新登录" }, { "55", "请重新登录", "请重新登录" }, { "0018", "用户不存在", "用户不存在" } };
        for (String[] code : relogin) {
            // A fresh screen is built each round because the previous one was finished on the way
            // back to login.
            screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            assertEquals(code[2], fail(handlerOf(screen), code[0], code[1], "10004"));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aGetAnsweredByAPageThatIsNotJsonShowsTheNetworkErrorAndClosesTheLoadingDialog() throws Exception {
        Activity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        BaseApplaction app = (BaseApplaction) screen.getApplication();
        String json = RequestUtils.versionUpgrade(app, new RequestNetutils(app).getEncruManager());
        // the stand-in's pay page answers 200 with HTML
        new OkhttpNetHandler().getHttpsResponse(screen, "http://127.0.0.1:18765/pay/none?reqJson=", json, true);
        // The answer arrives asynchronously, so the test waits for the dialog.
        waitFor(() -> dialogText() != null);
        assertEquals("请求超时，请稍后重试", dialogText());
        // The loading dialog must have been dismissed by the failure path.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void cancellingStopsACallAlreadyEnqueued() throws Exception {
        BaseApplaction app = (BaseApplaction) RuntimeEnvironment.getApplication();
        String json = RequestUtils.versionUpgrade(app, new RequestNetutils(app).getEncruManager());
        OkhttpHelper helper = new OkhttpHelper();
        Call call = helper.getAsyHttp(Constant.MOBILE_FRONT + URLEncoder.encode(URLEncoder.encode(json, "utf-8"), "utf-8"));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        // cancelNet cancels the call even though enqueue was already called on it.
        helper.cancelNet();
        assertTrue(call.isCanceled());
    }
}
