/*
 * Groups a list of TixianChildModel entries under a month name and an id. Callers fill it through
 * the setters and read the list back unchanged.
 */
package com.minotec.buybalpay.model;

import java.util.List;

public class TixianParentModle {
	private String monthName;
	private String id;
	private List<TixianChildModel> tixianChildModelList;
	
	
	public String getId() {
		return id;
	}
	public String getMonthName() {
		return monthName;
	}
	public List<TixianChildModel> getTixianChildModelList() {
		return tixianChildModelList;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
	public void setTixianChildModelList(
			List<TixianChildModel> tixianChildModelList) {
		// Only the list reference is stored, so later changes the caller makes to that list show
		// through the getter, and a null list stays null.
		this.tixianChildModelList = tixianChildModelList;
	}
	
	
}
