/*
 * Filled by JSON parsing; codeUrl is null when the reply lacks it.
 */
package com.minotec.buybalpay.bean;

/**
 * Receive-money QR link reply.
 */
public class ResponseparamsQrlink extends BaseResponseParams {
	private String codeUrl;

	public String getCodeUrl() {
		return this.codeUrl;
	}
}
