/*
 * Holds the two dates of a custom period as strings; nothing here checks that startDate comes
 * before endDate.
 */
package com.minotec.buybalpay.model;

/**
 * EventBus event carrying the custom statistics period (yyyy-MM-dd).
 */
public class DateSynEventModel {
	private String startDate;
	private String endDate;

	public String getStartDate() {
		return this.startDate;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
