package com.torvara.android.model.discovery;

import java.util.List;

import unnamed.BaseLayer;

/**
 * One page of products and the total count of the list.
 */
public class ProductListModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int total;
	private List<Product> productList;

	public ProductListModel(int total, List<Product> productList) {
		this.total = total;
		this.productList = productList;
	}

	public int getTotal() {
		return total;
	}

	public List<Product> getProductList() {
		return productList;
	}
}
