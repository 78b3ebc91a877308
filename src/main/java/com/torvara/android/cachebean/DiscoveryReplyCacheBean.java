/*
 * Holds a list of discovery replies and their total count. clean zeroes the total and swaps in a
 * new empty list, leaving any list handed out earlier unchanged. save does nothing and
 * verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.discovery.DiscoveryReply;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class DiscoveryReplyCacheBean implements HotelDetailResult{
	
	private List<DiscoveryReply> replies = new ArrayList<DiscoveryReply>();
	
	private int total;

	/**
	 * type is ignored; both fields are reset every time.
	 */
	@Override
	public void clean(String type) {
		total = 0;
		replies = new ArrayList<DiscoveryReply>();
	}
	
	public List<DiscoveryReply> getReplies() {
		return replies;
	}
	
	
	public int getTotal() {
		return total;
	}
	
	public void setReplies(List<DiscoveryReply> replies) {
		this.replies = replies;
	}

	
	public void setTotal(int total) {
		this.total = total;
	}

	public boolean verifyCacheImportData() {
		return false;
	}

	public void save(String url) {
		
	}
	
}
