/*
 * Holds one reply: dateline, message, author, quote, avatar, userName and subject, the ids fid,
 * pid, tid and authorid, and two ints, replyType and replies. Every field has a getter and a
 * setter, and none checks or converts its value.
 */
package com.torvara.android.model.social;

import unnamed.BaseLayer;

public class Reply extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String dateline;
	private String message;
	/**
	 * author and userName are separate fields; setting one never fills the other.
	 */
	private String author;
	private String quote;
	/**
	 * A plain int with no named values here; any number is accepted and a new instance holds 0.
	 */
	private int replyType;
	private String avatar;
	private String fid;
	private String pid;
	private String tid;
	private String userName;
	private String authorid;
	private String subject;
	/**
	 * An int, while TopicPlate keeps its replies as a string, so moving a count between the two
	 * needs parsing one way and String.valueOf the other.
	 */
	private int replies;

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getQuote() {
		return quote;
	}

	public int getReplyType() {
		return replyType;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTid() {
		return tid;
	}

	public String getUserName() {
		return userName;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setReplies(int replies) {
		this.replies = replies;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSubject() {
		return subject;
	}

	public int getReplies() {
		return replies;
	}
}
