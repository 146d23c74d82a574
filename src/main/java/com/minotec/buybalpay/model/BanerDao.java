/*
 * Holds an image address and a click address as Strings. Both are null until set, and the
 * accessors do no validation.
 */
package com.minotec.buybalpay.model;

public class BanerDao {
    private String clickUrl;
    private String imgUrl;

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
