/*
 * Holds StoryReply items with a total count that starts at 0 by Java default; clean sets the total
 * back to 0 and assigns a new empty list, so a list taken earlier from getReplies keeps its old
 * replies.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.story.StoryReply;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class StoryReplyCacheBean implements HotelDetailResult {
	private int total;
	private List<StoryReply> replies = new ArrayList<StoryReply>();
	public int getTotal() {
		return total;
	}
	public List<StoryReply> getReplies() {
		return replies;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setReplies(List<StoryReply> replies) {
		this.replies = replies;
	}
	
	@Override
	public void save(String action) {
	}
	@Override
	public void clean(String action) {
		total = 0;
		replies = new ArrayList<StoryReply>();
	}
	@Override
	public boolean verifyCacheImportData() {
		return false;
	}
}
