/*
 * An image-load listener for the three-argument share path: whether loading the share image is
 * cancelled, fails or completes, it opens DxlWebView.shareDialog with the values held by its
 * ShareImageTask, passing the bitmap only on completion and an empty link every time.
 */
package com.torvara.android.widget.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageListener implements ImageLoadingListener
{
	final ShareImageTask task;

	ShareImageListener(ShareImageTask shareImageTask_) {
		task = shareImageTask_;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		task.outer.shareDialog(task.activity, null, "", task.title, task.desc, task.imageUrl);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		task.outer.shareDialog(task.activity, loadedImage, "", task.title, task.desc, task.imageUrl);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		task.outer.shareDialog(task.activity, null, "", task.title, task.desc, task.imageUrl);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
