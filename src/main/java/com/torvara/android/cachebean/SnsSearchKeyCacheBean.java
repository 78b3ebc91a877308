/*
 * Holds search keyword strings and TopicPlate entries in two lists that start empty.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.social.TopicPlate;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

public class SnsSearchKeyCacheBean implements  HotelDetailResult {
	private List<String> keys = new ArrayList<String>();
	private List<TopicPlate> topicPlates = new ArrayList<TopicPlate>();
	
	public List<String> getKeys() {
		return keys;
	}
	public List<TopicPlate> getTopicPlates() {
		return topicPlates;
	}
	public void setKeys(List<String> keys) {
		this.keys = keys;
	}
	public void setTopicPlates(List<TopicPlate> topicPlates) {
		this.topicPlates = topicPlates;
	}
	
	@Override
	public void save(String action) {
		
	}
	@Override
	public void clean(String action) {
		// clear empties the lists in place, so lists passed to the setters or taken from the
		// getters are emptied too; a list set to null makes this throw NullPointerException.
		keys.clear();
		topicPlates.clear();
	}
	@Override
	public boolean verifyCacheImportData() {
		return false;
	}
	
}
