/*
 * Pairs a list of appointment models with a total kept as a string. The list is stored and
 * returned as the same instance, not copied, so changes made through either side show in both.
 */
package com.torvara.android.model.profile.order;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class AppointmentOrderModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private ArrayList<AppointmentModel> appointmentModels;
	private String total;

	public ArrayList<AppointmentModel> getAppointmentModels() {
		return appointmentModels;
	}

	public String getTotal() {
		return total;
	}

	public void setAppointmentModels(ArrayList<AppointmentModel> appointmentModels) {
		this.appointmentModels = appointmentModels;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
