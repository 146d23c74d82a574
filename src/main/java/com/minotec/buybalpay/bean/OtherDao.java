/*
 * Adds the test login fields to the common request fields; each setter stores its value exactly as
 * given.
 */
package com.minotec.buybalpay.bean;

/**
 * Test login request: user type, phone number and password, all DES-encrypted by the caller.
 */
public class OtherDao extends BaseRequestParams {
	private String userType;
	private String phoneNum;
	private String password;

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
