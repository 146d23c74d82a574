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

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Receiving a payment: amount → QR code, scanning the customer's pay code, the result page. */
public class PaymentTest extends ServerTestBase {

    private static final int[] KEYS = { R.id.text_zero_tv, R.id.text_one_tv, R.id.text_two_tv, R.id.text_three_tv,
            R.id.text_four_tv, R.id.text_five_tv, R.id.text_six_tv, R.id.text_seven_tv, R.id.text_eight_tv, R.id.text_nine_tv };

    private HomeActivity home;

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in, waits for the home figures and taps the home's receive or scan entry. */
    private ReciveAmtActivity open(int entry) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, AccountTest.loggedIn()).setup().get();
        waitFor(() -> "3".equals(text(home, R.id.order_num_tv)));
        later();
        home.findViewById(entry).performClick();
        ReciveAmtActivity screen = Robolectric.buildActivity(ReciveAmtActivity.class, started()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Types on the amount keypad: digits, '.', '<' delete, '!' long-press delete. */
    private static void keys(String keys) {
        android.view.View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : keys.toCharArray()) {
            if (c == '<') {
                pad.findViewById(R.id.text_delete_tv).performClick();
            } else if (c == '!') {
                pad.findViewById(R.id.text_delete_tv).performLongClick();
            } else {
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        confirm(screen);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, capture).setup().get();
        android.view.ViewGroup form = (android.view.ViewGroup) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        shadowOf(screen).receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void anAmountBecomesTheQrCodeOfAnOrderThatCountsOnTheHomeOncePaid() throws Exception {
        ReciveAmtActivity screen = open(R.id.recive_amt_ll);
        assertEquals("收款", text(screen, R.id.action_bar_title));
        keys("12.5");
        confirm(screen);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent qr = started();
        assertEquals(ScanPayActivity.class.getName(), qr.getComponent().getClassName());
        ScanPayActivity pay = Robolectric.buildActivity(ScanPayActivity.class, qr).setup().get();
        assertEquals("天府便利店", text(pay, R.id.shop_name_tv));
        assertEquals("¥12.50", text(pay, R.id.order_amt_tv));
        Bitmap code = ((BitmapDrawable) ((ImageView) pay.findViewById(R.id.paycode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(url, url.startsWith("http://127.0.0.1:18765/pay/"));

        assertTrue(get(url).contains("支付成功"));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        waitFor(() -> "4".equals(text(again, R.id.order_num_tv)));
        assertEquals("150.00", text(again, R.id.order_amt_tv));
    }
}
