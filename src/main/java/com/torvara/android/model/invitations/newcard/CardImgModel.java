/*
 * Holds one picture placed on a new card: two uploaded image records and the picture's size, left
 * and top, location, scale and angle. It only stores these values; nothing here computes one value
 * from another.
 */
package com.torvara.android.model.invitations.newcard;

import unnamed.BaseLayer;

public class CardImgModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * img and orgImg are each a CardImgUploadModel and are set separately; either can be null
	 * until its setter runs.
	 */
	private CardImgUploadModel img;
	private CardImgUploadModel orgImg;
	/**
	 * The size, position, scale and angle values are all Strings, so any layout math needs them
	 * parsed first, and nothing here checks their ranges.
	 */
	private String height;
	private String left;
	private String locationX;
	private String locationY;
	private String scale;
	private String top;
	private String width;
	private String angle;

	public CardImgUploadModel getImg() {
		return img;
	}

	public void setImg(CardImgUploadModel img) {
		this.img = img;
	}

	public CardImgUploadModel getOrgImg() {
		return orgImg;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getLeft() {
		return left;
	}

	public String getLocationX() {
		return locationX;
	}

	public void setLocationX(String locationX) {
		this.locationX = locationX;
	}

	public String getLocationY() {
		return locationY;
	}

	public void setLocationY(String locationY) {
		this.locationY = locationY;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getTop() {
		return top;
	}

	public String getWidth() {
		return width;
	}

	public String getAngle() {
		return angle;
	}

	public void setAngle(String angle) {
		this.angle = angle;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setOrgImg(CardImgUploadModel orgImg) {
		this.orgImg = orgImg;
	}
}
