/*
 * Caches data for wedding case and series pages: a case list with its total, a full case list, a
 * series info model, a case detail model, a series detail model and a series price list. clean
 * takes one of five tag constants and clears a single entry, turning lists into new empty lists
 * and models into null. Any other string clears all five of those entries at once. save does
 * nothing, and verifyCacheImportData always returns false.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.weddingCelebration.SeriesPriceModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseDetailModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesDetailModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesInfoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseLayer;
import unnamed.HotelDetailResult;

/**
 * 婚礼 案例列表缓存
 * 
 * @Filename WeddingCelebrationCaseListCacheBean.java
 * 
 */
public class WeddingCelebrationCaseListCacheBean extends BaseLayer implements HotelDetailResult
{

	private ArrayList<WeddingCelebrationCaseListModel> caseList = new ArrayList<WeddingCelebrationCaseListModel>();

	private WeddingCelebrationSeriesInfoModel seriesInfoModel = null;

	private WeddingCelebrationCaseDetailModel detailModel = null;

	private WeddingCelebrationSeriesDetailModel seriesDetailModel = null;

	private String caseListTotoal;

	/**
	 * Declared as List rather than ArrayList, so setAllCaseList accepts any List implementation.
	 */
	private List<WeddingCelebrationCaseListModel> allCaseList = new ArrayList<WeddingCelebrationCaseListModel>();

	private ArrayList<SeriesPriceModel> seriesPriceList;

	/**
	 * These tags serve both as arguments to clean and as its case labels, which a switch allows
	 * only because they are compile-time constants.
	 */
	public static final String CASELISTTAG = "case_list_page_tag";

	public static final String CASEDETAILTAG = "case_detail_page_tag";

	public static final String SERIESDETAILTAG = "series_detail_page_tag";

	public static final String SERIESINFOTAG = "series_info_page_tag";

	public static final String ALLCASELISTTAG = "all_case_page_tag";

	public void save(String args)
	{
	}

	@Override
	public void clean(String args)
	{
		// A switch on a String calls hashCode on args, so clean(null) throws NullPointerException
		// instead of reaching default.
		switch (args)
		{
		case SERIESINFOTAG:
			seriesInfoModel = null;
			break;
		case ALLCASELISTTAG:
			// A fresh list replaces the old one, so a list a caller already fetched keeps its
			// contents.
			allCaseList = new ArrayList<WeddingCelebrationCaseListModel>();
			break;
		case CASEDETAILTAG:
			detailModel = null;
			break;
		case SERIESDETAILTAG:
			seriesDetailModel = null;
			break;
		case CASELISTTAG:
			caseList = new ArrayList<WeddingCelebrationCaseListModel>();
			break;

		// An unrecognised tag, such as an empty string, resets both lists and the three models,
		// while caseListTotoal and seriesPriceList are kept.
		default:
			caseList = new ArrayList<WeddingCelebrationCaseListModel>();
			detailModel = null;
			seriesDetailModel = null;
			allCaseList = new ArrayList<WeddingCelebrationCaseListModel>();
			seriesInfoModel = null;
			break;
		}

	}

	public boolean verifyCacheImportData()
	{
		return false;
	}

	public ArrayList<WeddingCelebrationCaseListModel> getCaseList()
	{
		return caseList;
	}

	public void setCaseList(ArrayList<WeddingCelebrationCaseListModel> caseList)
	{
		this.caseList = caseList;
	}

	public WeddingCelebrationSeriesInfoModel getSeriesInfoModel()
	{
		return seriesInfoModel;
	}

	public void setSeriesInfoModel(
			WeddingCelebrationSeriesInfoModel seriesInfoModel)
	{
		this.seriesInfoModel = seriesInfoModel;
	}

	public WeddingCelebrationCaseDetailModel getDetailModel()
	{
		return detailModel;
	}

	public void setDetailModel(WeddingCelebrationCaseDetailModel detailModel)
	{
		this.detailModel = detailModel;
	}

	public WeddingCelebrationSeriesDetailModel getSeriesDetailModel()
	{
		return seriesDetailModel;
	}

	public void setSeriesDetailModel(
			WeddingCelebrationSeriesDetailModel seriesDetailModel)
	{
		this.seriesDetailModel = seriesDetailModel;
	}

	public String getCaseListTotoal()
	{
		return caseListTotoal;
	}

	public void setCaseListTotoal(String caseListTotoal)
	{
		this.caseListTotoal = caseListTotoal;
	}

	public List<WeddingCelebrationCaseListModel> getAllCaseList()
	{
		return allCaseList;
	}

	public void setAllCaseList(List<WeddingCelebrationCaseListModel> allCaseList)
	{
		this.allCaseList = allCaseList;
	}

	public ArrayList<SeriesPriceModel> getSeriesPriceList()
	{
		return seriesPriceList;
	}

	public void setSeriesPriceList(ArrayList<SeriesPriceModel> seriesPriceList)
	{
		this.seriesPriceList = seriesPriceList;
	}

}
