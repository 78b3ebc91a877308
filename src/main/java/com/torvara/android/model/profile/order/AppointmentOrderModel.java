package com.torvara.android.model.profile.order;

import java.util.List;

import unnamed.BaseLayer;

public class AppointmentOrderModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<String> appointmentModels;
	private String total;

	public List<String> getAppointmentModels() {
		return appointmentModels;
	}

	public String getTotal() {
		return total;
	}


	public void setAppointmentModels(List<String> appointmentModels) {
		this.appointmentModels = appointmentModels;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
