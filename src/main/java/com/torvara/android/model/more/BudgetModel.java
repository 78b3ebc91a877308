/*
 * Holds one budget line: a name, cost, remark, URL and a button label with a flag for whether that
 * button shows, through plain getters and setters.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

public class BudgetModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String url;
	private String name;
	/**
	 * btnVisible is a primitive boolean, so it reads false until setBtnVisible(true) runs; its
	 * getter is isBtnVisible.
	 */
	private boolean btnVisible;
	private String remark;
	private String btn;
	private String cost;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isBtnVisible() {
		return btnVisible;
	}

	public void setBtnVisible(boolean btnVisible) {
		this.btnVisible = btnVisible;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBtn() {
		return btn;
	}

	public void setBtn(String btn) {
		this.btn = btn;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

}
