/*
 * A recommendation entry: a display name and its URL, read and written through plain getters and
 * setters.
 */
package com.torvara.android.bin.home;

import unnamed.BaseLayer;

public class HomeRecommendInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
