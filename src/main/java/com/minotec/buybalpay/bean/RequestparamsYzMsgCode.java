/*
 * Adds the phone number and the typed SMS code to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * SMS code check request; the code itself goes out plain.
 */
public class RequestparamsYzMsgCode extends BaseRequestParams {
	private String phoneNum;
	private String code;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
