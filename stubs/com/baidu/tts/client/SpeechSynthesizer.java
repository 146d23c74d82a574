// Stand-in for the Baidu TTS engine (speech output is a device/outside engine): needs an app id
// and key pair to initialise, and speak() records each text it is given (getLastSpoken) and
// reports start/finish to the listener instead of playing audio.
package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "spd_volume";
    public static final String PARAM_SPEED = "spd_speed";
    public static final String PARAM_PITCH = "spd_pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";

    /** speak() before a successful initTts (or after release). */
    public static final int ERROR_NOT_INITIALIZED = -1;

    private static SpeechSynthesizer instance;

    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private TtsMode mode;
    private final List<String> spokenTexts = new ArrayList<String>();

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    /**
     * Ignores the key and value and always returns 0, so speaker, volume, speed and mix-mode
     * settings change nothing here.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    /** 0 when ready; ERROR_NOT_INITIALIZED when the context, app id or keys are missing. */
    public int initTts(TtsMode ttsMode) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey)) {
            mode = null;
            return ERROR_NOT_INITIALIZED;
        }
        mode = ttsMode;
        return 0;
    }

    public int speak(String text) {
        if (mode == null) {
            return ERROR_NOT_INITIALIZED;
        }
        // The Baidu engine synthesizes and plays the text over time; this stub plays nothing. It
        // records the text, uses its index as the utterance id ("0" for the first) and fires start
        // then finish before speak returns.
        spokenTexts.add(text);
        String utteranceId = String.valueOf(spokenTexts.size() - 1);
        if (listener != null) {
            listener.onSpeechStart(utteranceId);
            listener.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    public int release() {
        mode = null;
        return 0;
    }

    public String getLastSpoken() {
        return spokenTexts.isEmpty() ? null : spokenTexts.get(spokenTexts.size() - 1);
    }
}
