/*
 * One popup option: an id and a label, plus a selected flag that starts false.
 */
package com.minotec.buybalpay.model;

/**
 * One option of a filter popup.
 */
public class SelectDao {
	private String selectId;
	private String selectName;
	/**
	 * The spelling "seleted" is kept in isSeleted and setSeleted, so changing it renames the
	 * accessor pair that callers use.
	 */
	private boolean seleted;

	public String getSelectId() {
		return this.selectId;
	}

	public String getSelectName() {
		return this.selectName;
	}

	public boolean isSeleted() {
		return this.seleted;
	}

	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}

	public void setSelectName(String selectName) {
		this.selectName = selectName;
	}

	public void setSeleted(boolean seleted) {
		this.seleted = seleted;
	}
}
