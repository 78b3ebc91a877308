/*
 * Holds state for the wedding business list screen: a plain list and a search-result list with
 * their counts, plus the keyword, filters and sorts as public fields. ViewCacheManager shares one
 * instance under tag "81". clean(key) resets named groups of this state. save("save_keword")
 * copies the keyword into the hotel list cache ("21") and the celebration cache ("88"), which it
 * gets through ViewCacheManager.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.wedding.WeddingBizModel;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

public class WeddingBizListCacheBean implements HotelDetailResult {
	
	/**
	 * The plain list and the search list are kept apart, so clearing search results with
	 * clean("search") leaves the plain list in place.
	 */
	private ArrayList<WeddingBizModel> bizModels; // 普通list缓存
	private ArrayList<WeddingBizModel> searchbBizModels; // 搜索列表缓存
	
	private int nBizsCount;
	private int nSearchBizsCount;

	
	/**
	 * Public and read or written directly by callers. The constructor sets the Strings to "" and
	 * the lists to empty rather than null.
	 */
	public String nKeyword;//user search keyword
	public ArrayList<SearchTag>nClassFilter; //选择过滤类型
	public ArrayList<SearchTag>nRegionFilter;//选择过滤区域
	public ArrayList<SearchTag>nPriceFilter;//选择过滤价格
	public String nDeskSort;//桌数排序
	public String nPriceSort;//价格
	public String nEventFilter;//用户点击的项目   
	
	/**
	 * Static, so these flags are shared by every instance and survive ViewCacheManager dropping
	 * this object; they start false.
	 */
	public static boolean bIsCloseWeddingDetailAds;
	public static boolean bIsCloseWeddingListAds;

	public WeddingBizListCacheBean() {
		bizModels = new ArrayList<WeddingBizModel>();
		searchbBizModels = new ArrayList<WeddingBizModel>();
		nKeyword = "";
		nClassFilter = new ArrayList<SearchTag>();
		nRegionFilter = new ArrayList<SearchTag>();
		nPriceFilter = new ArrayList<SearchTag>();
		nDeskSort = "";
		nPriceSort = "";
		nEventFilter = "";
		
	}
	
	/**
	 * Keys: "common" resets the plain list and its count. "search" resets the search list, its
	 * count and the region and class filters, but keeps the keyword and price filter.
	 * "clear_smart" resets the event filter, both sorts and the price filter. "clearAll" resets
	 * everything except nBizsCount and nKeyword. A null or unknown key changes nothing, because
	 * each check calls equals on the literal.
	 */
	@Override
	public void clean(String key) {
		if("common".equals(key)){
			nBizsCount = 0;
			bizModels = new ArrayList<WeddingBizModel>();
		}else if("search".equals(key)){
			nSearchBizsCount = 0;
			searchbBizModels = new ArrayList<WeddingBizModel>();
			nRegionFilter = new ArrayList<SearchTag>();
			nClassFilter = new ArrayList<SearchTag>();
		}else if("clear_smart".equals(key)){
			// 清除普通列表的筛选条件;
			nEventFilter = "";
			nDeskSort = "";
			nPriceSort = "";
			nPriceFilter = new ArrayList<SearchTag>();
		}else if("clearAll".equals(key)){
			bizModels = new ArrayList<WeddingBizModel>();
			searchbBizModels = new ArrayList<WeddingBizModel>();
			nRegionFilter = new ArrayList<SearchTag>();
			nPriceFilter = new ArrayList<SearchTag>();
			nClassFilter = new ArrayList<SearchTag>();
			nDeskSort = "";
			nPriceSort = "";
			nEventFilter = "";
			nSearchBizsCount = 0;
		}
	}
	
	
	public ArrayList<WeddingBizModel> getBizModels() {
		return bizModels;
	}
	public int getSearchBizsCount() {
		return nSearchBizsCount;
	}
	public ArrayList<WeddingBizModel> getSearchbBizModels() {
		return searchbBizModels;
	}
	public int getnBizsCount() {
		return nBizsCount;
	}
		

	/**
	 * For any other key nothing happens. The lookups create the hotel list and celebration objects
	 * if they are missing. If a lookup yields null, for example because reflection failed, the
	 * field assignment throws NullPointerException.
	 */
	public void save(String key){
		if("save_keword".equals(key)){
			//share the keyword with the hotel list and celebration caches
			((HotelListCacheBean) ViewCacheManager.getCacheFromTag(ViewCacheManager.HOTEL_HotelListCacheBean)).nKeyword = nKeyword;
			((WeddingCelebrationCacheBean) ViewCacheManager.getCacheFromTag(ViewCacheManager.WEDDING_WeddingCelebrationCacheBean)).nKeyword = nKeyword;
		}
	}
	
	
	public void setBizModels(ArrayList<WeddingBizModel> bizModels) {
		this.bizModels = bizModels;
	}
	public void setSearchBizsCount(int nSearchBizsCount) {
		this.nSearchBizsCount = nSearchBizsCount;
	}
	public void setSearchbBizModels(ArrayList<WeddingBizModel> searchbBizModels) {
		this.searchbBizModels = searchbBizModels;
	}
	public void setnBizsCount(int nBizsCount) {
		this.nBizsCount = nBizsCount;
	}
	
	/**
	 * Always false, regardless of the cached lists.
	 */
	public boolean verifyCacheImportData() {
		
		return false;
	}
}
