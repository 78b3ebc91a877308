/*
 * Carries the values of a login result as plain strings, one private field per value, each with a
 * getter and setter that store and return it unchanged. Nothing here validates or converts a
 * value, so every field stays null until set, and callers must interpret code, user_type or
 * user_sex themselves.
 */
package com.torvara.android.bin.login;

public class LoginResultInfo {
	
	/**
	 * Both a plain and an encrypted form exist for the line and mobile values; the class keeps
	 * them independent, so setting one never updates the other.
	 */
	private String user_line_encrypt;
	private String user_mobile;
	private String user_name;
	private String encrypt_mobile;
	/**
	 * Status code and message are strings, so any numeric comparison needs parsing by the caller.
	 */
	private String code;
	private String msg;
	private String user_type;
	private String user_id;
	private String user_sex;
	private String user_line;
	private String user_realName;
	private String order_user_id;
	
	
	public String getUser_realName() {
		return user_realName;
	}
	public String getUser_line_encrypt() {
		return user_line_encrypt;
	}
	public String getUser_mobile() {
		return user_mobile;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getEncrypt_mobile() {
		return encrypt_mobile;
	}
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public String getUser_type() {
		return user_type;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_sex() {
		return user_sex;
	}
	public String getUser_line() {
		return user_line;
	}
	public String getOrder_user_id() {
		return order_user_id;
	}
	public void setUser_line_encrypt(String user_line_encrypt) {
		this.user_line_encrypt = user_line_encrypt;
	}
	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setEncrypt_mobile(String encrypt_mobile) {
		this.encrypt_mobile = encrypt_mobile;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_sex(String user_sex) {
		this.user_sex = user_sex;
	}
	public void setUser_line(String user_line) {
		this.user_line = user_line;
	}
	public void setUser_realName(String user_realName) {
		this.user_realName = user_realName;
	}
	public void setOrder_user_id(String order_user_id) {
		this.order_user_id = order_user_id;
	}
	
}
