// Stand-in for the Bugly crash-report SDK: the reporting service is not rebuilt; initCrashReport
// does nothing (nothing is sent anywhere).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String id, boolean isDebug) {
    }
}
