/*
 * Holds a list of AlbumModel and a string h_id. clean replaces the list with an empty one but
 * keeps h_id, verifyCacheImportData always returns false, and save does nothing.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.happytime.AlbumModel;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

public class HappyTimeCacheBean implements HotelDetailResult {
	private ArrayList<AlbumModel> data = new ArrayList<AlbumModel>();
	private String h_id = "";
	/**
	 * type is ignored; only data is reset, and h_id keeps its last value.
	 */
	@Override
	public void clean(String type) {
		data = new ArrayList<AlbumModel>();
	}

	public boolean verifyCacheImportData() {
		return false;
	}

	public void save(String url) {

	}

	public ArrayList<AlbumModel> getData() {
		return data;
	}

	public String getH_id() {
		return h_id;
	}

	public void setData(ArrayList<AlbumModel> data) {
		this.data = data;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}
}
