/*
 * Handles the upload of one photo's snapshot. The returned key is stored on that image's model,
 * and then the original photo is resolved by its url2. A remote original is reported directly, a
 * local one is uploaded first through FileUploadCallback, and an unchanged one is skipped; in each
 * of these cases the image ends up counted toward saveIfReady.
 */
package com.torvara.android.view.invitations;

import android.text.TextUtils;

import com.torvara.android.model.invitations.newcard.CardImgUploadModel;

import unnamed.ImageUploader2;

/**
 * 图片上传回调
 */
class ImageUploadCallback implements ImageUploader2.UploadCallback {

    final int index;
    final RenderPageEditActivity activity;

    ImageUploadCallback(RenderPageEditActivity activity, int i) {
        this.activity = activity;
        this.index = i;
    }

    @Override
    public void onFailure(Object sender, String mResult) {
        // 截图上传失败
        activity.showUploadError();
    }

    @Override
    public void onSuccess(Object sender, String mResult, String key) {
        // An empty key counts as a failure, so the image is not counted and saving never starts.
        if (TextUtils.isEmpty(key)) {
            activity.showUploadError();
            return;
        }

        // 截图上传成功
        CardImgUploadModel img = activity.pageModel.getImgModels()
                .get(index).getImg();
        if (img == null) {
            img = new CardImgUploadModel();
            activity.pageModel.getImgModels().get(index).setImg(img);
        }
        // 将key存入数据对象
        img.setKey(key);

        final RenderView.ImageTag imageTag = activity.renderView.getImageInfoList().get(index);
        // Only a modified tag's original photo is uploaded or recorded. An unmodified one is
        // counted straight away, since onImageUploaded is never reached for it.
        if (imageTag.isModified()) {
            // 更改过，处理原图
            if (imageTag.getUrl2() != null) {
                // A remote original needs no upload, so its existing key2 and url are recorded as
                // they are.
                if (imageTag.getUrl2().startsWith("http")) {
                    activity.onImageUploaded(index, imageTag.getKey2(), imageTag.getUrl2());
                } else if (imageTag.getUrl2().startsWith("file")) {

                    int idx = imageTag.getUrl2().indexOf("file://");
                    String path = imageTag.getUrl2();
                    if (idx >= 0) {
                        path = path.substring(7);
                    }

                    ImageUploader2.uploadImageFile(activity,
                        path, path, new FileUploadCallback(this));
                } else {
                    activity.showUploadError();
                }
            } else {
                activity.showUploadError();
            }
        } else {
            // 没有更改过，不执行文件上传
            activity.completedUploads++;
            activity.saveIfReady();
        }
    }
}
