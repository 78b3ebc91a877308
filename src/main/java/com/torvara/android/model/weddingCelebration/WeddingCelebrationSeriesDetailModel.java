/*
 * Holds the detail of one wedding-celebration series as a mutable bean: text fields, a nested
 * WeddingCelebrationSeriesInfoModel, an events map, coupon and related-item lists, and a
 * cooperation flag. Each is reached through a plain getter and setter that neither validates nor
 * copies. Every String field starts as "", so reads before any setter return an empty string,
 * while the map, the lists and the nested model start as null. Getters hand out the stored
 * references, so a caller that changes a returned list or map changes this model too. The events
 * accessors fulfil a contract declared by the supertypes, as their @Override marks show.
 */
package com.torvara.android.model.weddingCelebration;

import com.torvara.android.model.wedding.BaseDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 婚典详情
 */

public class WeddingCelebrationSeriesDetailModel extends BaseDetailModel implements WeddingCelebrationEvents {
    /**
     * Each String field from here down starts as "" rather than null; the setters assign whatever
     * they receive, so passing null replaces that default and later getters return null.
     */
    private String wap_url = "";
    private String biz_id = "";
    private String series_id = "";
    private String biz_name = "";
    private String series_name = "";
    /**
     * Score and price are kept as text; nothing here parses or formats them, so numeric handling
     * belongs to whoever reads them.
     */
    private String series_score = "";
    private String series_price = "";
    private String coverImageUrl = "";
    private String goodsCoverImageUrl = "";
    private String relatedCaseCount = "";
    private String fu_flag = "";
    private String back = "";
    private String isFav = "";

    private String marketPrice = "";
    private String salesNum = "";
    /**
     * Capitalised name; its setter assigns it without this. because the parameter differs only in
     * case.
     */
    private String Third_call = "";
    private String bizAddr = "";
    private String bizLogo = "";

    /**
     * No initializer: this map, the nested model, the lists and sellingPoints below stay null
     * until set, so callers must null-check before iterating.
     */
    private Map<String, ArrayList<String>> events;
    private WeddingCelebrationSeriesInfoModel seriesInfoModel;
    /**
     * Primitive, so it reads false until setCooperationFlag is called.
     */
    private boolean cooperationFlag;
    private ArrayList<WeddingCelebrationRelatedModel> relatedModelArrayList;
    /**
     * Both coupon lists share one element type but are stored and set independently; filling one
     * leaves the other untouched.
     */
    private List<WeddingCelebrationCouponModel> couponHuiList;
    private List<WeddingCelebrationCouponModel> couponLiList;
    private ArrayList<String> sellingPoints;
    /**
     * Unlike the collection fields just above, these two Strings still default to "".
     */
    private String revieMain = "";
    private String layer = "";


    public String getBizLogo() {
        return bizLogo;
    }

    public void setBizLogo(String bizLogo) {
        this.bizLogo = bizLogo;
    }

    public String getSeries_score() {
        return series_score;
    }

    public void setSeries_score(String series_score) {
        this.series_score = series_score;
    }

    public String getSeries_price() {
        return series_price;
    }

    public void setSeries_price(String series_price) {
        this.series_price = series_price;
    }

    public String getBizAddr() {
        return bizAddr;
    }

    public void setBizAddr(String bizAddr) {
        this.bizAddr = bizAddr;
    }

    public List<WeddingCelebrationCouponModel> getCouponLiList() {
        return couponLiList;
    }

    public void setCouponLiList(List<WeddingCelebrationCouponModel> couponLiList) {
        this.couponLiList = couponLiList;
    }

    public List<WeddingCelebrationCouponModel> getCouponHuiList() {
        return couponHuiList;
    }

    public void setCouponHuiList(List<WeddingCelebrationCouponModel> couponHuiList) {
        this.couponHuiList = couponHuiList;
    }

    public String getThird_call() {
        return Third_call;
    }

    public void setThird_call(String third_call) {
        Third_call = third_call;
    }

    public String getRevieMain() {
        return revieMain;
    }

    public void setRevieMain(String revieMain) {
        this.revieMain = revieMain;
    }

    /**
     * Returns the stored map itself, or null if setEvents was never called.
     */
    @Override
    public Map<String, ArrayList<String>> getEvents() {
        return events;
    }

    @Override
    public void setEvents(Map<String, ArrayList<String>> events) {
        this.events = events;
    }

    public WeddingCelebrationSeriesInfoModel getSeriesInfoModel() {
        return seriesInfoModel;
    }

    public void setSeriesInfoModel(WeddingCelebrationSeriesInfoModel seriesInfoModel) {
        this.seriesInfoModel = seriesInfoModel;
    }

    public boolean isCooperationFlag() {
        return cooperationFlag;
    }

    public void setCooperationFlag(boolean cooperationFlag) {
        this.cooperationFlag = cooperationFlag;
    }


    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public String getBiz_name() {
        return biz_name;
    }

    public void setBiz_name(String biz_name) {
        this.biz_name = biz_name;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    /**
     * Returns the live ArrayList; adding to it alters this model without any setter call.
     */
    public ArrayList<String> getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(ArrayList<String> sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }


    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getGoodsCoverImageUrl() {
        return goodsCoverImageUrl;
    }

    public void setGoodsCoverImageUrl(String goodsCoverImageUrl) {
        this.goodsCoverImageUrl = goodsCoverImageUrl;
    }

    public String getRelatedCaseCount() {
        return relatedCaseCount;
    }

    public void setRelatedCaseCount(String relatedCaseCount) {
        this.relatedCaseCount = relatedCaseCount;
    }

    public ArrayList<WeddingCelebrationRelatedModel> getRelatedModelArrayList() {
        return relatedModelArrayList;
    }

    public void setRelatedModelArrayList(ArrayList<WeddingCelebrationRelatedModel> relatedModelArrayList) {
        this.relatedModelArrayList = relatedModelArrayList;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }


    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    /**
     * isFav is a String, not a boolean; no conversion happens here, so comparing its value is up
     * to the caller.
     */
    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getFu_flag() {
        return fu_flag;
    }

    public void setFu_flag(String fu_flag) {
        this.fu_flag = fu_flag;
    }
}
