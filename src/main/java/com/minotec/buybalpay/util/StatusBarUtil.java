/*
 * Makes an activity's status bar transparent with the content drawn underneath, and can shift one
 * view down by the system status bar height so that the view stays visible.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * API 21+: transparent status bar with the content laid out behind it. needOffsetView (may be
     * null) is pushed down by the status bar height so it is not covered.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        // setStatusBarColor is not available before API 21, so older versions keep the system bar
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent-status flag would override the colour set below, so it is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (needOffsetView != null) {
            // Looks up the platform's status bar height dimension by name in the "android"
            // package.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            // Adds to the existing margin, so calling this twice on the same view shifts it twice.
            // The view's layout params must be MarginLayoutParams, or the cast fails.
            lp.topMargin += activity.getResources().getDimensionPixelSize(id);
            needOffsetView.setLayoutParams(lp);
        }
    }
}
