/*
 * Holds three int values, height, width and x, each with a getter and setter.
 */
package com.torvara.android.model.invitations;

import unnamed.BaseLayer;

public class GroomInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private int height;
	private int width;
	/**
	 * x is the only position field; all three values start at 0.
	 */
	private int x;

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int x) {
		this.x = x;
	}
}
