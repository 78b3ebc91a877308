/*
 * Holds an order reply: a code, a message and an order id, all Strings; the id's accessors keep
 * the underscore name, as getOrder_id and setOrder_id.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

public class OrderModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;
	private String order_id;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
}
