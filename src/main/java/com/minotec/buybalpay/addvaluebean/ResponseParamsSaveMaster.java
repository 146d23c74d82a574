/*
 * Reply after a cash top-up, filled by JSON parsing and read through getters only.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;

/**
 * Cash stored-value result; amounts in fen.
 */
public class ResponseParamsSaveMaster extends BaseResponseParams {
	private String storedPayAmt;
	private String payAmt;
	/**
	 * Fen as a string: "20000" is 200.00 yuan.
	 */
	private String balance;

	public String getStoredPayAmt() {
		return this.storedPayAmt;
	}

	public String getPayAmt() {
		return this.payAmt;
	}

	public String getBalance() {
		return this.balance;
	}
}
