/*
 * Wraps a list of CityDao entries under its one field, city.
 */
package com.talbevio;

import java.util.List;

public class AreatwoDap {
	private List<CityDao> city;

	public List<CityDao> getCity() {
		return city;
	}

	public void setCity(List<CityDao> city) {
		this.city = city;
	}

}
