/*
 * Holds the dish names of one hotel dishes block as a list of Strings.
 */
package com.torvara.android.model.hotel;

import java.util.List;

import unnamed.BaseLayer;

public class DishesEntity extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setContent is called.
	 */
	private List<String> content;

	public List<String> getContent() {
		return content;
	}

	public void setContent(List<String> content) {
		this.content = content;
	}
}
