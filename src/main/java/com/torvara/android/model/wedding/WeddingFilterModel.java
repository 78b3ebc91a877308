/*
 * Carries the option lists behind the wedding photography filters as seven lists of SearchTag, a
 * tag type taken from the hotel model package. Every list starts null, and each accessor stores or
 * returns the caller's list itself. A reader must therefore check for null, and an edit to a
 * returned list changes this model.
 */
package com.torvara.android.model.wedding;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;

import unnamed.BaseLayer;

/**
 * 婚纱摄影筛选
 *
 */
public class WeddingFilterModel extends BaseLayer {
	/**
	 * None of these fields has an initializer or key annotation, unlike the coupon models, whose
	 * strings start empty.
	 */
	private ArrayList<SearchTag> txSortList;// 套系排序
	private ArrayList<SearchTag> txPriceList;// 套系价格
	private ArrayList<SearchTag> sjRegionList;// 商家区域
	private ArrayList<SearchTag> sjPriceList;// 商家筛选
	private ArrayList<SearchTag> sjFeatureList;// 商家特色
	private ArrayList<SearchTag> zpFeatureList;// 作品特点
	private ArrayList<SearchTag> zpPageTypeList;// 作品类别
	public ArrayList<SearchTag> getSjFeatureList() {
		return sjFeatureList;
	}
	public ArrayList<SearchTag> getSjPriceList() {
		return sjPriceList;
	}
	public ArrayList<SearchTag> getSjRegionList() {
		return sjRegionList;
	}
	public ArrayList<SearchTag> getTxPriceList() {
		return txPriceList;
	}
	public ArrayList<SearchTag> getTxSortList() {
		return txSortList;
	}
	public ArrayList<SearchTag> getZpFeatureList() {
		return zpFeatureList;
	}
	public ArrayList<SearchTag> getZpPageTypeList() {
		return zpPageTypeList;
	}
	public void setSjFeatureList(ArrayList<SearchTag> sjFeatureList) {
		this.sjFeatureList = sjFeatureList;
	}
	public void setSjPriceList(ArrayList<SearchTag> sjPriceList) {
		this.sjPriceList = sjPriceList;
	}
	public void setSjRegionList(ArrayList<SearchTag> sjRegionList) {
		this.sjRegionList = sjRegionList;
	}
	public void setTxPriceList(ArrayList<SearchTag> txPriceList) {
		this.txPriceList = txPriceList;
	}
	public void setTxSortList(ArrayList<SearchTag> txSortList) {
		this.txSortList = txSortList;
	}
	public void setZpFeatureList(ArrayList<SearchTag> zpFeatureList) {
		this.zpFeatureList = zpFeatureList;
	}
	/**
	 * Each setter replaces the list reference outright; passing null clears that filter group.
	 */
	public void setZpPageTypeList(ArrayList<SearchTag> zpPageTypeList) {
		this.zpPageTypeList = zpPageTypeList;
	}
}
