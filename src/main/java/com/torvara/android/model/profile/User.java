package com.torvara.android.model.profile;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = 1L;



	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
