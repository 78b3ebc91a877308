/*
 * Carries a list of TravelWorksModel items with the parameters bizId, worksType, worksFeature and
 * currentPage, each with a getter and setter and the list held as the same instance passed in.
 */
package com.torvara.android.model.travel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class WorksParamModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private ArrayList<TravelWorksModel> datas;
	/**
	 * Kept as a string; setCurrentPage has both a string and an int overload, and both write this
	 * same field.
	 */
	private String currentPage;
	private String worksFeature;
	private String worksType;
	private String bizId;

	public ArrayList<TravelWorksModel> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<TravelWorksModel> datas) {
		this.datas = datas;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * The page as the works loaders count it.
	 */
	public void setCurrentPage(int currentPage) {
		// String.valueOf turns the int into its decimal text, so 3 is stored as "3" and -1 as
		// "-1"; the string overload stores its argument unchanged, null included.
		this.currentPage = String.valueOf(currentPage);
	}

	public String getWorksFeature() {
		return worksFeature;
	}

	public void setWorksFeature(String worksFeature) {
		this.worksFeature = worksFeature;
	}

	public String getWorksType() {
		return worksType;
	}

	public void setWorksType(String worksType) {
		this.worksType = worksType;
	}

	public String getBizId() {
		return bizId;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

}
