/*
 * Holds one review shown on a review detail page: who wrote it, what kind of user they are, an
 * overall score, three sub-scores, the review text and when it was posted. All eight fields are
 * strings that start as empty strings, so a getter returns null only if a setter or the full
 * constructor was given null.
 */
package com.torvara.android.model.hotel;

import unnamed.BaseLayer;

/**
 * 点评评论（点评详情页用）
 * @category
 * 用户名 - user_name
 * 评论人 - user_type
 * 总评 - total_rate
 * 环境 - env_rate
 * 菜品 - menu_rate
 * 服务 - service_rate
 * 评论时间 - created 
 */
public class HotelComment extends BaseLayer {
	private static final long serialVersionUID = 1L;

	private String user_name = "";
	private String user_type = "";
	/**
	 * Scores are text, not numbers, so code that compares or averages them must parse them first;
	 * an empty string is the untouched default.
	 */
	private String total_rate = "";
	private String env_rate = "";
	private String menu_rate = "";
	private String service_rate = "";
	private String comment = "";
	private String created = "";
	
	public HotelComment(){
		
	}
	
	public String getComment() {
		return comment;
	}

	public String getCreated() {
		return created;
	}

	public String getEnv_rate() {
		return env_rate;
	}

	public String getMenu_rate() {
		return menu_rate;
	}

	public String getService_rate() {
		return service_rate;
	}

	public String getTotal_rate() {
		return total_rate;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setEnv_rate(String env_rate) {
		this.env_rate = env_rate;
	}

	public void setMenu_rate(String menu_rate) {
		this.menu_rate = menu_rate;
	}

	public void setService_rate(String service_rate) {
		this.service_rate = service_rate;
	}

	public void setTotal_rate(String total_rate) {
		this.total_rate = total_rate;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	/**
	 * Sets all eight fields in one step, taking arguments in the order user name, user type,
	 * total, environment, menu, service, comment, created; passing null replaces the empty-string
	 * default with null.
	 */
	public HotelComment(String nUser_name, String nUser_type,
			String nTotal_rate, String nEnv_rate, String nMenu_rate,
			String nService_rate, String nComment, String nCreated) {
		super();
		this.user_name = nUser_name;
		this.user_type = nUser_type;
		this.total_rate = nTotal_rate;
		this.env_rate = nEnv_rate;
		this.menu_rate = nMenu_rate;
		this.service_rate = nService_rate;
		this.comment = nComment;
		this.created = nCreated;
	}

	
	

}
