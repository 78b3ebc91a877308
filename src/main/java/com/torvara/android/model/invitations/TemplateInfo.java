/*
 * One template entry of the kind listed in InvitationInfo: id and url strings that start empty,
 * plus the same five GroomInfo slots that PreviewTempleInfo carries, all starting null.
 */
package com.torvara.android.model.invitations;

public class TemplateInfo {
  private String id = "";
  private String url = "";
  /**
   * Each slot is a separate GroomInfo reference, and setting one leaves the others untouched. The
   * setters store the passed object itself, not a copy.
   */
  private GroomInfo groomInfo;

  private GroomInfo brideInfo;

  private GroomInfo timeInfo;

  private GroomInfo imageInfo;

  private GroomInfo hotelInfo;
public String getId() {
	return id;
}
public String getUrl() {
	return url;
}
public GroomInfo getBrideInfo() {
	return brideInfo;
}
public GroomInfo getGroomInfo() {
	return groomInfo;
}
public GroomInfo getHotelInfo() {
	return hotelInfo;
}
public GroomInfo getImageInfo() {
	return imageInfo;
}
public GroomInfo getTimeInfo() {
	return timeInfo;
}
public void setId(String id) {
	this.id = id;
}
public void setUrl(String url) {
	this.url = url;
}
public void setBrideInfo(GroomInfo brideInfo) {
	this.brideInfo = brideInfo;
}
public void setGroomInfo(GroomInfo groomInfo) {
	this.groomInfo = groomInfo;
}
public void setHotelInfo(GroomInfo hotelInfo) {
	this.hotelInfo = hotelInfo;
}
public void setImageInfo(GroomInfo imageInfo) {
	this.imageInfo = imageInfo;
}
public void setTimeInfo(GroomInfo timeInfo) {
	this.timeInfo = timeInfo;
}

}
