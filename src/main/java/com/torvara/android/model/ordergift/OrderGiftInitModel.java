/*
 * Groups the order-gift data for one screen: applied gifts, recommended gifts, one confirmed gift
 * and two image storage strings. Each getter returns the stored reference exactly as the matching
 * setter received it, and each field is null until set.
 */
package com.torvara.android.model.ordergift;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;

public class OrderGiftInitModel extends BaseLayer {
	
	/**
	 * Declared as List while recommendList is an ArrayList, so setAppliedList accepts any List
	 * implementation but setRecommendList needs an ArrayList.
	 */
	private List<OrderGift> appliedList;//已申请
	private ArrayList<OrderGift> recommendList;//推荐列表
	private OrderGift confirmOrderGift;//确定的分配
	/**
	 * Both storage fields are plain strings with no format check.
	 */
	private String idCardImgStorageObj;
	private String orderImgStorageObj;

	public List<OrderGift> getAppliedList() {
		return appliedList;
	}

	public OrderGift getConfirmOrderGift() {
		return confirmOrderGift;
	}

	public String getIdCardImgStorageObj() {
		return idCardImgStorageObj;
	}

	public String getOrderImgStorageObj() {
		return orderImgStorageObj;
	}

	public ArrayList<OrderGift> getRecommendList() {
		return recommendList;
	}

	public void setAppliedList(List<OrderGift> appliedList) {
		this.appliedList = appliedList;
	}

	public void setConfirmOrderGift(OrderGift confirmOrderGift) {
		this.confirmOrderGift = confirmOrderGift;
	}

	public void setIdCardImgStorageObj(String idCardImgStorageObj) {
		this.idCardImgStorageObj = idCardImgStorageObj;
	}

	public void setOrderImgStorageObj(String orderImgStorageObj) {
		this.orderImgStorageObj = orderImgStorageObj;
	}

	public void setRecommendList(ArrayList<OrderGift> recommendList) {
		this.recommendList = recommendList;
	}

	

}
