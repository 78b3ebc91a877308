package com.torvara.android.model;

import java.util.List;

import unnamed.BaseLayer;

/**
 * One page of a list reply: its items, the total count and the number of this page.
 */
public class ListDataModel<T> extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private List<T> data;
	private int total;
	private int curPageNo;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getCurPageNo() {
		return curPageNo;
	}

	public void setCurPageNo(int curPageNo) {
		this.curPageNo = curPageNo;
	}
}
