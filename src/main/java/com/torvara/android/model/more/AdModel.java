/*
 * Holds a minimal ad: a target, a title and an image URL, each a String read and written by plain
 * getters and setters.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

public class AdModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String target;
	private String title;
	private String imageUrl;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
