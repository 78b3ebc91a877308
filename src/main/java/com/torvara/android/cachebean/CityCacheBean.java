/*
 * Holds the city list, the hot-city list, the located city and two flags, read and written through
 * getters and setters. clean resets the three city fields but leaves both flags alone.
 * verifyCacheImportData always returns false and save does nothing.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.more.City;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

/**
 * 城市列表 存储类
 * 
 */
public class CityCacheBean implements HotelDetailResult {
	private ArrayList<City> cities = new ArrayList<City>();// 城市列表

	private ArrayList<City> hotCities = new ArrayList<City>(); // 热门城市

	/**
	 * null until setLocationCity or clean runs; after clean it is an empty City, not null.
	 */
	private City locationCity;
	
	/**
	 * Neither flag is reset by clean. isCityCooperation starts true and isLocationFinished starts
	 * false.
	 */
	private boolean isLocationFinished = false;
	
	private boolean isCityCooperation = true;
	
	/**
	 * cities gets a new list, but hotCities is cleared in place. Any list passed to setHotCities,
	 * or fetched earlier with getHotCities, is therefore emptied as well.
	 */
	@Override
	public void clean(String type) {
		cities = new ArrayList<City>();
		hotCities.clear();
		locationCity =new City();
	}

	public boolean verifyCacheImportData() {
		return false;
	}

	public void save(String url) {

	}

	public ArrayList<City> getCities() {
		return cities;
	}

	public ArrayList<City> getHotCities() {
		return hotCities;
	}

	public City getLocationCity() {
		return locationCity;
	}

	public boolean isCityCooperation() {
		return isCityCooperation;
	}

	public boolean isLocationFinished() {
		return isLocationFinished;
	}

	public void setCities(ArrayList<City> cities) {
		this.cities = cities;
	}

	public void setCityCooperation(boolean isCityCooperation) {
		this.isCityCooperation = isCityCooperation;
	}

	public void setHotCities(ArrayList<City> hotCities) {
		this.hotCities = hotCities;
	}

	public void setLocationCity(City locationCity) {
		this.locationCity = locationCity;
	}

	public void setLocationFinished(boolean isLocationFinished) {
		this.isLocationFinished = isLocationFinished;
	}
}
