package com.torvara.android.cachebean;

import java.io.Serializable;

public class Promotions implements Serializable {

	private static final long serialVersionUID = 1L;

	private String detailText;

	public String getDetailText() {
		return detailText;
	}


	private String url;

	public String getUrl() {
		return url;
	}

	private String name;

	public String getName() {
		return name;
	}
}
