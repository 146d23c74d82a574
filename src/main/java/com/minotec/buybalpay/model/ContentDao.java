/*
 * A plain holder with a setter for each value, so rows can be built in code; both values start
 * null.
 */
package com.minotec.buybalpay.model;

/**
 * One title/content row of the coupon summary list.
 */
public class ContentDao {
	private String title;
	private String content;

	public String getTitle() {
		return this.title;
	}

	public String getContent() {
		return this.content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
