/*
 * Holds one forum topic's fields, each with a getter and setter: the ids tid, fid and authorid,
 * subject, author, avatar, lastpost, lastposter, dateline, digest, attachment, replies and views
 * as strings, and displayorder as the only int.
 */
package com.torvara.android.model.social;

import unnamed.BaseLayer;

public class TopicPlate extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * lastpost and lastposter are set separately; nothing here keeps them consistent with each
	 * other.
	 */
	private String lastpost;
	private String subject;
	private String tid;
	/**
	 * replies and views are strings, so sorting or summing them needs parsing first; compared as
	 * text, "10" comes before "9".
	 */
	private String replies;
	private String attachment;
	private String author;
	private String authorid;
	private String avatar;
	private String dateline;
	private String digest;
	/**
	 * The one int field, so it defaults to 0 while every other field defaults to null.
	 */
	private int displayorder;
	private String fid;
	private String lastposter;
	private String views;

	public String getLastpost() {
		return lastpost;
	}

	public void setLastpost(String lastpost) {
		this.lastpost = lastpost;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public int getDisplayorder() {
		return displayorder;
	}

	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getLastposter() {
		return lastposter;
	}

	public void setLastposter(String lastposter) {
		this.lastposter = lastposter;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

}
