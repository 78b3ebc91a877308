/*
 * Holds one menu entry: id, name, price, comment and its meals as a list of MealInfoEntity.
 */
package com.torvara.android.model.hotel;

import java.util.List;

import unnamed.BaseLayer;

public class MenuInfoEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String comment;
	/**
	 * Null until setContent is called; it holds MealInfoEntity items, not the MenuItemInfo that
	 * MenuInfo holds.
	 */
	private List<MealInfoEntity> content;
	private String name;
	/**
	 * The price is a String, so comparing prices needs a parse first.
	 */
	private String price;
	private String id;

	public String getComment() {
		return comment;
	}

	public List<MealInfoEntity> getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getId() {
		return id;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setContent(List<MealInfoEntity> content) {
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setId(String id) {
		this.id = id;
	}
}
