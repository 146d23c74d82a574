/*
 * Request bean that adds orderId and phoneNum to the inherited request fields, with plain
 * accessors and no checks.
 */
package com.minotec.buybalpay.bean;

public class RequestParamsGetLimit extends BaseRequestParams {
	private String orderId;
	private String phoneNum;

	public String getOrderId() {
		return this.orderId;
	}

	public String getPhoneNum() {
		return this.phoneNum;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
