/*
 * Holds one entry of the honeymoon index: id, name, background image, price and a text field read
 * through getDiscription. Every field is a String with a getter and setter.
 */
package com.torvara.android.model.honeymoon;

import unnamed.BaseLayer;

public class HoneyMoonIndexModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String background;
	private String id;
	private String name;
	/**
	 * The price is a String; nothing here parses or formats it.
	 */
	private String price;
	/**
	 * The field, getter and setter all use this spelling, so code that reads it must use the same
	 * names.
	 */
	private String discription;

	public String getBackground() {
		return background;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscription() {
		return discription;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setDiscription(String discription) {
		this.discription = discription;
	}
}
