/*
 * Adds only headImg to StroreTradeDao; with no setter, it is filled by parsing and is null when
 * the reply lacks it.
 */
package com.minotec.buybalpay.model;

/**
 * A store of the logged-in merchant (login shopList): the store ids and name plus its head image.
 */
public class StoreDao extends StroreTradeDao {
	private String headImg;

	public String getHeadImg() {
		return this.headImg;
	}
}
