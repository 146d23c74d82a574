/*
 * Adds the period type, store and date range to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Statistics and store code-plate request: period type, store and dates.
 */
public class RequestparamsStatic extends BaseRequestParams {
	private String phoneNum;
	private String type;
	/**
	 * shopId and loginId are independent keys, and either may be left null.
	 */
	private String shopId;
	private String loginId;
	/**
	 * Dates are plain strings with no format check here; the custom period carried by
	 * DateSynEventModel uses yyyy-MM-dd.
	 */
	private String startDate;
	private String endDate;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
