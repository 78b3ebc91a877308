/*
 * Groups a feature string and a total string with a list of SetOfChildItemInfo entries, all behind
 * plain accessors.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.util.List;

public class SetOfItemInfo {
	private String feature;
	private String total;
	/**
	 * Package-private, so same-package code can set it directly; getList returns this same list,
	 * so edits made through it change this object.
	 */
	List<SetOfChildItemInfo>list;
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<SetOfChildItemInfo> getList() {
		return list;
	}
	public void setList(List<SetOfChildItemInfo> list) {
		this.list = list;
	}

}
