/*
 * Holds one collected hotel as the hotel list shows it: its id, name, cover, region, class, desk
 * count and lowest price. It has getters and no setters, so after an instance is filled no outside
 * code can change it.
 */
package com.torvara.android.model.collect;

import com.google.gson.annotations.SerializedName;

import unnamed.BaseLayer;

/**
 * A collected hotel, as the hotel list shows it.
 */
public class HotelEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String cover;
	private String region;
	/**
	 * Gson reads the JSON key "class" into this field, because class is a reserved word in Java
	 * and cannot be a field name.
	 */
	@SerializedName("class")
	private String clazz;
	private int deskMax;
	/**
	 * The lowest price is kept as the String it arrives as, so formatting or comparing it needs a
	 * parse first.
	 */
	private String priceMin;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getRegion() {
		return region;
	}

	public String getClazz() {
		return clazz;
	}

	public int getDeskMax() {
		return deskMax;
	}

	public String getPriceMin() {
		return priceMin;
	}
}
