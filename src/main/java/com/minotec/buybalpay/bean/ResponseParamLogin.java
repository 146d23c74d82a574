/*
 * Response bean filled after login with profile, location-code, image and audit fields plus a list
 * of StoreDao entries. It extends BaseResponseParams, and every member is a plain getter or setter
 * with no validation or derived values.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.StoreDao;

import java.util.List;

public class ResponseParamLogin extends BaseResponseParams {
	/**
	 * The only field that starts with an uppercase letter. It is read and written through
	 * getBusiAddress and setBusiAddress, and is separate from the address field below.
	 */
	private String BusiAddress;
	private String address;
	/**
	 * The code fields proCode, cityCode, countyCode and areCode are independent strings. Nothing
	 * here checks that they agree with each other.
	 */
	private String areCode;
	private String busiCode;
	private String cityCode;
	private String clickUrl;
	private String countyCode;
	private String headImg;
	private String imgUrl;
	private String linkPhone;
	private String merLevel;
	private String orgId;
	private String proCode;
	/**
	 * processAduit and processAduitStr are set separately. Setting one never updates the other, so
	 * a caller that needs both consistent must set both.
	 */
	private String processAduit;
	private String processAduitStr;
	/**
	 * The list reference is stored and returned without copying, so the caller and this bean share
	 * one list. It stays null until setShopList is called.
	 */
	private List<StoreDao> shopList;
	private String shopName;
	private String status;
	private String userId;

	/**
	 * Like every getter here, this returns the stored value or null if the matching setter was
	 * never called.
	 */
	public String getAddress() {
		return this.address;
	}

	public String getAreCode() {
		return this.areCode;
	}

	public String getBusiAddress() {
		return this.BusiAddress;
	}

	public String getBusiCode() {
		return this.busiCode;
	}

	public String getCityCode() {
		return this.cityCode;
	}

	public String getClickUrl() {
		return this.clickUrl;
	}

	public String getCountyCode() {
		return this.countyCode;
	}

	public String getHeadImg() {
		return this.headImg;
	}

	public String getImgUrl() {
		return this.imgUrl;
	}

	public String getLinkPhone() {
		return this.linkPhone;
	}

	public String getMerLevel() {
		return this.merLevel;
	}

	public String getOrgId() {
		return this.orgId;
	}

	public String getProCode() {
		return this.proCode;
	}

	public String getProcessAduit() {
		return this.processAduit;
	}

	public String getProcessAduitStr() {
		return this.processAduitStr;
	}

	public List<StoreDao> getShopList() {
		return this.shopList;
	}

	public String getShopName() {
		return this.shopName;
	}

	public String getStatus() {
		return this.status;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAreCode(String areCode) {
		this.areCode = areCode;
	}

	public void setBusiAddress(String busiAddress) {
		this.BusiAddress = busiAddress;
	}

	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public void setMerLevel(String merLevel) {
		this.merLevel = merLevel;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setProCode(String proCode) {
		this.proCode = proCode;
	}

	public void setProcessAduit(String processAduit) {
		this.processAduit = processAduit;
	}

	public void setProcessAduitStr(String processAduitStr) {
		this.processAduitStr = processAduitStr;
	}

	public void setShopList(List<StoreDao> shopList) {
		this.shopList = shopList;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
