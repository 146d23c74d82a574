/*
 * A plain holder of twelve request parameters, each a string with a getter and setter and no
 * logic.
 */
package com.talbevio;

public class RequestParamsGuangaodao {
	/**
	 * These six fields form the first group; signature is stored as given, and nothing in this
	 * class builds it or checks it against the other fields.
	 */
	private String appId;
	private String appVersion;
	private String busiCode;
	private String mobileSn;
	private String mobileType;
	private String signature;

	/**
	 * Together with the four fields below, these are free-form strings; no format, length or
	 * allowed value is enforced here.
	 */
	private String adPositionId;
	private String areaCode;
	
	private String mchntId;
	private String orgId;
	private String platformCode;
	private String projCode;

	/**
	 * Getters return whatever was last set, or null if the setter was never called.
	 */
	public String getAdPositionId() {
		return adPositionId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getBusiCode() {
		return busiCode;
	}

	public String getMchntId() {
		return mchntId;
	}

	public String getMobileSn() {
		return mobileSn;
	}

	public String getMobileType() {
		return mobileType;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getPlatformCode() {
		return platformCode;
	}

	public String getProjCode() {
		return projCode;
	}

	public String getSignature() {
		return signature;
	}

	/**
	 * Setters accept null and empty strings unchanged, so any required-field check has to happen
	 * in the code that fills this object.
	 */
	public void setAdPositionId(String adPositionId) {
		this.adPositionId = adPositionId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	public void setMchntId(String mchntId) {
		this.mchntId = mchntId;
	}

	public void setMobileSn(String mobileSn) {
		this.mobileSn = mobileSn;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPlatformCode(String platformCode) {
		this.platformCode = platformCode;
	}

	public void setProjCode(String projCode) {
		this.projCode = projCode;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

}
