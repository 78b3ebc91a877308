/*
 * Holds one hotel coupon: a title, its lines of text and one boolean flag.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class HotelCouponBean extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * One field with two getter and setter pairs (isbAll/setbAll and isBAll/setBAll); either pair
	 * reads and writes this same value.
	 */
	private boolean bAll;
	private ArrayList<String> contents;
	private String title;

	public boolean isbAll() {
		return bAll;
	}

	public void setbAll(boolean bAll) {
		this.bAll = bAll;
	}

	/**
	 * Null until setContents is called; the setter stores the list passed in.
	 */
	public ArrayList<String> getContents() {
		return contents;
	}

	public String getTitle() {
		return title;
	}

	public boolean isBAll() {
		return bAll;
	}

	public void setBAll(boolean bAll) {
		this.bAll = bAll;
	}

	public void setContents(ArrayList<String> contents) {
		this.contents = contents;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
