package com.torvara.android.model.hotel;

import java.io.Serializable;
import java.util.List;

public class DishesEntity implements Serializable {

	private static final long serialVersionUID = 1L;



	private List<String> content;

	public List<String> getContent() {
		return content;
	}

	public void setContent(List<String> content) {
		this.content = content;
	}
}
