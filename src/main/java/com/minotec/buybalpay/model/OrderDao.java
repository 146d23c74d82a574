/*
 * Holds nine String fields of one order, with a getter and setter each. Nothing is parsed, derived
 * or checked, so each value reads back as last set, or null.
 */
package com.minotec.buybalpay.model;

public class OrderDao {
    /**
     * amt and profitAmtStr are separate Strings. profitAmtStr is never worked out from amt here,
     * so both must be set.
     */
    private String amt;
    private String cllectType;
    private String orderId;
    /**
     * orderState and cllectType are free text rather than enums, so any value is accepted and
     * callers must match the exact strings.
     */
    private String orderState;
    private String orderTime;
    /**
     * The Str-suffixed fields are Strings like all the others; the suffix marks no difference in
     * type or handling here.
     */
    private String profitAmtStr;
    private String profitTimeStr;
    private String relDesc;
    private String relTypeStr;

    public String getAmt() {
        return amt;
    }

    public String getCllectType() {
        return cllectType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getProfitAmtStr() {
        return profitAmtStr;
    }

    public String getProfitTimeStr() {
        return profitTimeStr;
    }

    public String getRelDesc() {
        return relDesc;
    }

    public String getRelTypeStr() {
        return relTypeStr;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setCllectType(String cllectType) {
        this.cllectType = cllectType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setProfitAmtStr(String profitAmtStr) {
        this.profitAmtStr = profitAmtStr;
    }

    public void setProfitTimeStr(String profitTimeStr) {
        this.profitTimeStr = profitTimeStr;
    }

    public void setRelDesc(String relDesc) {
        this.relDesc = relDesc;
    }

    public void setRelTypeStr(String relTypeStr) {
        this.relTypeStr = relTypeStr;
    }
}
