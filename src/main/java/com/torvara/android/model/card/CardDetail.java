/*
 * A card's detail record. It holds its id and coupon_id, name, price, status and status name,
 * business type and type name, and a validity window. It also holds a description, a rule, an
 * action with its label, the cities it covers, and a cityOther string. Every value is a string
 * except the city list, and each is set and read without checks.
 */
package com.torvara.android.model.card;

import com.torvara.android.model.more.City;

import java.util.ArrayList;

import unnamed.BaseLayer;

public class CardDetail extends BaseLayer {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setCityInfos is called. getCityInfos returns this same list, so a caller's edits
	 * to it change this record.
	 */
	private ArrayList<City> cityInfos;
	private String status;
	private String biz_type_name;
	private String biz_type;
	private String name;
	/**
	 * Kept as a plain string, as received.
	 */
	private String only;
	/**
	 * The price is text, so any arithmetic or comparison needs parsing by the caller.
	 */
	private String price;
	private String status_name;
	/**
	 * valid_from and valid_to are stored as given. Nothing here parses them or checks that the
	 * start comes before the end.
	 */
	private String valid_from;
	private String valid_to;
	private String desc;
	private String id;
	private String rule;
	/**
	 * action and action_name are kept apart, so the label can be set without the action and the
	 * reverse.
	 */
	private String action;
	private String action_name;
	private String coupon_id;
	private String cityOther;

	public ArrayList<City> getCityInfos() {
		return cityInfos;
	}

	public String getStatus() {
		return status;
	}

	public String getBiz_type_name() {
		return biz_type_name;
	}

	public void setBiz_type_name(String biz_type_name) {
		this.biz_type_name = biz_type_name;
	}

	public String getBiz_type() {
		return biz_type;
	}

	public String getName() {
		return name;
	}

	public String getOnly() {
		return only;
	}

	public String getPrice() {
		return price;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getValid_from() {
		return valid_from;
	}

	public String getValid_to() {
		return valid_to;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getRule() {
		return rule;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction_name() {
		return action_name;
	}

	public void setAction_name(String action_name) {
		this.action_name = action_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setValid_from(String valid_from) {
		this.valid_from = valid_from;
	}

	public void setValid_to(String valid_to) {
		this.valid_to = valid_to;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public void setCityInfos(ArrayList<City> cityInfos) {
		this.cityInfos = cityInfos;
	}

	public void setBiz_type(String biz_type) {
		this.biz_type = biz_type;
	}

	public void setOnly(String only) {
		this.only = only;
	}

	public void setCityOther(String cityOther) {
		this.cityOther = cityOther;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getCityOther() {
		return cityOther;
	}
}
