/*
 * Holds one works entry as seven strings: name, image, travelDest, visitCount, albumId, bizId and
 * bizName. Every field has a getter and setter, and none converts or checks its value.
 */
package com.torvara.android.model.travel;

import unnamed.BaseLayer;

public class TravelWorksModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * visitCount is text, so any sort by count must parse it first; compared as strings, "100"
	 * comes before "99", and empty or non-numeric text fails to parse.
	 */
	private String visitCount;
	private String albumId;
	private String bizId;
	private String image;
	private String travelDest;
	private String bizName;
	private String name;

	public String getVisitCount() {
		return visitCount;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getImage() {
		return image;
	}

	public String getTravelDest() {
		return travelDest;
	}

	public String getBizName() {
		return bizName;
	}

	public String getName() {
		return name;
	}

	public void setVisitCount(String visitCount) {
		this.visitCount = visitCount;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setTravelDest(String travelDest) {
		this.travelDest = travelDest;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setName(String name) {
		this.name = name;
	}
}
