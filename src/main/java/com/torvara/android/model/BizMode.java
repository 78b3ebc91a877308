/*
 * A Serializable bean describing one business listing. It holds ids, name, logo, price, region,
 * counts and a video flag, all as Strings, plus lists of coupons, juicing entries and service
 * marks. It only has accessors and sets no defaults.
 */
package com.torvara.android.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class BizMode implements Serializable {
    private String bizId;
    private String logo;
    private String price;
    private String name;
    private String publicNotice;
    private String region;
    /**
     * seriesCount and albumCount are Strings, so they must be parsed before any arithmetic, and
     * they may be null.
     */
    private String seriesCount;
    private String shopAppLayer;
    private String albumCount;
    /**
     * A String rather than a boolean, so callers compare its text and must decide how to treat
     * null.
     */
    private String hasVideo;

    /**
     * Coupons stay as fastjson JSONObject maps, so readers fetch each value by key; no typed
     * coupon model exists here.
     */
    private ArrayList<JSONObject> coupons;
    private ArrayList<String> juicing;
    private ArrayList<String> serviceMarks;

    public String getAlbumCount() {
        return albumCount;
    }

    public String getBizId() {
        return bizId;
    }

    /**
     * The list getters return the stored list itself, not a copy, and return null when the list
     * was never set.
     */
    public ArrayList<JSONObject> getCoupons() {
        return coupons;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public ArrayList<String> getJuicing() {
        return juicing;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPublicNotice() {
        return publicNotice;
    }

    public String getRegion() {
        return region;
    }

    public String getSeriesCount() {
        return seriesCount;
    }

    public ArrayList<String> getServiceMarks() {
        return serviceMarks;
    }

    public String getShopAppLayer() {
        return shopAppLayer;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * The list setters store the caller's list by reference, so later changes the caller makes are
     * seen here.
     */
    public void setCoupons(ArrayList<JSONObject> coupons) {
        this.coupons = coupons;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setJuicing(ArrayList<String> juicing) {
        this.juicing = juicing;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPublicNotice(String publicNotice) {
        this.publicNotice = publicNotice;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSeriesCount(String seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setServiceMarks(ArrayList<String> serviceMarks) {
        this.serviceMarks = serviceMarks;
    }

    public void setShopAppLayer(String shopAppLayer) {
        this.shopAppLayer = shopAppLayer;
    }
}
