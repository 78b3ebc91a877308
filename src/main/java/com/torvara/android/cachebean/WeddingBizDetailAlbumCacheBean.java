/*
 * Wraps one WeddingBizDetailAlbumModel, created in the constructor and replaced by a new empty
 * model on clean, whatever the key. ViewCacheManager keeps it under tag "85". save does nothing
 * and verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.wedding.WeddingBizDetailAlbumModel;

import unnamed.HotelDetailResult;

/**
 * 婚事精 详情 更多系列照片
 *
 */
public class WeddingBizDetailAlbumCacheBean implements HotelDetailResult {
	
	/**
	 * Package-private, so other classes in this package can read or replace it without the
	 * accessors.
	 */
	WeddingBizDetailAlbumModel bizDetailAlbumModel;


	public WeddingBizDetailAlbumCacheBean() {
		bizDetailAlbumModel = new WeddingBizDetailAlbumModel();
	}
	
	@Override
	public void clean(String key) {
		bizDetailAlbumModel = new WeddingBizDetailAlbumModel();
	}

	public WeddingBizDetailAlbumModel getBizDetailAlbumModel() {
		return bizDetailAlbumModel;
	}

	public void setBizDetailAlbumModel(WeddingBizDetailAlbumModel bizDetailAlbumModel) {
		this.bizDetailAlbumModel = bizDetailAlbumModel;
	}

	public void save(String key) {
	}
	
	public boolean verifyCacheImportData() {
		
		return false;
	}
}
