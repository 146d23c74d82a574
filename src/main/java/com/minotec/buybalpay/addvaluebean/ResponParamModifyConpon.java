/*
 * Filled only by JSON parsing; with no setters, a key missing from the reply leaves its getter
 * returning null.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;

/**
 * Coupon state change reply: the new state, as actState or state.
 */
public class ResponParamModifyConpon extends BaseResponseParams {
	private String actState;
	private String state;

	public String getActState() {
		return this.actState;
	}

	public String getState() {
		return this.state;
	}
}
