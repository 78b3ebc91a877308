/*
 * Carries a coupon's type, id and name as strings, passed through unchecked by its getters and
 * setters.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import unnamed.BaseLayer;

public class CouponsItemInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Any string is accepted here; nothing checks it against a set of types.
	 */
	private String couponType;
	private String id;
	private String name;

	public String getCouponType() {
		return couponType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
