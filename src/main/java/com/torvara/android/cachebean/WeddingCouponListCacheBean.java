/*
 * Holds four coupon models for a wedding coupon list, its detail page, its comments and its series
 * introduction, each null until set. clean maps three tag constants to groups of models to null
 * out, logging an error-level line for each group, and ignores any other tag.
 */
package com.torvara.android.cachebean;

import com.torvara.android.model.wedding.WeddingCouponCommentModel;
import com.torvara.android.model.wedding.WeddingCouponDetailModel;
import com.torvara.android.model.wedding.WeddingCouponListModel;
import com.torvara.android.model.wedding.WeddingCouponSeriesIntroModel;

import unnamed.HotelDetailResult;
import unnamed.Logger5;

/**
 * 婚庆特惠缓存bean
 * 
 * @Filename WeddingCouponListCacheBean.java
 * 
 */
public class WeddingCouponListCacheBean implements HotelDetailResult
{

	private WeddingCouponListModel weddingCouponListModel;

	private WeddingCouponDetailModel weddingCouponDetailModel;

	private WeddingCouponCommentModel weddingCouponCommentModel;

	private WeddingCouponSeriesIntroModel weddingCouponSeriesIntroModel;

	/**
	 * Clearing with this tag also nulls the comment model, so detail and comments are dropped
	 * together.
	 */
	public static final String CLEAN_COUPON_DETAIL_TAG = "clean_coupon_detail";

	public static final String CLEAN_COUPON_SERIES_INTRO_TAG = "clean_series_intro";

	public static final String CLEAN_ALL = "clean_all";

	@Override
	public void clean(String args)
	{
		// A switch on a String throws NullPointerException for a null args, while an unknown tag
		// reaches default and leaves every model in place.
		switch (args)
		{
		// Only CLEAN_ALL nulls the list model; neither of the other tags touches it.
		case CLEAN_ALL:
			// Each branch writes through Logger5.error before clearing, which leaves a trace of
			// which group was dropped.
			Logger5.error("******清理特惠所有*******");
			weddingCouponCommentModel = null;
			weddingCouponDetailModel = null;
			weddingCouponListModel = null;
			weddingCouponSeriesIntroModel = null;
			break;
		case CLEAN_COUPON_SERIES_INTRO_TAG:
			Logger5.error("******清理特惠套系说明*******");
			weddingCouponSeriesIntroModel = null;

			break;
		case CLEAN_COUPON_DETAIL_TAG:
			Logger5.error("******清理特惠底板页*******");
			weddingCouponCommentModel = null;
			weddingCouponDetailModel = null;

			break;

		default:
			break;

		}

	}

	public boolean verifyCacheImportData()
	{

		// Returns false whichever models are set.
		return false;
	}

	public void save(String args)
	{
	}

	public WeddingCouponDetailModel getWeddingCouponDetailModel()
	{
		return weddingCouponDetailModel;
	}

	public void setWeddingCouponDetailModel(
			WeddingCouponDetailModel weddingCouponDetailModel)
	{
		this.weddingCouponDetailModel = weddingCouponDetailModel;
	}

	public WeddingCouponCommentModel getWeddingCouponCommentModel()
	{
		return weddingCouponCommentModel;
	}

	public void setWeddingCouponCommentModel(
			WeddingCouponCommentModel weddingCouponCommentModel)
	{
		this.weddingCouponCommentModel = weddingCouponCommentModel;
	}

	public WeddingCouponSeriesIntroModel getWeddingCouponSeriesIntroModel()
	{
		return weddingCouponSeriesIntroModel;
	}

	public void setWeddingCouponSeriesIntroModel(
			WeddingCouponSeriesIntroModel weddingCouponSeriesIntroModel)
	{
		this.weddingCouponSeriesIntroModel = weddingCouponSeriesIntroModel;
	}

	public WeddingCouponListModel getWeddingCouponListModel()
	{
		return weddingCouponListModel;
	}

	public void setWeddingCouponListModel(
			WeddingCouponListModel weddingCouponListModel)
	{
		this.weddingCouponListModel = weddingCouponListModel;
	}

}
