/*
 * Collects the hotel filter conditions as lists. Regions are CityAraeInfo trees with their own
 * districts; grade, price, seating and feature options are flat HotelChildInfo lists; activities
 * are ActivityInfo entries. The fields are public and also have accessors, and any list may be
 * null until it is set.
 */
package com.torvara.android.bin.hotel;

import java.util.List;

public class HotelConditionInfo {

	

	/**
	 *地区 
	 */
	public List<CityAraeInfo> region;
	
	/** 
	 * 等级
	 */
	public List<HotelChildInfo> mclass;
	
	/** 
	 * 价格
	 */
	public  List<HotelChildInfo> price;
	
	/** 
	 * 桌围
	 */
	public List<HotelChildInfo> desk;
	
	/**
	 * 特色
	 */
	public List<HotelChildInfo> feature;
	
	/**
	 *  活动
	 */
	public List<ActivityInfo> operateActivities;
	/**
	 * Getters return the stored lists themselves, so changes a caller makes to them alter this
	 * object's state.
	 */
	public List<CityAraeInfo> getRegion() {
		return region;
	}
	public List<HotelChildInfo> getMclass() {
		return mclass;
	}
	public List<HotelChildInfo> getPrice() {
		return price;
	}
	public List<HotelChildInfo> getDesk() {
		return desk;
	}
	public List<HotelChildInfo> getFeature() {
		return feature;
	}
	public List<ActivityInfo> getOperateActivities() {
		return operateActivities;
	}
	public void setRegion(List<CityAraeInfo> region) {
		this.region = region;
	}
	public void setMclass(List<HotelChildInfo> mclass) {
		this.mclass = mclass;
	}
	public void setPrice(List<HotelChildInfo> price) {
		this.price = price;
	}
	public void setDesk(List<HotelChildInfo> desk) {
		this.desk = desk;
	}
	public void setFeature(List<HotelChildInfo> feature) {
		this.feature = feature;
	}
	public void setOperateActivities(List<ActivityInfo> operateActivities) {
		this.operateActivities = operateActivities;
	}
	
	
	
}
