/*
 * Shared base for tests that talk to the app's HTTP backend. Before each test it starts a
 * StandInServer on the configured port with fresh data, clears any MyDialog left open, grants the
 * permissions the screens ask for, and advances the clock past the double-tap guard. After each
 * test it closes dialogs and stops the server. The static helpers poll the main looper until
 * server answers, which arrive on other threads, have been applied. They also read the showing
 * MyDialog, type into fields, fetch started activities and run an action against a stopped server.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Runs each test against a fresh stand-in server on the port that res/values mobile_host names. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * Reassigned by offline(), so subclasses must read this field rather than keep their own
     * reference.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server built from DATA, so changes one test makes to the store do
        // not reach the next.
        server = StandInServer.start(StandInServer.PORT, StandInServer.DATA);
        // Closes a MyDialog left by an earlier test, so that shownDialog sees only this test's
        // dialogs.
        MyDialog.dissmess();
        // what BaseFragmentActivity asks for; granted, so that no screen stops at the request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        // ViewUtil.isFastClick keeps the last tap of an earlier test, whose clock ran on its own
        ViewUtil.isFastClick();
        // The tap just recorded by isFastClick is then 1100 ms old, so the test's first guarded
        // tap is not taken as a double tap.
        later();
    }

    @After
    public void stopServer() {
        MyDialog.dissmess();
        // Stops whichever server is current, including one restarted by offline().
        server.stop();
    }

    /** Lets the main looper run until the condition holds (answers arrive on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 1000 times with a 10 ms sleep, about 10 s of real time. Each pass idles
        // the main looper so that posted callbacks run.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.call());
    }

    /** Moves the clock past ViewUtil.isFastClick's window before a guarded tap. */
    protected static void later() {
        // Runs delayed main-looper tasks due within the next 1100 ms as the clock moves forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The showing MyDialog, or null. */
    protected static Dialog shownDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs with a dialog_content view count, which picks out MyDialog among other
            // shown dialogs.
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    protected static String dialogText() {
        Dialog dialog = shownDialog();
        // Null when no MyDialog is showing, so it can be compared inside waitFor conditions
        // without a null check.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Stops the server so that the request act sends fails (its dialog confirmed), then starts it again on the same data. */
    protected void offline(Runnable act) throws Exception {
        // With the server down, the request that act sends fails. The app then shows its timeout
        // dialog, which is confirmed to clear it.
        server.stop();
        act.run();
        waitFor(() -> "请求超时，请稍后重试".equals(dialogText()));
        shownDialog().findViewById(R.id.confirm_bt).performClick();
        // The new server reuses the old store, so data written before the outage is still there
        // when the action is retried.
        server = new StandInServer(server.store, StandInServer.PORT);
    }
}
