/*
 * Plain holder for an image's name, URL and remark text, each starting as an empty string.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

public class HotelImage extends BaseLayer{
	
	private String nName = "";
	private String nImageUrl = "";
	private String nReamrk = "";
	
	public HotelImage(){
		
	}
	

	public String getImageUrl() {
		return nImageUrl;
	}


	public String getName() {
		return nName;
	}


	public String getReamrk() {
		return nReamrk;
	}


	public void setImageUrl(String nImageUrl) {
		this.nImageUrl = nImageUrl;
	}


	public void setName(String nName) {
		this.nName = nName;
	}


	public void setReamrk(String nReamrk) {
		this.nReamrk = nReamrk;
	}


	/**
	 * Fills all three fields at once, in the order name, URL, remark; a null argument overrides
	 * the empty-string default.
	 */
	public HotelImage(String nName, String nImageUrl, String nReamrk) {
		super();
		this.nName = nName;
		this.nImageUrl = nImageUrl;
		this.nReamrk = nReamrk;
	}

	

}
