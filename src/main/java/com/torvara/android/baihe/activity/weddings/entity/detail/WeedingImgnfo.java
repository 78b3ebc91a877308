/*
 * Holds one picture or media item as a cover, a path and a type string.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import unnamed.BaseLayer;

public class WeedingImgnfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String cover;
	private String mType;
	private String path;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	/**
	 * getmType and getMType both read the same mType field, and setmType and setMType both write
	 * it, so either naming pair sees the same value.
	 */
	public String getmType() {
		return mType;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	public String getPath() {
		return path;
	}

	public String getMType() {
		return mType;
	}

	public void setMType(String mType) {
		this.mType = mType;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
