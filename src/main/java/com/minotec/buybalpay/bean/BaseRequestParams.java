/*
 * Every request bean extends this, so these fields and the subclass fields go out side by side in
 * one JSON object. Callers fill the common fields through setters, pick the operation with funCode
 * and set sign; the few getters let code read back values already set. A subclass must not declare
 * a field whose name is used here, or Gson rejects the class for having two JSON fields with one
 * name.
 */
package com.minotec.buybalpay.bean;

/**
 * Common request fields (device, app, session) shared by every main-API request. Gson writes the
 * field names as they are, so IMEI, IMSI, MAC and IP go out in upper case.
 */
public class BaseRequestParams {
	private String appType;
	private String appVersion;
	private String appOs;
	private String deviceSN;
	private String IMEI;
	private String IMSI;
	private String deviceType;
	private String MAC;
	private String IP;
	private String orgId;
	private String pid;
	/**
	 * seq is a string like the rest; nothing here assigns or increments it.
	 */
	private String seq;
	private String taccountId;
	private String mobKey;
	/**
	 * One bean shape serves many operations, and funCode is what tells them apart.
	 */
	private String funCode;
	/**
	 * Nothing here computes sign; it is stored as given, like every other field.
	 */
	private String sign;

	public String getAppVersion() {
		return this.appVersion;
	}

	public String getFunCode() {
		return this.funCode;
	}

	public String getIMEI() {
		return this.IMEI;
	}

	public String getIP() {
		return this.IP;
	}

	public String getMAC() {
		return this.MAC;
	}

	public String getMobKey() {
		return this.mobKey;
	}

	public String getSeq() {
		return this.seq;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppOs(String appOs) {
		this.appOs = appOs;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public void setIMSI(String IMSI) {
		this.IMSI = IMSI;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setMAC(String MAC) {
		this.MAC = MAC;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setTaccountId(String taccountId) {
		this.taccountId = taccountId;
	}

	public void setMobKey(String mobKey) {
		this.mobKey = mobKey;
	}

	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
