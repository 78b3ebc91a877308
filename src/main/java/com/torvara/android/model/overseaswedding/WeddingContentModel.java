package com.torvara.android.model.overseaswedding;

import java.util.List;

import unnamed.BaseLayer;

public class WeddingContentModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<WeddingImageModel> imageModels;

	public List<WeddingImageModel> getImageModels() {
		return imageModels;
	}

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

	public void setImageModels(List<WeddingImageModel> imageModels) {
		this.imageModels = imageModels;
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
}
