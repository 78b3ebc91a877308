/*
 * Holds one series as thirteen string fields with plain getters and setters and no logic. Prices,
 * sale count and flags stay as strings, so the code that reads them does any parsing or
 * formatting, and a field that was never set reads as null.
 */
package com.torvara.android.model.wedding;

import unnamed.BaseLayer;

public class WeddingSeriesModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Three separate image fields, img, goods_cover and headerImage. None falls back to another,
	 * so a caller that wants a picture has to choose which one to read.
	 */
	private String img;
	private String cid;
	private String goods_cover;
	private String headerImage;
	private String id;
	/**
	 * marketPrice and price are stored side by side as text; nothing here compares them or checks
	 * that either is numeric.
	 */
	private String marketPrice;
	private String name;
	private String price;
	/**
	 * bizId and bizName are set independently, so nothing keeps the name matching the id.
	 */
	private String bizId;
	private String bizName;
	private String recommendFlag;
	private String saleNum;
	private String sole;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getGoods_cover() {
		return goods_cover;
	}

	public void setGoods_cover(String goods_cover) {
		this.goods_cover = goods_cover;
	}

	public String getHeaderImage() {
		return headerImage;
	}

	public void setHeaderImage(String headerImage) {
		this.headerImage = headerImage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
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

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getRecommendFlag() {
		return recommendFlag;
	}

	public void setRecommendFlag(String recommendFlag) {
		this.recommendFlag = recommendFlag;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getSole() {
		return sole;
	}

	public void setSole(String sole) {
		this.sole = sole;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
