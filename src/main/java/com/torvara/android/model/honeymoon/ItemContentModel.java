/*
 * Holds one honeymoon content item: name, icon, text and two lists of image URLs and image names.
 */
package com.torvara.android.model.honeymoon;

import java.util.List;

import unnamed.BaseLayer;

public class ItemContentModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;
	private String icon;
	private String content;
	/**
	 * imgUrls and imgNames are separate lists; nothing here checks that they have the same size or
	 * that entries at the same index belong together, so reading both at one index needs a bounds
	 * check on each.
	 */
	private List<String> imgUrls;
	private List<String> imgNames;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getContent() {
		return content;
	}

	public List<String> getImgUrls() {
		return imgUrls;
	}

	public List<String> getImgNames() {
		return imgNames;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}

	public void setImgNames(List<String> imgNames) {
		this.imgNames = imgNames;
	}
}
