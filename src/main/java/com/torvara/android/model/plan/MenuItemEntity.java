/*
 * Holds one menu item with a name, id, URL, price, section id, a checked flag and a list of child
 * items of the same type, so items can nest into a tree.
 */
package com.torvara.android.model.plan;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class MenuItemEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private boolean check;
	private String name;
	private String id;
	private int sectionId;
	private String url;
	private String price;
	/**
	 * setTrading stores the list reference as given, and each child may hold its own trading list.
	 */
	private ArrayList<MenuItemEntity> trading;

	public MenuItemEntity() {
	}

	/**
	 * Sets only name, id and URL; check stays false, sectionId 0, and price and trading null until
	 * their setters run.
	 */
	public MenuItemEntity(String name, String id, String url) {
		this.name = name;
		this.id = id;
		this.url = url;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public String getUrl() {
		return url;
	}

	public String getPrice() {
		return price;
	}

	public ArrayList<MenuItemEntity> getTrading() {
		return trading;
	}

	public void setTrading(ArrayList<MenuItemEntity> trading) {
		this.trading = trading;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
