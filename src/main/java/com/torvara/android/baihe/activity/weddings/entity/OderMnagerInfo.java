/*
 * Mutable holder of order-related ids, a class type, a commercial name and share link data. It is
 * reached only through getters and setters, which store and return values with no checks.
 */
package com.torvara.android.baihe.activity.weddings.entity;

public class OderMnagerInfo {
    private String mSid;
    private String id;
    /**
     * name starts as an empty string, so getName returns that rather than null until setName is
     * called, while every other field starts null; setName(null) still stores null.
     */
    private String name = "";
    private String mClassType;

    private String mGid;
    private String mCommercialName;


    private String mSharUrl;
    private String mSharImg;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getmClassType() {
        return mClassType;
    }

    public String getmCommercialName() {
        return mCommercialName;
    }

    public String getmGid() {
        return mGid;
    }

    public String getmSharImg() {
        return mSharImg;
    }

    public String getmSharUrl() {
        return mSharUrl;
    }

    public String getmSid() {
        return mSid;
    }

    /**
     * Each setter stores its argument as given, with no null or format check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmClassType(String mClassType) {
        this.mClassType = mClassType;
    }

    public void setmCommercialName(String mCommercialName) {
        this.mCommercialName = mCommercialName;
    }

    public void setmGid(String mGid) {
        this.mGid = mGid;
    }

    public void setmSharImg(String mSharImg) {
        this.mSharImg = mSharImg;
    }

    public void setmSharUrl(String mSharUrl) {
        this.mSharUrl = mSharUrl;
    }

    public void setmSid(String mSid) {
        this.mSid = mSid;
    }
}
