/*
 * Holds eight String fields of one message entry, with plain getter and setter pairs. It is
 * Serializable, so an instance can be passed whole.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

public class MessageCenter implements Serializable{
    private String content;
    private String dateTime;
    private String id ;
    /**
     * isOther, isRead and isTop are flags held as Strings rather than booleans, so each caller
     * must compare the text. A null means the flag was never set.
     */
    private String isOther;
    private String isRead;
    private String isTop;
    private String title;
    /**
     * unreadMsgCount is stored per instance and never derived from isRead, so it changes only
     * through its setter.
     */
    private String unreadMsgCount;


    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getId() {
        return id;
    }

    public String getIsOther() {
        return isOther;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getTitle() {
        return title;
    }

    public String getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOther(String isOther) {
        this.isOther = isOther;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnreadMsgCount(String unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
