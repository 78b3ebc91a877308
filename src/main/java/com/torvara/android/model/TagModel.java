package com.torvara.android.model;

import java.util.List;
import java.io.Serializable;

public class TagModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private String tooltype;
	private String name1;
	private String category_id;
	private List<String> imgs;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getTooltype() {
		return tooltype;
	}

	public String getName1() {
		return name1;
	}

	public String getCategory_id() {
		return category_id;
	}

	public List<String> getImgs() {
		return imgs;
	}

}
