package com.torvara.android.baihe.activity.weddings.entity.detail;

/**
 * A title and link pair. Neither field is checked for null here.
 */
public class SalesListEntity {
	public String salesUrl;//url  
	public String salesTitle;//标题
	 
}
