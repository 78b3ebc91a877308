/*
 * Holds one hotel menu: name, type, price, comment and its items as a list of MenuItemInfo.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class MenuInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * A concrete ArrayList of MenuItemInfo; the setter stores the list it is given.
	 */
	private ArrayList<MenuItemInfo> content;
	/**
	 * The type is free text; no fixed set of values is enforced here.
	 */
	private String type;
	private String name;
	/**
	 * The price is a String, with no parsing here.
	 */
	private String price;
	private String comment;

	public ArrayList<MenuItemInfo> getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getComment() {
		return comment;
	}

	public void setContent(ArrayList<MenuItemInfo> content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
