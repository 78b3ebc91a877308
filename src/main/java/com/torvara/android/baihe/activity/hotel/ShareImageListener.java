/*
 * Links the cover-image load started by MenuDetailActivity.share to the share dialog. When the
 * bitmap is ready, it opens ShareManager's dialog for the activity's hotel and hands the bitmap,
 * share text and cover URL on through a ShareItemListener. The inherited failure and cancel
 * callbacks do nothing, so no dialog opens then.
 */
package com.torvara.android.baihe.activity.hotel;

import android.graphics.Bitmap;
import android.view.View;

import com.torvara.android.bin.SharParamter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import unnamed.ShareManager;

class ShareImageListener extends SimpleImageLoadingListener {
    final MenuDetailActivity activity;
    final String shareText;
    final String coverUrl;

    ShareImageListener(MenuDetailActivity activity, String shareText, String coverUrl) {
        this.activity = activity;
        this.shareText = shareText;
        this.coverUrl = coverUrl;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        ShareManager.getInstance().showShareDialog(
                activity,
                new SharParamter().getData(activity.hotelInfo.getId() + "", activity.hotelInfo.getName(),
                        "1"),
                new ShareItemListener(this,bitmap));
    }
}
