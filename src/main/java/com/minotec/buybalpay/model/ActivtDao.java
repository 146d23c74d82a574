/*
 * Holds four text values of an activt entry, each set and read through a plain getter and setter
 * with no checks. Every field stays null until its setter runs.
 */
package com.minotec.buybalpay.model;

public class ActivtDao {
    private String activtContent;
    private String activtImgUrl;
    /**
     * The time is kept as a String, so any ordering or date arithmetic needs the caller to parse
     * it first.
     */
    private String activtTime;
    private String activtTitle;

    public String getActivtContent() {
        return activtContent;
    }

    public String getActivtImgUrl() {
        return activtImgUrl;
    }

    public String getActivtTime() {
        return activtTime;
    }

    public String getActivtTitle() {
        return activtTitle;
    }

    public void setActivtContent(String activtContent) {
        this.activtContent = activtContent;
    }

    public void setActivtImgUrl(String activtImgUrl) {
        this.activtImgUrl = activtImgUrl;
    }

    public void setActivtTime(String activtTime) {
        this.activtTime = activtTime;
    }

    public void setActivtTitle(String activtTitle) {
        this.activtTitle = activtTitle;
    }
}
