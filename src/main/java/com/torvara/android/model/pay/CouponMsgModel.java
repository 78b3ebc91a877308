/*
 * Holds a code string and declares a nested Data type that pairs a coupon code with its password,
 * both simple holders.
 */
package com.torvara.android.model.pay;

import unnamed.BaseLayer;

public class CouponMsgModel extends BaseLayer{
	
	private String code;
	/**
	 * Static nested, so Data instances can be created without an enclosing CouponMsgModel.
	 */
	public static class Data extends BaseLayer{
		private String coupon_code;
		private String coupon_pwd;
		public String getCoupon_code() {
			return coupon_code;
		}
		public String getCoupon_pwd() {
			return coupon_pwd;
		}
		public void setCoupon_code(String coupon_code) {
			this.coupon_code = coupon_code;
		}
		public void setCoupon_pwd(String coupon_pwd) {
			this.coupon_pwd = coupon_pwd;
		}
		
		
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
}
