// Stand-in for the Baidu TTS SDK: synthesis mode passed to SpeechSynthesizer.initTts.
package com.baidu.tts.client;

/**
 * The Baidu SDK enum has further modes, such as ONLINE; this stub has only MIX.
 */
public enum TtsMode {
    MIX
}
