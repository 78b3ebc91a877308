/*
 * A hotel feature entry that holds only its display name.
 */
package com.torvara.android.bin.hotel;

import unnamed.BaseLayer;

public class FeaturesInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
