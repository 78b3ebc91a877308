package com.torvara.android.model;

import java.io.Serializable;

public class ListDataModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String curPageNo;
	private String data;
	private String total;

	public String getCurPageNo() {
		return curPageNo;
	}

	public String getData() {
		return data;
	}

	public String getTotal() {
		return total;
	}

}
