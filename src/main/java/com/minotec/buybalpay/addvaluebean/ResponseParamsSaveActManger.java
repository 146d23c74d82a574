/*
 * A paged reply filled by JSON parsing; page numbers are strings to parse before comparing.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.addvaluemode.SaveActDao;
import com.minotec.buybalpay.bean.BaseResponseParams;

import java.util.List;

/**
 * One page of stored-value activities.
 */
public class ResponseParamsSaveActManger extends BaseResponseParams {
	private String currentPage;
	private String totalPage;
	/**
	 * Null when the reply carries no storedList key.
	 */
	private List<SaveActDao> storedList;

	public String getCurrentPage() {
		return this.currentPage;
	}

	public String getTotalPage() {
		return this.totalPage;
	}

	public List<SaveActDao> getStoredList() {
		return this.storedList;
	}
}
