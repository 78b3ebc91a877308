/*
 * Waits for the hotel cover image to load. It then opens the share dialog with the hotel id, hotel
 * name and "1" as share data, plus a ShareOptionListener that keeps the loaded bitmap.
 */
package com.torvara.android.baihe.activity.hotel;

import android.graphics.Bitmap;
import android.view.View;

import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.hotel.HotelInfoEntity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import unnamed.ShareManager;

class ShareImageLoadingListener extends SimpleImageLoadingListener {
    final HotelDetailActivity activity;
    final HotelInfoEntity entity;
    final String description;
    final String imageUrl;

    ShareImageLoadingListener(HotelDetailActivity activity, HotelInfoEntity entity, String description, String imageUrl) {
        this.activity = activity;
        this.entity = entity;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /**
     * Only a completed load opens the dialog; the inherited failure and cancel callbacks of
     * SimpleImageLoadingListener do nothing.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ShareManager.getInstance().showShareDialog(activity,
                new SharParamter().getData(activity.hotelId + "", entity.getName(), "1"),
                new ShareOptionListener(this, loadedImage));
    }
}
