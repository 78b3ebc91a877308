/*
 * Holds the base data of a new invitation card: the bride's and groom's names, the hotel's name
 * and address, its location and the wedding time. Every field is a String read and written through
 * a plain getter and setter.
 */
package com.torvara.android.model.invitations.newcard;

import unnamed.BaseLayer;

public class CardBaseDataModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String brideName;
	private String groomName;
	private String hotelName;
	private String id;
	/**
	 * Latitude and longitude are Strings; a map or distance call needs them parsed to numbers
	 * first, and nothing here checks their range.
	 */
	private String latitude;
	private String longitude;
	/**
	 * The POI id is stored beside the coordinates; nothing here checks that the two agree.
	 */
	private String poiID;
	/**
	 * The wedding time stays a String in whatever form it was set.
	 */
	private String weddingTime;
	private String hotelAddress;

	public String getBrideName() {
		return brideName;
	}

	public void setBrideName(String brideName) {
		this.brideName = brideName;
	}

	public String getGroomName() {
		return groomName;
	}

	public void setGroomName(String groomName) {
		this.groomName = groomName;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPoiID() {
		return poiID;
	}

	public void setPoiID(String poiID) {
		this.poiID = poiID;
	}

	public String getWeddingTime() {
		return weddingTime;
	}

	public void setWeddingTime(String weddingTime) {
		this.weddingTime = weddingTime;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}
}
