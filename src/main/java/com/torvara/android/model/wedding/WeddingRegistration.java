/*
 * Carries five independent string fields, tel, address, name, region and workTime, each with a
 * plain getter and setter. Nothing is validated or derived, and a field that was never set reads
 * as null. The class adds only these fields and its serialVersionUID to BaseLayer.
 */
package com.torvara.android.model.wedding;

import unnamed.BaseLayer;

public class WeddingRegistration extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String tel;
	private String address;
	private String name;
	private String region;
	private String workTime;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

}
