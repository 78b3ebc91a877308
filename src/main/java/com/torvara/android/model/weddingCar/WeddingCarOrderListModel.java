/*
 * Wraps a list of WeddingCarOrderBean orders together with total, code and msg strings; every
 * member is a plain getter or setter.
 */
package com.torvara.android.model.weddingCar;

import java.util.List;

import unnamed.BaseLayer;

public class WeddingCarOrderListModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<WeddingCarOrderBean> orderList;
	/**
	 * total is set on its own; nothing ties it to orderList.size().
	 */
	private String total;
	private String code;
	private String msg;

	public List<WeddingCarOrderBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<WeddingCarOrderBean> orderList) {
		this.orderList = orderList;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
