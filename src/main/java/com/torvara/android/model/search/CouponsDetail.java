/*
 * Pairs a name with a boolean flag; a new instance has flag false and name null until the setters
 * run.
 */
package com.torvara.android.model.search;

import unnamed.BaseLayer;

public class CouponsDetail extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private boolean flag;
	private String name;

	public boolean isFlag() {
		return flag;
	}

	public String getName() {
		return name;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setName(String name) {
		this.name = name;
	}
}
