/*
 * Adds the SMS code, new password and phone number to the common request fields; each setter
 * stores its value as given.
 */
package com.minotec.buybalpay.bean;

/**
 * Reset-password request: SMS code, new password and phone number, all DES-encrypted.
 */
public class RequestparamsForgetPwd extends BaseRequestParams {
	private String code;
	private String password;
	private String phoneNum;

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
