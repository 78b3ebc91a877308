/*
 * Holds a list of WeddingSeatModel entries with bride_name, groom_name and wap_seat_url strings,
 * each with a plain getter and setter.
 */
package com.torvara.android.model.weddingSeat;

import unnamed.BaseLayer;

import java.util.List;

public class WeddingSeatInfoModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns the stored list itself, so edits made through it change this model; it is
	 * null until set.
	 */
	private List<WeddingSeatModel> seatsListInfoList;
	private String bride_name;
	private String groom_name;
	private String wap_seat_url;

	public List<WeddingSeatModel> getSeatsListInfoList() {
		return seatsListInfoList;
	}

	public void setSeatsListInfoList(List<WeddingSeatModel> seatsListInfoList) {
		this.seatsListInfoList = seatsListInfoList;
	}

	public String getBride_name() {
		return bride_name;
	}

	public void setBride_name(String bride_name) {
		this.bride_name = bride_name;
	}

	public String getGroom_name() {
		return groom_name;
	}

	public void setGroom_name(String groom_name) {
		this.groom_name = groom_name;
	}

	public String getWap_seat_url() {
		return wap_seat_url;
	}

	public void setWap_seat_url(String wap_seat_url) {
		this.wap_seat_url = wap_seat_url;
	}

}
