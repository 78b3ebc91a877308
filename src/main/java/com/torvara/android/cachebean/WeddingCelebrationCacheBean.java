/*
 * Caches search state for a wedding celebration listing: a keyword, three SearchTag filter lists,
 * a price sort and an event filter as public fields, plus counts and model lists behind accessors.
 * clean takes a mode string that picks which group of fields returns to its starting value, and
 * any other string changes nothing. save copies the keyword into the caches that ViewCacheManager
 * holds under two tags, so all three share it.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

public class WeddingCelebrationCacheBean implements HotelDetailResult
{
	public String nKeyword = "";

	public ArrayList<SearchTag> nClassFilter = new ArrayList<SearchTag>();

	public ArrayList<SearchTag> nRegionFilter = new ArrayList<SearchTag>();

	public ArrayList<SearchTag> nPriceFilter = new ArrayList<SearchTag>();

	/**
	 * "ORDER_AI" is the starting sort, and both "clear_smart" and "clearAll" restore it.
	 */
	public String nPriceSort = "ORDER_AI";

	public String nEventFilter = "";

	private int nBizsCount;

	private int nSearchBizsCount;

	private WeddingCelebrationModel weddingCelebrationModel = new WeddingCelebrationModel();

	private ArrayList<WeddingCelebrationModel> bizModels = new ArrayList<WeddingCelebrationModel>();
	private ArrayList<WeddingCelebrationModel> searchbBizModels = new ArrayList<WeddingCelebrationModel>();

	@Override
	public void clean(String args)
	{
		// "common" resets only nBizsCount, and bizModels stays as it is. A null args matches no
		// branch, because each comparison calls equals on the literal.
		if ("common".equals(args))
		{
			nBizsCount = 0;
		}
		else if ("search".equals(args))
		{
			nSearchBizsCount = 0;
			nRegionFilter = new ArrayList<SearchTag>();
			nClassFilter = new ArrayList<SearchTag>();
		}
		else if ("clear_smart".equals(args))
		{
			nEventFilter = "";
			nPriceSort = "ORDER_AI";
			nPriceFilter = new ArrayList<SearchTag>();
		}
		else if ("clearAll".equals(args))
		{
			// "clearAll" resets every filter, the sort and the search count, but leaves nKeyword
			// and nBizsCount untouched.
			nRegionFilter = new ArrayList<SearchTag>();
			nPriceFilter = new ArrayList<SearchTag>();
			nClassFilter = new ArrayList<SearchTag>();
			nPriceSort = "ORDER_AI";
			nEventFilter = "";
			nSearchBizsCount = 0;
		}
	}

	public boolean verifyCacheImportData()
	{
		return false;
	}
	
	public void save(String args)
	{
		// The casts expect the entries under "21" and "81" to be a HotelListCacheBean and a
		// WeddingBizListCacheBean; any other type there throws ClassCastException.
		HotelListCacheBean hltbean = (HotelListCacheBean)ViewCacheManager.getCacheFromTag("21");
		hltbean.nKeyword= nKeyword;
		
		
		WeddingBizListCacheBean wbybean = (WeddingBizListCacheBean)ViewCacheManager.getCacheFromTag("81");
		wbybean.nKeyword= nKeyword;
		

	}

	public WeddingCelebrationModel getWeddingCelebrationModel()
	{
		return weddingCelebrationModel;
	}

	public void setWeddingCelebrationModel(
			WeddingCelebrationModel weddingCelebrationModel)
	{
		this.weddingCelebrationModel = weddingCelebrationModel;
	}

	public ArrayList<WeddingCelebrationModel> getBizModels()
	{
		return bizModels;
	}

	public void setBizModels(ArrayList<WeddingCelebrationModel> bizModels)
	{
		this.bizModels = bizModels;
	}

	public int getnBizsCount()
	{
		return nBizsCount;
	}

	public void setnBizsCount(int nBizsCount)
	{
		this.nBizsCount = nBizsCount;
	}

	public ArrayList<WeddingCelebrationModel> getSearchbBizModels()
	{
		return searchbBizModels;
	}

	public void setSearchbBizModels(
			ArrayList<WeddingCelebrationModel> searchbBizModels)
	{
		this.searchbBizModels = searchbBizModels;
	}

	public int getnSearchBizsCount()
	{
		return nSearchBizsCount;
	}

	public void setnSearchBizsCount(int nSearchBizsCount)
	{
		this.nSearchBizsCount = nSearchBizsCount;
	}

}
