/*
 * Serializable holder for a seller's package details, with private fields behind getters and
 * setters that only store and return references. shopInfo links to a ShopInfo, videosPath holds
 * WeedingImgnfo items, and more holds further AlbumInfo objects, so the type refers to itself.
 * Because the class is Serializable, every object reachable through these fields must also be
 * serializable for Java serialization to succeed. No accessor validates or converts anything, so
 * fields that were never set read back as null.
 */
package com.torvara.android.baihe.activity.weddings.entity.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：商家套系信息
 */
public class AlbumInfo implements Serializable {
    private String albumType;
    private String cover;
    private String name;
    private List<String> colorTags;
    private List<String> features;
    private List<String> styleTags;
    private List<String> imagesPath;
    private String albumId;

    private ShopInfo shopInfo;
    private String description;
    private String videoUrl;
    /**
     * priceMin is text rather than a number; callers parse it before any comparison.
     */
    private String priceMin;
    /**
     * videosPath holds WeedingImgnfo objects, unlike imagesPath, which holds plain strings.
     */
    private List<WeedingImgnfo> videosPath;
    private String siteName;
    private String wapUrl;
    private String shopTelNum;
    /**
     * isFavorite is a string flag, not a boolean; its values come from whoever fills the object.
     */
    private String isFavorite;
    /**
     * Each entry in more is itself an AlbumInfo with its own more list, so a chain can nest to any
     * depth, and serialization walks the whole chain.
     */
    private List<AlbumInfo> more;

    public AlbumInfo() {
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumType() {
        return albumType;
    }

    public List<String> getColorTags() {
        return colorTags;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getFeatures() {
        return features;
    }

    public List<String> getImagesPath() {
        return imagesPath;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public List<AlbumInfo> getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public String getShopTelNum() {
        return shopTelNum;
    }

    public String getSiteName() {
        return siteName;
    }

    public List<String> getStyleTags() {
        return styleTags;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<WeedingImgnfo> getVideosPath() {
        return videosPath;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumType(String albumType) {
        this.albumType = albumType;
    }

    /**
     * Setters that take lists keep the caller's list itself, so later changes to that list show
     * through the matching getter.
     */
    public void setColorTags(List<String> colorTags) {
        this.colorTags = colorTags;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public void setImagesPath(List<String> imagesPath) {
        this.imagesPath = imagesPath;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Storing this object, or one that refers back to it, in its own more list creates a cycle;
     * Java serialization handles the shared reference, but code that walks the chain must guard
     * against looping.
     */
    public void setMore(List<AlbumInfo> more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setShopTelNum(String shopTelNum) {
        this.shopTelNum = shopTelNum;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setStyleTags(List<String> styleTags) {
        this.styleTags = styleTags;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideosPath(List<WeedingImgnfo> videosPath) {
        this.videosPath = videosPath;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

}
