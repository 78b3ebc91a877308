/*
 * Holds a forum board's fields as strings: description, fid, icon, name, posts and threads, each
 * with a getter and setter and no checks.
 */
package com.torvara.android.model.social;

import unnamed.BaseLayer;

public class ForumPlate extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String description;
	private String fid;
	private String icon;
	private String name;
	/**
	 * posts and threads are strings, unlike the int replies in Reply, so any arithmetic on them
	 * needs parsing that fails on empty or non-numeric text.
	 */
	private String posts;
	private String threads;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosts() {
		return posts;
	}

	public void setPosts(String posts) {
		this.posts = posts;
	}

	public String getThreads() {
		return threads;
	}

	public void setThreads(String threads) {
		this.threads = threads;
	}

}
