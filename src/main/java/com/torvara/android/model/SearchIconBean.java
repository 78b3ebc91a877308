package com.torvara.android.model;

import unnamed.BaseLayer;

/**
 * One search type of the search type bar: its name, icon URL and type id.
 */
public class SearchIconBean extends BaseLayer {

	private static final long serialVersionUID = 1L;

	public int typeId;
	public String name;
	public String ico;
}
