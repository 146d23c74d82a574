/*
 * Holds the province list that SelectFiActivity reads from area.txt with Gson.
 */
package com.talbevio;

import java.util.List;

public class AllAreaDao {
	private List<ProDao> proList;

	public List<ProDao> getProList() {
		return proList;
	}

	public void setProList(List<ProDao> proList) {
		this.proList = proList;
	}

	
}
