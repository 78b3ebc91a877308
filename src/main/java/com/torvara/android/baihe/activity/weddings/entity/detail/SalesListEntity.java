/*
 * Serializable pair of strings for one entry's URL and title.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;

public class SalesListEntity implements Serializable {
	public String salesUrl;//url  
	public String salesTitle;//标题
	 
}
