/*
 * Adds amount, source and pay code to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Receive-money request (QR link or scanned pay code); every value is DES-encrypted by the caller.
 */
public class RequestParamsReciveAmt extends BaseRequestParams {
	private String phoneNum;
	/**
	 * The amount is a string, and because it is set already encrypted, its text here is not a
	 * number.
	 */
	private String amt;
	private String source;
	/**
	 * Stays null when not set, so it is absent from the JSON of a request that does not need it.
	 */
	private String authCode;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
