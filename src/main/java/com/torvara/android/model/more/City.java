package com.torvara.android.model.more;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseLayer;

/**
 * A city as the city list, the local city table and the cards read it. Cities sort by their short
 * (pinyin) name, so the list groups by its first letter.
 */
public class City extends BaseLayer implements Comparable<City> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String nameCn;
	private String nameEn;
	private String shortName;
	private String pinyin;
	private String firstLetter;
	private String area;
	private String hot;
	private String latitude;
	private String longitude;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * The hot flag: the city table writes it with setHot and reads it back with getIsHot.
	 */
	public String getIsHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	@Override
	public int compareTo(City other) {
		String a = shortName == null ? "" : shortName.toUpperCase();
		String b = other.shortName == null ? "" : other.shortName.toUpperCase();
		return a.compareTo(b);
	}

	/**
	 * One letter of the city index and the cities under it.
	 */
	public static class CityIndexModel implements Serializable {

		private static final long serialVersionUID = 1L;

		private String index;
		private ArrayList<City> cities = new ArrayList<City>();

		public String getIndex() {
			return index;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public ArrayList<City> getCities() {
			return cities;
		}

		public void setCities(ArrayList<City> cities) {
			this.cities = cities;
		}
	}
}
