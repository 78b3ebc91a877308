/*
 * Holds a title, an info text and a list of String items.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class Model extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setItem is called; the setter stores the list passed in.
	 */
	private ArrayList<String> item;
	private String title;
	private String info;

	public ArrayList<String> getItem() {
		return item;
	}

	public void setItem(ArrayList<String> item) {
		this.item = item;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}
}
