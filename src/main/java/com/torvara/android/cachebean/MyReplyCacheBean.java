/*
 * Caches Reply entries in myReplies with an all-loaded flag; the list starts empty and the flag
 * false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.social.Reply;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

/**
 * 已回贴cache
 */
public class MyReplyCacheBean implements HotelDetailResult{
	private List<Reply> myReplies;

	private boolean isAllLoaded;

	public MyReplyCacheBean() {
		myReplies = new ArrayList<Reply>();

	}

	@Override
	public void save(String flag) {

	}

	/**
	 * Empty, so clean leaves the replies and the flag unchanged; only the setters replace them.
	 */
	@Override
	public void clean(String flag) {

	}

	@Override
	public boolean verifyCacheImportData() {
		return false;
	}

	public List<Reply> getMyReplies() {
		return myReplies;
	}

	public void setMyReplies(List<Reply> myReplies) {
		this.myReplies = myReplies;
	}

	/**
	 * Returns the stored flag as set, with no check against the list size.
	 */
	public boolean isAllLoaded() {
		return isAllLoaded;
	}

	public void setAllLoaded(boolean isAllLoaded) {
		this.isAllLoaded = isAllLoaded;
	}
}
