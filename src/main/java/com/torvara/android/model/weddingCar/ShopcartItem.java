/*
 * A cart line holds a car id, title, cover, style (typeName), colour, price unit, string prices,
 * an int count and a headCar flag, and getUniqueId derives the key that lines are matched on. Only
 * getUniqueId holds logic; every other member reads or writes one field.
 */
package com.torvara.android.model.weddingCar;

import unnamed.BaseLayer;

public class ShopcartItem extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at 0 for a new item and is not bounded or checked here.
	 */
	private int count;
	private String uniqueId;
	private String priceUnit;
	private String price;
	private String serviceTimeType;
	private String colorId;
	private String colorValue;
	private String cover;
	private String id;
	/**
	 * The three out*Price fields are kept as strings next to price; nothing here adds them
	 * together or checks their format.
	 */
	private String outMilesPrice;
	private String outRingPrice;
	private String outTimePrice;
	private String title;
	private String typeName;
	private String packageDiscount;
	private String packageId;
	/**
	 * getHeadCar and isHeadCar both return this one field, so either accessor naming style sees
	 * the same value.
	 */
	private boolean headCar;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * One cart line per car, style, colour and service time, the fields the stored cart keeps (an
	 * empty one read back as ""): adding the same again adds to its count
	 * (WeddingCarShopcartActivity.addItem).
	 */
	public String getUniqueId() {
		// The key is built once and cached: with id "12", typeName null, colorId "3" and priceUnit
		// "day" it is "12__3_day". Later setter calls on those four fields do not change a cached
		// key, while setUniqueId(null) makes the next call rebuild it. id is concatenated without
		// a null check, so a null id shows up as the text null.
		if (uniqueId == null) {
			uniqueId = id + "_" + (typeName == null ? "" : typeName) + "_" + (colorId == null ? "" : colorId) + "_"
					+ (priceUnit == null ? "" : priceUnit);
		}
		return uniqueId;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getServiceTimeType() {
		return serviceTimeType;
	}

	public void setServiceTimeType(String serviceTimeType) {
		this.serviceTimeType = serviceTimeType;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOutMilesPrice() {
		return outMilesPrice;
	}

	public void setOutMilesPrice(String outMilesPrice) {
		this.outMilesPrice = outMilesPrice;
	}

	public String getOutRingPrice() {
		return outRingPrice;
	}

	public void setOutRingPrice(String outRingPrice) {
		this.outRingPrice = outRingPrice;
	}

	public String getOutTimePrice() {
		return outTimePrice;
	}

	public void setOutTimePrice(String outTimePrice) {
		this.outTimePrice = outTimePrice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getPackageDiscount() {
		return packageDiscount;
	}

	public String getPackageId() {
		return packageId;
	}

	public boolean getHeadCar() {
		return headCar;
	}

	public void setHeadCar(boolean headCar) {
		this.headCar = headCar;
	}

	public boolean isHeadCar() {
		return headCar;
	}

	public void setPackageDiscount(String packageDiscount) {
		this.packageDiscount = packageDiscount;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	/**
	 * Overrides the derived key: getUniqueId returns a non-null value as is, and null brings back
	 * the lazy rebuild.
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
}
