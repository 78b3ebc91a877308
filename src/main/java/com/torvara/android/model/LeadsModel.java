/*
 * Adds three plainly stored values, service_type, order_from and detail, to whatever BaseLayer
 * holds; each accessor keeps its field's underscore name, and order_from reads 0 until it is set.
 */
package com.torvara.android.model;

import unnamed.BaseLayer;

public class LeadsModel extends BaseLayer {

	private String service_type;
	private int order_from;
	private String detail;

	public String getDetail() {
		return detail;
	}

	public int getOrder_from() {
		return order_from;
	}

	public String getService_type() {
		return service_type;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setOrder_from(int order_from) {
		this.order_from = order_from;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}
}
