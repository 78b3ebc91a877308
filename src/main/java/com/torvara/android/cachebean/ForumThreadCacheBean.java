/*
 * Caches forum threads in a HashMap keyed by id, filled with put and read with get. A put with an
 * existing id replaces the stored thread. clean, save and verifyCacheImportData do no work, so
 * entries stay until overwritten.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.social.ForumThread;

import java.util.HashMap;
import java.util.Map;

import unnamed.HotelDetailResult;

public class ForumThreadCacheBean implements HotelDetailResult{
	private Map<String,ForumThread> threads;

	public ForumThreadCacheBean(){
		threads = new HashMap<String, ForumThread>();
	}
	
	/**
	 * Returns null both for an unknown id and for an id stored with a null thread.
	 */
	public ForumThread get(String id){
		if(threads.containsKey(id)){
			return threads.get(id);
		}
		return null;
	}
	
	public void put(String id,ForumThread thread){
		threads.put(id, thread);
	}
	
	/**
	 * Empty, so the cached threads survive a clean.
	 */
	@Override
	public void clean(String type) {
		
	}

	public boolean verifyCacheImportData() {
		return false;
	}

	public void save(String url) {
		
	}
}
