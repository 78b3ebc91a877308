/*
 * Groups HotelImgBean images under a name. setData sets both values at once and setName sets the
 * name alone; both return this for chaining, while setChildList returns nothing.
 */
package com.torvara.android.bin.hotel;

import com.torvara.android.cachebean.HotelImgBean;

import java.util.List;

/**
 * 类型对象
 * 
 */
public class HotelTypeInfo {

	/**
	 * 名称
	 */
	private String name;
	
	/**
	 * 子图片
	 */
	private List<HotelImgBean> childList;

	public String getName() {
		return name;
	}

	public List<HotelImgBean> getChildList() {
		return childList;
	}

	public void setChildList(List<HotelImgBean> childList) {
		this.childList = childList;
	}
	
	public HotelTypeInfo setData(String name,List<HotelImgBean> childList){
		
		this.name = name;
		this.childList = childList;
		return this;
	}
	
	/**
	 * Returns this, so calls such as new HotelTypeInfo().setName(n).setChildList(list) can be
	 * chained.
	 */
	public HotelTypeInfo setName(String name){
		
		this.name=name;
		return this;
	}
	
}
