/*
 * Response bean carrying a list of MaCode entries plus hotline and link strings, with plain
 * accessors and no checks.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.MaCode;

import java.util.List;

public class ResponseParamsStoreMaCode extends BaseResponseParams {
	/**
	 * The list is stored and returned by reference, so changes to it outside this bean are visible
	 * through getCodeList.
	 */
	private List<MaCode> codeList;
	private String consumHotline;
	private String merLink;

	public List<MaCode> getCodeList() {
		return this.codeList;
	}

	public String getConsumHotline() {
		return this.consumHotline;
	}

	public String getMerLink() {
		return this.merLink;
	}

	public void setCodeList(List<MaCode> codeList) {
		this.codeList = codeList;
	}

	public void setConsumHotline(String consumHotline) {
		this.consumHotline = consumHotline;
	}

	public void setMerLink(String merLink) {
		this.merLink = merLink;
	}
}
