package com.torvara.android.model.travel;

import unnamed.BaseLayer;


public class TravelBizListModel extends BaseLayer {

	private static final long serialVersionUID = 1L;



	private int total;

	public int getTotal() {
		return total;
	}

	private String bizModels;

	public String getBizModels() {
		return bizModels;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setBizModels(String bizModels) {
		this.bizModels = bizModels;
	}
}
