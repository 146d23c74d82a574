/*
 * Carries one advertisement entry as six string fields with plain getters and setters and no
 * checks.
 */
package com.talbevio;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances, or lists of them, be put into an Intent or Bundle as
 * extras.
 */
public class BannerDap implements Serializable {
	/**
	 * Every field starts null and stays null until a setter or a deserializer fills it.
	 */
	private String adClickUrl;
	private String adCode;
	private String adName;
	private String adPic;
	private String adText;
	private String adType;
	public String getAdClickUrl() {
		return adClickUrl;
	}
	public String getAdCode() {
		return adCode;
	}
	public String getAdName() {
		return adName;
	}
	public String getAdPic() {
		return adPic;
	}
	public String getAdText() {
		return adText;
	}
	public String getAdType() {
		return adType;
	}
	public void setAdClickUrl(String adClickUrl) {
		this.adClickUrl = adClickUrl;
	}
	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}
	public void setAdName(String adName) {
		this.adName = adName;
	}
	public void setAdPic(String adPic) {
		this.adPic = adPic;
	}
	public void setAdText(String adText) {
		this.adText = adText;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}
	
}
