/*
 * Extends BaseResponseParams with a list of BannerDap ad entries and a response time kept as an
 * unparsed string.
 */
package com.talbevio;

import com.minotec.buybalpay.bean.BaseResponseParams;

import java.util.List;

public class Responseparamsguanggao extends BaseResponseParams {
/**
 * Stays null unless set, so a caller must check it before iterating.
 */
private List<BannerDap> adList;
private String resTime;

public List<BannerDap> getAdList() {
	return adList;
}

public String getResTime() {
	return resTime;
}

public void setAdList(List<BannerDap> adList) {
	this.adList = adList;
}

public void setResTime(String resTime) {
	this.resTime = resTime;
}


}
