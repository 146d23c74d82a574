// Stand-in for the JPush push SDK: no push servers are reached; init, debug mode, the resumed
// screen and the alias are kept as local state, and setAlias reports success (code 0).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static String resumedActivity;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void onResume(Context context) {
        resumedActivity = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedActivity)) {
            resumedActivity = null;
        }
    }

    /** Stores the alias and reports code 0 to the callback on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, null);
            }
        });
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Class name of the screen between onResume and onPause, or null. */
    public static String getResumedActivity() {
        return resumedActivity;
    }

    public static String getAlias() {
        return alias;
    }
}
