/*
 * Response bean holding two lists of StatisticDap, payTypeList and totalList, through plain
 * accessors.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.StatisticDap;

import java.util.List;

public class ResponseParamsStatic extends BaseResponseParams {
	/**
	 * Both lists share one element type but are stored independently, and each setter keeps the
	 * caller's reference without copying.
	 */
	private List<StatisticDap> payTypeList;
	private List<StatisticDap> totalList;

	public List<StatisticDap> getPayTypeList() {
		return this.payTypeList;
	}

	public List<StatisticDap> getTotalList() {
		return this.totalList;
	}

	public void setPayTypeList(List<StatisticDap> payTypeList) {
		this.payTypeList = payTypeList;
	}

	public void setTotalList(List<StatisticDap> totalList) {
		this.totalList = totalList;
	}
}
