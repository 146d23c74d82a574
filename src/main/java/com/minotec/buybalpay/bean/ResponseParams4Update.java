/*
 * A version check reply filled by JSON parsing; getMap rebuilds its values as a map keyed by wire
 * name.
 */
package com.minotec.buybalpay.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Version check reply. isUpVersion "0" = optional update, "1" = forced; the JSON key is
 * isUpVersion while the getter is getUpVersion.
 */
public class ResponseParams4Update extends BaseResponseParams {
	private String downloadUrl;
	private String isUpVersion;
	private String verDesc;

	public String getDownloadUrl() {
		return this.downloadUrl;
	}

	public String getUpVersion() {
		return this.isUpVersion;
	}

	public String getVerDesc() {
		return this.verDesc;
	}

	/** The reply's values by wire name, like RequestParams4Update.getMap(); unset ones as null. */
	public Map<String, String> getMap() {
		// Builds a new map on every call. funCode and retCode come from the base class getters,
		// while retMsg and sign are left out of the map.
		Map<String, String> map = new HashMap<String, String>();
		map.put("funCode", getFunCode());
		map.put("retCode", getRetCode());
		map.put("downloadUrl", this.downloadUrl);
		map.put("isUpVersion", this.isUpVersion);
		map.put("verDesc", this.verDesc);
		return map;
	}
}
