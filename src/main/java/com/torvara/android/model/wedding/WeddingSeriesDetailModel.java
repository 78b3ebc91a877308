package com.torvara.android.model.wedding;

import com.torvara.android.model.travel.TravelDetailModel;

/**
 * The studio of a wedding series, as its detail screen books, calls and consults it: the shop
 * fields of a series detail, plus the studio's own phone (biz_call) and whether the user keeps it
 * as a favorite ("1").
 */
public class WeddingSeriesDetailModel extends TravelDetailModel {
	private static final long serialVersionUID = 1L;
	private String biz_call = "";
	private String is_favorite = "";

	public String getBiz_call() {
		return biz_call;
	}

	public void setBiz_call(String biz_call) {
		this.biz_call = biz_call;
	}

	public String getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(String is_favorite) {
		this.is_favorite = is_favorite;
	}
}
