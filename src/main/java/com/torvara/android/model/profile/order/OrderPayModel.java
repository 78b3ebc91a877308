/*
 * Holds an order's payment summary as text: deposit, desks, one_price, reserv_desks,
 * accountAvailable, orderNumber, orderCity, orderName, totalMoney and total, plus a list of pay
 * models. Nothing here computes one field from another, so totalMoney is never checked against
 * one_price and desks.
 */
package com.torvara.android.model.profile.order;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class OrderPayModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String deposit;
	/**
	 * Kept as the same list instance passed to the setter and returned as is; it is null until
	 * set.
	 */
	private ArrayList<PayModel> payModels;
	private String desks;
	/**
	 * one_price and reserv_desks keep their underscore names in both their getter and setter.
	 */
	private String one_price;
	private String accountAvailable;
	private String orderNumber;
	private String reserv_desks;
	/**
	 * totalMoney and total are separate fields with separate setters; updating one leaves the
	 * other unchanged.
	 */
	private String totalMoney;
	private String orderCity;
	private String orderName;
	private String total;

	public String getDeposit() {
		return deposit;
	}

	public ArrayList<PayModel> getPayModels() {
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

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public void setPayModels(ArrayList<PayModel> payModels) {
		this.payModels = payModels;
	}

	public void setDesks(String desks) {
		this.desks = desks;
	}

	public void setOne_price(String one_price) {
		this.one_price = one_price;
	}

	public void setAccountAvailable(String accountAvailable) {
		this.accountAvailable = accountAvailable;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setReserv_desks(String reserv_desks) {
		this.reserv_desks = reserv_desks;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setOrderCity(String orderCity) {
		this.orderCity = orderCity;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
