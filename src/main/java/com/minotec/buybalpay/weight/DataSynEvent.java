/*
 * An immutable event whose single string is set at construction and read by subscribers through
 * getMsg.
 */
package com.minotec.buybalpay.weight;

/**
 * EventBus event; the message names the screen that should reset itself (e.g. "bill").
 */
public class DataSynEvent {
    private final String msg;

    public DataSynEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
