/*
 * Describes one media entry tied to a hall id, with image, video and vr strings that are null
 * until set.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;

public class HotelImageEntity implements Serializable, Comparable<HotelImageEntity> {
   private String hallId;
    private String img;
    private String video;
    private String vr;

    public String getHallId() {
        return hallId;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }

    public String getVr() {
        return vr;
    }

    public void setHallId(String hallId) {
        this.hallId = hallId;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVr(String vr) {
        this.vr = vr;
    }

    /**
     * Reports every pair as equal, so a stable sort such as Collections.sort leaves a list of
     * these in its incoming order.
     */
    @Override
    public int compareTo(HotelImageEntity another) {
        return 0;
    }
}
