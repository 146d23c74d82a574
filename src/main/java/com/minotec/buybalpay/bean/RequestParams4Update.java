/*
 * Request bean that adds appId, appName, osType and userType to the fields inherited from
 * BaseRequestParams. getMap flattens the inherited fields plus osType and userType into a string
 * map.
 */
package com.minotec.buybalpay.bean;

import java.util.HashMap;
import java.util.Map;

public class RequestParams4Update extends BaseRequestParams {
	private String appId;
	private String appName;
	private String osType;
	private String userType;
	private Map<String, String> map = null;

	public String getAppId() {
		return this.appId;
	}

	public String getAppName() {
		return this.appName;
	}

	/**
	 * Each call builds a new HashMap and replaces the map field, so maps returned earlier are not
	 * changed by later calls. appId and appName are never put into the map. Fields that were never
	 * set go in as null values, which HashMap accepts.
	 */
	public Map<String, String> getMap() {
		this.map = new HashMap<String, String>();
		this.map.put("seq", getSeq());
		this.map.put("funCode", getFunCode());
		this.map.put("IMEI", getIMEI());
		this.map.put("MAC", getMAC());
		this.map.put("IP", getIP());
		this.map.put("mobKey", getMobKey());
		this.map.put("appVersion", getAppVersion());
		this.map.put("osType", getOsType());
		this.map.put("userType", getUserType());
		return this.map;
	}

	public String getOsType() {
		return this.osType;
	}

	public String getUserType() {
		return this.userType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
