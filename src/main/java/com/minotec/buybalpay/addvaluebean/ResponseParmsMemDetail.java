/*
 * Response bean holding one member's details as thirteen string fields on top of
 * BaseResponseParams. Every setter stores its argument as given and every getter returns it, so
 * null stays null and nothing is parsed or checked.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;

public class ResponseParmsMemDetail extends BaseResponseParams {
	
    private String accountId;

    /**
     * Kept as text like the other amounts; nothing here derives it from totalAmt or totalNum, so
     * the three values need not agree.
     */
    private String aveAmt;

    private String couponNum;

    /**
     * A timestamp held as a plain string whose format is whatever the setter was given, so parse
     * it before comparing.
     */
    private String lastTs;

    private String memId;

    private String memName;

    private String mobile;

    /**
     * Counts such as points, couponNum and totalNum are strings too, so null or empty values must
     * be handled before parsing.
     */
    private String points;

    private String shopId;

    private String storedValue;

    private String tlevel;

    private String totalAmt;

    private String totalNum;

	public String getAccountId() {
		return accountId;
	}

	public String getAveAmt() {
		return aveAmt;
	}

	public String getCouponNum() {
		return couponNum;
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

	public String getMobile() {
		return mobile;
	}

	public String getPoints() {
		return points;
	}

	public String getShopId() {
		return shopId;
	}

	public String getStoredValue() {
		return storedValue;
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

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAveAmt(String aveAmt) {
		this.aveAmt = aveAmt;
	}

	public void setCouponNum(String couponNum) {
		this.couponNum = couponNum;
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

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setStoredValue(String storedValue) {
		this.storedValue = storedValue;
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
