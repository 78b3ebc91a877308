/*
 * Carries the full profile of one hotel: location, pricing text, facility flags, activity, feature
 * and image lists, and favourite status. Almost every value is a string, including numeric ones
 * such as latitude, longitude, payMin and deskMax, so callers parse them before doing arithmetic.
 * Only haveVR and haveVideo are primitives. The class is Serializable, so writing it out also
 * writes the lists and nested entities it references, which must be serializable as well.
 */
package com.torvara.android.model.hotel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotelInfoEntity implements Serializable {
    /**
     * Null until set; there is no empty-list default, so check for null before iterating.
     */
    private List<ActivityEntity> activities;
    private String address;
    private String bring_drinks_flag;
    private String church_flag;
    /**
     * Gson maps the JSON key class to this field, because class is a reserved word in Java and
     * cannot be used as a field name.
     */
    @SerializedName("class")
    private String clazz;
    /**
     * Each *_flag field is kept as the raw string it was given; this class never interprets the
     * values, so callers decide what each value means.
     */
    private String couple_breakfast_flag;
    private String cover;
    private String description;
    /**
     * deskMax is a string here but an int in HotelItemEntity, so code that moves the value between
     * the two must convert it.
     */
    private String deskMax;
    private String dressing_room_flag;
    private String drinks_discount_flag;
    private String entry_fee_flag;
    private List<FeatureEntity> features;
    /**
     * haveVR and haveVideo are primitives, so they read false when never set, whereas the string
     * and list fields read null.
     */
    private boolean haveVR;
    private boolean haveVideo;
    /**
     * Holds HotelImageEntity items, whose compareTo ranks all of them as equal, so sorting this
     * list does not reorder it.
     */
    private List<HotelImageEntity> headImages;
    private String id;
    /**
     * A string rather than a boolean, so a favourite check must compare against a specific value
     * and handle null when the value is unset.
     */
    private String isFavorite;
    /**
     * Coordinates are stored as text and must be parsed, for example with Double.parseDouble,
     * before any numeric use; an unset value is null, which makes the parse throw.
     */
    private String latitude;
    private String longitude;
    private String marriage_room_flag;
    private String name;
    private String open_fee_flag;
    private String parking_flag;
    private String payMin;
    private String sellingPoint;
    private String service_fee_flag;
    /**
     * A single SiteImageEntity rather than a list, unlike headImages; it is null until set.
     */
    private SiteImageEntity siteImages;
    private String turf_flag;
    private String url;

    public List<ActivityEntity> getActivities() {
        return activities;
    }

    public String getAddress() {
        return address;
    }

    public String getBring_drinks_flag() {
        return bring_drinks_flag;
    }

    public String getChurch_flag() {
        return church_flag;
    }

    public String getClazz() {
        return clazz;
    }

    public String getCouple_breakfast_flag() {
        return couple_breakfast_flag;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public String getDeskMax() {
        return deskMax;
    }

    public String getDressing_room_flag() {
        return dressing_room_flag;
    }

    public String getDrinks_discount_flag() {
        return drinks_discount_flag;
    }

    public String getEntry_fee_flag() {
        return entry_fee_flag;
    }

    public List<FeatureEntity> getFeatures() {
        return features;
    }

    /**
     * Uses the is prefix for a boolean getter, so bean-style tools see a property named haveVR.
     */
    public boolean isHaveVR() {
        return haveVR;
    }

    public boolean isHaveVideo() {
        return haveVideo;
    }

    public List<HotelImageEntity> getHeadImages() {
        return headImages;
    }

    public String getId() {
        return id;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarriage_room_flag() {
        return marriage_room_flag;
    }

    public String getName() {
        return name;
    }

    public String getOpen_fee_flag() {
        return open_fee_flag;
    }

    public String getParking_flag() {
        return parking_flag;
    }

    public String getPayMin() {
        return payMin;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public String getService_fee_flag() {
        return service_fee_flag;
    }

    public SiteImageEntity getSiteImages() {
        return siteImages;
    }

    public String getTurf_flag() {
        return turf_flag;
    }

    public String getUrl() {
        return url;
    }

    public void setActivities(List<ActivityEntity> activities) {
        this.activities = activities;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBring_drinks_flag(String bring_drinks_flag) {
        this.bring_drinks_flag = bring_drinks_flag;
    }

    public void setChurch_flag(String church_flag) {
        this.church_flag = church_flag;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setCouple_breakfast_flag(String couple_breakfast_flag) {
        this.couple_breakfast_flag = couple_breakfast_flag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeskMax(String deskMax) {
        this.deskMax = deskMax;
    }

    public void setDressing_room_flag(String dressing_room_flag) {
        this.dressing_room_flag = dressing_room_flag;
    }

    public void setDrinks_discount_flag(String drinks_discount_flag) {
        this.drinks_discount_flag = drinks_discount_flag;
    }

    public void setEntry_fee_flag(String entry_fee_flag) {
        this.entry_fee_flag = entry_fee_flag;
    }

    public void setFeatures(List<FeatureEntity> features) {
        this.features = features;
    }

    public void setHaveVR(boolean haveVR) {
        this.haveVR = haveVR;
    }

    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    public void setHeadImages(List<HotelImageEntity> headImages) {
        this.headImages = headImages;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMarriage_room_flag(String marriage_room_flag) {
        this.marriage_room_flag = marriage_room_flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_fee_flag(String open_fee_flag) {
        this.open_fee_flag = open_fee_flag;
    }

    public void setParking_flag(String parking_flag) {
        this.parking_flag = parking_flag;
    }

    public void setPayMin(String payMin) {
        this.payMin = payMin;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public void setService_fee_flag(String service_fee_flag) {
        this.service_fee_flag = service_fee_flag;
    }

    public void setSiteImages(SiteImageEntity siteImages) {
        this.siteImages = siteImages;
    }

    public void setTurf_flag(String turf_flag) {
        this.turf_flag = turf_flag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
