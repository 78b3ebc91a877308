/*
 * Holds one user's comment: content, score, user name and avatar as strings, plus an optional
 * nested CommentImage. CommentImage wraps a list of picture strings. Every field starts as null
 * and is set only through its setter.
 */
package com.torvara.android.baihe.activity.weddings.entity;

import java.util.List;

import unnamed.BaseLayer;

public class UserCommentInfo extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setImage is called, so code reading pictures goes through getImage and must
	 * handle a null first.
	 */
	private CommentImage image;
	private String content;
	private String main_score;
	private String user_avatar;
	private String user_name;

	public CommentImage getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public String getMain_score() {
		return main_score;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setImage(CommentImage image) {
		this.image = image;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMain_score(String main_score) {
		this.main_score = main_score;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	/**
	 * The pictures of a comment.
	 */
	public static class CommentImage extends BaseLayer {

		private static final long serialVersionUID = 1L;

		/**
		 * Starts as null, not as an empty list, until setImages stores one.
		 */
		private List<String> images;

		public List<String> getImages() {
			return images;
		}

		public void setImages(List<String> images) {
			this.images = images;
		}
	}
}
