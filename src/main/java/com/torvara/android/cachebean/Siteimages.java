/*
 * Serializable holder for four lists of HotelImgBean (halls, others, outwards, videos), each null
 * until its setter runs. Serializing the holder also serializes the list elements, so each stored
 * HotelImgBean must itself be serializable.
 */
package com.torvara.android.cachebean;

import java.io.Serializable;
import java.util.List;

public class Siteimages implements Serializable {
	
	private List<HotelImgBean> halls;
	private List<HotelImgBean> others;
	private List<HotelImgBean> outwards;
	private List<HotelImgBean> videos;
	public List<HotelImgBean> getHalls() {
		return halls;
	}
	public List<HotelImgBean> getOthers() {
		return others;
	}
	public List<HotelImgBean> getOutwards() {
		return outwards;
	}
	public List<HotelImgBean> getVideos() {
		return videos;
	}
	public void setHalls(List<HotelImgBean> halls) {
		this.halls = halls;
	}
	public void setOthers(List<HotelImgBean> others) {
		this.others = others;
	}
	public void setOutwards(List<HotelImgBean> outwards) {
		this.outwards = outwards;
	}
	public void setVideos(List<HotelImgBean> videos) {
		this.videos = videos;
	}
	
	
}
