// Stand-in for the JPush push SDK: no push servers are reached; the alias is kept as local state
// and setAlias reports success (code 0); init, debug mode and the resume/pause calls do nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Stores the alias and reports code 0 to the callback on the main thread. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        // Unlike the JPush SDK, which registers the alias with its servers, this stub only stores
        // it and always reports code 0.
        alias = newAlias;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, null);
            }
        });
    }

    public static String getAlias() {
        return alias;
    }
}
