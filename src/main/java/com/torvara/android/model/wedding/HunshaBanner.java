/*
 * Pairs an img string with a url string, each with a getter and setter; neither value is checked
 * or parsed here.
 */
package com.torvara.android.model.wedding;

import unnamed.BaseLayer;

public class HunshaBanner extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String img;
	private String url;

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
