/*
 * Shows the photos of a single hall in a picture grid. initView reads the hall from the "hall"
 * extra and sets it as the title, and it calls loadImages only when extras are present. The
 * request sends the hotel id from the cache entry under tag "22" together with the hall's id. On
 * success, the image list is read back from that cache entry and handed to a DxlGridPicView, which
 * is added to the frame container.
 */
package com.torvara.android.view.hotel;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.model.hotel.Image;
import com.torvara.android.widget.DxlGridPicView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.RequestError;

public class HallImageGridActivity extends BaseActivity {
	private DxlLoadingLayout loadingLayout;
	private FrameLayout imageContainer;
	private ArrayList<Image> images;
	private Hall hall;
	private HotelDetailCacheBean hotelCache;

	/**
	 * 获取宴会厅图片
	 */
	private void loadImages() {
		try {
			HotelApiHelper apiHelper = new HotelApiHelper(new ApiRequest2.RequestConfig().addLoadingLayouts(
					loadingLayout).build());
			apiHelper.getHallImages(new BusinessHandler(this) {

				@Override
				public void onFailure(RequestError error) {

				}

				@Override
				public void onSuccess(Object obj) {
					// The images are taken from the cache, not from the callback argument, so they
					// must already be stored there when this runs.
					HotelDetailCacheBean hotelCacheBean = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
					images = new ArrayList<Image>();
					images = hotelCacheBean.getImageList();
					ArrayList<String> imagePaths = new ArrayList<String>();
					for (Image image : images) {
						imagePaths.add(image.getPath());
					}
					DxlGridPicView imageGridView = new DxlGridPicView(HallImageGridActivity.this, images);
					// Each successful response adds one more grid view to the container.
					imageContainer.addView(imageGridView);
				}

			}, hotelCache.getHotelId(), hall.getHallId());
		} catch (Exception e) {
			Log.e("HallImageGridActivity", "Failed to request hall images", e);
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.image_grid_layout);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		imageContainer = (FrameLayout) findViewById(R.id.image_framelayout);
		hotelCache = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
		DxlTitleView titleView = (DxlTitleView) findViewById(R.id.titleView);
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			// Whenever extras exist, a hall must be present under this key, because the title and
			// loadImages both read it.
			hall = (Hall) bd.get("hall");
			titleView.setTitle(hall.getName());
			loadImages();
		}
	}

	@Override
	public String initAnalyticsScreenName() {
		// Unlike the other hall screens, this screen reports its class name to analytics.
		return "HallImageGridActivity";
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
