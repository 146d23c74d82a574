/*
 * Filled by JSON parsing. Read saveFlag first, because storedName matters only when the change was
 * refused.
 */
package com.minotec.buybalpay.addvaluebean;

import com.minotec.buybalpay.bean.BaseResponseParams;

/**
 * Stored-value activity create/state reply. saveFlag "0" = not applied because the activity
 * named by storedName is running.
 */
public class ResponseParamsCreateSaveValue extends BaseResponseParams {
	private String saveFlag;
	private String storedName;

	public String getSaveFlag() {
		return this.saveFlag;
	}

	public String getStoredName() {
		return this.storedName;
	}
}
