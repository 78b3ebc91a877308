package com.torvara.android.model;

import unnamed.BaseLayer;

public class StringContentEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
