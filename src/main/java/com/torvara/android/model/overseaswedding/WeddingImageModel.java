/*
 * Holds one image as a name and a path, both Strings with plain getters and setters and no checks
 * on the path.
 */
package com.torvara.android.model.overseaswedding;

import unnamed.BaseLayer;

public class WeddingImageModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
