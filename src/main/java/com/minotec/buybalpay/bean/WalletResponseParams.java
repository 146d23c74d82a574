/*
 * Response bean holding an amount and a trade count, both as strings with plain accessors.
 */
package com.minotec.buybalpay.bean;

public class WalletResponseParams extends BaseResponseParams {
	private String amount;
	private String tradeNum;

	public String getAmount() {
		return this.amount;
	}

	public String getTradeNum() {
		return this.tradeNum;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}
}
