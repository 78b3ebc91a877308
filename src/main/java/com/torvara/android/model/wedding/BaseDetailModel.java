/*
 * Holds detail data: display texts, a coupon list, an activity list, a single payInfos entry and a
 * map of events, each behind a getter and setter. The constructor sets defaults for only some
 * fields. No method does more than store and return references.
 */
package com.torvara.android.model.wedding;

import com.torvara.android.model.card.CouponModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseLayer;

public class BaseDetailModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * 底部返回按钮
	 */
	private String backText;

	/**
	 * 特惠
	 */
	private String lijian;

	/**
	 * Starts as an empty string rather than null. backText, lijian and getCouponText get no
	 * default and stay null until set.
	 */
	private String live800;

	/**
	 * 获取优惠券按钮
	 */
	private String getCouponText;

	/**
	 * 获取优惠券内容
	 */
	private ArrayList<CouponModel> couponList;

	/**
	 * 活动内容
	 */
	private ArrayList<WeddingActivitys> activityses;

	/**
	 * Starts null, so callers must check it before use, even though the lists beside it start
	 * empty.
	 */
	private WeddingActivitys payInfos;

	/**
	 * Maps each String key to a list of strings, and starts as an empty HashMap.
	 */
	private Map<String, ArrayList<String>> events;

	public BaseDetailModel() {
		live800 = "";
		couponList = new ArrayList<CouponModel>();
		activityses = new ArrayList<WeddingActivitys>();
		payInfos = null;
		events = new HashMap<String, ArrayList<String>>();

	}

	/**
	 * Getters return the held lists and map themselves, so adding to them changes this model. A
	 * setter given null replaces the empty default.
	 */
	public ArrayList<WeddingActivitys> getActivityses() {
		return activityses;
	}

	public String getBackText() {
		return backText;
	}

	public ArrayList<CouponModel> getCouponList() {
		return couponList;
	}

	public Map<String, ArrayList<String>> getEvents() {
		return events;
	}

	public String getGetCouponText() {
		return getCouponText;
	}

	public String getLijian() {
		return lijian;
	}

	public String getLive800() {
		return live800;
	}

	public WeddingActivitys getPayInfos() {
		return payInfos;
	}

	public void setActivityses(ArrayList<WeddingActivitys> activityses) {
		this.activityses = activityses;
	}

	public void setBackText(String backText) {
		this.backText = backText;
	}

	public void setCouponList(ArrayList<CouponModel> couponList) {
		this.couponList = couponList;
	}

	public void setEvents(Map<String, ArrayList<String>> events) {
		this.events = events;
	}

	public void setGetCouponText(String getCouponText) {
		this.getCouponText = getCouponText;
	}

	public void setLijian(String lijian) {
		this.lijian = lijian;
	}

	public void setLive800(String live800) {
		this.live800 = live800;
	}

	public void setPayInfos(WeddingActivitys payInfos) {
		this.payInfos = payInfos;
	}
	
	

}
