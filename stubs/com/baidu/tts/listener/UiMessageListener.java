// Stand-in for the TTS sample helper UiMessageListener: holds the Handler that UI messages are
// meant for (the app builds one and keeps no reference to it).
package com.baidu.tts.listener;

import android.os.Handler;

/**
 * Unlike the sample's listener, this implements no SpeechSynthesizerListener and sends no
 * messages.
 */
public class UiMessageListener {
    protected final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }
}
