/*
 * Holds one template url, an image url and a GroomInfo for the image. The two strings start empty
 * and image_info starts null, so until set only image_info reads as null.
 */
package com.torvara.android.model.invitations;

public class SingleTempleInfo {
	private String temp_url = "";
	private GroomInfo image_info;
	private String image_url = "";

	public GroomInfo getImage_info() {
		return image_info;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getTemp_url() {
		return temp_url;
	}

	public void setImage_info(GroomInfo image_info) {
		this.image_info = image_info;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setTemp_url(String temp_url) {
		this.temp_url = temp_url;
	}
}
