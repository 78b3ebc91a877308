/*
 * Holds two string values with plain getters and setters. Both start null, and the success flag is
 * text rather than a boolean, so callers must compare strings.
 */
package com.torvara.android.bin.home;

public class HeadInfo {
	
	private String isLocSucess;
	private String isLogCityName;
	
	public String getIsLocSucess() {
		return isLocSucess;
	}
	
	public String getIsLogCityName() {
		return isLogCityName;
	}

	public void setIsLocSucess(String isLocSucess) {
		this.isLocSucess = isLocSucess;
	}

	public void setIsLogCityName(String isLogCityName) {
		this.isLogCityName = isLogCityName;
	}
	
	

}
