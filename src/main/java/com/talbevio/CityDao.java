/*
 * One area entry with a code and a name, Serializable so a List of them can ride in an Intent
 * extra.
 */
package com.talbevio;

import java.io.Serializable;

public class CityDao implements Serializable {

	/**
	 * Upper-case field names let Gson map JSON keys of the same spelling with no annotations.
	 */
	private String AREA_CODE;
	private String AREA_NAME;
	public String getAREA_CODE() {
		return AREA_CODE;
	}
	public String getAREA_NAME() {
		return AREA_NAME;
	}
	public void setAREA_CODE(String aREA_CODE) {
		AREA_CODE = aREA_CODE;
	}
	public void setAREA_NAME(String aREA_NAME) {
		AREA_NAME = aREA_NAME;
	}
	
}
