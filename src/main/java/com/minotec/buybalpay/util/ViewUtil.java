/*
 * Screen helpers: one process-wide tap debounce, the display size in pixels, and status bar
 * colouring.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class ViewUtil {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_WINDOW_MS = 1000;
    /**
     * Starting at minus the window makes the first call always accepted, because now minus this
     * value is at least 1000.
     */
    private static long lastClickTime = -FAST_CLICK_WINDOW_MS;

    /**
     * True when the previous accepted tap was less than a second ago; otherwise the tap is
     * accepted, its time kept, and false returned. A reading equal to or before the kept one (a
     * restarted test clock) counts as a new tap.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: with the last accepted tap at 5000, a tap at 5600 gives 600 and is rejected,
        // while a tap at 6000 gives 1000 and is accepted. The state is shared, so a tap on one
        // button also blocks a different button for that second.
        long sinceLast = now - lastClickTime;
        if (sinceLast > 0 && sinceLast < FAST_CLICK_WINDOW_MS) {
            return true;
        }
        // Rejected taps do not move the kept time. With taps every 600 ms, those at 0 and 1200 are
        // accepted and the one at 600 is rejected.
        lastClickTime = now;
        return false;
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenWidthAndheigh(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are the current metrics, so width and height swap when the screen rotates.
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }

    /** Colours the status bar (API 21+; older versions keep the system colour). */
    public static void setStatusColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorRes is a colour resource id, not a colour value; ContextCompat resolves it
            // against the activity's theme.
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
