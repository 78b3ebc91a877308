/*
 * Flat, non-serializable record of an invitation. It holds the couple's names, hotel name,
 * address, district, coordinates and POI id, the wedding time, template id and url, several image
 * and page urls, two edit markers and a list of TemplateInfo. Every string except hotel_poiID
 * starts empty, so those fields can be read without a null check until a setter stores null.
 * PreviewTempleInfo extends this class.
 */
package com.torvara.android.model.invitations;

import java.util.List;

public class InvitationInfo {
	/**
	 * id is an int that defaults to 0, while template_id below is a string.
	 */
	private int id;
	private String groom_name = "";
	private String bride_name = "";
	private String hotel_name = "";
	private String template_id = "";
	private String template_url = "";
	private String hotel_address = "";
	private String hotel_district = "";
	/**
	 * Coordinates start at 0.0, which is a real point on the map, so 0.0 alone cannot signal a
	 * missing location.
	 */
	private double hotel_latitude = 0.0;
	private double hotel_longitude = 0.0;
	private String wedding_time = "";
	private String cover_location = "";
	private String cover_img = "";
	private String map_img = "";
	private String image_url = "";
	private String map_img_url = "";
	private String wap_url = "";

	/**
	 * The edit markers are strings, not booleans, and start empty; any value set is stored
	 * unchecked.
	 */
	private String is_info_edit = "";
	private String is_cover_edit = "";
	/**
	 * Unlike the other strings, hotel_poiID has no initializer, so its getter returns null until
	 * it is set.
	 */
	private String hotel_poiID;

	/**
	 * Null until setTemplateInfoList is called. The setter stores the caller's list reference, so
	 * later changes to that list show here.
	 */
	private List<TemplateInfo> templateInfoList;

	public String getBride_name() {
		return bride_name;
	}

	public String getCover_img() {
		return cover_img;
	}

	public String getCover_location() {
		return cover_location;
	}

	public String getGroom_name() {
		return groom_name;
	}

	public String getHotel_address() {
		return hotel_address;
	}

	public String getHotel_district() {
		return hotel_district;
	}

	public double getHotel_latitude() {
		return hotel_latitude;
	}

	public double getHotel_longitude() {
		return hotel_longitude;
	}

	public String getHotel_name() {
		return hotel_name;
	}

	public String getHotel_poiID() {
		return hotel_poiID;
	}

	public int getId() {
		return id;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getIs_cover_edit() {
		return is_cover_edit;
	}

	public String getIs_info_edit() {
		return is_info_edit;
	}

	public String getMap_img() {
		return map_img;
	}

	public String getMap_img_url() {
		return map_img_url;
	}

	public List<TemplateInfo> getTemplateInfoList() {
		return templateInfoList;
	}

	public String getTemplate_id() {
		return template_id;
	}

	public String getTemplate_url() {
		return template_url;
	}

	public String getWap_url() {
		return wap_url;
	}

	public String getWedding_time() {
		return wedding_time;
	}

	/**
	 * Setters accept null and overwrite the empty-string default, so a null passed in comes back
	 * from the getter.
	 */
	public void setBride_name(String bride_name) {
		this.bride_name = bride_name;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public void setCover_location(String cover_location) {
		this.cover_location = cover_location;
	}

	public void setGroom_name(String groom_name) {
		this.groom_name = groom_name;
	}

	public void setHotel_address(String hotel_address) {
		this.hotel_address = hotel_address;
	}

	public void setHotel_district(String hotel_district) {
		this.hotel_district = hotel_district;
	}

	public void setHotel_latitude(double hotel_latitude) {
		this.hotel_latitude = hotel_latitude;
	}

	public void setHotel_longitude(double hotel_longitude) {
		this.hotel_longitude = hotel_longitude;
	}

	public void setHotel_name(String hotel_name) {
		this.hotel_name = hotel_name;
	}

	public void setHotel_poiID(String hotel_poiID) {
		this.hotel_poiID = hotel_poiID;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setIs_cover_edit(String is_cover_edit) {
		this.is_cover_edit = is_cover_edit;
	}

	public void setIs_info_edit(String is_info_edit) {
		this.is_info_edit = is_info_edit;
	}

	public void setMap_img(String map_img) {
		this.map_img = map_img;
	}

	public void setMap_img_url(String map_img_url) {
		this.map_img_url = map_img_url;
	}

	public void setTemplateInfoList(List<TemplateInfo> templateInfoList) {
		this.templateInfoList = templateInfoList;
	}

	public void setTemplate_id(String template_id) {
		this.template_id = template_id;
	}

	public void setTemplate_url(String template_url) {
		this.template_url = template_url;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

	public void setWedding_time(String wedding_time) {
		this.wedding_time = wedding_time;
	}
}
