/*
 * Holds one search tag with id, name, url and type, and an optional list of child tags of the same
 * type.
 */
package com.torvara.android.model.hotel;

import java.util.List;

import unnamed.BaseLayer;

public class SearchTag extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private String id;
	private String type;
	/**
	 * Each child is itself a SearchTag and can carry its own extraData, so the tags form a tree;
	 * the field is null until setExtraData is called.
	 */
	private List<SearchTag> extraData;

	/**
	 * Leaves every field null.
	 */
	public SearchTag() {
	}

	/**
	 * Sets id, name, url and type in that order and leaves extraData null.
	 */
	public SearchTag(String id, String name, String url, String type) {
		this.id = id;
		this.name = name;
		this.url = url;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public List<SearchTag> getExtraData() {
		return extraData;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setExtraData(List<SearchTag> extraData) {
		this.extraData = extraData;
	}
}
