/*
 * One bean serves login and the phone-only calls, and each caller sets just the fields its call
 * uses.
 */
package com.minotec.buybalpay.bean;

/**
 * Login and other phone-number-only requests. Unset fields stay null and are left out of the JSON.
 */
public class RequestParamsLogin extends BaseRequestParams {
	private String phoneNum;
	/**
	 * password, appId, loginType and code are independent keys; none of them is checked or cleared
	 * here.
	 */
	private String password;
	private String appId;
	private String loginType;
	private String code;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
