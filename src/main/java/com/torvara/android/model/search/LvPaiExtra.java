/*
 * Holds extra search-result values: business and customer album counts, a goods count and a
 * minimum price, all as strings, plus a Coupons object. Its fields match WeddingSearchExtra apart
 * from the URL, and every setter stores its argument unchecked.
 */
package com.torvara.android.model.search;

/**
 * 摄影,化妆跟拍
 */
public class LvPaiExtra {
    private String bizAlbumNum; //摄影
    private String cusAlbumNum; //摄影
    private String goodsNum; //套系
    private String minPrice; //最小报价
    /**
     * Null until setCoupons runs; the getter returns this same reference.
     */
    private Coupons coupons;

    public String getBizAlbumNum() {
        return bizAlbumNum;
    }

    public Coupons getCoupons() {
        return coupons;
    }

    public String getCusAlbumNum() {
        return cusAlbumNum;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setBizAlbumNum(String bizAlbumNum) {
        this.bizAlbumNum = bizAlbumNum;
    }

    public void setCoupons(Coupons coupons) {
        this.coupons = coupons;
    }

    public void setCusAlbumNum(String cusAlbumNum) {
        this.cusAlbumNum = cusAlbumNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
