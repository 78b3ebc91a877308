/*
 * Shows the photos of one hotel as a picture grid. initView reads the hotel detail cached in
 * ViewCacheManager under tag "22", uses it for the title and the hotel URL, and then calls
 * loadImages to request the images for that URL. On success it reads the image list from the same
 * cache entry and adds a DxlGridPicView built from it to the frame container.
 */
package com.torvara.android.view.hotel;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Image;
import com.torvara.android.widget.DxlGridPicView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.RequestError;

public class HotelImageGridActivity extends BaseActivity {

    private DxlLoadingLayout loadingLayout;
    private FrameLayout imageContainer;
    private HotelDetailCacheBean detailCache;
    private ArrayList<Image> imageList;

    @Override
    public String initAnalyticsScreenName() {
        return "酒店图片九宫格";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.image_grid_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
        imageContainer = findViewById(R.id.image_framelayout);
        // A HotelDetailCacheBean must be stored under this tag before the activity starts, because
        // both the title and the request URL in loadImages come from it.
        detailCache = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
        DxlTitleView titleView=findViewById(R.id.titleView);
        titleView.setTitle(detailCache.getHotelName());
        loadImages();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadImages() {
        try {
            // The loading layout is shown here and is also registered with the request config
            // through addLoadingLayouts.
            loadingLayout.showProgress();
            new HotelApiHelper(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build()).getHotelImages(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object obj) {
                    // The cache entry is read again after the request returns, rather than reusing
                    // detailCache, so the image list is whatever the entry holds at that moment.
                    HotelDetailCacheBean detailCache1 = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
                    imageList = new ArrayList<>();
                    imageList = detailCache1.getImageList();
                    ArrayList<String>strings=new ArrayList<>();
                    for (Image image:imageList){
                        strings.add(image.getPath());
                    }
                    DxlGridPicView picView = new DxlGridPicView(HotelImageGridActivity.this, imageList);
                    // addView appends, so each successful response adds one more grid to the
                    // container.
                    imageContainer.addView(picView);
                }

                @Override
                public void onFailure(RequestError error) {

                }
            }, detailCache.getHotelUrl());
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only printed.
            e.printStackTrace();
        }

    }


}
