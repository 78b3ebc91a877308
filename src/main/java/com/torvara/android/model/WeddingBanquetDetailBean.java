/*
 * Serializable description of one banquet package: identifiers, location, price and desk count as
 * strings, text sections for production, scene, ceremony and teams, a video address with its
 * preview image, and five image lists of ImageBean entries. Four of the image lists share a name
 * stem with a text field (production, scene, ceremony, teams), while systemImg stands alone.
 * Accessors store and return references as given, with no checks or derived values.
 */
package com.torvara.android.model;

import java.io.Serializable;
import java.util.List;

import unnamed.ListItem;

public class WeddingBanquetDetailBean implements Serializable {

    /**
     * getItemType always returns 2 whatever the url holds, so every ImageBean reports the same row
     * type to code that handles ListItem values, and changing that constant reclassifies every
     * image in every list.
     */
    public static class ImageBean implements ListItem {

        private String url;
        private int sort;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * id is an int here while tradingId and hotelId are strings, so matching them against ids held
     * elsewhere may need conversion.
     */
    private int id;
    private String banquetUrl;
    private String logo;
    private String cover;
    private String name;
    private String region;
    private String city;
    /**
     * price and desk are free strings; this class does no numeric parsing of them.
     */
    private String price;
    private String tradingId;
    private String hotelId;
    private String production;
    private String scene;
    private String ceremony;
    private String teams;
    /**
     * teams and teamsContent are separate text fields, and neither setter touches the other.
     */
    private String teamsContent;
    private String videoImg;
    /**
     * videoUrl and videoImg are stored independently, so one may be set without the other.
     */
    private String videoUrl;
    private String desk;
    /**
     * Each list getter returns the stored reference, not a copy, and a list that was never set
     * reads as null rather than empty.
     */
    private List<ImageBean> systemImg;
    private List<ImageBean> productionImg;
    private List<ImageBean> sceneImg;
    private List<ImageBean> ceremonyImg;
    private List<ImageBean> teamsImg;

    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including 0, which is also what an unset id reads as.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getBanquetUrl() {
        return banquetUrl;
    }

    public void setBanquetUrl(String banquetUrl) {
        this.banquetUrl = banquetUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTradingId() {
        return tradingId;
    }

    public void setTradingId(String tradingId) {
        this.tradingId = tradingId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getCeremony() {
        return ceremony;
    }

    public void setCeremony(String ceremony) {
        this.ceremony = ceremony;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    public String getTeamsContent() {
        return teamsContent;
    }

    public void setTeamsContent(String teamsContent) {
        this.teamsContent = teamsContent;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * systemImg has no matching text field, unlike the other four image lists.
     */
    public List<ImageBean> getSystemImg() {
        return systemImg;
    }

    public void setSystemImg(List<ImageBean> systemImg) {
        this.systemImg = systemImg;
    }

    public List<ImageBean> getProductionImg() {
        return productionImg;
    }

    public void setProductionImg(List<ImageBean> productionImg) {
        this.productionImg = productionImg;
    }

    public List<ImageBean> getSceneImg() {
        return sceneImg;
    }

    public void setSceneImg(List<ImageBean> sceneImg) {
        this.sceneImg = sceneImg;
    }

    public List<ImageBean> getCeremonyImg() {
        return ceremonyImg;
    }

    public void setCeremonyImg(List<ImageBean> ceremonyImg) {
        this.ceremonyImg = ceremonyImg;
    }

    public List<ImageBean> getTeamsImg() {
        return teamsImg;
    }

    public void setTeamsImg(List<ImageBean> teamsImg) {
        this.teamsImg = teamsImg;
    }

    public String getDesk() {
        return desk;
    }

    public void setDesk(String desk) {
        this.desk = desk;
    }
}
