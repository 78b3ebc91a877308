/*
 * Holds one case entry shown with a wedding celebration business: case and business ids, names, an
 * image URL, prices, a sale count and a recommend flag. Every field starts as "", so each getter
 * returns an empty string rather than null until it is set. The accessors store and return values
 * with no checks.
 */
package com.torvara.android.model.weddingCelebration;

import unnamed.BaseLayer;

public class WeddingCelebrationRelatedModel extends BaseLayer {

    /**
     * Prices are strings, so case_price and marketPrice are neither compared nor parsed here.
     */
    private String case_id="", biz_id="", case_image_url="", case_price="", case_name="", biz_name="", bizUrl = "";

    /**
     * saleNum is a string as well; no numeric range is enforced.
     */
    private String marketPrice="", saleNum="", recommendFlag="";

    public String getBizUrl() {
        return bizUrl;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public String getBiz_name() {
        return biz_name;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getCase_image_url() {
        return case_image_url;
    }

    public String getCase_name() {
        return case_name;
    }

    public String getCase_price() {
        return case_price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    /** 获取推荐 */
    public String getRecommendFlag() {
        return recommendFlag;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public void setBiz_name(String biz_name) {
        this.biz_name = biz_name;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public void setCase_image_url(String case_image_url) {
        this.case_image_url = case_image_url;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    public void setCase_price(String case_price) {
        this.case_price = case_price;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    /** 设置推荐 */
    public void setRecommendFlag(String recommendFlag) {
        // Stores the flag as given; this class does not check its allowed values.
        this.recommendFlag = recommendFlag;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }
}
