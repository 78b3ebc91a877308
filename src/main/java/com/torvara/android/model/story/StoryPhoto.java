package com.torvara.android.model.story;

import unnamed.BaseLayer;

public class StoryPhoto extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int height;
	private int width;
	/** A photo picked for a new story has no caption yet: "", which the story screens trim. */
	private String description = "";
	private String photoId;
	private String url;

	/**
	 * The uploaded image's path once the server has it, else the local file it was picked from.
	 */
	public String getDisplayUrl() {
		if (photoId != null && photoId.length() > 0) {
			return photoId;
		}
		return url;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPhotoId() {
		return photoId;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
