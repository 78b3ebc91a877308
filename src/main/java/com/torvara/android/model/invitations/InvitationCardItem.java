/*
 * Serializable row that describes one card template. Every field is a string that starts null, so
 * use_num has to be parsed before it can be compared or summed.
 */
package com.torvara.android.model.invitations;

import java.io.Serializable;

public class InvitationCardItem implements Serializable {
	/**
	 * 模板id
	 */
	private String tplID;
	/**
	 * 模板名称
	 */
	private String name;
	/**
	 * 已使用次数
	 */
	private String use_num;
	/**
	 * template的预览图片
	 */
	private String web_img;
	/**
	 * 邀请卡广告图片
	 */
	private String new_url;

	public String getName() {
		return name;
	}

	public String getNew_url() {
		return new_url;
	}

	public String getTplID() {
		return tplID;
	}

	/**
	 * Returns the count as stored text, or null if it was never set.
	 */
	public String getUse_num() {
		return use_num;
	}

	public String getWeb_img() {
		return web_img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNew_url(String new_url) {
		this.new_url = new_url;
	}

	public void setTplID(String tplID) {
		this.tplID = tplID;
	}

	public void setUse_num(String use_num) {
		this.use_num = use_num;
	}

	public void setWeb_img(String web_img) {
		this.web_img = web_img;
	}
}
