/*
 * Caches Reply entries in myPosts with an all-loaded flag; the list starts empty.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.social.Reply;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

/**
 * 已发贴cache
 */
public class MyPostCacheBean implements HotelDetailResult{
	private List<Reply> myPosts;

	private boolean isAllLoaded;

	public MyPostCacheBean() {
		myPosts = new ArrayList<Reply>();
	}

	@Override
	public void save(String flag) {

	}

	/**
	 * Empty, so the posts and the flag keep their values after clean; only the setters replace
	 * them.
	 */
	@Override
	public void clean(String flag) {

	}

	@Override
	public boolean verifyCacheImportData() {
		return false;
	}

	public List<Reply> getMyPosts() {
		return myPosts;
	}

	public void setMyPosts(List<Reply> myPosts) {
		this.myPosts = myPosts;
	}

	/**
	 * Returns the stored flag as set, not a value computed from the list.
	 */
	public boolean isAllLoaded() {
		return isAllLoaded;
	}

	public void setAllLoaded(boolean isAllLoaded) {
		this.isAllLoaded = isAllLoaded;
	}
}
