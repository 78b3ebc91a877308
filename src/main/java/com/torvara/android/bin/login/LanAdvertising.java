/*
 * Holds four string values behind plain getter and setter pairs; each field starts null, and a
 * getter returns whatever the last setter stored.
 */
package com.torvara.android.bin.login;

public class LanAdvertising {
	
	private String channel;
	private String path;
	/**
	 * Kept as plain text; this class neither parses nor checks the value.
	 */
	private String states;
	private String url_path;
	public String getChannel() {
		return channel;
	}
	public String getPath() {
		return path;
	}
	public String getStates() {
		return states;
	}
	public String getUrl_path() {
		return url_path;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setStates(String states) {
		this.states = states;
	}
	public void setUrl_path(String url_path) {
		this.url_path = url_path;
	}

}
