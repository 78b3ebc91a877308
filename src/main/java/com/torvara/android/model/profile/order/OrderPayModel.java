package com.torvara.android.model.profile.order;

import java.util.List;
import java.io.Serializable;

public class OrderPayModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String deposit;
	private List<String> payModels;
	private String desks;
	private String one_price;
	private String accountAvailable;
	private String orderNumber;
	private String reserv_desks;
	private String totalMoney;
	private String orderCity;
	private String orderName;
	private String total;

	public String getDeposit() {
		return deposit;
	}

	public List<String> getPayModels() {
		return payModels;
	}

	public String getDesks() {
		return desks;
	}

	public String getOne_price() {
		return one_price;
	}

	public String getAccountAvailable() {
		return accountAvailable;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getReserv_desks() {
		return reserv_desks;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getOrderCity() {
		return orderCity;
	}

	public String getOrderName() {
		return orderName;
	}

	public String getTotal() {
		return total;
	}

}
