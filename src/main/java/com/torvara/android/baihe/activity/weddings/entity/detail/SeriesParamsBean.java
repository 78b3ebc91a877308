/*
 * Serializable key and value pair with an optional icon, built empty or through a two- or
 * three-argument constructor.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeriesParamsBean implements Serializable {
	public String key;
	/**
	 * Gson reads and writes this field under the JSON name val rather than value.
	 */
	@SerializedName("val")
	public String value;

	public String icon;

	public SeriesParamsBean() {
	}
	
	public SeriesParamsBean(String key, String value) {
		this.key=key;
		this.value=value;
	}
	
	public SeriesParamsBean(String key, String value,String icon) {
		this.key=key;
		this.value=value;
		this.icon = icon;
	}
}
