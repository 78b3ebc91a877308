/*
 * Holds one hotel image, which is only a path.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

public class Image extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
