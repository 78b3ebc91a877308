package com.torvara.android.model.hotel;

import java.io.Serializable;

public class HotelInfoWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String list;

	public String getList() {
		return list;
	}

}
