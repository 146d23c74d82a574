/*
 * Base of every reply bean. With getters only, values are set by JSON parsing and are not changed
 * afterwards.
 */
package com.minotec.buybalpay.bean;

/**
 * Common reply fields. retCode "0000" is success; sign covers the fields named by each caller.
 */
public class BaseResponseParams {
	/**
	 * A string, so compare it with "0000" as text; "0" or the number 0 would not match.
	 */
	private String retCode;
	private String retMsg;
	private String funCode;
	private String sign;

	public String getRetCode() {
		return this.retCode;
	}

	public String getRetMsg() {
		return this.retMsg;
	}

	public String getFunCode() {
		return this.funCode;
	}

	public String getSign() {
		return this.sign;
	}
}
