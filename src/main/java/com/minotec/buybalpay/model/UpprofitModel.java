/*
 * Holds eight string values with a getter and setter for each, and no logic. The inline comments
 * give each field's meaning. Numeric and yes/no values are also kept as text, so every conversion
 * falls to the code that reads them.
 */
package com.minotec.buybalpay.model;

public class UpprofitModel {

	/**
	 * This flag is a string rather than a boolean, so callers must compare its text, and a null
	 * value must be handled separately.
	 */
	private String isUp;                     //是否可以升级
	private String levelId;                  //等级编号
	private String levelName;                //等级名称
	/**
	 * The rate and the amounts below are stored as strings exactly as set, so any arithmetic on
	 * them needs explicit parsing.
	 */
	private String levelRate;                //当前费率
	private String proAmt;                   //进度金额
	private String unAmt;                    //未达晋升条件金额
	private String upOrdAmt;                 //升级所需优级金额
	private String upUserNum;                //升级所需创客人数

	public String getIsUp() {
		return isUp;
	}

	public void setIsUp(String isUp) {
		this.isUp = isUp;
	}

	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelRate() {
		return levelRate;
	}

	public void setLevelRate(String levelRate) {
		this.levelRate = levelRate;
	}

	public String getProAmt() {
		return proAmt;
	}

	public void setProAmt(String proAmt) {
		this.proAmt = proAmt;
	}

	public String getUnAmt() {
		return unAmt;
	}

	public void setUnAmt(String unAmt) {
		this.unAmt = unAmt;
	}

	public String getUpOrdAmt() {
		return upOrdAmt;
	}

	public void setUpOrdAmt(String upOrdAmt) {
		this.upOrdAmt = upOrdAmt;
	}

	public String getUpUserNum() {
		return upUserNum;
	}

	public void setUpUserNum(String upUserNum) {
		this.upUserNum = upUserNum;
	}
}
