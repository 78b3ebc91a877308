/*
 * Holds one listing entry as plain strings, with a nested ShopInfo and a list of style labels.
 * Each field has a getter and setter that pass the value through with no check or conversion, so
 * any field stays null until its setter runs. It extends BaseLayer and fixes serialVersionUID at
 * 1.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.util.List;

import unnamed.BaseLayer;

public class ChoicenessComboItemInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String cover;
	private String name;
	/**
	 * Price is kept as text, so callers do any parsing or formatting.
	 */
	private String price;
	private String bizName;
	private String goodsId;
	private String id;
	private ShopInfo shopInfo;
	/**
	 * The setter stores the list reference it is given, so later changes made through that
	 * reference show up in getSystemStyle.
	 */
	private List<String> systemStyle;

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public List<String> getSystemStyle() {
		return systemStyle;
	}

	public void setSystemStyle(List<String> systemStyle) {
		this.systemStyle = systemStyle;
	}

}
