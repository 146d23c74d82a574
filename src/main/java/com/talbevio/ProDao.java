/*
 * One province parsed from area.txt, with its code, name and city list; SelectFiActivity shows the
 * name, returns name and areacode, and passes city to the next screen.
 */
package com.talbevio;

import java.io.Serializable;
import java.util.List;

public class ProDao implements Serializable {
	
	
	private String areacode;
	/**
	 * Must hold Serializable items, since SelectFiActivity puts this list into an Intent; CityDao
	 * is Serializable.
	 */
	private List<CityDao> city;
	private String name;
	public String getAreacode() {
		return areacode;
	}
	public List<CityDao> getCity() {
		return city;
	}
	public String getName() {
		return name;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public void setCity(List<CityDao> city) {
		this.city = city;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
