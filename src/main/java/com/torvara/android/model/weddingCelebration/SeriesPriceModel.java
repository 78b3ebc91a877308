/*
 * Pairs an id with a price, both strings with plain getters and setters. Neither is checked, and
 * each reads null until set.
 */
package com.torvara.android.model.weddingCelebration;

import unnamed.BaseLayer;

public class SeriesPriceModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String id;
	private String price;

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
