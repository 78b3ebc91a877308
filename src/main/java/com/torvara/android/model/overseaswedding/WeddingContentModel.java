/*
 * Holds one content section of a wedding product: a name, an icon, text content and its own list
 * of WeddingImageModel entries. Images can therefore belong to a section as well as to the whole
 * product.
 */
package com.torvara.android.model.overseaswedding;

import java.util.List;

import unnamed.BaseLayer;

public class WeddingContentModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<WeddingImageModel> imageModels;
	private String name;
	private String icon;
	private String content;

	public List<WeddingImageModel> getImageModels() {
		return imageModels;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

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
