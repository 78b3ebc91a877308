/*
 * Carries a search-tag payload of an image URL string, a tag name, and a map from string keys to
 * lists of SearchTag, all through getter/setter pairs that neither validate nor copy.
 */
package com.torvara.android.model.more;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseLayer;

public class SearchTagModel extends BaseLayer{

	private static final long serialVersionUID = 6684398022901404925L;

	private String igmUrl;
	/**
	 * setTagModels assigns the caller's map reference directly, so getTagModels returns that same
	 * instance, and it is null until set.
	 */
	private HashMap<String, ArrayList<SearchTag>> TagModels;
	
	private String tagName;

	public String getIgmUrl() {
		return igmUrl;
	}

	public HashMap<String, ArrayList<SearchTag>> getTagModels() {
		return TagModels;
	}

	public String getTagName() {
		return tagName;
	}

	public void setIgmUrl(String igmUrl) {
		this.igmUrl = igmUrl;
	}

	public void setTagModels(HashMap<String, ArrayList<SearchTag>> tagModels) {
		TagModels = tagModels;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}



	
}
