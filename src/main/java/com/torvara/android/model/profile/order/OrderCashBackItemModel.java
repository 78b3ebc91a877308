package com.torvara.android.model.profile.order;

import java.io.Serializable;

public class OrderCashBackItemModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String amount;
	private String remark;
	private String time;
	private String trade_no;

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


	private String serviceType;

	public String getServiceType() {
		return serviceType;
	}

	private String appointmentID;

	public String getAppointmentID() {
		return appointmentID;
	}

	private String direction;

	public String getDirection() {
		return direction;
	}
}
