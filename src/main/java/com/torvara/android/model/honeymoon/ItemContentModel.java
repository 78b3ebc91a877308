package com.torvara.android.model.honeymoon;

import java.util.List;

import unnamed.BaseLayer;

public class ItemContentModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	private String icon;

	public String getIcon() {
		return icon;
	}

	private String content;

	public String getContent() {
		return content;
	}

	private List<String> imgUrls;

	public List<String> getImgUrls() {
		return imgUrls;
	}

	private List<String> imgNames;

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
