/*
 * Plain holder for five strings, one of which is an id, each with a getter and setter. Instances
 * of it are grouped into lists by TixianParentModle.
 */
package com.minotec.buybalpay.model;

public class TixianChildModel {
	/**
	 * typestr and type are stored separately, so setting one never updates the other, and callers
	 * must keep them in step.
	 */
	private String typestr;
	private String sucessTime;
	private String shenqingTime;
	private String id;
	private String type;
	public String getId() {
		return id;
	}
	public String getShenqingTime() {
		return shenqingTime;
	}
	public String getSucessTime() {
		return sucessTime;
	}
	public String getType() {
		return type;
	}
	public String getTypestr() {
		return typestr;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setShenqingTime(String shenqingTime) {
		this.shenqingTime = shenqingTime;
	}
	public void setSucessTime(String sucessTime) {
		this.sucessTime = sucessTime;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setTypestr(String typestr) {
		this.typestr = typestr;
	}
	
	
}
