/*
 * Response bean carrying the result fields of a receive operation (amount, order ids, order time,
 * user name), all as strings with plain accessors.
 */
package com.minotec.buybalpay.bean;

public class ResponseParamsScanRecive extends BaseResponseParams {
	private String amt;
	/**
	 * orderId and retOrderId are separate fields with no link between them. Each keeps whatever
	 * value its setter was given.
	 */
	private String orderId;
	private String orderTime;
	private String retOrderId;
	private String userName;

	public String getAmt() {
		return this.amt;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public String getOrderTime() {
		return this.orderTime;
	}

	public String getRetOrderId() {
		return this.retOrderId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setRetOrderId(String retOrderId) {
		this.retOrderId = retOrderId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
