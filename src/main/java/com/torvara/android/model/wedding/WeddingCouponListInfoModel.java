/*
 * Holds one entry of the wedding coupon list, bound to JSON by fastjson, with several fields
 * renamed from their keys: image to seriesImageUrl, goodsId to seriesId, name to seriesName, price
 * to realPrice and marketPrice to originName. The end is held twice, as the strings endTime and
 * endDate. Prices and falseNum are strings as well, so any arithmetic needs parsing first.
 */
package com.torvara.android.model.wedding;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import unnamed.BaseLayer;

public class WeddingCouponListInfoModel extends BaseLayer {

	/**
	 * The only string here with no empty default, so it reads null until set and must be checked
	 * before use.
	 */
	@JSONField(name="leftTagContent")
	private String leftTagContent;
	/** 列表标签 */
	@JSONField(name = "leftTag")
	private String leftTag = "";
	@JSONField(name = "image")
	private String seriesImageUrl = "";
	/** 列表折扣信息 */
	@JSONField(name = "listDiscountContent")
	private String listDiscountContent = "";
	/** 套系id */
	@JSONField(name = "goodsId")
	private String seriesId = "";
	/** 截至时间格式 */
	private String endTime = "";
	/** 截至时间时间戳 */
	private String endDate = "";
	/** 套系名 */
	@JSONField(name = "name")
	private String seriesName = "";
	/** 现价 */
	@JSONField(name = "price")
	private String realPrice = "";
	/** 原价 */
	@JSONField(name = "marketPrice")
	private String originName = "";
	/** 虚拟销量 */
	@JSONField(name = "falseNum")
	private String falseNum = "";
	/** 商家名 */
	private String bizName = "";
	/** 商家id */
	private String bizId = "";

	/** 奖券 */
	private List<String> couponIcon;

	public String getBizId() {
		return bizId;
	}

	public String getBizName() {
		return bizName;
	}

	/**
	 * Returns the stored list directly; null when it was never set.
	 */
	public List<String> getCouponIcon() {
		return couponIcon;
	}

	/**
	 * A caller needing a number must parse this and handle the empty default.
	 */
	public String getEndDate() {
		return endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFalseNum() {
		return falseNum;
	}

	public String getLeftTag() {
		return leftTag;
	}

	public String getLeftTagContent() {
		return leftTagContent;
	}

	public String getListDiscountContent() {
		return listDiscountContent;
	}

	/**
	 * Returns the value bound from the JSON key marketPrice, whatever the getter's name suggests.
	 */
	public String getOriginName() {
		return originName;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public String getSeriesImageUrl() {
		return seriesImageUrl;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setCouponIcon(List<String> couponIcon) {
		this.couponIcon = couponIcon;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFalseNum(String falseNum) {
		this.falseNum = falseNum;
	}

	public void setLeftTag(String leftTag) {
		this.leftTag = leftTag;
	}

	public void setLeftTagContent(String leftTagContent) {
		this.leftTagContent = leftTagContent;
	}

	public void setListDiscountContent(String listDiscountContent) {
		this.listDiscountContent = listDiscountContent;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public void setSeriesImageUrl(String seriesImageUrl) {
		this.seriesImageUrl = seriesImageUrl;
	}

	/**
	 * Setters store the argument as given; a null replaces the empty default and nothing is
	 * trimmed or checked.
	 */
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

}
