/*
 * Caches the fields of a wedding business detail view: text and flag values held as Strings, lists
 * of branches, events, all and hot series and recommended businesses, plus a
 * WeddingBizDetailModel. The constructor makes every list and the model non-null, while the String
 * fields stay null until set. clean and save are empty and verifyCacheImportData always returns
 * false, so only setters change the data. ViewCacheManager still creates and shares it under tag
 * "82".
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.wedding.WeddingBizBranch;
import com.torvara.android.model.wedding.WeddingBizDetailModel;
import com.torvara.android.model.wedding.WeddingBizModel;
import com.torvara.android.model.wedding.WeddingSeriesModel;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

/**
 * The annotation only makes the compiler warn; the class is still listed in ViewCacheManager's
 * table and instantiated there.
 */
@Deprecated
public class WeddingBizDetailCacheBean implements HotelDetailResult {
	
	/**
	 * Lists start empty. Setters store the caller's reference as is, which may be null.
	 */
	private ArrayList<WeddingBizBranch> bizBranchs;
	private String address;
	private String arrival_text;
	private String back;
	/**
	 * branch_max, commoditys_count, the price fields and the is_ fields are all Strings, so any
	 * parsing or comparison is left to callers.
	 */
	private String branch_max;
	private String commoditys_count;
	private String cooperating_flag;
	private String event_text;
	private ArrayList<String> events;
	private String goods_cover;
	private String id;
	private String is_arrival;
	private String is_event;
	private String name;
	private String price_max;
	private String price_mix;
	private ArrayList<WeddingSeriesModel> allSeriesModels;
	private ArrayList<WeddingSeriesModel> hotSeriesModels;
	private ArrayList<WeddingBizModel> recommendWeddingBizModels;
	
	private String url;
	
	private WeddingBizDetailModel weddingBizDetailModel;
	
	public WeddingBizDetailCacheBean() {
		bizBranchs = new ArrayList<WeddingBizBranch>();
		events = new ArrayList<String>();
		allSeriesModels = new ArrayList<WeddingSeriesModel>();
		hotSeriesModels = new ArrayList<WeddingSeriesModel>();
		recommendWeddingBizModels = new ArrayList<WeddingBizModel>();
		
		weddingBizDetailModel = new WeddingBizDetailModel();
	}
	
	public String getAddress() {
		return address;
	}
	public ArrayList<WeddingSeriesModel> getAllSeriesModels() {
		return allSeriesModels;
	}
	public String getArrival_text() {
		return arrival_text;
	}
	public String getBack() {
		return back;
	}
	public ArrayList<WeddingBizBranch> getBizBranchs() {
		return bizBranchs;
	}
	public String getBranch_max() {
		return branch_max;
	}
	public String getCommoditys_count() {
		return commoditys_count;
	}
	public String getCooperating_flag() {
		return cooperating_flag;
	}
	public String getEvent_text() {
		return event_text;
	}
	public ArrayList<String> getEvents() {
		return events;
	}
	public String getGoods_cover() {
		return goods_cover;
	}
	public ArrayList<WeddingSeriesModel> getHotSeriesModels() {
		return hotSeriesModels;
	}
	public String getId() {
		return id;
	}
	public String getIs_arrival() {
		return is_arrival;
	}
	public String getIs_event() {
		return is_event;
	}
	public String getName() {
		return name;
	}
	public String getPrice_max() {
		return price_max;
	}
	public String getPrice_mix() {
		return price_mix;
	}
	public ArrayList<WeddingBizModel> getRecommendWeddingBizModels() {
		return recommendWeddingBizModels;
	}
	public String getUrl() {
		return url;
	}

	public WeddingBizDetailModel getWeddingBizDetailModel() {
		return weddingBizDetailModel;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAllSeriesModels(ArrayList<WeddingSeriesModel> allSeriesModels) {
		this.allSeriesModels = allSeriesModels;
	}
	public void setArrival_text(String arrival_text) {
		this.arrival_text = arrival_text;
	}
	public void setBack(String back) {
		this.back = back;
	}
	public void setBizBranchs(ArrayList<WeddingBizBranch> bizBranchs) {
		this.bizBranchs = bizBranchs;
	}
	public void setBranch_max(String branch_max) {
		this.branch_max = branch_max;
	}
	public void setCommoditys_count(String commoditys_count) {
		this.commoditys_count = commoditys_count;
	}
	public void setCooperating_flag(String cooperating_flag) {
		this.cooperating_flag = cooperating_flag;
	}
	public void setEvent_text(String event_text) {
		this.event_text = event_text;
	}
	public void setEvents(ArrayList<String> events) {
		this.events = events;
	}
	public void setGoods_cover(String goods_cover) {
		this.goods_cover = goods_cover;
	}
	public void setHotSeriesModels(ArrayList<WeddingSeriesModel> hotSeriesModels) {
		this.hotSeriesModels = hotSeriesModels;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIs_arrival(String is_arrival) {
		this.is_arrival = is_arrival;
	}
	public void setIs_event(String is_event) {
		this.is_event = is_event;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice_max(String price_max) {
		this.price_max = price_max;
	}
	public void setPrice_mix(String price_mix) {
		this.price_mix = price_mix;
	}
	public void setRecommendWeddingBizModels(
			ArrayList<WeddingBizModel> recommendWeddingBizModels) {
		this.recommendWeddingBizModels = recommendWeddingBizModels;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public void setWeddingBizDetailModel(WeddingBizDetailModel weddingBizDetailModel) {
		this.weddingBizDetailModel = weddingBizDetailModel;
	}

	/**
	 * Resets nothing and ignores the key. To start fresh, drop the instance with
	 * ViewCacheManager.cleanSystemCache("82") or the whole wedding category with "8".
	 */
	@Override
	public void clean(String key) {

	}

	public boolean verifyCacheImportData() {
		
		return false;
	}
	public void save(String key) {
	}
}
