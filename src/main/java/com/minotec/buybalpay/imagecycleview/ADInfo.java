/*
 * Plain holder for one banner entry's url, content, id and type.
 */
package com.minotec.buybalpay.imagecycleview;

// banner数据实体类
public class ADInfo {
	String url;
	String content;
	String id;
	String type;

	/**
	 * All fields start as empty strings, so the getters return "" rather than null unless a setter
	 * is given null.
	 */
	public ADInfo() {
		this.url = "";
		this.content = "";
		this.id = "";
		this.type = "";
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
