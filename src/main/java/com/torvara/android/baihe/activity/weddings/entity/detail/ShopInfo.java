/*
 * Describes a shop with an id, a name, two logo strings and two counts. All values are strings
 * that the setters store and the getters return unchanged.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import unnamed.BaseLayer;

public class ShopInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The counts are text, not numbers, so a caller has to parse them before doing any arithmetic.
	 */
	private String albumCount;
	private String id;
	private String planCount;
	private String shopLogo;
	private String name;
	/**
	 * logo and shopLogo are separate fields, and neither one falls back to the other when it is
	 * null.
	 */
	private String logo;

	public String getAlbumCount() {
		return albumCount;
	}

	public String getId() {
		return id;
	}

	public String getPlanCount() {
		return planCount;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public void setAlbumCount(String albumCount) {
		this.albumCount = albumCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPlanCount(String planCount) {
		this.planCount = planCount;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
