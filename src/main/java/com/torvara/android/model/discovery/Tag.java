/*
 * Holds one discovery tag, an id and a name.
 */
package com.torvara.android.model.discovery;

import unnamed.BaseLayer;

public class Tag extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;
	private String id;

	/**
	 * Leaves both id and name null until the setters run.
	 */
	public Tag() {
	}

	/**
	 * The argument order is id first, then name, so two String arguments swapped by mistake still
	 * compile.
	 */
	public Tag(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
