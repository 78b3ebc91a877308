/*
 * Holds the data for one gift or coupon card as a mutable bean: each field is written through its
 * setter and read back through its getter, with no checks or conversion in between. It implements
 * Serializable, so an instance can be passed as a whole, but serializing it succeeds only when the
 * coupon, gift and order-type values it references are serializable too.
 */
package com.torvara.android.model.card;

import com.torvara.android.model.wedding.WeddingActivitys;
import com.torvara.android.view.card.GiftCallback;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 卡券-有礼 信息
 */
public class CommCardModel implements Serializable {

	/**
	 * All fields start null, so each getter returns null until the matching setter has run.
	 */
	private String bizCall;
	private String bizId;
	/**
	 * Category, event id and lable values come in Hui and Quan pairs; each member of a pair is
	 * stored and returned on its own, and nothing here keeps the two in step.
	 */
	private String categoryHui;
	private String categoryQuan;
	private String couponText;
	private ArrayList<CouponModel> coupons;
	private String eventIdHui;
	private String eventIdQuan;
	private ArrayList<WeddingActivitys> gifts;
	private String lableHui;
	private String lableQuan;
	private GiftCallback.BusinessType orderType;
	private String serviceType;

	public String getBizCall() {
		return bizCall;
	}

	public String getBizId() {
		return bizId;
	}

	public String getCategoryHui() {
		return categoryHui;
	}

	public String getCategoryQuan() {
		return categoryQuan;
	}

	public String getCouponText() {
		return couponText;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller that adds or removes coupons
	 * changes this model directly.
	 */
	public ArrayList<CouponModel> getCoupons() {
		return coupons;
	}

	public String getEventIdHui() {
		return eventIdHui;
	}

	public String getEventIdQuan() {
		return eventIdQuan;
	}

	public ArrayList<WeddingActivitys> getGifts() {
		return gifts;
	}

	public String getLableHui() {
		return lableHui;
	}

	public String getLableQuan() {
		return lableQuan;
	}

	public GiftCallback.BusinessType getOrderType() {
		return orderType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setBizCall(String bizCall) {
		this.bizCall = bizCall;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setCategoryHui(String categoryHui) {
		this.categoryHui = categoryHui;
	}

	public void setCategoryQuan(String categoryQuan) {
		this.categoryQuan = categoryQuan;
	}

	public void setCouponText(String couponText) {
		this.couponText = couponText;
	}

	public void setCoupons(ArrayList<CouponModel> coupons) {
		this.coupons = coupons;
	}

	public void setEventIdHui(String eventIdHui) {
		this.eventIdHui = eventIdHui;
	}

	public void setEventIdQuan(String eventIdQuan) {
		this.eventIdQuan = eventIdQuan;
	}

	/**
	 * Keeps the passed list by reference, so later changes the caller makes to it are seen through
	 * getGifts.
	 */
	public void setGifts(ArrayList<WeddingActivitys> gifts) {
		this.gifts = gifts;
	}

	public void setLableHui(String lableHui) {
		this.lableHui = lableHui;
	}

	public void setLableQuan(String lableQuan) {
		this.lableQuan = lableQuan;
	}

	public void setOrderType(GiftCallback.BusinessType orderType) {
		this.orderType = orderType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
