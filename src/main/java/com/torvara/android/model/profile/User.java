package com.torvara.android.model.profile;

import unnamed.BaseLayer;

/**
 * A user as messages show them: id, name and avatar.
 */
public class User extends BaseLayer {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String avatar;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	private String realId;

	public String getRealId() {
		return realId;
	}

	private String orderUserId;

	public String getOrderUserId() {
		return orderUserId;
	}

	private String realname;

	public String getRealname() {
		return realname;
	}

	private String sex;

	public String getSex() {
		return sex;
	}

	private String city;

	public String getCity() {
		return city;
	}

	private String email;

	public String getEmail() {
		return email;
	}
}
