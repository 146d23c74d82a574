/*
 * Serializable holder of a name and its list of businessfour entries, read through getters only.
 */
package com.talbevio;

import java.io.Serializable;
import java.util.List;

/**
 * Level-2 business category with its level-3 leaves.
 */
public class BusinessTree implements Serializable {
	private String name;
	private List<businessfour> list;

	public String getName() {
		return this.name;
	}

	public List<businessfour> getList() {
		return this.list;
	}
}
