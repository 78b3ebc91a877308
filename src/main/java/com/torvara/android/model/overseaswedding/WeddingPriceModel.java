/*
 * Holds one price option of a wedding product: an id, a name and a display price kept as a String
 * ready to show, never parsed here.
 */
package com.torvara.android.model.overseaswedding;

import unnamed.BaseLayer;

public class WeddingPriceModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String displayPrice;
	private String name;
	private String id;

	public String getDisplayPrice() {
		return displayPrice;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}
}
