/*
 * Holds a price string and a Shop, and defines the nested Shop type with an id and a name that the
 * ceremonies and LvPai search extras also use.
 */
package com.torvara.android.model.search;

import unnamed.BaseLayer;

public class WeddingSeriesSearchExtra extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String price;
	private Shop shop;

	public String getPrice() {
		return price;
	}

	public Shop getShop() {
		return shop;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}

	/**
	 * The company that offers a search result.
	 */
	public static class Shop extends BaseLayer {

		/**
		 * Shop is a static nested class, so it is built without any outer instance and can be set
		 * on the other extras directly.
		 */
		private static final long serialVersionUID = 1L;

		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
