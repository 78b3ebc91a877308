package com.torvara.android.model.wedding;

import java.io.Serializable;

/**
 * One style of the filter grid: its icon and the tag text sent as the filter.
 */
public class FilterStyleModel implements Serializable {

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
