/*
 * A push payload read through getters; implementing Serializable lets it travel in an Intent extra
 * or a Bundle. type, msgId and unreadCount have no setters and come only from parsing, while
 * state, amt, orderId and orderTime can also be set in code.
 */
package com.minotec.buybalpay.model;

import java.io.Serializable;

/**
 * Push payload: type "1" level, "2" payment, "3" message; state "2" = paid.
 */
public class JPModel implements Serializable {
	private String type;
	private String state;
	private String amt;
	private String orderId;
	private String orderTime;
	private String msgId;
	/**
	 * A count sent as text, so it needs parsing before any arithmetic.
	 */
	private String unreadCount;

	public String getType() {
		return this.type;
	}

	public String getState() {
		return this.state;
	}

	public String getAmt() {
		return this.amt;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public String getOrderTime() {
		return this.orderTime;
	}

	public String getMsgId() {
		return this.msgId;
	}

	public String getUnreadCount() {
		return this.unreadCount;
	}

	public void setState(String state) {
		this.state = state;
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
}
