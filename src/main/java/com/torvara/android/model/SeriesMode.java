/*
 * Serializable record of one listed item: its name, feature text, price as a string, cover and
 * logo images, a ShopInfo reference and a list of style strings, each read and written directly.
 */
package com.torvara.android.model;

import com.torvara.android.baihe.activity.weddings.entity.detail.ShopInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 系列精选model
 */

public class SeriesMode implements Serializable {

	private String cover;
	private String price;
	private String feature;
	private String name;
	private String goodsId;
	private String bizLogo;
	private ShopInfo shopInfo;
	private List<String> systemStyle;

	/**
	 * getAlbumId and setAlbumId are aliases that read and write the same goodsId field as
	 * getGoodsId and setGoodsId, so an album id set here is the goods id and the reverse.
	 */
	public String getAlbumId() {
		return goodsId;
	}

	public String getBizLogo() {
		return bizLogo;
	}

	public String getCover() {
		return cover;
	}

	public String getFeature() {
		return feature;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public ShopInfo getShopInfo() {
		return shopInfo;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes show up in this
	 * object.
	 */
	public List<String> getSystemStyle() {
		return systemStyle;
	}

	public void setAlbumId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setBizLogo(String bizLogo) {
		this.bizLogo = bizLogo;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setShopInfo(ShopInfo shopInfo) {
		this.shopInfo = shopInfo;
	}

	public void setSystemStyle(List<String> systemStyle) {
		this.systemStyle = systemStyle;
	}

}
