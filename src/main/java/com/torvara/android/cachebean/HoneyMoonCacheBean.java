/*
 * Holds a honeymoon detail: text fields, image models with their urls and names, flight groups
 * with names, price and content models, index and ad models, and coupons. Callers fill and read
 * them through setters and getters. clean blanks the text fields, the image, flight, price and
 * content data, and flightNames. It leaves code, msg, both index lists and the coupons untouched.
 * verifyCacheImportData always returns false and save does nothing.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.honeymoon.FlightModel;
import com.torvara.android.model.honeymoon.HoneyMoonIndexModel;
import com.torvara.android.model.honeymoon.ItemContentModel;
import com.torvara.android.model.honeymoon.ItemImageModel;
import com.torvara.android.model.honeymoon.ItemPriceModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotelDetailResult;

/**
 * 蜜月详情
 */
public class HoneyMoonCacheBean implements HotelDetailResult {

    /**
     * These strings start null and clean sets them to "", so a caller sees null before the first
     * clean and "" after it.
     */
    private String subname;// 返回名称
    private String city;
    /**
     * code and msg are never reset by clean and keep their last set values.
     */
    private String code;
    private List<ItemImageModel> imgModels = new ArrayList<ItemImageModel>();
    private List<String> imgUrls = new ArrayList<String>();
    private List<String> imgNames = new ArrayList<String>();
    private String titleName;// 标题
    /**
     * A list of lists: each inner list is one group of FlightModel entries.
     */
    private List<List<FlightModel>> flightModels = new ArrayList<List<FlightModel>>();
    /**
     * null until setFlightNames or clean runs; after clean it is a zero-length array.
     */
    private String[] flightNames;
    private String visa;
    private String third_call;
    private String shareUrl;
    private String book;
    private String skuContent;
    private String bizName;
    private List<ItemPriceModel> priceModels = new ArrayList<ItemPriceModel>();
    private List<ItemContentModel> contentModels = new ArrayList<ItemContentModel>();

    private String msg;

    /**
     * Neither index list is touched by clean.
     */
    private List<HoneyMoonIndexModel> honeymoonIndexModels = new ArrayList<HoneyMoonIndexModel>();
    private List<HoneyMoonIndexModel> honeymoonIndexAdsModels = new ArrayList<HoneyMoonIndexModel>();

    /**
     * Declared as ArrayList, unlike the List fields, and not reset by clean.
     */
    private ArrayList<CouponModel> couponModels = new ArrayList<CouponModel>();

    public String getBizName() {
        return bizName;
    }

    public String getBook() {
        return book;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public List<ItemContentModel> getContentModels() {
        return contentModels;
    }

    public ArrayList<CouponModel> getCouponModels() {
        return couponModels;
    }

    public List<List<FlightModel>> getFlightModels() {
        return flightModels;
    }

    /**
     * Returns the array itself, so writing into it changes this bean's names.
     */
    public String[] getFlightNames() {
        return flightNames;
    }

    public List<HoneyMoonIndexModel> getHoneyMoonIndexModels() {
        return honeymoonIndexModels;
    }

    public List<HoneyMoonIndexModel> getHoneymoonIndexAdsModels() {
        return honeymoonIndexAdsModels;
    }

    public List<ItemImageModel> getImgModels() {
        return imgModels;
    }

    public List<String> getImgNames() {
        return imgNames;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getMsg() {
        return msg;
    }

    public List<ItemPriceModel> getPriceModels() {
        return priceModels;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSkuContent() {
        return skuContent;
    }

    public String getSubname() {
        return subname;
    }

    /**
     * Reads the field third_call.
     */
    public String getThirdCall() {
        return third_call;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getVisa() {
        return visa;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContentModels(List<ItemContentModel> contentModels) {
        this.contentModels = contentModels;
    }

    public void setCouponModels(ArrayList<CouponModel> couponModels) {
        this.couponModels = couponModels;
    }

    /**
     * Stores the caller's outer list itself, so later edits to it, or to its inner lists, show
     * through the getter.
     */
    public void setFlightModels(List<List<FlightModel>> flightModels) {
        this.flightModels = flightModels;
    }

    public void setFlightNames(String[] flightNames) {
        this.flightNames = flightNames;
    }

    public void setHoneyMoonIndexModels(List<HoneyMoonIndexModel> honeymoonIndexModels) {
        this.honeymoonIndexModels = honeymoonIndexModels;
    }

    public void setHoneymoonIndexAdsModels(List<HoneyMoonIndexModel> honeymoonIndexAdsModels) {
        this.honeymoonIndexAdsModels = honeymoonIndexAdsModels;
    }

    public void setImgModels(List<ItemImageModel> imgModels) {
        this.imgModels = imgModels;
    }

    public void setImgNames(List<String> imgNames) {
        this.imgNames = imgNames;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPriceModels(List<ItemPriceModel> priceModels) {
        this.priceModels = priceModels;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSkuContent(String skuContent) {
        this.skuContent = skuContent;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    /**
     * Writes the field third_call.
     */
    public void setThirdCall(String third_call) {
        this.third_call = third_call;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setVisa(String visa) {
        this.visa = visa;
    }

    /**
     * type is ignored. Nine strings become "", six lists are replaced with new empty ones, and
     * flightNames becomes empty. For example, after a clean getFlightNames().length is 0 and
     * getCity() returns "". Lists handed out before the clean keep their old contents.
     */
    @Override
    public void clean(String type) {
        subname = "";
        city = "";
        titleName = "";
        visa = "";
        third_call = "";
        shareUrl = "";
        book = "";
        skuContent = "";
        bizName = "";
        imgUrls = new ArrayList<String>();
        flightModels = new ArrayList<List<FlightModel>>();
        priceModels = new ArrayList<ItemPriceModel>();
        contentModels = new ArrayList<ItemContentModel>();
        flightNames = new String[0];
        imgModels = new ArrayList<ItemImageModel>();
        imgNames = new ArrayList<String>();
        flightModels = new ArrayList<List<FlightModel>>();
        flightNames = new String[0];
    }

    /**
     * Always false.
     */
    public boolean verifyCacheImportData() {
        return false;
    }

    /**
     * The url is ignored and nothing is stored.
     */
    public void save(String url) {

    }
}
