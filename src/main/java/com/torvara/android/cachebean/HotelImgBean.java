/*
 * Serializable holder for a hall id and three strings, for image, video and VR. hallid defaults to
 * 0 and the strings stay null until their setters are called.
 */
package com.torvara.android.cachebean;

import java.io.Serializable;

public class HotelImgBean implements Serializable{

	private int hallid;
	private String img;
	private String video;
	private String vr;
	
	public int getHallid() {
		return hallid;
	}
	public String getImg() {
		return img;
	}
	public String getVideo() {
		return video;
	}
	public String getVr() {
		return vr;
	}
	
	
	public void setHallid(int hallid) {
		this.hallid = hallid;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	public void setVr(String vr) {
		this.vr = vr;
	}
	
}
