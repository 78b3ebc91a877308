/*
 * Serializable record for one picture attached to a review; all four fields are strings that stay
 * null until set.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;

public class CommentPicEntity implements Serializable {

	/**
	 * review_id is a plain string, and nothing here links it to a CommentItemEntity instance.
	 */
	private String id, path, review_id, status;

	public String getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getReview_id() {
		return review_id;
	}

	public String getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setReview_id(String review_id) {
		this.review_id = review_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
