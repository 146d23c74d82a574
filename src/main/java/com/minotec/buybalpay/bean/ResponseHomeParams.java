/*
 * Bean that extends BaseRequestParams and carries home-screen data: a menu list, a new-message
 * object, and counts and amounts kept as strings. Every member is a plain accessor.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.MenuModel;
import com.minotec.buybalpay.model.NewMsgDao;

import java.util.List;

public class ResponseHomeParams extends BaseRequestParams {
	/**
	 * The setter keeps the caller's list reference as is, and the getter hands back that same
	 * list. Changes made through either side are seen by both.
	 */
	private List<MenuModel> menuList;
	private NewMsgDao newMsg;
	private String newaddMember;
	/**
	 * The amount is kept as text, so no rounding or arithmetic is done on it here.
	 */
	private String orderAmount;
	private String orderNum;

	public List<MenuModel> getMenuList() {
		return this.menuList;
	}

	public NewMsgDao getNewMsg() {
		return this.newMsg;
	}

	public String getNewaddMember() {
		return this.newaddMember;
	}

	public String getOrderAmount() {
		return this.orderAmount;
	}

	public String getOrderNum() {
		return this.orderNum;
	}

	public void setMenuList(List<MenuModel> menuList) {
		this.menuList = menuList;
	}

	public void setNewMsg(NewMsgDao newMsg) {
		this.newMsg = newMsg;
	}

	public void setNewaddMember(String newaddMember) {
		this.newaddMember = newaddMember;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
}
