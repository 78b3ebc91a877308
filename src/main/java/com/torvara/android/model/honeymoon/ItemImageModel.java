/*
 * Holds one honeymoon image entry, which is only a name.
 */
package com.torvara.android.model.honeymoon;

import unnamed.BaseLayer;

public class ItemImageModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
