/*
 * Response bean holding a list of StroreTradeDao entries together with today's and yesterday's
 * amounts as strings, through plain accessors.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.StroreTradeDao;

import java.util.List;

public class ResponseParamsMerchantDetai extends BaseResponseParams {
	private List<StroreTradeDao> storeList;
	/**
	 * The amounts are kept as text, so no arithmetic or comparison between the two days happens in
	 * this class.
	 */
	private String todayAmount;
	private String yesterdayAmount;

	public List<StroreTradeDao> getStoreList() {
		return this.storeList;
	}

	public String getTodayAmount() {
		return this.todayAmount;
	}

	public String getYesterdayAmount() {
		return this.yesterdayAmount;
	}

	public void setStoreList(List<StroreTradeDao> storeList) {
		this.storeList = storeList;
	}

	public void setTodayAmount(String todayAmount) {
		this.todayAmount = todayAmount;
	}

	public void setYesterdayAmount(String yesterdayAmount) {
		this.yesterdayAmount = yesterdayAmount;
	}
}
