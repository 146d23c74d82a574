// Stand-in for the TTS sample helper NonBlockSyntherizer: initialises the engine and reports the
// outcome through the caller's Handler as what 0 with obj "initSucess" or "initfaile".
package com.baidu.tts.control;

import android.content.Context;
import android.os.Handler;

public class NonBlockSyntherizer extends MySyntherizer {
    public static final int INIT_RESULT = 0;

    public NonBlockSyntherizer(Context context, InitConfig config, Handler mainHandler) {
        super(mainHandler);
        // Initialises on the calling thread; the sample helper does this on a worker thread.
        boolean ok = init(context, config);
        mainHandler.obtainMessage(INIT_RESULT, ok ? "initSucess" : "initfaile").sendToTarget();
    }
}
