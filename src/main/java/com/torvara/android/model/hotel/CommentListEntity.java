/*
 * Wraps a list of CommentItemEntity reviews in one serializable object; the list is null until
 * setReviews stores one.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity implements Serializable{

	private List<CommentItemEntity> reviews;

	public List<CommentItemEntity> getReviews() {
		return reviews;
	}

	public void setReviews(List<CommentItemEntity> reviews) {
		this.reviews = reviews;
	}
	
	
}
