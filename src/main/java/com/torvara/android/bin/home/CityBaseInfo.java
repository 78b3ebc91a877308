/*
 * Holds one entry made of a type string and an untyped payload, both given to the constructor. A
 * CityInfo list and a CompletionListener are kept beside them; these are added only through
 * setters and are null until then.
 */
package com.torvara.android.bin.home;

import java.util.List;

import unnamed.CompletionListener;

public class CityBaseInfo {

	private CompletionListener mOnResLocLinsener;
	private String mType;
	/**
	 * Declared as Object, so readers must cast it according to mType; a wrong cast fails at
	 * runtime with ClassCastException.
	 */
	private Object mData;
	private List<CityInfo> mDataList;
	
	public CityBaseInfo(String type, Object data){
		mType = type;
		mData = data;
	}
	
	public Object getmData() {
		return mData;
	}

	public List<CityInfo> getmDataList() {
		return mDataList;
	}

	public CompletionListener getmOnResLocLinsener() {
		return mOnResLocLinsener;
	}

	public String getmType() {
		return mType;
	}

	public void setmData(Object mData) {
		this.mData = mData;
	}

	public void setmDataList(List<CityInfo> mDataList) {
		this.mDataList = mDataList;
	}

	public void setmOnResLocLinsener(CompletionListener mOnResLocLinsener) {
		this.mOnResLocLinsener = mOnResLocLinsener;
	}

	public void setmType(String mType) {
		this.mType = mType;
	}

	

	
	
}
