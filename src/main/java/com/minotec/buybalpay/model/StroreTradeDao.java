/*
 * Serializable holder for a login id, a shop id, a shop name and two amounts, all stored as
 * strings with plain accessors. Nothing links or checks the fields against each other, so callers
 * must keep them consistent.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

public class StroreTradeDao implements Serializable {

    private String loginId ;
    private String shopId ;
    private String shopName;
    /**
     * Both amounts are kept exactly as set, so code that adds or compares them must parse the
     * strings first and handle null or non-numeric text.
     */
    private String todayAmount;
    private String yesterdayAmount ;

    public String getLoginId() {
        return loginId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTodayAmount() {
        return todayAmount;
    }

    public String getYesterdayAmount() {
        return yesterdayAmount;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTodayAmount(String todayAmount) {
        this.todayAmount = todayAmount;
    }

    public void setYesterdayAmount(String yesterdayAmount) {
        this.yesterdayAmount = yesterdayAmount;
    }
}
