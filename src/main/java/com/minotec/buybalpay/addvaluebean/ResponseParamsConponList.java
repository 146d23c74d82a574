/*
 * A paged coupon reply filled by JSON parsing. Page numbers arrive as strings and must be parsed
 * before currentPage and totalPage are compared.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.model.CuoponDao;

import java.util.List;

/**
 * One page of coupon activities plus the popup card titles (actMemo).
 */
public class ResponseParamsConponList extends BaseResponseParams {
	private String currentPage;
	private String totalPage;
	/**
	 * Null, not empty, when the reply has no actList key.
	 */
	private List<CuoponDao> actList;
	private List<String> actMemo;

	public String getCurrentPage() {
		return this.currentPage;
	}

	public String getTotalPage() {
		return this.totalPage;
	}

	public List<CuoponDao> getActList() {
		return this.actList;
	}

	public List<String> getActMemo() {
		return this.actMemo;
	}
}
