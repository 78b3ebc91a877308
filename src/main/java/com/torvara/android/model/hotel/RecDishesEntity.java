package com.torvara.android.model.hotel;

import java.io.Serializable;

public class RecDishesEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String img;
	private String name;

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

}
