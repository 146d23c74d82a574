/*
 * Adds the phone number and code type to the common request fields; type tells which SMS code is
 * wanted.
 */
package com.minotec.buybalpay.bean;

/**
 * SMS code request: encrypted phone number and the code type.
 */
public class RequestParamsGetMsg extends BaseRequestParams {
	private String phoneNum;
	private String type;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setType(String type) {
		this.type = type;
	}
}
