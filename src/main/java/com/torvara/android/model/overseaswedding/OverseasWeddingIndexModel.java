/*
 * Holds one overseas wedding index entry: id, background, name and price, all Strings with plain
 * getters and setters. Price stays text, so a reader must parse it before doing sums.
 */
package com.torvara.android.model.overseaswedding;

import unnamed.BaseLayer;

public class OverseasWeddingIndexModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String id;
	private String background;
	private String name;
	private String price;

	public String getId() {
		return id;
	}

	public String getBackground() {
		return background;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
