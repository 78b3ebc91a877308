/*
 * Holds extra values for a wedding-service search result: two album counts, a goods count, a
 * minimum price and a URL as strings, plus a Coupons object. It has the fields of LvPaiExtra and
 * adds url; setters store their arguments unchecked.
 */
package com.torvara.android.model.search;

/**
 * 婚礼主持,魔术表演 等
 */
public class WeddingSearchExtra {
    private String bizAlbumNum; //摄影
    private String cusAlbumNum; //摄影
    private String goodsNum; //套系
    private String minPrice; //最小报价
    private String url;
    /**
     * Null until set, so readers must check it before reaching its discounts, gift or pay entries.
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

    public String getUrl() {
        return url;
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

    public void setUrl(String url) {
        this.url = url;
    }
}
