/*
 * Holds one hotel comment: the user's name and avatar, the text, a main score, a total, a picture
 * flag and an optional block of pictures. The nested BizCommentImages keeps a picture count and a
 * list of picture URLs. All values are plain fields with getters and setters and no checks.
 */
package com.torvara.android.model.hotel;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class BizComments extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setBizCommentImages is called, so check it before reading its count or URLs.
	 */
	private BizCommentImages bizCommentImages;
	/**
	 * The total is a String; reading it as a number needs a parse.
	 */
	private String total;
	/**
	 * The score is a String as well, so no range is checked here.
	 */
	private String main_score;
	private String content;
	private String user_avatar;
	private String user_name;
	/**
	 * The picture flag is a String and is not tied to whether bizCommentImages is set.
	 */
	private String pic_flag;

	public BizCommentImages getBizCommentImages() {
		return bizCommentImages;
	}

	public String getTotal() {
		return total;
	}

	public String getMain_score() {
		return main_score;
	}

	public String getContent() {
		return content;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPic_flag() {
		return pic_flag;
	}

	public void setBizCommentImages(BizCommentImages bizCommentImages) {
		this.bizCommentImages = bizCommentImages;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setMain_score(String main_score) {
		this.main_score = main_score;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setPic_flag(String pic_flag) {
		this.pic_flag = pic_flag;
	}

	/**
	 * The pictures of a comment: their count and their URLs.
	 */
	public static class BizCommentImages extends BaseLayer {

		/**
		 * Unlike Photo in Product, this nested class extends BaseLayer.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The count is a String set on its own; nothing keeps it equal to the size of imageUrl.
		 */
		private String count;
		private ArrayList<String> imageUrl;

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public ArrayList<String> getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(ArrayList<String> imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
