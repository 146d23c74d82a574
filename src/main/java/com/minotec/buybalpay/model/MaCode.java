/*
 * Holds three Strings, code, codeUrl and noEncryCode, with plain accessors, and is Serializable so
 * an instance can be passed whole. No setter derives one value from another, so the three agree
 * only if the caller sets them consistently.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

public class MaCode implements Serializable {
    private String code;
    private String codeUrl;
    private String noEncryCode;

    public String getCode() {
        return code;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getNoEncryCode() {
        return noEncryCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setNoEncryCode(String noEncryCode) {
        this.noEncryCode = noEncryCode;
    }
}
