/*
 * Wraps a mutable list of coupon beans; the list starts empty rather than null, but the setter can
 * replace it with any list, including null.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class HotelCouponModel extends BaseLayer {
	
	ArrayList<HotelCouponBean> couponBeans = new ArrayList<HotelCouponBean>();

	public ArrayList<HotelCouponBean> getCouponBeans() {
		return couponBeans;
	}

	public void setCouponBeans(ArrayList<HotelCouponBean> couponBeans) {
		this.couponBeans = couponBeans;
	}

	
}
