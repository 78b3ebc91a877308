/*
 * Describes one slide as a media path, a cover path and a type, all stored as plain strings.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import unnamed.BaseLayer;

public class SlideshowInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String path;
	private String coverPath;
	/**
	 * The type is free text, and nothing in this class ties it to how path or coverPath are read.
	 */
	private String type;

	public String getPath() {
		return path;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public String getType() {
		return type;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public void setType(String type) {
		this.type = type;
	}
}
