package com.torvara.android.model.honeymoon;

import unnamed.BaseLayer;


public class HoneymoonFeatureModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int imgResId;
	private boolean load;

	public int getImgResId() {
		return imgResId;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}


	private boolean status;

	public boolean isStatus() {
		return status;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
