/*
 * Adds the old password, the new password and the phone number to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Change-password request; both passwords are DES(Base64(MD5)).
 */
public class RequestparamsModifyPwd extends BaseRequestParams {
	private String oldPassword;
	/**
	 * Stored as given; this bean does no hashing and no comparison with oldPassword.
	 */
	private String newPassword;
	private String phoneNum;

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
