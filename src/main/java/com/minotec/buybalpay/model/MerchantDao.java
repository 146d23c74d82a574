/*
 * Holds a shop's id, name and two amounts as Strings, with plain accessors and no checks.
 */
package com.minotec.buybalpay.model;

public class MerchantDao {
    private String shopId;
    private String shopName;
    /**
     * todayAmount and yesterdayAmount are stored as text and set separately. Any difference
     * between them has to be computed by the caller after parsing.
     */
    private String todayAmount;
    private String yesterdayAmount;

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
