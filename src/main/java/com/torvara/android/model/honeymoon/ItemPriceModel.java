package com.torvara.android.model.honeymoon;

import unnamed.BaseLayer;

public class ItemPriceModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String displayPrice;
	private String name;

	public String getDisplayPrice() {
		return displayPrice;
	}

	public String getName() {
		return name;
	}

	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}

	public void setName(String name) {
		this.name = name;
	}
}
