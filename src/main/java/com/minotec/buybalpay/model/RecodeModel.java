/*
 * Mutable holder for six string values, with a plain getter and setter for each. Nothing is
 * validated, converted or defaulted, so every value stays null until its setter is called.
 */
package com.minotec.buybalpay.model;

public class RecodeModel {
	
	/**
	 * These fields have no access modifier, so other classes in this package can read or write
	 * them directly without going through the setters below.
	 */
	String appTime;
	String amt;
	String fee;
	String liqAmt;
	String liqTime;
	String liqState;
	
	public String getAmt() {
		return amt;
	}
	public String getAppTime() {
		return appTime;
	}
	public String getFee() {
		return fee;
	}
	public String getLiqAmt() {
		return liqAmt;
	}
	public String getLiqState() {
		return liqState;
	}
	public String getLiqTime() {
		return liqTime;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setLiqAmt(String liqAmt) {
		this.liqAmt = liqAmt;
	}
	public void setLiqState(String liqState) {
		this.liqState = liqState;
	}
	public void setLiqTime(String liqTime) {
		this.liqTime = liqTime;
	}
	
	
}
