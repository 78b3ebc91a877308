package com.torvara.android.model;

import unnamed.BaseLayer;
import unnamed.ListItem;

/**
 * A text row of a goods detail list (item type 1).
 */
public class StringContentEntity extends BaseLayer implements ListItem {

	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int getItemType() {
		return 1;
	}
}
