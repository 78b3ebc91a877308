/*
 * Holds a business id, a business name and a service type; each getData overload fills all three
 * fields and returns the same object for chaining.
 */
package com.torvara.android.bin;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class SharParamter {
	
	private String biz_id;
	private String biz_name;
	private String service_type;

	
	public String getBiz_id() {
		return biz_id;
	}
	public String getBiz_name() {
		return biz_name;
	}
	public SharParamter getData(String biz_id,String biz_name,String service_type){
		this.biz_id = biz_id;
		this.biz_name = biz_name;
		this.service_type = service_type;
		return this;
	}
	public String getService_type() {
		return service_type;
	}
	public void setBiz_id(String biz_id) {
		this.biz_id = biz_id;
	}
	public void setBiz_name(String biz_name) {
		this.biz_name = biz_name;
	}
	public void setService_type(String service_type) {
		this.service_type = service_type;
	}
	
	/**
	 * The Activity argument is not read, and service_type is set to "" rather than kept.
	 */
	public SharParamter getData(String biz_id,String biz_name,Activity activity){
		this.biz_id = biz_id;
		this.biz_name = biz_name;
		this.service_type = "";
		return this;
	}

	/**
	 * Same as the Activity overload: the Fragment is not read and service_type becomes "".
	 */
	public SharParamter getData(String biz_id,String biz_name,Fragment fragment){
		this.biz_id = biz_id;
		this.biz_name = biz_name;
		this.service_type = "";
		return this;
	}
}
