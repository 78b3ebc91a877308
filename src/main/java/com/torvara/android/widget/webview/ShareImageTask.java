/*
 * A runnable that the three-argument DxlWebView.share posts to the UI thread. It loads the share
 * image and lets ShareImageListener open the dialog, or opens the dialog at once without a bitmap
 * when imageUrl is null or empty.
 */
package com.torvara.android.widget.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.torvara.android.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

class ShareImageTask implements Runnable
{
	final DxlWebView outer;
	final String imageUrl;
	final BaseActivity activity;
	final String title;
	final String desc;

	ShareImageTask(DxlWebView webView, String imageUrl, BaseActivity activity, String title, String desc) {
		outer = webView;
		this.imageUrl = imageUrl;
		this.activity = activity;
		this.title = title;
		this.desc = desc;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(imageUrl)) {
			// IN_SAMPLE_INT downsampling, disk caching and RGB_565, at two bytes per pixel, keep
			// the decoded bitmap small.
			DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().loadImage(imageUrl, displayImageOptions,
					new ShareImageListener(this));
		}else {
            outer.shareDialog(activity, null, "", title, desc, imageUrl);
        }
	}
}
