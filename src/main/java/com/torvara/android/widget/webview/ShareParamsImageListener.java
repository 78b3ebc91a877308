/*
 * An image-load listener for the four-argument share path: whether loading is cancelled, fails or
 * completes, it opens DxlWebView.shareDialog2 with the link, title, description and image URL kept
 * by its ShareParamsImageTask, passing the bitmap only when loading completes.
 */
package com.torvara.android.widget.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareParamsImageListener implements ImageLoadingListener
{
	final ShareParamsImageTask task;

	ShareParamsImageListener(ShareParamsImageTask shareImageTask_) {
		task = shareImageTask_;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		task.outer.shareDialog2(task.activity, null, task.link, task.title, task.desc, task.imageUrl);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		task.outer.shareDialog2(task.activity, loadedImage, task.link, task.title, task.desc, task.imageUrl);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		task.outer.shareDialog2(task.activity, null, task.link, task.title, task.desc, task.imageUrl);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
