/*
 * Holds two lists of WeddingBizWorksModel and two total strings for one screen, exposed through
 * plain getters and setters; clean replaces both lists with fresh empty ones but leaves the totals
 * as they are, and save does nothing.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.wedding.WeddingBizWorksModel;

import java.util.ArrayList;

import unnamed.HotelDetailResult;

public class WeddingBizWorksCacheBean implements HotelDetailResult
{
	private ArrayList<WeddingBizWorksModel> guanzhaoList = new ArrayList<WeddingBizWorksModel>();
	private ArrayList<WeddingBizWorksModel> kezhaoList = new ArrayList<WeddingBizWorksModel>();
	
	/**
	 * Starts as "0", unlike kezhaoTotal, which starts empty; clean resets neither.
	 */
	private String worksTotal = "0";
	private String kezhaoTotal = "";
	
	@Override
	public void clean(String args)
	{
		// New lists replace the old ones rather than clearing them, so a list a caller fetched
		// earlier keeps its items.
		guanzhaoList = new ArrayList<WeddingBizWorksModel>();
		kezhaoList = new ArrayList<WeddingBizWorksModel>();
	}

	public boolean verifyCacheImportData()
	{
		return false;
	}

	public void save(String args)
	{
	}

	public ArrayList<WeddingBizWorksModel> getGuanzhaoList()
	{
		return guanzhaoList;
	}

	public void setGuanzhaoList(ArrayList<WeddingBizWorksModel> guanzhaoList)
	{
		this.guanzhaoList = guanzhaoList;
	}

	public ArrayList<WeddingBizWorksModel> getKezhaoList()
	{
		return kezhaoList;
	}

	public void setKezhaoList(ArrayList<WeddingBizWorksModel> kezhaoList)
	{
		this.kezhaoList = kezhaoList;
	}

	public String getWorksTotal()
	{
		return worksTotal;
	}

	public String getKezhaoTotal()
	{
		return kezhaoTotal;
	}

	public void setWorksTotal(String worksTotal)
	{
		this.worksTotal = worksTotal;
	}

	public void setKezhaoTotal(String kezhaoTotal)
	{
		this.kezhaoTotal = kezhaoTotal;
	}
	
	
}
