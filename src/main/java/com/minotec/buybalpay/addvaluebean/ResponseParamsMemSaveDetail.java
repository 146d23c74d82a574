/*
 * A paged reply with the member's balance, a total amount and the transactions of that page,
 * filled by JSON parsing.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.addvaluemode.MemSaveDao;
import com.minotec.buybalpay.bean.BaseResponseParams;

import java.util.List;

/**
 * One page of a member's stored-value transactions; amounts in fen.
 */
public class ResponseParamsMemSaveDetail extends BaseResponseParams {
	private String currentPage;
	private String totalPage;
	/**
	 * Fen as a string: "1050" is 10.50 yuan, so divide by 100 for display.
	 */
	private String balance;
	private String totalAmt;
	/**
	 * Null when the reply omits transList.
	 */
	private List<MemSaveDao> transList;

	public String getCurrentPage() {
		return this.currentPage;
	}

	public String getTotalPage() {
		return this.totalPage;
	}

	public String getBalance() {
		return this.balance;
	}

	public String getTotalAmt() {
		return this.totalAmt;
	}

	public List<MemSaveDao> getTransList() {
		return this.transList;
	}
}
