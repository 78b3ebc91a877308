/*
 * Holds a page of Story items with a total count; clean resets the total to 0 and assigns a new
 * empty list.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.story.Story;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class StoryListCacheBean implements HotelDetailResult {
	private List<Story> stories = new ArrayList<Story>();
	private int total = 0;
	
	public List<Story> getStories() {
		return stories;
	}
	public int getTotal() {
		return total;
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
		 total = 0 ;
		 // A list taken earlier from getStories keeps its old stories after this.
		 stories = new ArrayList<Story>();
	}
	
	@Override
	public boolean verifyCacheImportData() {
		return false;
	}
	
}
