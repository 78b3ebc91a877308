/*
 * Holds one hotel business activity: a title, text and an icon.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

public class BizActivityModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String text;
	/**
	 * Unlike ActivityEntity, the icon here is a String.
	 */
	private String icon;
	private String title;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
