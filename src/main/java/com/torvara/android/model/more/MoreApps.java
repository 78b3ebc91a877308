/*
 * Holds one entry in a list of other apps: id, title, comment, logo and download strings. Each is
 * set and read through a plain setter and getter with no checks, so every field stays null until
 * its setter runs.
 */
package com.torvara.android.model.more;

import unnamed.BaseLayer;

public class MoreApps extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String comment;
	private String download;
	private String id;
	private String logo;
	private String title;

	public String getComment() {
		return comment;
	}

	public String getDownload() {
		return download;
	}

	public String getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getTitle() {
		return title;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
