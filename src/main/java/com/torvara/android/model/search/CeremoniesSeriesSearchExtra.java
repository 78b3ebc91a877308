/*
 * Holds a price string and a WeddingSeriesSearchExtra.Shop, the same pair its sibling search
 * extras hold, so a change to Shop affects all of them.
 */
package com.torvara.android.model.search;

import unnamed.BaseLayer;

public class CeremoniesSeriesSearchExtra extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String price;
	private WeddingSeriesSearchExtra.Shop shop;

	public String getPrice() {
		return price;
	}

	public WeddingSeriesSearchExtra.Shop getShop() {
		return shop;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShop(WeddingSeriesSearchExtra.Shop shop) {
		this.shop = shop;
	}
}
