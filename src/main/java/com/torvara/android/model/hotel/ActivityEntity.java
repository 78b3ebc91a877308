/*
 * Holds one hotel activity: an icon, an id and a title.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

public class ActivityEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The icon is an int here, while id and title are Strings.
	 */
	private int icon;
	private String id;
	private String title;

	public int getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
