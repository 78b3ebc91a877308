/*
 * Serializable bean of public fields for a banquet listing; price, desk and payment bounds are
 * strings.
 */
package com.torvara.android.model;

import java.io.Serializable;

public class WeddingBanquetBean implements Serializable{

	public int id;

	public String name;
	public String logo;
	public String cover;
	public String payMaxNum;
	public String payMinNum;
	public String price;
	public String desk;

}
