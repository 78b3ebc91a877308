package com.torvara.android.model.card;

import unnamed.BaseLayer;

/**
 * A coupon entry: its name, id, value, status, city limit, end of use, the activity it belongs to
 * and a remark. All are strings with plain getters and setters and no checks.
 */
public class CouponModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String couponName;
	private String status;
	/**
	 * The city limit is one string. Any split into separate cities is left to the reader.
	 */
	private String cityLimit;
	private String couponId;
	/**
	 * The value is text, so sums or comparisons need the caller to parse it first.
	 */
	private String couponValue;
	/**
	 * The end of use is stored as given. Nothing here parses or formats it, or compares it with
	 * the current time.
	 */
	private String usableEnd;
	private String activityName;
	private String remark;

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCityLimit() {
		return cityLimit;
	}

	public void setCityLimit(String cityLimit) {
		this.cityLimit = cityLimit;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public String getUsableEnd() {
		return usableEnd;
	}

	public void setUsableEnd(String usableEnd) {
		this.usableEnd = usableEnd;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
