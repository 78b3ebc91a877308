/*
 * Serializable record of int width and height plus url, key and value strings.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;

public class ServiceStepEntity implements Serializable {
	public int width;
	public int height;
	public String url;
	public String key;
	public String value;
}
