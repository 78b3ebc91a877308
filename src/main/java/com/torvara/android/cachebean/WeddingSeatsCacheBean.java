/*
 * Caches seat-arrangement data: a searched seat list, overall seat info, and two single
 * WeddingSeatModel entries. clean clears one field for each of three tag constants and clears all
 * four fields for any other argument, including null, since each check calls equals on the
 * constant.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.weddingSeat.WeddingSeatInfoModel;
import com.torvara.android.model.weddingSeat.WeddingSeatModel;

import java.util.List;

import unnamed.HotelDetailResult;

/**
 * 排位安排缓存bean
 * 
 * @Filename WeddingSeatsCacheBean.java
 * 
 */
public class WeddingSeatsCacheBean implements HotelDetailResult
{

	/**
	 * Starts as null rather than an empty list, and clean sets it back to null, so callers must
	 * check for null before iterating.
	 */
	private List<WeddingSeatModel> researchSeatList;

	private WeddingSeatInfoModel seatsInfo;

	private WeddingSeatModel singleSeatInfo;

	private WeddingSeatModel totalSeatInfo;

	public static final String TOTAL_SEATINFO_CLEAN = "clean_total_seatinfo";

	public static final String SINGLE_SEATINFO_CLEAN = "clean_singleinfo";

	public static final String SEARCH_CUSTOMER_CLEAN = "clean_search_customer";

	public void save(String args)
	{

	}

	@Override
	public void clean(String args)
	{
		if (SEARCH_CUSTOMER_CLEAN.equals(args))
		{
			researchSeatList = null;
		}
		else if (SINGLE_SEATINFO_CLEAN.equals(args))
		{
			singleSeatInfo = null;
		}
		else if (TOTAL_SEATINFO_CLEAN.equals(args))
		{
			totalSeatInfo = null;
		}
		else
		{
			// seatsInfo is cleared only here, by an argument that matches none of the tags.
			seatsInfo = null;
			singleSeatInfo = null;
			totalSeatInfo = null;
			researchSeatList = null;
		}

	}

	public boolean verifyCacheImportData()
	{
		return false;
	}

	public WeddingSeatInfoModel getSeatsInfo()
	{
		return seatsInfo;
	}

	public void setSeatsInfo(WeddingSeatInfoModel seatsInfo)
	{
		this.seatsInfo = seatsInfo;
	}

	public WeddingSeatModel getSingleSeatInfo()
	{
		return singleSeatInfo;
	}

	public void setSingleSeatInfo(WeddingSeatModel singleSeatInfo)
	{
		this.singleSeatInfo = singleSeatInfo;
	}

	public WeddingSeatModel getTotalSeatInfo()
	{
		return totalSeatInfo;
	}

	public void setTotalSeatInfo(WeddingSeatModel totalSeatInfo)
	{
		this.totalSeatInfo = totalSeatInfo;
	}

	public List<WeddingSeatModel> getResearchSeatList()
	{
		return researchSeatList;
	}

	public void setResearchSeatList(List<WeddingSeatModel> researchSeatList)
	{
		this.researchSeatList = researchSeatList;
	}

}
