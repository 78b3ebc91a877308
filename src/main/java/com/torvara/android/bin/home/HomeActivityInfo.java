/*
 * Keeps two advertising lists side by side: single HomeAdvertisingItemInfo entries in list, and
 * HomeAdvertisingInfo groups in list_all, where each group carries its own item list. Both are
 * null until their setter runs.
 */
package com.torvara.android.bin.home;

import java.util.List;

public class HomeActivityInfo {
	
	/**
	 * 单张广告
	 */
	private List<HomeAdvertisingItemInfo> list;

	public List<HomeAdvertisingItemInfo> getList() {
		return list;
	}

	public void setList(List<HomeAdvertisingItemInfo> list) {
		this.list = list;
	}
	
	/**
	 * 集合广告
	 */
	private List<HomeAdvertisingInfo> list_all;

	public List<HomeAdvertisingInfo> getList_all() {
		return list_all;
	}

	public void setList_all(List<HomeAdvertisingInfo> list_all) {
		this.list_all = list_all;
	}
	
	

}
