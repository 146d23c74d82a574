/*
 * Request bean that adds paging fields (currentPage, pageSize) and filter fields (date, orderId,
 * phoneNum, shopId, state) to the inherited request fields. Each field has only a plain getter and
 * setter.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsBillCenter extends BaseRequestParams {
	/**
	 * Paging values are kept as strings, so no numeric or range check happens here. Any string,
	 * including null, is accepted and returned unchanged.
	 */
	private String currentPage;
	private String date;
	private String orderId;
	private String pageSize;
	private String phoneNum;
	private String shopId;
	private String state;

	public String getCurrentPage() {
		return this.currentPage;
	}

	public String getDate() {
		return this.date;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public String getPageSize() {
		return this.pageSize;
	}

	public String getPhoneNum() {
		return this.phoneNum;
	}

	public String getShopId() {
		return this.shopId;
	}

	public String getState() {
		return this.state;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public void setState(String state) {
		this.state = state;
	}
}
