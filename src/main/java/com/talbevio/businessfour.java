/*
 * Serializable pair of an id and a name, exposed only through getters.
 */
package com.talbevio;

import java.io.Serializable;

/**
 * Level-3 business category.
 */
public class businessfour implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}
}
