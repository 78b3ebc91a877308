/*
 * Holds profile values and counters for a user as private fields, each exposed through a getter
 * and setter that store and return it unchanged. All counts are kept as strings rather than
 * numbers, so callers must parse them and handle null or non-numeric text. Only app_recommend is a
 * primitive, defaulting to false; every other field is null until set.
 */
package com.torvara.android.bin.login;

public class UserInfo {
	
	/**
	 * Counter fields such as this one hold text as received; a missing value stays null rather
	 * than zero.
	 */
	private String coupon_count;
	private String wedding_date;//婚期
	private String realname;
	private String hunqing_count;//婚庆
	private String avatar;
	private String name;
	private String accept_coupon;
	private String wedding_count;
	private String appointmentCount;//预约单数量
	/**
	 * pay_count and paymentCount are separate fields with separate accessors; neither is derived
	 * from the other.
	 */
	private String pay_count;
	private String paymentCount;
	private String role;
	private String event_code_count;
	/**
	 * all_count is stored on its own and is not computed from the other counters here.
	 */
	private String all_count;
	private String favorite_count; //收藏数量
	/**
	 * The explicit false initializer matches the primitive default; isApp_recommend returns false
	 * until setApp_recommend(true) runs.
	 */
	private boolean app_recommend=false;
	
	/**
	 * Held as a string rather than a boolean, so any flag value must be compared as text by
	 * callers.
	 */
	private String cash_acount_is_read;
	private String sync_login_url;
	
	public String getCash_acount_is_read() {
		return cash_acount_is_read;
	}
	public String getSync_login_url() {
		return sync_login_url;
	}
	public void setCash_acount_is_read(String cash_acount_is_read) {
		this.cash_acount_is_read = cash_acount_is_read;
	}
	public void setSync_login_url(String sync_login_url) {
		this.sync_login_url = sync_login_url;
	}
	public boolean isApp_recommend() {
		return app_recommend;
	}
	public String getFavorite_count() {
		return favorite_count;
	}
	public void setFavorite_count(String favorite_count) {
		this.favorite_count = favorite_count;
	}
	public void setApp_recommend(boolean app_recommend) {
		this.app_recommend = app_recommend;
	}
	public String getCoupon_count() {
		return coupon_count;
	}
	public String getAll_count() {
		return all_count;
	}
	public void setAll_count(String all_count) {
		this.all_count = all_count;
	}
	public void setCoupon_count(String coupon_count) {
		this.coupon_count = coupon_count;
	}
	public String getWedding_date() {
		return wedding_date;
	}
	public void setWedding_date(String wedding_date) {
		this.wedding_date = wedding_date;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getHunqing_count() {
		return hunqing_count;
	}
	public void setHunqing_count(String hunqing_count) {
		this.hunqing_count = hunqing_count;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAccept_coupon() {
		return accept_coupon;
	}
	public void setAccept_coupon(String accept_coupon) {
		this.accept_coupon = accept_coupon;
	}
	public String getWedding_count() {
		return wedding_count;
	}
	public void setWedding_count(String wedding_count) {
		this.wedding_count = wedding_count;
	}
	public String getAppointmentCount() {
		return appointmentCount;
	}
	public void setAppointmentCount(String appointmentCount) {
		this.appointmentCount = appointmentCount;
	}
	public String getPay_count() {
		return pay_count;
	}
	public void setPay_count(String pay_count) {
		this.pay_count = pay_count;
	}
	public String getPaymentCount() {
		return paymentCount;
	}
	public void setPaymentCount(String paymentCount) {
		this.paymentCount = paymentCount;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getEvent_code_count() {
		return event_code_count;
	}
	public void setEvent_code_count(String event_code_count) {
		this.event_code_count = event_code_count;
	}

	
}
