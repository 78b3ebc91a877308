/*
 * Serializable grouping of HotelImageEntity lists by category. Every list starts null, and each
 * setter stores the given list reference, so later changes the caller makes to that list show up
 * through the matching getter.
 */
package com.torvara.android.model.hotel;

import java.io.Serializable;
import java.util.List;

public class SiteImageEntity implements Serializable {

    /**
     * 厅
     */
    private List<HotelImageEntity> halls;


    /**
     * 视频
     */
    private List<HotelImageEntity> videos;

    /**
     * vr
     */
    private List<HotelImageEntity> vrs;


    /**
     * 其他
     */
    private List<HotelImageEntity> others;

    /**
     * 户外
     */
    private List<HotelImageEntity> outwards;


    /**
     * Returns null until setHalls is called, so check for null before iterating; the other four
     * getters behave the same way.
     */
    public List<HotelImageEntity> getHalls() {
        return halls;
    }

    public void setHalls(List<HotelImageEntity> halls) {
        this.halls = halls;
    }


    public List<HotelImageEntity> getVideos() {
        return videos;
    }

    public void setVideos(List<HotelImageEntity> videos) {
        this.videos = videos;
    }

    public List<HotelImageEntity> getVrs() {
        return vrs;
    }

    public void setVrs(List<HotelImageEntity> vrs) {
        this.vrs = vrs;
    }

    public List<HotelImageEntity> getOthers() {
        return others;
    }

    public void setOthers(List<HotelImageEntity> others) {
        this.others = others;
    }

    public List<HotelImageEntity> getOutwards() {
        return outwards;
    }

    public void setOutwards(List<HotelImageEntity> outwards) {
        this.outwards = outwards;
    }

}
