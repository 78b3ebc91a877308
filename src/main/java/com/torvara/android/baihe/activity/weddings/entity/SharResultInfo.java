/*
 * Carries a share's title and content text as a BaseLayer subtype with a fixed serialVersionUID.
 * Both fields start as null.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import unnamed.BaseLayer;

public class SharResultInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String content;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
