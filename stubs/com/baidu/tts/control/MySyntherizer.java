// Stand-in for the TTS sample helper MySyntherizer: sets up the shared SpeechSynthesizer from an
// InitConfig and forwards speak/release to it.
package com.baidu.tts.control;

import android.content.Context;
import android.os.Handler;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

public class MySyntherizer {
    public static final int INIT_SUCCESS = 0;

    protected final SpeechSynthesizer engine = SpeechSynthesizer.getInstance();
    protected final Handler mainHandler;

    protected MySyntherizer(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    /** Applies the config and initialises the engine; true when it is ready to speak. */
    protected boolean init(Context context, InitConfig config) {
        engine.setContext(context);
        engine.setSpeechSynthesizerListener(config.listener);
        engine.setAppId(config.appId);
        engine.setApiKey(config.appKey, config.secretKey);
        for (Map.Entry<String, String> e : config.params.entrySet()) {
            engine.setParam(e.getKey(), e.getValue());
        }
        return engine.initTts(config.ttsMode) == INIT_SUCCESS;
    }

    public void speak(String text) {
        engine.speak(text);
    }

    public void release() {
        engine.release();
    }
}
