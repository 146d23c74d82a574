/*
 * Adds only the ad type to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * Ad info request by type.
 */
public class RequestparamsGuanggao extends BaseRequestParams {
	private String type;

	public void setType(String type) {
		this.type = type;
	}
}
