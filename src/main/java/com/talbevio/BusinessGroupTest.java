/*
 * Gson target for businesscategory.txt in SelectFiActivity, whose businessList fills the type 3
 * choice list.
 */
package com.talbevio;

import java.util.List;

public class BusinessGroupTest {
	private List<Businetwo> businessList;

	public List<Businetwo> getBusinessList() {
		return businessList;
	}

	public void setBusinessList(List<Businetwo> businessList) {
		this.businessList = businessList;
	}

}
