/*
 * Holds one notice: title, time, a separate ago-time text, content, id and a read flag, through
 * plain getters and setters.
 */
package com.torvara.android.model.message;

import unnamed.BaseLayer;

public class NoticeModel extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String title;
	private String time;
	private String content;
	/**
	 * isRead is an int, not a boolean, so it is 0 until setIsRead runs and can carry values other
	 * than 0 and 1.
	 */
	private int isRead;
	private String agoTime;
	private String id;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getAgoTime() {
		return agoTime;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAgoTime(String agoTime) {
		this.agoTime = agoTime;
	}

	public void setId(String id) {
		this.id = id;
	}
}
