/*
 * Holds extra fields for a hotel search result: pay and desk numbers and a type as strings, two
 * media flags, and a list of integer coupon icons. Values are stored as given, so numeric strings
 * must be parsed by whoever reads them.
 */
package com.torvara.android.model.search;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚宴酒店字段 等
 */
public class HotelSearchExtra {
    private String payMinNum;
    private String payMaxNum;
    private String deskMaxNum;
    private String type;
    /**
     * Explicit false matches the Java default for boolean fields; both flags read false until a
     * setter changes them.
     */
    private boolean haveVR = false;
    private boolean haveVideo = false;
    //优惠信息相关
    private List<Integer> couponIcon = new ArrayList<>(); //优惠图标

    /**
     * Returns the live list, so adding to or clearing it changes this object.
     */
    public List<Integer> getCouponIcon() {
        return couponIcon;
    }

    public String getDeskMaxNum() {
        return deskMaxNum;
    }

    public String getPayMaxNum() {
        return payMaxNum;
    }

    public String getPayMinNum() {
        return payMinNum;
    }

    public String getType() {
        return type;
    }

    public boolean isHaveVR() {
        return haveVR;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public void setCouponIcon(List<Integer> couponIcon) {
        this.couponIcon = couponIcon;
    }

    public void setDeskMaxNum(String deskMaxNum) {
        this.deskMaxNum = deskMaxNum;
    }

    public void setHaveVR(boolean haveVR) {
        this.haveVR = haveVR;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public void setPayMaxNum(String payMaxNum) {
        this.payMaxNum = payMaxNum;
    }

    public void setPayMinNum(String payMinNum) {
        this.payMinNum = payMinNum;
    }

    public void setType(String type) {
        this.type = type;
    }
}
