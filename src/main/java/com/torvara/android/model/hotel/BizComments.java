package com.torvara.android.model.hotel;

import java.io.Serializable;

public class BizComments implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bizCommentImages;
	private String total;
	private String main_score;
	private String content;
	private String user_avatar;
	private String user_name;
	private String pic_flag;

	public String getBizCommentImages() {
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

}
