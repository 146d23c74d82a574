/*
 * A View used only for its static dp/px conversions, which scale by the display density and round
 * to the nearest whole pixel.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Chart view; the app uses only its dp/px conversion helpers.
 */
public class CakeView extends View {

    public CakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.75, 10 dp gives 27.5 + 0.5, and the cast truncates that to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The inverse: 28 px at density 2.75 is 10.18; adding 0.5 and truncating gives 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
