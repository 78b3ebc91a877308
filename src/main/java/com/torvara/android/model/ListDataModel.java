package com.torvara.android.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply: its items, the total count and the number of this page.
 */
public class ListDataModel<T> implements Serializable {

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
