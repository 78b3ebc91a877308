/*
 * Holds one conversation in a message list: the two User objects, an id, the first and latest
 * text, a count, an update time and an unread count for each side, through plain getters and
 * setters.
 */
package com.torvara.android.model.message;

import com.torvara.android.model.profile.User;

import unnamed.BaseLayer;

public class MsgListModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * The setters store the User references they are given, so changes made to those objects later
	 * show through this model.
	 */
	private User fromUser;
	private User toUser;
	private String id;
	private String latestContent;
	/**
	 * fromNewCount and toNewCount are ints and start at 0, while count is kept as a String.
	 */
	private int fromNewCount;
	private String count;
	private String firstContent;
	private String updateTime;
	private int toNewCount;

	public User getFromUser() {
		return fromUser;
	}

	public User getToUser() {
		return toUser;
	}

	public String getId() {
		return id;
	}

	public String getLatestContent() {
		return latestContent;
	}

	public int getFromNewCount() {
		return fromNewCount;
	}

	public void setFromNewCount(int fromNewCount) {
		this.fromNewCount = fromNewCount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getFirstContent() {
		return firstContent;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public int getToNewCount() {
		return toNewCount;
	}

	public void setToNewCount(int toNewCount) {
		this.toNewCount = toNewCount;
	}

	public void setLatestContent(String latestContent) {
		this.latestContent = latestContent;
	}

	public void setFromUser(User fromUser) {
		this.fromUser = fromUser;
	}

	public void setToUser(User toUser) {
		this.toUser = toUser;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFirstContent(String firstContent) {
		this.firstContent = firstContent;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
