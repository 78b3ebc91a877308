/*
 * Holds a Story list, a total count and an isAllLoaded flag that starts false. Unlike the other
 * story caches, clean changes nothing, so all three survive it and can be reset only through the
 * setters.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.story.Story;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class StoryMyListCacheBean implements HotelDetailResult {
	private List<Story> stories = new ArrayList<Story>();
	private int total = 0 ;
	private boolean isAllLoaded = false;
	public List<Story> getStories() {
		return stories;
	}
	public int getTotal() {
		return total;
	}
	public boolean isAllLoaded() {
		return isAllLoaded;
	}
	public void setAllLoaded(boolean isAllLoaded) {
		this.isAllLoaded = isAllLoaded;
	}
	public void setStories(List<Story> stories) {
		this.stories = stories;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	@Override
	public void save(String action) {
		
	}
	@Override
	public void clean(String action) {
		
	}
	@Override
	public boolean verifyCacheImportData() {
		return false;
	}
	
	
	
}
