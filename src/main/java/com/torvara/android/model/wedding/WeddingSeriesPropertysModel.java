/*
 * Holds wedding package properties as flat snake_case strings, grouped by their remarks into
 * dress, photos, locations, service and extras, each with a getter and setter that keep the
 * underscore. Every private string starts empty. The four public camelCase strings at the end have
 * no accessors and start null, so code reads and writes them directly. Unlike the coupon models,
 * no field here carries a key annotation.
 */
package com.torvara.android.model.wedding;

import unnamed.BaseLayer;

public class WeddingSeriesPropertysModel extends BaseLayer{
	/**
	 * Used by Java serialization to match stored instances to this class; changing it stops
	 * instances saved earlier from being read back.
	 */
	private static final long serialVersionUID = 1L;
	//新娘
	private String bride_dress_num = "";
	//新郎
	private String groom_dress_num = "";
	//服装备注
	private String dress_comment = "";

	//基片数
	private String photo_base_num = "";
	//设计册数
	private String photo_design_num = "";
	//光盘数
	private String photo_disk_num = "";
	//拍照备注
	private String photo_comment = "";

	//外景
	private String photo_outdoor = "";
	//内景
	private String photo_indoor = "";
	//机位说明
	private String photo_location = "";
	
	//主摄跟拍
	private String service_photograph = "";
	//化妆造型
	private String service_markup = "";
	//婚礼其他
	private String service_other = "";
	
	//外景相册
	private String addition_album = "";
	//相框
	private String addition_photoframe = "";
	//加选备注
	private String addition_comment = "";
	//更多备注
	private String more_comment = "";
	
	//婚礼服务
	public String servicePhotography;
	/**
	 * Public with no initializer, so serviceMakeup and servicePhotography read null, not empty,
	 * until assigned.
	 */
	public String serviceMakeup;
	
	//场地景点
	public String viewIndoor;
	/**
	 * viewIndoor and viewOutdoor are separate from photo_indoor and photo_outdoor; setting one
	 * pair never updates the other.
	 */
	public String viewOutdoor;

	/**
	 * Under JavaBeans naming, these accessors yield property names equal to the fields; for
	 * example, getAddition_album gives addition_album.
	 */
	public String getAddition_album() {
		return addition_album;
	}

	public String getAddition_comment() {
		return addition_comment;
	}

	public String getAddition_photoframe() {
		return addition_photoframe;
	}

	public String getBride_dress_num() {
		return bride_dress_num;
	}

	public String getDress_comment() {
		return dress_comment;
	}

	public String getGroom_dress_num() {
		return groom_dress_num;
	}

	public String getMore_comment() {
		return more_comment;
	}

	public String getPhoto_base_num() {
		return photo_base_num;
	}

	public String getPhoto_comment() {
		return photo_comment;
	}

	public String getPhoto_design_num() {
		return photo_design_num;
	}

	public String getPhoto_disk_num() {
		return photo_disk_num;
	}

	public String getPhoto_indoor() {
		return photo_indoor;
	}

	public String getPhoto_location() {
		return photo_location;
	}

	public String getPhoto_outdoor() {
		return photo_outdoor;
	}

	public String getService_markup() {
		return service_markup;
	}

	public String getService_other() {
		return service_other;
	}

	public String getService_photograph() {
		return service_photograph;
	}

	public void setAddition_album(String addition_album) {
		this.addition_album = addition_album;
	}

	public void setAddition_comment(String addition_comment) {
		this.addition_comment = addition_comment;
	}

	public void setAddition_photoframe(String addition_photoframe) {
		this.addition_photoframe = addition_photoframe;
	}

	public void setBride_dress_num(String bride_dress_num) {
		this.bride_dress_num = bride_dress_num;
	}

	public void setDress_comment(String dress_comment) {
		this.dress_comment = dress_comment;
	}

	public void setGroom_dress_num(String groom_dress_num) {
		this.groom_dress_num = groom_dress_num;
	}

	public void setMore_comment(String more_comment) {
		this.more_comment = more_comment;
	}

	public void setPhoto_base_num(String photo_base_num) {
		this.photo_base_num = photo_base_num;
	}

	public void setPhoto_comment(String photo_comment) {
		this.photo_comment = photo_comment;
	}

	public void setPhoto_design_num(String photo_design_num) {
		this.photo_design_num = photo_design_num;
	}

	public void setPhoto_disk_num(String photo_disk_num) {
		this.photo_disk_num = photo_disk_num;
	}

	public void setPhoto_indoor(String photo_indoor) {
		this.photo_indoor = photo_indoor;
	}

	public void setPhoto_location(String photo_location) {
		this.photo_location = photo_location;
	}

	public void setPhoto_outdoor(String photo_outdoor) {
		this.photo_outdoor = photo_outdoor;
	}

	public void setService_markup(String service_markup) {
		this.service_markup = service_markup;
	}

	public void setService_other(String service_other) {
		this.service_other = service_other;
	}

	/**
	 * No accessor trims or checks its value; a null passed to a setter replaces the empty default.
	 */
	public void setService_photograph(String service_photograph) {
		this.service_photograph = service_photograph;
	}
}
