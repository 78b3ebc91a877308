/*
 * Holds one menu item with an English and a Chinese title and a line list for each language.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class MenuItemModel3 extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The _en and _zh lists are set separately; nothing checks that they have the same length, so
	 * pairing lines by index needs a bounds check on each.
	 */
	private ArrayList<String> content_en;
	private ArrayList<String> content_zh;
	private String title_en;
	private String title_zh;

	public ArrayList<String> getContent_en() {
		return content_en;
	}

	public void setContent_en(ArrayList<String> content_en) {
		this.content_en = content_en;
	}

	public ArrayList<String> getContent_zh() {
		return content_zh;
	}

	public void setContent_zh(ArrayList<String> content_zh) {
		this.content_zh = content_zh;
	}

	public String getTitle_en() {
		return title_en;
	}

	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}

	public String getTitle_zh() {
		return title_zh;
	}

	public void setTitle_zh(String title_zh) {
		this.title_zh = title_zh;
	}

}
