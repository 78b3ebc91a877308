/*
 * Holds one coupon: its name, type, value, status, the amount, city and service it is limited to,
 * a time mode and its usable start and end, all as Strings with plain accessors. Nested inside,
 * DetailBean declares no fields and only hosts AlbumsBean, which repeats the same ten coupon
 * fields with their own accessors.
 */
package com.torvara.android.model.pay;

import java.io.Serializable;

import unnamed.BaseLayer;

public class CouponModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * amountLimit and couponValue are text, so a reader must parse them before comparing an order
	 * amount with the limit.
	 */
	private String amountLimit;
	private String cityLimit;
	private String couponName;
	private String couponType;
	private String couponValue;
	private String serviceLimit;
	private String status;
	/**
	 * timeMode is a String here, while AlbumsBean keeps it as a boolean; moving a value between
	 * the two needs an explicit conversion.
	 */
	private String timeMode;
	/**
	 * usableStart and usableEnd are stored as given; nothing here checks that start comes before
	 * end or that either parses as a date.
	 */
	private String usableEnd;
	private String usableStart;

	public String getAmountLimit() {
		return amountLimit;
	}

	public void setAmountLimit(String amountLimit) {
		this.amountLimit = amountLimit;
	}

	public String getCityLimit() {
		return cityLimit;
	}

	public void setCityLimit(String cityLimit) {
		this.cityLimit = cityLimit;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public String getServiceLimit() {
		return serviceLimit;
	}

	public void setServiceLimit(String serviceLimit) {
		this.serviceLimit = serviceLimit;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTimeMode() {
		return timeMode;
	}

	public void setTimeMode(String timeMode) {
		this.timeMode = timeMode;
	}

	public String getUsableEnd() {
		return usableEnd;
	}

	public void setUsableEnd(String usableEnd) {
		this.usableEnd = usableEnd;
	}

	public String getUsableStart() {
		return usableStart;
	}

	public void setUsableStart(String usableStart) {
		this.usableStart = usableStart;
	}

	/**
	 * A static nested class, so it needs no CouponModel instance; it has no fields of its own and
	 * serves only to hold AlbumsBean.
	 */
	public static class DetailBean implements Serializable {
		private static final long serialVersionUID = 1L;
	
		/**
		 * Also static, so new CouponModel.DetailBean.AlbumsBean() works on its own. It shares no
		 * state with the outer coupon, and its fields start null, with timeMode false, until set.
		 */
		public static class AlbumsBean implements Serializable {
			private static final long serialVersionUID = 1L;

			private String amountLimit;
			private String couponName;
			private String serviceLimit;
			private String cityLimit;
			private String usableEnd;
			private String usableStart;
			private boolean timeMode;
			private String couponValue;
			private String couponType;
			private String status;

		
			public void setAmountLimit(String amountLimit) {
				this.amountLimit = amountLimit;
			}

			public void setCouponName(String couponName) {
				this.couponName = couponName;
			}

			public void setServiceLimit(String serviceLimit) {
				this.serviceLimit = serviceLimit;
			}

			public void setCityLimit(String cityLimit) {
				this.cityLimit = cityLimit;
			}

			public void setUsableEnd(String usableEnd) {
				this.usableEnd = usableEnd;
			}

			public void setUsableStart(String usableStart) {
				this.usableStart = usableStart;
			}

			public void setTimeMode(boolean timeMode) {
				this.timeMode = timeMode;
			}

			public void setCouponValue(String couponValue) {
				this.couponValue = couponValue;
			}

			public void setCouponType(String couponType) {
				this.couponType = couponType;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getAmountLimit() {
				return amountLimit;
			}

			public String getCouponName() {
				return couponName;
			}

			public String getServiceLimit() {
				return serviceLimit;
			}

			public String getCityLimit() {
				return cityLimit;
			}

			public String getUsableEnd() {
				return usableEnd;
			}

			public String getUsableStart() {
				return usableStart;
			}

			public boolean isTimeMode() {
				return timeMode;
			}

			public String getCouponValue() {
				return couponValue;
			}

			public String getCouponType() {
				return couponType;
			}

			public String getStatus() {
				return status;
			}
}
}
}
