package com.torvara.android.model.hotel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;

public class Model extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> item;

	public ArrayList<String> getItem() {
		return item;
	}

	public void setItem(ArrayList<String> item) {
		this.item = item;
	}

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	private String info;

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
