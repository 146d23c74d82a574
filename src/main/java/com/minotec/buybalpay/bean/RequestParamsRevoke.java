/*
 * Adds the phone number and the order to revoke to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Order revoke request.
 */
public class RequestParamsRevoke extends BaseRequestParams {
	private String phoneNum;
	private String orderId;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
