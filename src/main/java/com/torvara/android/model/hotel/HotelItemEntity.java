/*
 * Represents one row of a hotel list page, combining display text, price and desk ranges,
 * promotion and gift lists, and several flags. Int fields such as deskMin, deskMax, priceMax,
 * layer and dpFlag read 0 when unset, booleans read false, and strings and lists read null.
 * priceMin is a string while priceMax is an int, so the two ends of the price range need different
 * handling. The class only stores values; it does no filtering, ordering or conversion.
 */
package com.torvara.android.model.hotel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 酒店列表页Item Entity
 */
public class HotelItemEntity {

    /**
     * The field name activitys is matched as it stands; Gson uses field names as JSON keys unless
     * told otherwise, so renaming it would stop the value being filled unless a SerializedName
     * annotation keeps the old key.
     */
    private List<ActivityEntity> activitys;
    private String address;
    private String appCover;
    private List<String> arrivalGift;
    /**
     * Receives the JSON key class, which cannot be a Java identifier.
     */
    @SerializedName("class")
    private String clazz;
    private boolean couponFlag;
    private List<String> couponIcon;
    private String cover;
    /**
     * deskMin and deskMax form a range; when neither is set, both read 0, which cannot be told
     * apart from a real 0 that was sent.
     */
    private int deskMax;
    private int deskMin;
    /**
     * dpFlag and isAdvertisement are ints, not booleans, so tests must compare them against a
     * number; unset they read 0.
     */
    private int dpFlag;
    private List<FeatureEntity> features;
    private boolean giftFlag;
    private boolean hasVideo;
    private String hotelStar;
    /**
     * id is an int here but a string in HotelInfoEntity, so matching a list row to its detail
     * needs String.valueOf or Integer.parseInt.
     */
    private int id;
    private int isAdvertisement;
    /**
     * The getter is isIsvr and the setter setIsvr, following the bean rule of adding is or set in
     * front of the field name isvr.
     */
    private boolean isvr;
    /**
     * layer and layerSort are plain ints that default to 0; nothing in this class orders rows by
     * them.
     */
    private int layer;
    private int layerSort;
    private String name;
    /**
     * priceMax is an int but priceMin is a string, so building a range such as 3000 to 5000 means
     * parsing "3000" into 3000 for the lower end; an unset priceMin is null rather than 0, and
     * parsing null throws.
     */
    private int priceMax;
    private String priceMin;
    /**
     * promotions, arrivalGift and couponIcon are lists of strings that stay null when absent, so
     * guard against null before reading their size.
     */
    private List<String> promotions;
    private String region;
    private String starLevel;
    private String trading;
    private String url;
    private String videoUrl;

    public List<ActivityEntity> getActivitys() {
        return activitys;
    }

    public String getAddress() {
        return address;
    }

    public String getAppCover() {
        return appCover;
    }

    public List<String> getArrivalGift() {
        return arrivalGift;
    }

    public String getClazz() {
        return clazz;
    }

    public List<String> getCouponIcon() {
        return couponIcon;
    }

    public String getCover() {
        return cover;
    }

    public int getDeskMax() {
        return deskMax;
    }

    public int getDeskMin() {
        return deskMin;
    }

    public int getDpFlag() {
        return dpFlag;
    }

    public List<FeatureEntity> getFeatures() {
        return features;
    }

    public String getHotelStar() {
        return hotelStar;
    }

    public int getId() {
        return id;
    }

    public int getIsAdvertisement() {
        return isAdvertisement;
    }

    public int getLayer() {
        return layer;
    }

    public int getLayerSort() {
        return layerSort;
    }

    public String getName() {
        return name;
    }

    public int getPriceMax() {
        return priceMax;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public List<String> getPromotions() {
        return promotions;
    }

    public String getRegion() {
        return region;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getTrading() {
        return trading;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isCouponFlag() {
        return couponFlag;
    }

    public boolean isGiftFlag() {
        return giftFlag;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isIsvr() {
        return isvr;
    }

    public void setActivitys(List<ActivityEntity> activitys) {
        this.activitys = activitys;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppCover(String appCover) {
        this.appCover = appCover;
    }

    public void setArrivalGift(List<String> arrivalGift) {
        this.arrivalGift = arrivalGift;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public void setCouponFlag(boolean couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setCouponIcon(List<String> couponIcon) {
        this.couponIcon = couponIcon;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDeskMax(int deskMax) {
        this.deskMax = deskMax;
    }

    public void setDeskMin(int deskMin) {
        this.deskMin = deskMin;
    }

    public void setDpFlag(int dpFlag) {
        this.dpFlag = dpFlag;
    }

    public void setFeatures(List<FeatureEntity> features) {
        this.features = features;
    }

    public void setGiftFlag(boolean giftFlag) {
        this.giftFlag = giftFlag;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setHotelStar(String hotelStar) {
        this.hotelStar = hotelStar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAdvertisement(int isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    public void setIsvr(boolean isvr){
        this.isvr = isvr;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setLayerSort(int layerSort) {
        this.layerSort = layerSort;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setPromotions(List<String> promotions) {
        this.promotions = promotions;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public void setTrading(String trading) {
        this.trading = trading;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
