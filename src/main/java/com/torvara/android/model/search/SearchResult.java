/*
 * Holds one search result: its json text, a dataObject slot of type Object, and the strings
 * serviceType, classType, name, id, image and region, each with a getter and setter.
 */
package com.torvara.android.model.search;

import unnamed.BaseLayer;

public class SearchResult extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * json and dataObject are set independently; setting one never updates the other.
	 */
	private String json;
	/**
	 * Typed Object, so readers must cast it; nothing here ties its runtime type to serviceType or
	 * classType, and a wrong cast fails with ClassCastException where it is made.
	 */
	private Object dataObject;
	private String serviceType;
	private String classType;
	private String name;
	private String id;
	private String image;
	private String region;

	public String getJson() {
		return json;
	}

	public Object getDataObject() {
		return dataObject;
	}

	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getClassType() {
		return classType;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getRegion() {
		return region;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
