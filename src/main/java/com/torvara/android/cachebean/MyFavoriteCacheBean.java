/*
 * Caches TopicPlate entries in myFavorite along with an all-loaded flag; the list starts empty and
 * the flag starts false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.social.TopicPlate;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

/**
 * 我的收藏cache
 */
public class MyFavoriteCacheBean implements HotelDetailResult{
	private List<TopicPlate> myFavorite;

	private boolean isAllLoaded;

	public MyFavoriteCacheBean() {
		myFavorite = new ArrayList<TopicPlate>();

	}

	@Override
	public void save(String flag) {

	}

	/**
	 * Does nothing, so the list and the flag survive a clean call and change only through
	 * setMyFavorite or setAllLoaded.
	 */
	@Override
	public void clean(String flag) {

	}

	@Override
	public boolean verifyCacheImportData() {
		return false;
	}

	public List<TopicPlate> getMyFavorite() {
		return myFavorite;
	}

	public void setMyFavorite(List<TopicPlate> myFavorite) {
		this.myFavorite = myFavorite;
	}

	/**
	 * Reads the stored flag; nothing here derives it from the list.
	 */
	public boolean isAllLoaded() {
		return isAllLoaded;
	}

	public void setAllLoaded(boolean isAllLoaded) {
		this.isAllLoaded = isAllLoaded;
	}
}
