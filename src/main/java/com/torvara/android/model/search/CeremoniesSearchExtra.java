/*
 * Groups extra values for a ceremony search result: album and plan counts and a minimum price held
 * as strings, plus a Coupons object, each stored unchecked by its setter.
 */
package com.torvara.android.model.search;

/**
 * 仪式创意 类
 */
public class CeremoniesSearchExtra {
    private String albumNum;
    private String planNum;
    private String minPrice;
    /**
     * Null until setCoupons runs; getCoupons returns this same instance, so changes made to it
     * show here.
     */
    private Coupons coupons;

    public String getAlbumNum() {
        return albumNum;
    }

    public Coupons getCoupons() {
        return coupons;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getPlanNum() {
        return planNum;
    }

    public void setAlbumNum(String albumNum) {
        this.albumNum = albumNum;
    }

    public void setCoupons(Coupons coupons) {
        this.coupons = coupons;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public void setPlanNum(String planNum) {
        this.planNum = planNum;
    }
}
