/*
 * Adds the message ids and the edit type to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Edit-messages request: comma list of message ids and the edit type.
 */
public class RequestParamsBianjiMsg extends BaseRequestParams {
	private String phoneNum;
	/**
	 * One string, not a list: messages 3 and 7 go as "3,7".
	 */
	private String idlist;
	private String type;

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setIdlist(String idlist) {
		this.idlist = idlist;
	}

	public void setType(String type) {
		this.type = type;
	}
}
