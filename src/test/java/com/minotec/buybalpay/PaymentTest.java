/*
 * Drives the merchant's receive-payment screens under Robolectric against the server set up by
 * ServerTestBase. Each test calls open first, which logs in on HomeActivity, taps an entry and
 * builds ReciveAmtActivity. keys then types on the popup keypad, and confirm or scan submits the
 * amount. scan plays the scanner activity and hands its result back to the amount screen.
 * Assertions read the queue of started activities, toasts, dialogs and the server's store, through
 * lastOrder, to check what each path produced. open must run before the other helpers, because it
 * sets home and leaves the keypad popup as the latest window.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minotec.buybalpay.activity.BillDetailActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.ReciveAmtActivity;
import com.minotec.buybalpay.activity.ScanPayActivity;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Store;

/** Receiving a payment: amount → QR code, scanning the customer's pay code, the result page. */
public class PaymentTest extends ServerTestBase {

    /**
     * Indexed by digit value, so KEYS[c - '0'] maps '0'..'9' to their keys. Any other character
     * except '.', '<' and '!' falls outside the array; for example, 'a' - '0' is 49.
     */
    private static final int[] KEYS = { R.id.text_zero_tv, R.id.text_one_tv, R.id.text_two_tv, R.id.text_three_tv,
            R.id.text_four_tv, R.id.text_five_tv, R.id.text_six_tv, R.id.text_seven_tv, R.id.text_eight_tv, R.id.text_nine_tv };

    /**
     * Set by open and kept so the first test can rebuild a home from the same logged-in intent
     * after the payment.
     */
    private HomeActivity home;

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops one intent from the application's queue of started activities, so each call consumes
     * it. It returns null once the queue is empty, which tests use to prove nothing was launched.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in, waits for the home figures and taps the home's receive or scan entry. */
    private ReciveAmtActivity open(int entry) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup().get();
        // Waits until the home has loaded its figures (three orders) before tapping an entry.
        waitFor(() -> "3".equals(text(home, R.id.order_num_tv)));
        later();
        home.findViewById(entry).performClick();
        // The amount screen is built from the intent the entry click started, which consumes that
        // queue entry.
        ReciveAmtActivity screen = Robolectric.buildActivity(ReciveAmtActivity.class, started()).setup().get();
        // Runs the main-looper work left by setup before the screen is handed to keys.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Types on the amount keypad: digits, '.', '<' delete, '!' long-press delete. */
    private static void keys(String keys) {
        // Uses the most recently shown popup, so it assumes the keypad is still the latest one.
        android.view.View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : keys.toCharArray()) {
            if (c == '<') {
                pad.findViewById(R.id.text_delete_tv).performClick();
            } else if (c == '!') {
                pad.findViewById(R.id.text_delete_tv).performLongClick();
            } else {
                // For example, "12.5" clicks one, two, the dian key and five.
                pad.findViewById(c == '.' ? R.id.text_dian_tv : KEYS[c - '0']).performClick();
            }
        }
    }

    private static void confirm(ReciveAmtActivity screen) {
        later();
        screen.findViewById(R.id.confirm_btn).performClick();
    }

    /** Confirms, grants the camera, "scans" code in the scanner stand-in and hands its result back. */
    private static void scan(ReciveAmtActivity screen, String code) {
        // Granted before confirming, so confirm goes straight to the scanner instead of asking for
        // the camera, as the second test sees when it is not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        confirm(screen);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Drains the same launch from the application queue, so later started() calls see only
        // what follows the scan.
        started();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        // Per the casts, the scanner's first content child is a group whose child 0 is a text
        // field and child 1 the button that submits it.
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        // Delivers the scanner's result code and intent to the amount screen as if Android had
        // returned from it.
        shadowOf(screen).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static String get(String url) throws Exception {
        // Sends a plain GET and returns the body text; the first test uses it to open the pay URL
        // as a paying customer would.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /**
     * Takes the newest order of the store's first merchant; it throws if that merchant has no
     * orders.
     */
    private Store.Order lastOrder() {
        List<Store.Order> orders = server.store.merchants.get(0).orders;
        return orders.get(orders.size() - 1);
    }

    @Test
    public void anAmountBecomesTheQrCodeOfAnOrderThatCountsOnTheHomeOncePaid() throws Exception {
        ReciveAmtActivity screen = open(R.id.recive_amt_ll);
        assertEquals("收款", text(screen, R.id.action_bar_title));
        keys("12.5");
        confirm(screen);
        // The order request answers asynchronously, so the test waits for the QR screen to be
        // launched.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent qr = started();
        assertEquals(ScanPayActivity.class.getName(), qr.getComponent().getClassName());
        ScanPayActivity pay = Robolectric.buildActivity(ScanPayActivity.class, qr).setup().get();
        assertEquals("天府便利店", text(pay, R.id.shop_name_tv));
        assertEquals("¥12.50", text(pay, R.id.order_amt_tv));
        // Copies the QR bitmap's pixels and decodes them with ZXing to recover the URL the code
        // carries.
        Bitmap code = ((BitmapDrawable) ((ImageView) pay.findViewById(R.id.paycode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(url, url.startsWith("http://127.0.0.1:18765/pay/"));

        // Opening the decoded URL pays the order, and the page reports success.
        assertTrue(get(url).contains("支付成功"));
        // A fresh home reloads the figures. The count goes from 3 to 4, and the total of 150.00
        // includes the 12.50 just paid (150.00 − 12.50 = 137.50 before).
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        waitFor(() -> "4".equals(text(again, R.id.order_num_tv)));
        assertEquals("150.00", text(again, R.id.order_amt_tv));
    }

    @Test
    public void aScannedPayCodeIsChargedAndTheResultPageShowsTheOrder() throws Exception {
        ReciveAmtActivity screen = open(R.id.saoyisao_ll);
        keys("8.8");
        confirm(screen);
        // Without the camera permission, confirm asks for it instead of opening the scanner.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        started();
        // After one pending launch is drained, nothing else was started.
        assertNull(started());
        scan(screen, "134567890123456789");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TradeResultActivity result = Robolectric.buildActivity(TradeResultActivity.class, started()).setup().get();
        assertEquals("收款成功", text(result, R.id.reustl_state_tv));
        // The page shows the amount as typed, while the store holds it in fen: 8.8 × 100 = 880.
        assertEquals("¥8.8", text(result, R.id.re_amt_tv));
        String orderId = lastOrder().orderId;
        assertEquals("订单编号：" + orderId, text(result, R.id.order_no_tv));
        assertTrue(text(result, R.id.order_time_tv).startsWith("收款时间：20"));
        assertEquals(880, lastOrder().amount);
        assertEquals("wx", lastOrder().payType);
        // Both the continue button and the action bar's right item finish the result page; the
        // second check uses a page rebuilt from the same intent.
        result.findViewById(R.id.continue_bt).performClick();
        assertTrue(result.isFinishing());
        result = Robolectric.buildActivity(TradeResultActivity.class, result.getIntent()).setup().get();
        result.findViewById(R.id.action_bar_right).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void aPendingChargeOpensTheBillDetailAfterTenSeconds() throws Exception {
        ReciveAmtActivity screen = open(R.id.saoyisao_ll);
        keys("20");
        scan(screen, "144567890123456789");
        // the answer has arrived once the screen's 10 s timer stands on the main looper
        waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() > 9000);
        // After 9 s nothing has been launched; the bill detail only starts once the full 10 s have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent detail = started();
        assertEquals(BillDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(lastOrder().orderId, detail.getStringExtra("orderId"));
        // The detail is opened with fromtype 3, and the server still holds the order as pending.
        assertEquals(3, detail.getIntExtra("fromtype", 0));
        assertEquals("pending", lastOrder().state);
    }

    @Test
    public void theKeypadKeepsAValidAmountAndConfirmChecksIt() throws Exception {
        ReciveAmtActivity screen = open(R.id.recive_amt_ll);
        // With nothing typed, confirm only shows a toast.
        confirm(screen);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // A leading dot and zeros collapse to "0", which confirm rejects as not a valid amount.
        keys(".00");
        assertEquals("0", text(screen, R.id.amt_edit));
        confirm(screen);
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        // '!' clears the field. The second '.' is ignored and the third decimal digit is dropped,
        // so "12..345" becomes 12.34.
        keys("!12..345");
        assertEquals("12.34", text(screen, R.id.amt_edit));
        // Three deletes remove 4, 3 and the dot: 12.34 → 12.3 → 12. → 12.
        keys("<<<");
        assertEquals("12", text(screen, R.id.amt_edit));
        // After a clear, eleven digits are cut to the first ten.
        keys("!12345678901");
        assertEquals("1234567890", text(screen, R.id.amt_edit));
        assertNull(started());
    }

    @Test
    public void unreadScansTimeoutsRefusalsAndLostAnswersShowTheirMessages() throws Exception {
        ReciveAmtActivity screen = open(R.id.saoyisao_ll);
        keys("5");
        // An empty scan result is answered with a toast, not a request.
        scan(screen, "");
        assertEquals("未识别，请重试", ShadowToast.getTextOfLatestToast());
        scan(screen, "154567890123456789");
        waitFor(() -> "交易超时，如果已支付请稍后到账单中心查询结果".equals(dialogText()));
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        // An expired code leaves the order failed on the server.
        scan(screen, "294567890123456789");
        waitFor(() -> "付款码已过期，请刷新后重试".equals(dialogText()));
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        assertEquals("failed", lastOrder().state);
        // With the server down, the request itself fails, and the timeout dialog names a different
        // center.
        server.stop();
        scan(screen, "134567890123456789");
        waitFor(() -> "交易超时，如果已支付请稍后到订单中心查询结果".equals(dialogText()));
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        assertNull(started());

        // An empty payUrl cannot be drawn as a QR code, so ScanPayActivity shows an error toast.
        Intent noUrl = new Intent(screen, ScanPayActivity.class).putExtra("payUrl", "").putExtra("amt", "5");
        Robolectric.buildActivity(ScanPayActivity.class, noUrl).setup();
        assertEquals("合成错误", ShadowToast.getTextOfLatestToast());
    }
}
