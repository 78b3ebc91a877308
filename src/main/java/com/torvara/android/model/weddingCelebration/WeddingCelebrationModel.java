/*
 * Holds the detail data for a wedding celebration business: identity and contact strings,
 * location, price range and counts as text, boolean flags, and nested lists of price plans,
 * branches, cases, related businesses and coupon groups. It extends BaseDetailModel and implements
 * WeddingCelebrationEvents, supplying getEvents and setEvents over an events map. Every member is
 * a plain accessor with no checks or derived values, so all state comes in through the setters and
 * goes out through the getters. Collection fields start as empty containers, while events and most
 * strings start null.
 */
package com.torvara.android.model.weddingCelebration;

import com.torvara.android.model.wedding.BaseDetailModel;
import com.torvara.android.model.wedding.HunshaBanner;
import com.torvara.android.model.wedding.WeddingBizBranch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeddingCelebrationModel extends BaseDetailModel implements WeddingCelebrationEvents {
    /**
     * Pins the Java serialization version id at 1 instead of letting the runtime compute one from
     * the class structure.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Only inDate, cooperationFlag, tollMode, payTxt, back_text, fu_flag and liveChat start as "";
     * the other fields in this declaration start null. Callers must therefore expect either an
     * empty string or null, depending on the field.
     */
    private String id, name, shortName, address, bizUrl, coupon_daodianli_name, coupon_putong_name, inDate = "", cooperationFlag = "", couponExplicit,
            tollMode = "", payTxt = "", back_text = "", fu_flag = "", liveChat = "", third_call;

    /**
     * Starts as "" rather than null, so getLayer returns an empty string until set.
     */
    private String layer = "";
    /**
     * Both lists start empty, so their getters return a usable list until a setter replaces it,
     * possibly with null.
     */
    private ArrayList<String> sellingPoints = new ArrayList<String>(), comment = new ArrayList<String>();

    /**
     * Not initialized, so getEvents returns null until setEvents is called; the map is stored and
     * returned by reference.
     */
    private Map<String, ArrayList<String>> events;

    /**
     * Starts empty; setHunshaBanners replaces the list object itself rather than copying entries
     * into it.
     */
    private ArrayList<HunshaBanner> hunshaBanners = new ArrayList<HunshaBanner>();

    private ArrayList<WeddingBizBranch> bizBranchs = new ArrayList<WeddingBizBranch>();

    // 案例
    private String caseTotalCount, caseCount;
    /**
     * Nothing ties caseTotalCount or caseCount to this list's size; each is set on its own.
     */
    private List<WeddingCelebrationRelatedModel> cases = new ArrayList<WeddingCelebrationRelatedModel>();

    private List<SeriesPriceModel> list_plans = new ArrayList<SeriesPriceModel>();
    private List<WeddingCelebrationBranchesModel> list_branches = new ArrayList<WeddingCelebrationBranchesModel>();
    /**
     * Holds further instances of this same class, so one model can nest related models, each
     * starting with its own empty lists.
     */
    private List<WeddingCelebrationModel> list_relates = new ArrayList<WeddingCelebrationModel>();
    /**
     * Maps a string key to a list of coupon models. It starts as an empty HashMap, so a lookup of
     * an absent key returns null rather than failing.
     */
    private Map<String, List<WeddingCelebrationYouHuiModel>> list_YouHui = new HashMap<String, List<WeddingCelebrationYouHuiModel>>();
    /**
     * Unlike list_YouHui, this map keeps a single coupon model per key; putting the same key twice
     * keeps only the last value, as HashMap does.
     */
    private Map<String, WeddingCelebrationYouHuiModel> map_YouHui = new HashMap<String, WeddingCelebrationYouHuiModel>();
    private String cooperating_flag;
    private String biz_id;
    private String biz_call;
    private String styles;
    private String seriesCount, albumCount, reviewCount;
    /**
     * Prices and counts are strings, so price_min and price_max are neither compared nor validated
     * here.
     */
    private String wap_url, price_min, price_max, goods_count, is_favorite, reviewMain;
    private String features, branch_region, region, cityId;
    private String distance;
    private String cover;

    /**
     * Coordinates are kept as strings; converting them to numbers is left to callers.
     */
    private String latitude;
    private String longitude;
    private String bizLogo;
    /**
     * Default to false. They are read through isPay and isFan and written through setIsPay and
     * setIsFan.
     */
    private boolean isPay, isFan;
    /**
     * Default to false and are read through getCouponLi and getCouponHui rather than is-prefixed
     * getters.
     */
    private boolean couponLi, couponHui;

    public String getAddress() {
        return address;
    }

    public String getAlbumCount() {
        return albumCount;
    }

    public String getBack_text() {
        return back_text;
    }
    
    public ArrayList<WeddingBizBranch> getBizBranchs() {
        return bizBranchs;
    }

    public String getBizLogo() {
        return bizLogo;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public String getBiz_call() {
        return biz_call;
    }

    public String getBiz_id() {
        return biz_id;
    }

    public String getBranch_region() {
        return branch_region;
    }

    public String getCaseCount() {
        return caseCount;
    }

    public String getCaseTotalCount() {
        return caseTotalCount;
    }

    public List<WeddingCelebrationRelatedModel> getCases() {
        return cases;
    }

    public String getCityId() {
        return cityId;
    }

    public ArrayList<String> getComment() {
        return comment;
    }

    public String getCooperating_flag() {
        return cooperating_flag;
    }

    public String getCooperationFlag() {
        return cooperationFlag;
    }

    public String getCouponExplicit() {
        return couponExplicit;
    }

    public boolean getCouponHui() {
        return couponHui;
    }

    public boolean getCouponLi() {
        return couponLi;
    }

    public String getCoupon_daodianli_name() {
        return coupon_daodianli_name;
    }

    public String getCoupon_putong_name() {
        return coupon_putong_name;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Fulfils the supertype's declaration by returning the stored map itself, or null if it was
     * never set.
     */
    @Override
    public Map<String, ArrayList<String>> getEvents() {
        return events;
    }

    public String getFeatures() {
        return features;
    }

    public String getFu_flag() {
        return fu_flag;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public ArrayList<HunshaBanner> getHunshaBanners() {
        return hunshaBanners;
    }

    public String getId() {
        return id;
    }

    public String getInDate() {
        return inDate;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLayer() {
        return layer;
    }

    /** 获取list_YouHui:优惠券Map */
    public Map<String, List<WeddingCelebrationYouHuiModel>> getList_YouHui() {
        // Returns the live map, so entries added through it are kept in this model.
        return list_YouHui;
    }

    public List<WeddingCelebrationBranchesModel> getList_branches() {
        return list_branches;
    }

    public List<SeriesPriceModel> getList_plans() {
        return list_plans;
    }

    public List<WeddingCelebrationModel> getList_relates() {
        return list_relates;
    }

    public String getLiveChat() {
        return liveChat;
    }

    public String getLongitude() {
        return longitude;
    }

    /** 获取map_YouHui优惠信息 */
    public Map<String, WeddingCelebrationYouHuiModel> getMap_YouHui() {
        // Also returns the live map rather than a copy.
        return map_YouHui;
    }

    public String getName() {
        return name;
    }

    public String getPayTxt() {
        return payTxt;
    }

    public String getPrice_max() {
        return price_max;
    }

    public String getPrice_min() {
        return price_min;
    }

    public String getRegion() {
        return region;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getReviewMain() {
        return reviewMain;
    }

    public ArrayList<String> getSellingPoints() {
        return sellingPoints;
    }

    public String getSeriesCount() {
        return seriesCount;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStyles() {
        return styles;
    }

    public String getThird_call() {
        return third_call;
    }

    public String getTollMode() {
        return tollMode;
    }

    public String getWap_url() {
        return wap_url;
    }

    public boolean isFan() {
        return isFan;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public void setBack_text(String back_text) {
        this.back_text = back_text;
    }

    /**
     * Replaces the list reference; passing null makes getBizBranchs return null from then on.
     */
    public void setBizBranchs(ArrayList<WeddingBizBranch> bizBranchs) {
        this.bizBranchs = bizBranchs;
    }

    public void setBizLogo(String bizLogo) {
        this.bizLogo = bizLogo;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setBiz_call(String biz_call) {
        this.biz_call = biz_call;
    }

    public void setBiz_id(String biz_id) {
        this.biz_id = biz_id;
    }

    public void setBranch_region(String branch_region) {
        this.branch_region = branch_region;
    }

    public void setCaseCount(String caseCount) {
        this.caseCount = caseCount;
    }

    public void setCaseTotalCount(String caseTotalCount) {
        this.caseTotalCount = caseTotalCount;
    }

    /**
     * Same as the other list setters: the reference is stored, and null replaces the initial empty
     * list.
     */
    public void setCases(List<WeddingCelebrationRelatedModel> cases) {
        this.cases = cases;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setComment(ArrayList<String> comment) {
        this.comment = comment;
    }

    public void setCooperating_flag(String cooperating_flag) {
        this.cooperating_flag = cooperating_flag;
    }

    public void setCooperationFlag(String cooperationFlag) {
        this.cooperationFlag = cooperationFlag;
    }

    public void setCouponExplicit(String couponExplicit) {
        this.couponExplicit = couponExplicit;
    }

    public void setCouponHui(boolean couponHui) {
        this.couponHui = couponHui;
    }

    public void setCouponLi(boolean couponLi) {
        this.couponLi = couponLi;
    }

    public void setCoupon_daodianli_name(String coupon_daodianli_name) {
        this.coupon_daodianli_name = coupon_daodianli_name;
    }

    public void setCoupon_putong_name(String coupon_putong_name) {
        this.coupon_putong_name = coupon_putong_name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Stores the caller's map without copying, so later edits to it show through getEvents.
     */
    @Override
    public void setEvents(Map<String, ArrayList<String>> events) {
        this.events = events;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setFu_flag(String fu_flag) {
        this.fu_flag = fu_flag;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setHunshaBanners(ArrayList<HunshaBanner> hunshaBanners) {
        this.hunshaBanners = hunshaBanners;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    /**
     * Writes the flag read by isFan.
     */
    public void setIsFan(boolean isFan) {
        this.isFan = isFan;
    }

    public void setIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    /** 设置list_YouHui:优惠券Map */
    public void setList_YouHui(Map<String, List<WeddingCelebrationYouHuiModel>> list_YouHui) {
        // Replaces the whole map; keys held before are not merged into the new one.
        this.list_YouHui = list_YouHui;
    }

    public void setList_branches(List<WeddingCelebrationBranchesModel> list_branches) {
        this.list_branches = list_branches;
    }

    public void setList_plans(List<SeriesPriceModel> list_plans) {
        this.list_plans = list_plans;
    }

    public void setList_relates(List<WeddingCelebrationModel> list_relates) {
        this.list_relates = list_relates;
    }

    public void setLiveChat(String liveChat) {
        this.liveChat = liveChat;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /** 设置map_YouHui优惠信息 */
    public void setMap_YouHui(Map<String, WeddingCelebrationYouHuiModel> map_YouHui) {
        // Replaces the map object; it is not merged with the previous contents.
        this.map_YouHui = map_YouHui;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayTxt(String payTxt) {
        this.payTxt = payTxt;
    }

    public void setPrice_max(String price_max) {
        this.price_max = price_max;
    }

    public void setPrice_min(String price_min) {
        this.price_min = price_min;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setReviewMain(String reviewMain) {
        this.reviewMain = reviewMain;
    }

    public void setSellingPoints(ArrayList<String> sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public void setSeriesCount(String seriesCount) {
        this.seriesCount = seriesCount;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public void setThird_call(String third_call) {
        this.third_call = third_call;
    }

    public void setTollMode(String tollMode) {
        this.tollMode = tollMode;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

}
