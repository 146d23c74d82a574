/*
 * A paged member reply filled by JSON parsing; every number in it is a string.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.model.MemberDao;

import java.util.List;

/**
 * One page of members with the member totals.
 */
public class ResponseParamsMemberList extends BaseResponseParams {
	private String currentPage;
	private String totalPage;
	/**
	 * upMemNum and memTotal are counts sent as text, and they need parsing before any arithmetic.
	 */
	private String upMemNum;
	private String memTotal;
	/**
	 * Null when the reply omits memList.
	 */
	private List<MemberDao> memList;

	public String getCurrentPage() {
		return this.currentPage;
	}

	public String getTotalPage() {
		return this.totalPage;
	}

	public String getUpMemNum() {
		return this.upMemNum;
	}

	public String getMemTotal() {
		return this.memTotal;
	}

	public List<MemberDao> getMemList() {
		return this.memList;
	}
}
