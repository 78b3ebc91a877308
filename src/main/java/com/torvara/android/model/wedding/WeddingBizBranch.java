/*
 * Pairs a name with an address, both strings with getters and setters and no checks on either.
 */
package com.torvara.android.model.wedding;

import unnamed.BaseLayer;

public class WeddingBizBranch extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String address;
	private String name;

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setName(String name) {
		this.name = name;
	}
}
