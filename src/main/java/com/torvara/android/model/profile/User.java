/*
 * Holds a user's fields as plain strings. Only id, name and avatar have setters here; realId,
 * orderUserId, realname, sex, city and email have only getters and stay null unless set outside
 * these methods.
 */
package com.torvara.android.model.profile;

import unnamed.BaseLayer;

/**
 * A user as messages show them: id, name and avatar.
 */
public class User extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * id is the only identifier with a setter; realId and orderUserId are separate strings that
	 * nothing here derives from id.
	 */
	private String id;
	private String name;
	private String avatar;
	private String realId;
	private String orderUserId;
	private String realname;
	private String sex;
	private String city;
	private String email;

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

	public String getRealId() {
		return realId;
	}

	public String getOrderUserId() {
		return orderUserId;
	}

	public String getRealname() {
		return realname;
	}

	public String getSex() {
		return sex;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}
}
