/*
 * Carries a business summary as String fields, one boolean and two lists, each reached through
 * plain getters and setters except the public juicing list. WeddingBizDetailModel keeps a list of
 * these as its recommended businesses. Unlike that detail model, activityses gets no initial list
 * and the strings get no defaults, so all of them start null until set.
 */
package com.torvara.android.model.wedding;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingBizModel extends BaseLayer{

	/**
	 * Fixed at 1 so that, if instances are serialized, Java uses this value rather than one
	 * derived from the fields.
	 */
	private static final long serialVersionUID = 1L;
	//商家编号
	private String biz_id;
	//商户名
	private String name;
	//头部描述
	private String back;
	//地址
	private String region;
	// 区
	private String city;
	//标签
	private String features;
	//最大价格
	private String price_max;
	//最小价格
	private String price_min;
	//url
	private String url;
	//活动
	private ArrayList<WeddingActivitys> activityses;
	//是否已购买
	private boolean isPay;
	
	/**
	 * The fields from here through coupon_putong_name have no defaults, so each reads null until
	 * its setter runs. Counts such as reviewCount and albumCount are held as text, not numbers.
	 */
	private String reviewMain;
	
	private String reviewCount;
	
	private String couponExplicit;
	
	private String cooperating_flag;
	
	private String goods_count;
	
	private String goods_cover;

	
	private String albumCount;
	
	private String xixuntong_status;
	
	private String branch_region;
	
	private String coupon_daodianli_name;
	
	private String coupon_putong_name;
	
	public String getBranch_region() {
		return branch_region;
	}

	public void setBranch_region(String branch_region) {
		this.branch_region = branch_region;
	}

	public String getAlbumCount() {
		return albumCount;
	}

	public void setAlbumCount(String albumCount) {
		this.albumCount = albumCount;
	}

	public String getXixuntong_status() {
		return xixuntong_status;
	}

	public void setXixuntong_status(String xixuntong_status) {
		this.xixuntong_status = xixuntong_status;
	}

	public String getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}

	public String getGoods_cover() {
		return goods_cover;
	}

	public void setGoods_cover(String goods_cover) {
		this.goods_cover = goods_cover;
	}

	public String getCooperating_flag() {
		return cooperating_flag;
	}

	public void setCooperating_flag(String cooperating_flag) {
		this.cooperating_flag = cooperating_flag;
	}

	public String getCouponExplicit() {
		return couponExplicit;
	}

	public void setCouponExplicit(String couponExplicit) {
		this.couponExplicit = couponExplicit;
	}

	/**
	 * layer and travelFlag are declared apart from the other fields but behave the same way: both
	 * are null until set.
	 */
	private String layer;
	
	private String travelFlag;
	
	public String getTravelFlag() {
		return travelFlag;
	}

	public void setTravelFlag(String travelFlag) {
		this.travelFlag = travelFlag;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public String getReviewMain() {
		return reviewMain;
	}

	public void setReviewMain(String reviewMain) {
		this.reviewMain = reviewMain;
	}
	
	/**
	 * Reads false until setIsPay is called, since that is the default for a boolean field.
	 */
	public boolean isPay() {
		return isPay;
	}

	public void setIsPay(boolean isPay) {
		this.isPay = isPay;
	}

	/**
	 * Returns null when no list has been set, so check before iterating.
	 */
	public ArrayList<WeddingActivitys> getActivityses() {
		return activityses;
	}

	/**
	 * Keeps the given list by reference, not as a copy.
	 */
	public void setActivityses(ArrayList<WeddingActivitys> activityses) {
		this.activityses = activityses;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getBiz_id() {
		return biz_id;
	}

	public void setBiz_id(String biz_id) {
		this.biz_id = biz_id;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBack() {
		return back;
	}

	public void setBack(String back) {
		this.back = back;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}


	public String getPrice_max() {
		return price_max;
	}

	public void setPrice_max(String price_max) {
		this.price_max = price_max;
	}

	public String getPrice_min() {
		return price_min;
	}

	public void setPrice_min(String price_min) {
		this.price_min = price_min;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCoupon_daodianli_name() {
		return coupon_daodianli_name;
	}

	public void setCoupon_daodianli_name(String coupon_daodianli_name) {
		this.coupon_daodianli_name = coupon_daodianli_name;
	}

	public String getCoupon_putong_name() {
		return coupon_putong_name;
	}

	public void setCoupon_putong_name(String coupon_putong_name) {
		this.coupon_putong_name = coupon_putong_name;
	}
	
	/**
	 * A public field with no accessors. It starts as an empty list, and callers read it, change
	 * it, or replace the reference directly.
	 */
	public ArrayList<String> juicing = new ArrayList<String>();
	
	
	
}
