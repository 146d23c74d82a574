/*
 * Serializable holder of a name and its list of BusinessTree children, read through getters.
 */
package com.talbevio;

import java.io.Serializable;
import java.util.List;

/**
 * Level-1 business category with its level-2 children.
 */
public class Businetwo implements Serializable {
	private String name;
	private List<BusinessTree> list;

	public String getName() {
		return this.name;
	}

	public List<BusinessTree> getList() {
		return this.list;
	}
}
