/*
 * Represents one selectable filter option with an id, a name and two URL strings. It can be filled
 * field by field, from four strings or from a SearchTag, and both setData forms return this so
 * that calls can be chained.
 */
package com.torvara.android.bin.hotel;

import com.torvara.android.model.hotel.SearchTag;

public class HotelChildInfo {

	/**
	 *id
	 */
	private String id;
	
	/**
	 * name
	 */
	private String name;
	
	/**
	 * new_url
	 */
	private String newUrl;
	
	/**
	 * url
	 */
	private String url;
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNewUrl() {
		return newUrl;
	}

	public String getUrl() {
		return url;
	}

	public HotelChildInfo setData(String id,String name,String newUrl,String url){
		this.id = id;
		this.name = name;
		this.newUrl = newUrl;
		this.url = url;
		
		return this;
	}
	
	/**
	 * A null tag returns null and leaves the fields untouched, so new
	 * HotelChildInfo().setData(tag) yields null rather than an empty option.
	 */
	public HotelChildInfo setData(SearchTag tag){
		if(tag == null){
			return null;
		}
		this.id = tag.getId();
		this.name = tag.getName();
		this.newUrl = tag.getType();
		this.url = tag.getUrl();
		
		return this;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNewUrl(String newUrl) {
		this.newUrl = newUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
	
}
