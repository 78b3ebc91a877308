/*
 * Holds one album: its title, the h_id it carries and its photos as a list of PhotoModel.
 */
package com.torvara.android.model.happytime;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class AlbumModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * A concrete ArrayList; setData stores the very list passed in, so later changes to it show
	 * here too.
	 */
	private ArrayList<PhotoModel> data;
	private String h_id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<PhotoModel> getData() {
		return data;
	}

	public void setData(ArrayList<PhotoModel> data) {
		this.data = data;
	}

	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

}
