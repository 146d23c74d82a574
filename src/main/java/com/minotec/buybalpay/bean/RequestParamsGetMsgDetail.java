/*
 * Adds the message id and phone number to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Message detail request.
 */
public class RequestParamsGetMsgDetail extends BaseRequestParams {
	private String id;
	private String phoneNum;

	public void setId(String id) {
		this.id = id;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
