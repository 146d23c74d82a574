/*
 * Request bean that adds paging fields (currentPage, pageSize) and lookup fields (date, loginId,
 * phoneNum, shopId) to the inherited request fields, through plain getters and setters.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsFee extends BaseRequestParams {
	/**
	 * Stored as a string with no parsing, so a non-numeric or negative page passes through
	 * untouched. Unset fields stay null.
	 */
	private String currentPage;
	private String date;
	private String loginId;
	private String pageSize;
	private String phoneNum;
	private String shopId;

	public String getCurrentPage() {
		return this.currentPage;
	}

	public String getDate() {
		return this.date;
	}

	public String getLoginId() {
		return this.loginId;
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

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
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
}
