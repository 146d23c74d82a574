/*
 * Filled by JSON parsing; fkUrl is null when the reply lacks it.
 */
package com.minotec.buybalpay.bean;

/**
 * My pay code reply: the QR content.
 */
public class ResponseParamsGetPayQR extends BaseResponseParams {
	private String fkUrl;

	public String getFkUrl() {
		return this.fkUrl;
	}
}
