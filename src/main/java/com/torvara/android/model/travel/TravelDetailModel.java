/*
 * Holds bizId, bizName, third_call and events, a map from string keys to lists of strings, each
 * with a getter and setter.
 */
package com.torvara.android.model.travel;

import java.util.ArrayList;
import java.util.Map;

import unnamed.BaseLayer;

public class TravelDetailModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String bizId;
	/**
	 * The map and its lists are stored as passed, not copied, and a key that is absent gives null
	 * from get, not an empty list.
	 */
	private Map<String, ArrayList<String>> events;
	private String third_call;
	private String bizName;

	public String getBizId() {
		return bizId;
	}

	public Map<String, ArrayList<String>> getEvents() {
		return events;
	}

	public String getBizName() {
		return bizName;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public String getThird_call() {
		return third_call;
	}

	public void setBizId(String bizId) {
		this.bizId = bizId;
	}

	public void setEvents(Map<String, ArrayList<String>> events) {
		this.events = events;
	}

	public void setThird_call(String third_call) {
		this.third_call = third_call;
	}
}
