/*
 * Carries one latitude and longitude pair as unparsed strings, so callers must convert them to
 * numbers and handle null or malformed text.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import unnamed.BaseLayer;

public class LogngitAndLatInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
