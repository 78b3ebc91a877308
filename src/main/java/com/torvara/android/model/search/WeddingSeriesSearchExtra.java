package com.torvara.android.model.search;

import java.io.Serializable;

public class WeddingSeriesSearchExtra implements Serializable {

	private static final long serialVersionUID = 1L;



	private String price;

	public String getPrice() {
		return price;
	}

	private String shop;

	public String getShop() {
		return shop;
	}
}
