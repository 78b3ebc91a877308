package com.torvara.android.model.honeymoon;

import unnamed.BaseLayer;

/**
 * Holds one honeymoon feature: an image resource id, a name, an image URL, a status flag, a value
 * and a load flag. The constructor sets every field but load.
 */
public class HoneymoonFeatureModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * An int image resource id, kept apart from the String imageUrl.
	 */
	private int imgResId;
	private String imageUrl;
	private String value;
	/**
	 * Not set by the constructor, so it is false until setLoad is called.
	 */
	private boolean load;
	private boolean status;
	private String name;

	/**
	 * The parameters come in a different order from the fields, with name before imageUrl;
	 * swapping these two Strings still compiles.
	 */
	public HoneymoonFeatureModel(int imgResId, String name, String imageUrl, boolean status, String value) {
		this.imgResId = imgResId;
		this.name = name;
		this.imageUrl = imageUrl;
		this.status = status;
		this.value = value;
	}

	public int getImgResId() {
		return imgResId;
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}

	public boolean isStatus() {
		return status;
	}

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
