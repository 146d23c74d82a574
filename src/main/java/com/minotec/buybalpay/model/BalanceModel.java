/*
 * Carries two amounts, noAmt and okAmt, as Strings. Nothing here parses or validates them, and
 * both start as null.
 */
package com.minotec.buybalpay.model;

public class BalanceModel {
    private String noAmt;
    private String okAmt;

    public String getNoAmt() {
        return noAmt;
    }

    public String getOkAmt() {
        return okAmt;
    }

    public void setNoAmt(String noAmt) {
        this.noAmt = noAmt;
    }

    public void setOkAmt(String okAmt) {
        this.okAmt = okAmt;
    }
}
