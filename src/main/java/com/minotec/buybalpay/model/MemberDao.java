/*
 * Holds ten String fields of one member record, with a getter and setter per field that only store
 * and return values. It is Serializable, so the whole object can be passed along.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

/**
 * 会员集合
 * */
public class MemberDao implements Serializable{
    /**
     * aveAmt is stored as given and never worked out from totalAmt or totalNum. It keeps whatever
     * value was last set, even after those two fields change.
     */
    private String aveAmt;
    private String headUrl;
    /**
     * lastTs is kept as unparsed text, so comparing two members by it needs parsing first.
     */
    private String lastTs;
    private String memId;
    private String memName;
    /**
     * points and tlevel are Strings as well. Any numeric use needs parsing, and a null means the
     * value was never set.
     */
    private String points;
    private String shopId;
    private String tlevel;
    private String totalAmt;
    private String totalNum;

    public String getAveAmt() {
        return aveAmt;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLastTs() {
        return lastTs;
    }

    public String getMemId() {
        return memId;
    }

    public String getMemName() {
        return memName;
    }

    public String getPoints() {
        return points;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTlevel() {
        return tlevel;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setAveAmt(String aveAmt) {
        this.aveAmt = aveAmt;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLastTs(String lastTs) {
        this.lastTs = lastTs;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public void setMemName(String memName) {
        this.memName = memName;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTlevel(String tlevel) {
        this.tlevel = tlevel;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
