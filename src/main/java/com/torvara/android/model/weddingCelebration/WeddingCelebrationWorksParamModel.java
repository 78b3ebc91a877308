/*
 * Holds seven string parameters (currentPage, bizId, style, colors, priceMax, priceMin, sort) and
 * an untyped datas list, each with a plain getter and setter. currentPage alone also has an int
 * setter.
 */
package com.torvara.android.model.weddingCelebration;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WeddingCelebrationWorksParamModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * A raw ArrayList with no element type, so anything can be added and a caller reading it has
	 * to cast each element.
	 */
	private ArrayList datas;
	private String currentPage;
	private String bizId;
	private String style;
	private String colors;
	/**
	 * priceMax and priceMin are independent strings; nothing here checks that either is numeric or
	 * that the minimum is at most the maximum.
	 */
	private String priceMax;
	private String priceMin;
	private String sort;

	public ArrayList getDatas() {
		return datas;
	}

	public void setDatas(ArrayList datas) {
		this.datas = datas;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	/** The number of pages loaded, as the loaders count them. */
	public void setCurrentPage(int currentPage) {
		// Stores the decimal text, so setCurrentPage(3) leaves "3"; whichever setter ran last
		// decides what getCurrentPage returns.
		this.currentPage = String.valueOf(currentPage);
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getColors() {
		return colors;
	}

	public void setColors(String colors) {
		this.colors = colors;
	}

	public String getPriceMax() {
		return priceMax;
	}

	public void setPriceMax(String priceMax) {
		this.priceMax = priceMax;
	}

	public String getPriceMin() {
		return priceMin;
	}

	public void setPriceMin(String priceMin) {
		this.priceMin = priceMin;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
