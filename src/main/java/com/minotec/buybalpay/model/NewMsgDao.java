/*
 * Pairs a message id with its content. Both are Strings with plain accessors, null until set, and
 * no validation.
 */
package com.minotec.buybalpay.model;

public class NewMsgDao {
    private String msgContent;
    private String msgId;

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
