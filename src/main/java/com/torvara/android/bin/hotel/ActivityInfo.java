/*
 * A hotel activity entry that holds only its id, kept as a string.
 */
package com.torvara.android.bin.hotel;

import unnamed.BaseLayer;

public class ActivityInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
