/*
 * Serializable data holder for one region record: two int ids, a name and an int type, each with a
 * plain accessor pair. The SerializedName annotations tell Gson which JSON key fills each field.
 */
package com.minotec.buybalpay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 区域
 *
 */

public class Region implements Serializable {

	/**
	 * Each annotation repeats its field's name, so renaming a field in Java leaves the JSON key it
	 * reads from unchanged.
	 */
	@SerializedName("regionId")
	private int regionId ;

	@SerializedName("parentId")
	private int parentId;

	@SerializedName("regionName")
	private String regionName ;

	/**
	 * An int field keeps its default of 0 when its key is absent from the JSON.
	 */
	@SerializedName("regionType")
	private int regionType;

	public int getParentId() {
		return parentId;
	}

	public int getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public int getRegionType() {
		return regionType;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setRegionType(int regionType) {
		this.regionType = regionType;
	}
}
