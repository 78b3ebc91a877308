/*
 * Groups the wedding coupon list: a total count, a header image address and the entries, whose
 * JSON key list is bound to couponListInfoModelList. total starts at 0 and headImageUrl empty, but
 * the entry list starts null, so it needs a null check before iterating.
 */
package com.torvara.android.model.wedding;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingCouponListModel extends BaseLayer {

	private int total = 0;
	private String headImageUrl = "";
	@JSONField(name = "list")
	private ArrayList<WeddingCouponListInfoModel> couponListInfoModelList;

	public ArrayList<WeddingCouponListInfoModel> getCouponListInfoModelList() {
		return couponListInfoModelList;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public int getTotal() {
		return total;
	}

	public void setCouponListInfoModelList(
			ArrayList<WeddingCouponListInfoModel> couponListInfoModelList) {
		this.couponListInfoModelList = couponListInfoModelList;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
