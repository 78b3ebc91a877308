/*
 * Remembers the last search filter choices (regions, types, desk numbers, seat counts, price and
 * desk ranges, a coupon flag) plus per-category tag maps, all read and written through getters and
 * setters. clean(action) resets a subset chosen by the action string, always by assigning new
 * collections, so lists or maps a caller took earlier keep their old contents; no branch touches
 * lastMinDesk, lastMaxDesk, selectedTypePostion or searchTag. The two static helpers cut an index
 * range out of a tag list, one into a comma-joined url string and one into a new list, with the
 * same upper-bound rule.
 */
package com.torvara.android.cachebean;

import android.text.TextUtils;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.SearchTagModel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.HotelDetailResult;

public class SearchTagCacheBean  implements HotelDetailResult{
	//酒店标签
	private HashMap<String,ArrayList<SearchTag>> hotel_hashMap = new HashMap<String,ArrayList<SearchTag>>();
	//婚品标签
	private HashMap<String,ArrayList<SearchTag>> wedding_hashMap = new HashMap<String,ArrayList<SearchTag>>();
	//婚庆标签
	private HashMap<String,ArrayList<SearchTag>> hunqin_hashMap = new HashMap<String,ArrayList<SearchTag>>();

	private ArrayList<SearchTag> lastSelectedRegions = new ArrayList<SearchTag>();//上次选择的区域
	private ArrayList<SearchTag> lastSelectedTypes = new ArrayList<SearchTag>();	 //上次选择的类型
	private ArrayList<SearchTag> lastDeskNum = new ArrayList<SearchTag>();		 //上次选择的桌数
	private ArrayList<SearchTag> lastDeskCount = new ArrayList<SearchTag>();      //上次选择的座位数

	private int selectedTypePostion = 0;
	/**
	 * Starts at 0, but every clean branch that resets prices stores -1, so a fresh bean and a
	 * cleaned one hold different values; lastMaxPrice behaves the same way.
	 */
	private int lastMinPrice = 0;    //上次选择的最低价
	private int lastMaxPrice = 0;    //上次选择的最高价
	private int lastMinDesk = 0;    //上次选择的最低桌数
	private int lastMaxDesk = 0;    //上次选择的最高桌数
	/**
	 * Null until set; the clean branches that reset it store an empty string instead.
	 */
	private String bIsCoupons;        //是否有优惠券
	
	private HashMap<String, SearchTagModel> searchTag;


	
	public HashMap<String, SearchTagModel> getSearchTag() {
		return searchTag;
	}
	public void setSearchTag(HashMap<String, SearchTagModel> searchTag) {
		this.searchTag = searchTag;
	}
	
	/**
	 * Returns a new SearchTag built from name alone, with the other three arguments empty; type
	 * does not change the result, though a null type throws NullPointerException at the first
	 * equals call.
	 */
	public SearchTag getSearchTag(String type,String name){
		type.equals("hotel");
		type.equals("wedding");
		type.equals("hunqing");
		return new SearchTag("", "", name, "");
	}

	public HashMap<String, ArrayList<SearchTag>> getHotel_hashMap() {
		return hotel_hashMap;
	}
	public void setHotel_hashMap(HashMap<String, ArrayList<SearchTag>> hotelHashMap) {
		hotel_hashMap = hotelHashMap;
	}
	public ArrayList<SearchTag> getLastDeskCount() {
		return lastDeskCount;
	}
	public void setLastDeskCount(ArrayList<SearchTag> lastDeskCount) {
		this.lastDeskCount = lastDeskCount;
	}
	public ArrayList<SearchTag> getLastDeskNum() {
		return lastDeskNum;
	}
	public void setLastDeskNum(ArrayList<SearchTag> lastDeskNum) {
		this.lastDeskNum = lastDeskNum;
	}
	public int getLastMaxDesk() {
		return lastMaxDesk;
	}
	public void setLastMaxDesk(int lastMaxDesk) {
		this.lastMaxDesk = lastMaxDesk;
	}
	public int getLastMaxPrice() {
		return lastMaxPrice;
	}
	public void setLastMaxPrice(int lastMaxPrice) {
		this.lastMaxPrice = lastMaxPrice;
	}
	public int getLastMinDesk() {
		return lastMinDesk;
	}
	public void setLastMinDesk(int lastMinDesk) {
		this.lastMinDesk = lastMinDesk;
	}
	public int getLastMinPrice() {
		return lastMinPrice;
	}
	public void setLastMinPrice(int lastMinPrice) {
		this.lastMinPrice = lastMinPrice;
	}
	public ArrayList<SearchTag> getLastSelectedRegions() {
		return lastSelectedRegions;
	}
	public void setLastSelectedRegions(ArrayList<SearchTag> lastSelectedRegions) {
		this.lastSelectedRegions = lastSelectedRegions;
	}
	public ArrayList<SearchTag> getLastSelectedTypes() {
		return lastSelectedTypes;
	}
	public void setLastSelectedTypes(ArrayList<SearchTag> lastSelectedTypes) {
		this.lastSelectedTypes = lastSelectedTypes;
	}
	public int getSelectedTypePostion() {
		return selectedTypePostion;
	}
	public void setSelectedTypePostion(int selectedTypePostion) {
		this.selectedTypePostion = selectedTypePostion;
	}
	public HashMap<String, ArrayList<SearchTag>> getWedding_hashMap() {
		return wedding_hashMap;
	}
	public void setWedding_hashMap(HashMap<String, ArrayList<SearchTag>> weddingHashMap) {
		wedding_hashMap = weddingHashMap;
	}

	public String getbIsCoupons() {
		return bIsCoupons;
	}
	public HashMap<String, ArrayList<SearchTag>> getHunqin_hashMap() {
		return hunqin_hashMap;
	}
	public void setHunqin_hashMap(
			HashMap<String, ArrayList<SearchTag>> hunqinHashMap) {
		hunqin_hashMap = hunqinHashMap;
	}
	public void setbIsCoupons(String bIsCoupons) {
		this.bIsCoupons = bIsCoupons;
	}

	@Override
	public void save(String action) {

	}

	@Override
	public void clean(String action) {
		// TextUtils.isEmpty is true for both null and an empty action, so both leave every field
		// unchanged.
		if(TextUtils.isEmpty(action)){
			return;
		}
		//清除酒店全部参数
		if("clean_hotel_allparams".equals(action)){
			// Hotel reset: both prices go to -1, all four selection lists are replaced and the
			// coupon flag is emptied; the tag maps stay.
			lastMinPrice = -1;
			lastMaxPrice = -1;
			lastSelectedRegions = new ArrayList<SearchTag>();
			lastSelectedTypes = new ArrayList<SearchTag>();
			lastDeskNum = new ArrayList<SearchTag>();
			lastDeskCount = new ArrayList<SearchTag>();
			bIsCoupons = "";
			
		}
		//清除婚品全部参数
		else if("clean_wedding_allparams".equals(action)){
			lastMinPrice = -1;
			lastMaxPrice = -1;
			lastSelectedRegions = new ArrayList<SearchTag>();
			lastSelectedTypes = new ArrayList<SearchTag>();
			lastDeskNum = new ArrayList<SearchTag>();
			bIsCoupons = "";
			lastDeskCount = new ArrayList<SearchTag>();

		}
		//清除最低价、最高价、地址
		else if("clean_price_region".equals(action)){
			// Unlike the two all-params actions, this one keeps lastSelectedTypes.
			lastMinPrice = -1;
			lastMaxPrice = -1;
			lastSelectedRegions = new ArrayList<SearchTag>();
			lastDeskNum = new ArrayList<SearchTag>();
			bIsCoupons = "";
			lastDeskCount = new ArrayList<SearchTag>();

		}
		//清除hashmap
		else if("clean_hashMap".equals(action)){
			// Only the three tag maps are replaced; every last-selected value stays.
			wedding_hashMap = new HashMap<String,ArrayList<SearchTag>>();
			hotel_hashMap = new HashMap<String,ArrayList<SearchTag>>();
			hunqin_hashMap = new HashMap<String,ArrayList<SearchTag>>();
		}else{
			// Any other non-empty action clears only regions, types and desk numbers, leaving
			// prices, seat counts and the coupon flag as they were.
			lastSelectedRegions = new ArrayList<SearchTag>(); 
			lastSelectedTypes = new ArrayList<SearchTag>();
			lastDeskNum = new ArrayList<SearchTag>();
		}
		
	}

	@Override
	public boolean verifyCacheImportData() {
		return false;
	}
	
	
	
	
	/**
	 * 将 start 到 end 的标签 url 以逗号拼接， 如：1,2,3,4
	 * @param start 起始下标
	 * @param end 结束下标（不含）
	 * @param datas 标签列表
	 * @return 拼接后的字符串
	 */
	public static String formatDeskPrice(int start, int end , ArrayList<SearchTag> datas){
		// Stays empty if anything in the try block throws, such as a null list or an index outside
		// it, because it is assigned only after the loop ends.
		String searchText = "";
		try {
			StringBuilder stringBuilder = new StringBuilder();
			// With five tags whose urls are a to e, start 1 and end 4 widens end to 5 and yields
			// b,c,d,e, while start 1 and end 3 yields b,c; an end equal to the last index
			// therefore always includes the last item.
			if (end == datas.size() - 1) {
				end = datas.size();// 选中最后一项时上限取 datas.size()
			}
			for ( int i = start; i < end; i++) {
				stringBuilder.append(datas.get(i).getUrl());
				stringBuilder.append(",");
			}
			searchText = stringBuilder.toString();
			// An empty range builds no text, so nothing is stripped and the result is empty.
			if (searchText.endsWith(",")) {
				searchText = searchText.substring(0, searchText.length() - 1);// 去掉末尾的","(逗号)
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchText;
	}
	/**
	 * 取出 start 到 end 的标签
	 * @param start 起始下标
	 * @param end 结束下标（不含）
	 * @param datas 标签列表
	 * @return 截取后的标签列表
	 */
	public static ArrayList<SearchTag> formatDeskPrice2(int start, int end, ArrayList<SearchTag> datas){
		ArrayList<SearchTag> searchTaglist = new ArrayList<SearchTag>();
		try {
			// Same widening as formatDeskPrice: on three tags, start 0 and end 2 returns all
			// three. If a get fails midway, the elements added before the failure are returned.
			if (end == datas.size() - 1) {
				end = datas.size();// 选中最后一项时上限取 datas.size()
			}
			for (int i = start; i < end; i++) {
				searchTaglist.add(datas.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchTaglist;
	}
}
