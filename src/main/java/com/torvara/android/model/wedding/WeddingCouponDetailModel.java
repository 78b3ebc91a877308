/*
 * Plain data holder for the detail view of one wedding coupon package, mapped to JSON through
 * fastjson's @JSONField and read through its getters. Prices, sales counts, the end time and the
 * phone number are all kept as strings. Every string field starts as an empty string, so reading
 * one before it is set gives "" rather than null. The nested CouponMessage carries discount texts
 * and a list of benefit lines; the couponMessage reference and that list both start null.
 */
package com.torvara.android.model.wedding;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingCouponDetailModel extends BaseLayer {

	/**
	 * No key override, so this binds by property name to the key image, unlike seriesName just
	 * below, which its annotation binds to the key name.
	 */
	private String image = "";
	/** 套系名称 */
	@JSONField(name = "name")
	private String seriesName = "";
	private String bizId = "";
	/** 商家名 */
	private String bizName = "";
	/** 截止时间 */
	private String endTime = "";
	/** 销量 */
	private String salesNum = "";
	/** 虚拟销量 */
	private String falseNum = "";
	/** 脚部信息 */
	private String bottomShortContent = "";
	/** 现价 */
	private String price = "";
	/** 原价 */
	private String marketPrice = "";
	/** 商家电话 */
	private String biz_call = "";
	/** 访问地址url */
	private String wapUrl = "";

	/**
	 * These four strings have no remark or annotation; they bind to keys of the same names and
	 * stay empty when a payload leaves them out.
	 */
	private String seriesService = "";
	private String seriesDress = "";
	private String seriesPhotoProduct = "";
	private String seriesPhotoTake = "";

	/**
	 * Starts null; a caller must check it before reading any discount text or benefit line.
	 */
	private CouponMessage couponMessage;

	/**
	 * Non-static inner class, so each instance keeps a reference to an enclosing
	 * WeddingCouponDetailModel, and code outside must create one as outer.new CouponMessage().
	 */
	public class CouponMessage extends BaseLayer {
		/**
		 * Each key named in this class equals its field name, so the annotations keep the JSON
		 * keys fixed if a field is renamed.
		 */
		@JSONField(name = "benefitValue")
		private ArrayList<String> benefitValue;
		@JSONField(name = "bottomDiscountContent")
		private String bottomDiscountContent = "";

		@JSONField(name="backValue")
		private String backValue="";
		@JSONField(name="liValue")
		private String liValue="";

		public String getBackValue() {
			return backValue;
		}

		/**
		 * Returns the stored list itself, not a copy, so a caller's edits show in this object;
		 * null until set.
		 */
		public ArrayList<String> getBenefitValue() {
			return benefitValue;
		}

		public String getBottomDiscountContent() {
			return bottomDiscountContent;
		}

		public String getLiValue() {
			return liValue;
		}

		public void setBackValue(String backValue) {
			this.backValue = backValue;
		}

		public void setBenefitValue(ArrayList<String> benefitValue) {
			this.benefitValue = benefitValue;
		}

		public void setBottomDiscountContent(String bottomDiscountContent) {
			this.bottomDiscountContent = bottomDiscountContent;
		}

		public void setLiValue(String liValue) {
			this.liValue = liValue;
		}

	}

	public String getBizId() {
		return bizId;
	}

	public String getBizName() {
		return bizName;
	}

	/**
	 * The underscore stays in the property name, so this value binds to biz_call while its
	 * neighbours use camelCase keys.
	 */
	public String getBiz_call() {
		return biz_call;
	}

	public String getBottomShortContent() {
		return bottomShortContent;
	}

	public CouponMessage getCouponMessage() {
		return couponMessage;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFalseNum() {
		return falseNum;
	}

	public String getImage() {
		return image;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public String getPrice() {
		return price;
	}

	public String getSalesNum() {
		return salesNum;
	}

	public String getSeriesDress() {
		return seriesDress;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public String getSeriesPhotoProduct() {
		return seriesPhotoProduct;
	}

	public String getSeriesPhotoTake() {
		return seriesPhotoTake;
	}

	public String getSeriesService() {
		return seriesService;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setBiz_call(String biz_call) {
		this.biz_call = biz_call;
	}

	public void setBottomShortContent(String bottomShortContent) {
		this.bottomShortContent = bottomShortContent;
	}

	public void setCouponMessage(CouponMessage couponMessage) {
		this.couponMessage = couponMessage;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFalseNum(String falseNum) {
		this.falseNum = falseNum;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSalesNum(String salesNum) {
		this.salesNum = salesNum;
	}

	public void setSeriesDress(String seriesDress) {
		this.seriesDress = seriesDress;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public void setSeriesPhotoProduct(String seriesPhotoProduct) {
		this.seriesPhotoProduct = seriesPhotoProduct;
	}

	public void setSeriesPhotoTake(String seriesPhotoTake) {
		this.seriesPhotoTake = seriesPhotoTake;
	}

	public void setSeriesService(String seriesService) {
		this.seriesService = seriesService;
	}

	/**
	 * Passing null replaces the empty default, so getWapUrl can then return null.
	 */
	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
