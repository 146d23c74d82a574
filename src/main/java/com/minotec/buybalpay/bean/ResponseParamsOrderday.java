/*
 * Response bean for a paged order listing: a total amount, a trade count, the current page, the
 * page total and the BillListModel rows, all through plain accessors.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.BillListModel;

import java.util.List;

public class ResponseParamsOrderday extends BaseResponseParams {
	private String amount;
	/**
	 * Page values are strings. Nothing checks that currentPage is within pageTotal, or that
	 * tradeNum matches the size of orderList.
	 */
	private String currentPage;
	private List<BillListModel> orderList;
	private String pageTotal;
	private String tradeNum;

	public String getAmount() {
		return this.amount;
	}

	public String getCurrentPage() {
		return this.currentPage;
	}

	public List<BillListModel> getOrderList() {
		return this.orderList;
	}

	public String getPageTotal() {
		return this.pageTotal;
	}

	public String getTradeNum() {
		return this.tradeNum;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setOrderList(List<BillListModel> orderList) {
		this.orderList = orderList;
	}

	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}

	public void setTradeNum(String tradeNum) {
		this.tradeNum = tradeNum;
	}
}
