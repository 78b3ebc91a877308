/*
 * Adds five GroomInfo slots to the InvitationInfo fields: one each for groom, bride, time, image
 * and hotel. All five start null.
 */
package com.torvara.android.model.invitations;

public class PreviewTempleInfo extends InvitationInfo{
    private GroomInfo groomInfo;

    /**
     * Every slot, brideInfo included, is typed GroomInfo, so the compiler cannot tell them apart
     * and a swapped setter call still compiles.
     */
    private GroomInfo brideInfo;

    private GroomInfo timeInfo;

    private GroomInfo imageInfo;

    private GroomInfo hotelInfo;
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
