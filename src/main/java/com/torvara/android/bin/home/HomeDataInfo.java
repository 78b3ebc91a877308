/*
 * Carries the home page payload as two independent lists: categorys of HomeRecommendInfo and bizs
 * of HomeDataChildInfo. Either may be null before its setter runs, so readers should check it
 * before iterating.
 */
package com.torvara.android.bin.home;

import java.util.List;

/**
 * 首页数据信息
 * 
 *
 */
public class HomeDataInfo {
	
	/**
	 * 分类信息集合
	 */
	private List<HomeRecommendInfo> categorys;

	public List<HomeRecommendInfo> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<HomeRecommendInfo> categorys) {
		this.categorys = categorys;
	}
	
	/**
	 * bizs
	 */
	private List<HomeDataChildInfo> bizs;

	public List<HomeDataChildInfo> getBizs() {
		return bizs;
	}

	public void setBizs(List<HomeDataChildInfo> bizs) {
		this.bizs = bizs;
	}
	
	

}
