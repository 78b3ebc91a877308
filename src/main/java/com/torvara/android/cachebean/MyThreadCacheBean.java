/*
 * Caches TopicPlate entries in myThreads with an all-loaded flag; the list starts empty and the
 * flag false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.social.TopicPlate;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

/**
 * 我的贴子cache
 */
public class MyThreadCacheBean implements HotelDetailResult{
	private List<TopicPlate> myThreads;

	private boolean isAllLoaded;

	public MyThreadCacheBean() {
		myThreads = new ArrayList<TopicPlate>();

	}

	@Override
	public void save(String flag) {

	}

	/**
	 * Does nothing, so the thread list and the flag outlive a clean call until a setter replaces
	 * them.
	 */
	@Override
	public void clean(String flag) {

	}

	@Override
	public boolean verifyCacheImportData() {
		return false;
	}

	public List<TopicPlate> getMyThreads() {
		return myThreads;
	}

	public void setMyThreads(List<TopicPlate> myThreads) {
		this.myThreads = myThreads;
	}

	/**
	 * Returns the flag last passed to setAllLoaded, or false if it was never set.
	 */
	public boolean isAllLoaded() {
		return isAllLoaded;
	}

	public void setAllLoaded(boolean isAllLoaded) {
		this.isAllLoaded = isAllLoaded;
	}
}
