/*
 * Handles the upload of an edited photo's original local file, reporting a failure to the activity
 * or passing the returned key and a file URI to onImageUploaded.
 */
package com.torvara.android.view.invitations;

import android.net.Uri;

import java.io.File;

import unnamed.ImageUploader2;

/**
 * 上传文件回调，即将imageTag里边的url2对应的图片文件上传
 */
class FileUploadCallback implements ImageUploader2.UploadCallback {

    final ImageUploadCallback imageUploadCallback;

    FileUploadCallback(ImageUploadCallback imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    @Override
    public void onFailure(Object sender, String mResult) {
        // 上传照片失败
        imageUploadCallback.activity.showUploadError();
    }

    @Override
    public void onSuccess(Object sender, String mResult, String key) {
        // The cast requires the sender to be the local path string, and its file URI becomes the
        // stored url.
        File f = new File((String) sender);
        String url = Uri.fromFile(f).toString();

        // 文件上传成功
        imageUploadCallback.activity.onImageUploaded(imageUploadCallback.index, key, url);
    }

}
