/*
 * Caches lists keyed by string and kept in insertion order, with KEY_HOTEL, KEY_WEDDING and
 * KEY_HUNQING as the named keys; callers fill the map through getDatas.
 */
package com.torvara.android.cachebean;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.HotelDetailResult;

/**
 * 推荐提交的数据缓存
 */
public class RecommendSubmitCacheBean implements HotelDetailResult {
	public static final String KEY_HOTEL = "hotel";
	public static final String KEY_WEDDING = "wedding";
	public static final String KEY_HUNQING = "hunqing";


	private LinkedHashMap<String, List> datas = new LinkedHashMap<String, List>();

	public LinkedHashMap<String, List> getDatas() {
		return datas;
	}
	public void setDatas(LinkedHashMap<String, List> datas) {
		this.datas = datas;
	}

	@Override
	public void save(String action) {

	}

	@Override
	public void clean(String action) {
		// Replaces the map rather than clearing it, so a map taken earlier from getDatas keeps its
		// old entries.
		datas = new LinkedHashMap<String, List>();

	}

	@Override
	public boolean verifyCacheImportData() {
		return false;
	}
}
