/*
 * Carries one cash-back record as seven strings: amount, remark, time, trade_no, serviceType,
 * appointmentID and direction. Each has a getter and setter that store and return the value with
 * no conversion, so amounts and times stay in whatever text form they were set.
 */
package com.torvara.android.model.profile.order;

import unnamed.BaseLayer;

public class OrderCashBackItemModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text with no parsing or checks, so null, empty or non-numeric values pass through
	 * unchanged.
	 */
	private String amount;
	private String remark;
	private String time;
	private String trade_no;
	private String serviceType;
	private String appointmentID;
	private String direction;

	public String getAmount() {
		return amount;
	}

	public String getRemark() {
		return remark;
	}

	public String getTime() {
		return time;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getAppointmentID() {
		return appointmentID;
	}

	public String getDirection() {
		return direction;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setAppointmentID(String appointmentID) {
		this.appointmentID = appointmentID;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
