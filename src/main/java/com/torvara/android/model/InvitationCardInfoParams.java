/*
 * Plain serializable holder for the details of an invitation card: identifiers for the card, its
 * template and its music, a cover image address, the couple's names, the wedding time as text, and
 * the venue's name, address, city, map coordinates and point identifier. Every accessor reads or
 * writes one field directly, with no checks or conversion, so values come out exactly as they went
 * in, including null.
 */
package com.torvara.android.model;

import java.io.Serializable;

public class InvitationCardInfoParams implements Serializable{
	private long id;
	/**
	 * The template string and templateId are independent fields, and setting one never changes the
	 * other, so callers must keep them consistent themselves.
	 */
	private String template;
	private int templateId;
	private long musicId;
	private String coverImageUrl;
	private String groomName;
	private String brideName;
	/**
	 * Kept as a raw string, with no parsing or format rule applied here.
	 */
	private String weddingTime;
	/**
	 * Primitive doubles default to 0.0, so an unset coordinate reads as 0.0 rather than null.
	 */
	private double latitude;
	private double longitude;
	private String hotelName;
	private String hotelAddress;
	private String city;
	private String poiId;

	public String getBrideName() {
		return brideName;
	}

	public String getCity() {
		return city;
	}

	public String getCoverImageUrl() {
		return coverImageUrl;
	}

	public String getGroomName() {
		return groomName;
	}

	public String getHotelAddress() {
		return hotelAddress;
	}

	public String getHotelName() {
		return hotelName;
	}

	public long getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getMusicId() {
		return musicId;
	}

	public String getPoiId() {
		return poiId;
	}

	public String getTemplate() {
		return template;
	}

	public int getTemplateId() {
		return templateId;
	}

	public String getWeddingTime() {
		return weddingTime;
	}

	public void setBrideName(String brideName) {
		this.brideName = brideName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}

	public void setGroomName(String groomName) {
		this.groomName = groomName;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMusicId(long musicId) {
		this.musicId = musicId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setWeddingTime(String weddingTime) {
		this.weddingTime = weddingTime;
	}
}
