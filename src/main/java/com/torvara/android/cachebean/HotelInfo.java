/*
 * Holds one hotel's details as a serializable bean that fastjson fills from JSON and writes back
 * to JSON through its getters and setters. Each accessor only reads or replaces one field, with no
 * checks, defaults or copying. Lists and JSON objects handed in are stored and handed back as the
 * same instances. Several list setters require an ArrayList while the matching getters return
 * List, so a value read from a getter must stay an ArrayList to be stored back. Nested JSON parts
 * without a typed bean stay as raw JSONObject values.
 */
package com.torvara.android.cachebean;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
@SuppressWarnings("serial")
public class HotelInfo implements Serializable {
    private String city;

    private String cityshortname;

    /**
     * Kept as raw JSONObject entries, so callers read keys by name and get no type checking.
     */
    private ArrayList<JSONObject> activities;

    private String address;

    private String bizphone;

    private String bus;

    private String cover;

    private String description;

    /**
     * deskmin and deskmax are plain ints with no ordering check, and both read 0 when the JSON
     * omits them.
     */
    private int deskmax;

    private int deskmin;

    private String detal_souce;

    private int dpFlag;

    private String extensionnumber;

    private List<JSONObject> features;

    private boolean havevideo;

    private ArrayList<HotelImgBean> headimages;

    private int id;

    /**
     * Stored as an int rather than a boolean, so any integer the JSON carries is kept as is.
     */
    private int isFavorite;

    private String logo;

    private String name;

    /**
     * Kept as an untyped JSONObject; none of its keys are interpreted in this class.
     */
    private JSONObject pay;

    /**
     * paymin and paymax are unvalidated ints; nothing keeps paymin at or below paymax, and an
     * absent key leaves 0.
     */
    private int paymax;

    private int paymin;

    private ArrayList<Promotions> promotions;

    private String region;

    private String sellingpoint;

    private Siteimages siteimages;

    private String starlevel;

    private String subway;

    private String trading;

    private String url;

    private String videourl;

    private ArrayList<String> qualityTags;

    /**
     * latitude and longitude default to 0.0 when absent, which cannot be told apart from a real
     * coordinate of zero.
     */
    private double latitude;

    private double longitude;

    private boolean havevr;

    /**
     * The JSON key class maps to this field through the annotation, because class cannot be a Java
     * identifier; the field can be renamed as long as the annotation stays.
     */
    @JSONField(name = "class")
    private String type;

    public List<JSONObject> getActivities() {
        return activities;
    }

    public String getAddress() {
        return address;
    }

    public String getBizphone() {
        return bizphone;
    }

    public String getBus() {
        return bus;
    }

    public String getCity() {
        return city;
    }

    public String getCityshortname() {
        return cityshortname;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    public int getDeskmax() {
        return deskmax;
    }

    public int getDeskmin() {
        return deskmin;
    }

    public String getDetal_souce() {
        return detal_souce;
    }

    public int getDpFlag() {
        return dpFlag;
    }

    public String getExtensionnumber() {
        return extensionnumber;
    }

    public List<JSONObject> getFeatures() {
        return features;
    }

    public boolean getHavevideo() {return havevideo;}

    public boolean getHavevr(){return havevr;}

    /**
     * Returns the stored ArrayList typed as List; setHeadimages needs an ArrayList, so a value
     * read here must be cast or copied into an ArrayList before it can be stored back.
     */
    public List<HotelImgBean> getHeadimages() {
        return headimages;
    }

    public int getId() {
        return id;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public double getLatitude() {return latitude;}

    public String getLogo() {
        return logo;
    }

    public double getLongitude() {return longitude;}

    public String getName() {
        return name;
    }

    public JSONObject getPay() {
        return pay;
    }

    public int getPaymax() {
        return paymax;
    }

    public int getPaymin() {
        return paymin;
    }

    /**
     * Same List-out, ArrayList-in pairing as headimages and activities.
     */
    public List<Promotions> getPromotions() {
        return promotions;
    }

    /**
     * Unlike the other list getters, this one returns the ArrayList type itself.
     */
    public ArrayList<String> getQualityTags() {
        return qualityTags;
    }

    public String getRegion() {
        return region;
    }

    public String getSellingpoint() {
        return sellingpoint;
    }

    public Siteimages getSiteimages() {
        return siteimages;
    }

    public String getStarlevel() {
        return starlevel;
    }

    public String getSubway() {
        return subway;
    }

    public String getTrading() {
        return trading;
    }

    public String getType() {return type;}

    public String getUrl() {
        return url;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setActivities(ArrayList<JSONObject> activities) {
        this.activities = activities;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBizphone(String bizphone) {
        this.bizphone = bizphone;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityshortname(String cityshortname) {
        this.cityshortname = cityshortname;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeskmax(int deskmax) {
        this.deskmax = deskmax;
    }

    public void setDeskmin(int deskmin) {
        this.deskmin = deskmin;
    }

    public void setDetal_souce(String detal_souce) {
        this.detal_souce = detal_souce;
    }

    public void setDpFlag(int dpFlag) {
        this.dpFlag = dpFlag;
    }

    public void setExtensionnumber(String extensionnumber) {
        this.extensionnumber = extensionnumber;
    }

    /**
     * features is the one list whose setter accepts any List, so it may hold an instance that is
     * not an ArrayList.
     */
    public void setFeatures(List<JSONObject> features) {
        this.features = features;
    }

    public void setHavevideo(boolean havevideo) {this.havevideo = havevideo;}

    public void setHavevr(boolean havevr){this.havevr = havevr;}

    public void setHeadimages(ArrayList<HotelImgBean> headimages) {
        this.headimages = headimages;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setLatitude(double latitude) {this.latitude = latitude;}

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(double longitude) {this.longitude = longitude;}

    public void setName(String name) {
        this.name = name;
    }

    public void setPay(JSONObject pay) {
        this.pay = pay;
    }

    public void setPaymax(int paymax) {
        this.paymax = paymax;
    }

    public void setPaymin(int paymin) {
        this.paymin = paymin;
    }

    public void setPromotions(ArrayList<Promotions> promotions) {
        this.promotions = promotions;
    }

    public void setQualityTags(ArrayList<String> qualityTags) {
        this.qualityTags = qualityTags;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSellingpoint(String sellingpoint) {
        this.sellingpoint = sellingpoint;
    }

    public void setSiteimages(Siteimages siteimages) {
        this.siteimages = siteimages;
    }

    public void setStarlevel(String starlevel) {
        this.starlevel = starlevel;
    }

    public void setSubway(String subway) {
        this.subway = subway;
    }

    public void setTrading(String trading) {
        this.trading = trading;
    }

    public void setType(String type) {this.type = type;}

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
