/*
 * A tag with a name, name1, a URL, a tooltype, a category id and a list of image strings. All are
 * read and written through plain accessors with no checks.
 */
package com.torvara.android.model;

import java.util.List;

import unnamed.BaseLayer;

public class TagModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private String tooltype;
	private String name1;
	private String category_id;
	/**
	 * Stays null until setImgs is called. The getter hands back this same list, so a caller's
	 * changes to it show up here.
	 */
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

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTooltype(String tooltype) {
		this.tooltype = tooltype;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}
}
