/*
 * A promotion entry: its name, a detail text and a URL. All three are strings, set and read
 * through plain accessors with no checks.
 */
package com.torvara.android.cachebean;

import unnamed.BaseLayer;

public class Promotions extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String detailText;
	private String url;
	private String name;

	public String getDetailText() {
		return detailText;
	}

	public String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}
}
