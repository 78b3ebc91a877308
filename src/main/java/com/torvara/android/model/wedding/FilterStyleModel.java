package com.torvara.android.model.wedding;

import unnamed.BaseLayer;

/**
 * One style of the filter grid: its icon and the tag text sent as the filter.
 */
public class FilterStyleModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int resId;
	private String tag;

	public FilterStyleModel(int resId, String tag) {
		this.resId = resId;
		this.tag = tag;
	}

	public int getResId() {
		return resId;
	}

	public String getTag() {
		return tag;
	}
}
