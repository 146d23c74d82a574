/*
 * Adds only the phone number to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Pay-code and merchant-info requests, phone number only.
 */
public class RequestparamsGetQRCode extends BaseRequestParams {
	private String phoneNum;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
