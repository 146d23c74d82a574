/*
 * Thin wrappers over android.util.Log that tag every debug and info line with "buybalpay".
 */
package com.minotec.buybalpay.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "buybalpay";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
