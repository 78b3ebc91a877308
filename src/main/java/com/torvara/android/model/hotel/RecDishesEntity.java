/*
 * Holds one recommended dish: a name and an image.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

public class RecDishesEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String img;
	private String name;

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}
}
