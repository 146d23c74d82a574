/*
 * Runs a background service that speaks the text passed in the "voicestr" extra. The first start
 * builds a non-blocking synthesizer whose init result comes back to mainHandler as a what 0
 * message. On success the queued text is spoken, and later starts speak at once while ttsReady
 * holds. Synthesis errors rebuild the synthesizer at most twice over the service's life, and
 * START_STICKY asks the system to restart the service after it is killed.
 */
package com.minotec.buybalpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.baidu.tts.control.InitConfig;
import com.baidu.tts.control.MySyntherizer;
import com.baidu.tts.control.NonBlockSyntherizer;
import com.baidu.tts.listener.UiMessageListener;
import com.minotec.buybalpay.R;

import java.util.HashMap;
import java.util.Map;

public class VoiceService extends Service implements SpeechSynthesizerListener {

    protected String appId;
    protected String appKey;
    protected String secretKey;
    protected TtsMode ttsMode = TtsMode.MIX;
    protected String offlineVoice = "F";
    protected MySyntherizer synthesizer;
    /**
     * Holds only the latest text, so a second start before init finishes replaces the first text
     * and only the replacement is spoken.
     */
    private String pendingText;
    private int initFailed;
    private int errorCount = 0;
    /**
     * Changed only by handle, from init results posted to mainHandler.
     */
    private boolean ttsReady = false;

    private void speakPendingText() {
        synthesizer.speak(pendingText);
    }

    /**
     * Speaker 0, volume 9, and speed and pitch 5 are passed into InitConfig with the credentials.
     */
    protected Map<String, String> getSynthesizerParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);

        return params;
    }

    protected Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VoiceService.this.handle(msg);
        }
    };

    /**
     * "initSucess" marks the synthesizer ready and speaks any queued text. "initfaile" releases it
     * and clears the field, so the next onStartCommand builds a new one. Any other text only
     * clears ttsReady, and the synthesizer is kept.
     */
    protected void handle(Message msg) {
        switch (msg.what) {
            case 0:
                if (TextUtils.equals("initSucess", msg.obj.toString())) {
                    ttsReady = true;
                    if (!TextUtils.isEmpty(pendingText)) {
                        speakPendingText();
                    }
                    break;
                }
                if (TextUtils.equals("initfaile", msg.obj.toString())) {
                    initFailed = 1;
                    synthesizer.release();
                    synthesizer = null;
                    ttsReady = false;
                    break;
                } else {
                    ttsReady = false;
                }
                break;
        }
    }

    /**
     * The credentials come from fields that onStartCommand fills, so this must run after they are
     * set. Init results reach handle through mainHandler.
     */
    protected void initialTts() {
        new UiMessageListener(mainHandler);
        Map<String, String> params = getSynthesizerParams();
        final InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, offlineVoice, params, this);
        synthesizer = new NonBlockSyntherizer(this, initConfig, mainHandler);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the synthesizer is already released and cleared when initialisation failed
        if (synthesizer != null) {
            synthesizer.release();
            synthesizer = null;
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // The count is never reset in the shown code, so only the first and second errors of the
        // service's lifetime trigger a rebuild.
        errorCount++;
        if (errorCount < 3) {
            // the failed synthesizer is released before a new one replaces it
            if (synthesizer != null) {
                synthesizer.release();
            }
            initialTts();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appId = getResources().getString(R.string.baiduappid);
        appKey = getResources().getString(R.string.baiduapikey);
        secretKey = getResources().getString(R.string.baidusecretKey);
        // A sticky restart delivers a null intent, in which case the previous pendingText is kept.
        if (intent != null) {
            pendingText = intent.getStringExtra("voicestr");
        }
        // A non-null synthesizer that is not yet ready means init is still running; handle will
        // speak pendingText when it succeeds.
        if (!ttsReady) {
            if (synthesizer == null) {
                initialTts();
            }
        } else if (!TextUtils.isEmpty(pendingText)) {
            speakPendingText();
        }
        return START_STICKY;
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechStart(String utteranceId) {
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
    }
}
