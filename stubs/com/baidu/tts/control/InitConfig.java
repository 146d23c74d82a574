// Stand-in for the TTS sample helper InitConfig: the settings MySyntherizer applies to the engine.
package com.baidu.tts.control;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * Holds, unchanged, the keys, mode, offline voice, parameters and listener that MySyntherizer.init
 * applies.
 */
public class InitConfig {
    final String appId;
    final String appKey;
    final String secretKey;
    final TtsMode ttsMode;
    final String offlineVoice;
    final Map<String, String> params;
    final SpeechSynthesizerListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      String offlineVoice, Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.offlineVoice = offlineVoice;
        this.params = params;
        this.listener = listener;
    }
}
