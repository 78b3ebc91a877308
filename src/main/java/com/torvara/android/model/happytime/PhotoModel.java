/*
 * Holds one photo of an album: p_id, path, sign and its sort value, all Strings with getters and
 * setters.
 */
package com.torvara.android.model.happytime;

import unnamed.BaseLayer;

public class PhotoModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String p_id;
	private String path;
	private String sign;
	/**
	 * The sort value is a String, so comparing it as text puts "10" before "9"; parse it to order
	 * photos by number.
	 */
	private String sort;

	public String getP_id() {
		return p_id;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
