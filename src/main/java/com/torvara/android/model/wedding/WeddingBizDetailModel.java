/*
 * Carries one business's detail data as mostly String fields plus lists of branches, banners,
 * series, recommended businesses, recommended works, activities and selling points, and a map from
 * keys to lists of strings. Every field is read and written through a plain getter and setter with
 * no other logic. Collections start as empty containers, while most strings and payInfos start
 * null. Six of the accessors override BaseDetailModel, so code that holds the base type reaches
 * this model's activities, pay info and events.
 */
package com.torvara.android.model.wedding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeddingBizDetailModel extends BaseDetailModel {
	/**
	 * Fixed at 1 so that, if instances are serialized, Java uses this value rather than deriving a
	 * version from the class's shape.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every scalar here is a String, including prices, counts, coordinates and flags. Callers
	 * parse them themselves and must allow for null, because fields without an initialiser start
	 * unset.
	 */
	private String id;
	private String bizLogo;
	private String name;
	private String url;
	private String price_mix;
	private String price_max;
	private String is_event;
	private String arrival_text;
	private String event_text;
	private String layer;
	private String city;
	private String address;
	/**
	 * Coordinates stay as text. Double.parseDouble throws on a null or empty value, so check them
	 * before converting.
	 */
	private String longitude;
	private String latitude;
	private String branch_max;
	/**
	 * List fields start as empty ArrayLists, so their getters return a usable list until a setter
	 * is handed null.
	 */
	private ArrayList<WeddingBizBranch> bizBranchs = new ArrayList<WeddingBizBranch>();
	private ArrayList<HunshaBanner> hunshaBanners = new ArrayList<HunshaBanner>() ;
	private String is_favorite;
	private String back;
	private String back_text;
	private String goodsCount;
	private String goods_cover;
	private String commoditys_count;
	private String is_arrival;
	private String albumlist_count;
	private String cooperating_flag;
	/**
	 * Starts as an empty HashMap in which each key maps to its own list of strings. The map is
	 * both returned and replaced by reference.
	 */
	private Map<String,ArrayList<String>> events =  new HashMap<String, ArrayList<String>>();
	private String biz_call;
	private String third_call;
	/**
	 * liveChat and reviewMain start as empty strings rather than null, as button_text does, so
	 * string calls on them work until a setter passes null.
	 */
	private String liveChat="";
	private String reviewMain="";
	private ArrayList<WeddingSeriesModel> allSeriesModels = new ArrayList<WeddingSeriesModel>();
	private ArrayList<WeddingSeriesModel> hotSeriesModels = new ArrayList<WeddingSeriesModel>();
	/**
	 * Holds WeddingBizModel entries, the summary type from the next file, rather than full detail
	 * models.
	 */
	private ArrayList<WeddingBizModel> recommendWeddingBizModels = new ArrayList<WeddingBizModel>();
	private ArrayList<WeddingBizWorksModel> recommendBizWorks = new ArrayList<WeddingBizWorksModel>();
	private ArrayList<WeddingActivitys> activityses = new ArrayList<WeddingActivitys>();
	/**
	 * Unlike the collections this starts null, so anyone calling getPayInfos must check for null.
	 */
	private WeddingActivitys payInfos = null;

	public String getCooperating_flag() {
		return cooperating_flag;
	}

	public void setCooperating_flag(String cooperating_flag) {
		this.cooperating_flag = cooperating_flag;
	}

	/**
	 * Returns the live list, so adding to or removing from the result changes this model directly.
	 */
	@Override
	public ArrayList<WeddingActivitys> getActivityses() {
		return activityses;
	}

	@Override
	public void setActivityses(ArrayList<WeddingActivitys> activityses) {
		this.activityses = activityses;
	}

	@Override
	public WeddingActivitys getPayInfos() {
		return payInfos;
	}

	@Override
	public void setPayInfos(WeddingActivitys payInfos) {
		this.payInfos = payInfos;
	}

	/**
	 * These are declared after some methods but still become empty lists when an object is built,
	 * because field initialisers run during construction wherever they appear.
	 */
	private ArrayList<String> sellingPoints = new ArrayList<String>();
	private ArrayList<String> comment = new ArrayList<String>();
	
	public String getReviewMain() {
		return reviewMain;
	}

	public void setReviewMain(String reviewMain) {
		this.reviewMain = reviewMain;
	}

	public String getLiveChat() {
		return liveChat;
	}

	public void setLiveChat(String liveChat) {
		this.liveChat = liveChat;
	}

	public String getThird_call() {
		return third_call;
	}

	public void setThird_call(String third_call) {
		this.third_call = third_call;
	}

	public String getBiz_call() {
		return biz_call;
	}

	public void setBiz_call(String biz_call) {
		this.biz_call = biz_call;
	}

	@Override
	public Map<String, ArrayList<String>> getEvents() {
		return events;
	}

	@Override
	public void setEvents(Map<String, ArrayList<String>> events) {
		this.events = events;
	}

	/**
	 * Starts null until setFuFlag runs.
	 */
	private String fuFlag;
	
	public String getFuFlag() {
		return fuFlag;
	}

	public void setFuFlag(String fuFlag) {
		this.fuFlag = fuFlag;
	}

	public ArrayList<String> getComment() {
		return comment;
	}

	public void setComment(ArrayList<String> comment) {
		this.comment = comment;
	}

	public String getBranch_max() {
		return branch_max;
	}

	public void setBranch_max(String branch_max) {
		this.branch_max = branch_max;
	}

	/**
	 * The all-series and hot-series lists are separate lists; filling one never fills the other.
	 */
	public ArrayList<WeddingSeriesModel> getAllSeriesModels() {
		return allSeriesModels;
	}

	public void setAllSeriesModels(ArrayList<WeddingSeriesModel> allSeriesModels) {
		this.allSeriesModels = allSeriesModels;
	}

	public ArrayList<WeddingSeriesModel> getHotSeriesModels() {
		return hotSeriesModels;
	}

	public void setHotSeriesModels(ArrayList<WeddingSeriesModel> hotSeriesModels) {
		this.hotSeriesModels = hotSeriesModels;
	}

	public ArrayList<WeddingBizModel> getRecommendWeddingBizModels() {
		return recommendWeddingBizModels;
	}

	public void setRecommendWeddingBizModels(
			ArrayList<WeddingBizModel> recommendWeddingBizModels) {
		this.recommendWeddingBizModels = recommendWeddingBizModels;
	}

	/**
	 * Holds WeddingBizWorksModel entries.
	 */
	public ArrayList<WeddingBizWorksModel> getRecommendBizWorks() {
		return recommendBizWorks;
	}

	public void setRecommendBizWorks(
			ArrayList<WeddingBizWorksModel> recommendBizWorks) {
		this.recommendBizWorks = recommendBizWorks;
	}

	public String getAlbumlist_count() {
		return albumlist_count;
	}

	public void setAlbumlist_count(String albumlist_count) {
		this.albumlist_count = albumlist_count;
	}

	public String getIs_arrival() {
		return is_arrival;
	}

	public void setIs_arrival(String is_arrival) {
		this.is_arrival = is_arrival;
	}

	public String getCommoditys_count() {
		return commoditys_count;
	}

	public void setCommoditys_count(String commoditys_count) {
		this.commoditys_count = commoditys_count;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getGoods_cover() {
		return goods_cover;
	}

	public void setGoods_cover(String goods_cover) {
		this.goods_cover = goods_cover;
	}

	public String getBack_text() {
		return back_text;
	}

	public void setBack_text(String back_text) {
		this.back_text = back_text;
	}

	public String getBack() {
		return back;
	}

	public void setBack(String back) {
		this.back = back;
	}

	public String getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(String is_favorite) {
		this.is_favorite = is_favorite;
	}

	public ArrayList<HunshaBanner> getHunshaBanners() {
		return hunshaBanners;
	}

	public void setHunshaBanners(ArrayList<HunshaBanner> hunshaBanners) {
		this.hunshaBanners = hunshaBanners;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBizLogo() {
		return bizLogo;
	}

	public void setBizLogo(String bizLogo) {
		this.bizLogo = bizLogo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The shop's page on the mobile site, which sharing links to.
	 */
	private String wap_url;

	public String getWap_url() {
		return wap_url;
	}

	public void setWap_url(String wap_url) {
		this.wap_url = wap_url;
	}

	public String getPrice_mix() {
		return price_mix;
	}

	public void setPrice_mix(String price_mix) {
		this.price_mix = price_mix;
	}

	public String getPrice_max() {
		return price_max;
	}

	public void setPrice_max(String price_max) {
		this.price_max = price_max;
	}

	public String getIs_event() {
		return is_event;
	}

	public void setIs_event(String is_event) {
		this.is_event = is_event;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public ArrayList<WeddingBizBranch> getBizBranchs() {
		return bizBranchs;
	}

	public void setBizBranchs(ArrayList<WeddingBizBranch> bizBranchs) {
		this.bizBranchs = bizBranchs;
	}

	public String getArrival_text() {
		return arrival_text;
	}

	public void setArrival_text(String arrival_text) {
		this.arrival_text = arrival_text;
	}

	public String getEvent_text() {
		return event_text;
	}

	public void setEvent_text(String event_text) {
		this.event_text = event_text;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Starts as an empty string, so it is never null unless a setter passes null.
	 */
	private String button_text = "";

	public String getButton_text() {
		return button_text;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

	/**
	 * Returns the stored list without copying it.
	 */
	public ArrayList<String> getSellingPoints() {
		return sellingPoints;
	}

	public void setSellingPoints(ArrayList<String> sellingPoints) {
		this.sellingPoints = sellingPoints;
	}
}
