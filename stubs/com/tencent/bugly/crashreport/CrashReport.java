// Stand-in for the Bugly crash-report SDK: the reporting service is not rebuilt; initCrashReport
// only records the app id (nothing is sent anywhere).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
