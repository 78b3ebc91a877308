/*
 * Turns a picked photo list into upload tasks, runs them through the shared UploadManager, and
 * reports progress and the final result in a dialog. The dialog's progress bar runs from 0 to 360.
 * Compression fills it up to 180, and the combined upload progress of all tasks adds up to another
 * 180. Each task's callbacks first swap the updated photo into the photos list by key, then either
 * redraw the progress or check whether any photo is still ongoing. initProgressDialog must run
 * before showUploadDialog, and createUploadTasks before that, since uploadPhotos starts whatever
 * tasks exist at that moment.
 */
package com.torvara.android.view.happytime;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.upload.UploadStatus;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.common.BasePhotoPickActivity;
import com.torvara.android.widget.DxlProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DeviceUtils;
import unnamed.LayerContent;
import unnamed.UploadManager;
import unnamed.LayerStyle;
import unnamed.ContentHolder;
import unnamed.Logger;

public abstract class HappyTimePostPhotoActivity extends BasePhotoPickActivity {
    /**
     * 上传进度对话框
     */
    private Dialog uploadDialog;
    private View progressView;
    private DxlProgressBar progressBar;
    private RelativeLayout backLayout;
    private Button backButton;
    private TextView messageView;

    /**
     * 已完成进度与总进度
     */
    private float doneProgress = 0.0f;
    private float totalProgress = 0.0f;

    /**
     * Starts true and turns false on any failed upload; showUploadDialog resets it. Its value
     * picks the result screen and decides whether the completion event is sent.
     */
    protected boolean uploadSuccess = true;
    protected List<LayerContent> photos = new ArrayList<LayerContent>();
    /**
     * Copy-on-write, so the loop in updateProgress iterates a snapshot even if the list changes
     * during the loop.
     */
    protected CopyOnWriteArrayList<ContentHolder> uploadTasks = new CopyOnWriteArrayList<ContentHolder>();
    protected UploadManager imageCompressor = UploadManager.getInstance();

    /**
     * 图片压缩进度
     */
    private float compressProgress = 0;

    /**
     * Recomputed from scratch on each call. It is only reached from a task's progress callback, so
     * at least one task exists and the total is never zero.
     */
    public void updateProgress() {
        //计算任务进度
        doneProgress = 0;
        totalProgress = 0;

        Iterator<ContentHolder> iterator = uploadTasks.iterator();
        while (iterator.hasNext()) {
            // Each task counts 100 toward the total, so the average task progress maps onto the
            // bar's second half. Example: two tasks at 50 and 100 give 150 of 200, 0.75 × 180 =
            // 135, plus a finished compression of 180, so the bar shows 315.
            totalProgress += 100;
            doneProgress += iterator.next().getContent().getProgress();
        }

        progressBar.setProgress(doneProgress / totalProgress * 180f + compressProgress);
    }

    /**
     * 将要上传的图片从相册中分解成上传任务，已上传到服务器的图片过滤出去。
     *
     * @param albumId 相册ID
     */
    public CopyOnWriteArrayList<ContentHolder> createUploadTasks(String albumId) {
        // Clears earlier tasks, so a retry only builds tasks for photos not yet at SUCCESS.
        uploadTasks.clear();
        //新建上传任务
        for (int i = 0; i < photos.size(); i++) {
            LayerContent layerContent = photos.get(i);
            //已上传到服务器的不作处理
            if (!UploadStatus.SUCCESS.equals(layerContent.getStatus())) {
                layerContent.setAlbum_id(albumId);
                // The index is the position in the full photos list, skipped photos included. With
                // photos [uploaded, pending], the single task gets index "1".
                layerContent.setIndex(String.valueOf(i));

                ContentHolder uploadTask = new ContentHolder();
                uploadTask.setContent(layerContent);
                // Every callback first writes the updated photo back into photos, because
                // checkAllFinished reads statuses from that list and not from the tasks.
                uploadTask.setStyle(new LayerStyle() {

                    @Override
                    public void onUploadFailed(LayerContent content) {
                        replacePhoto(content);
                        // One failure marks the whole batch as failed. The result is still shown
                        // only once no photo is ongoing.
                        uploadSuccess = false;
                        checkAllFinished();
                    }

                    @Override
                    public void onUploadProgress(LayerContent content, float p) {
                        replacePhoto(content);
                        updateProgress();
                    }

                    @Override
                    public void onUploadSuccess(LayerContent content) {
                        replacePhoto(content);
                        checkAllFinished();
                    }

                    @Override
                    public void onUploadStart(LayerContent content) {
                    }

                });
                uploadTasks.add(uploadTask);
            }
        }

        return uploadTasks;
    }

    /**
     * 将更新后的照片替换列表中做原来的照片
     *
     * @param photo 更新后的照片
     */
    public void replacePhoto(LayerContent photo) {
        // Matches by key with equals and replaces every entry with that key. A photo whose key is
        // not in the list is not added.
        for (int i = 0; i < photos.size(); i++) {
            if (photos.get(i).getKey().equals(photo.getKey())) {
                photos.set(i, photo);
            }
        }
    }

    /**
     * 初始化进度对话框
     */
    public void initProgressDialog() {
        //创建上传进度对话框
        uploadDialog = new Dialog(HappyTimePostPhotoActivity.this, R.style.TorvaraDialog_Alert);
        // Builds the views that showUploadDialog, uploadPhotos and showResult use, so it must run
        // first.
        progressView = getLayoutInflater().inflate(R.layout.happy_time_post_progress, null);
        backLayout = (RelativeLayout) progressView.findViewById(R.id.rl_back);
        backButton = (Button) progressView.findViewById(R.id.bt_back);
        messageView = (TextView) progressView.findViewById(R.id.tv_message);
        progressBar = (DxlProgressBar) progressView.findViewById(R.id.progress);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The completion event is sent only for a fully successful batch. The dialog
                // closes and onBackToAlbum runs either way.
                if (uploadSuccess) {
                    Analytics.sendEvent(HappyTimePostPhotoActivity.this, "幸福时光", "LoveAlbum_Upload_Done", "上传_完成");
                }
                uploadDialog.dismiss();
                onBackToAlbum();
            }
        });
        progressBar.setOnProgressListener(new DxlProgressBar.OnProgressListener() {

            @Override
            public void onProgressComplete() {
                // When the bar reports completion, the result for the current uploadSuccess is
                // shown.
                showResult(uploadSuccess);
            }
        });
        uploadDialog.setContentView(progressView);
    }

    /**
     * 返回到我的相册
     */
    public abstract void onBackToAlbum();

    /**
     * 检查所有图片是否已完成上上传
     */
    public void checkAllFinished() {
        // Only ONGOING counts as unfinished, so photos in any other status count as done.
        boolean alreadyDone = true;
        for (LayerContent photo : photos) {
            if (UploadStatus.ONGOING.equals(photo.getStatus())) {
                alreadyDone = false;
            }
        }

        if (alreadyDone) {
            showResult(uploadSuccess);
        }
    }

    /**
     * 上传所有图片
     *
     * @param albumId 相册ID
     */
    public void uploadPhotos(String albumId) {
        if (uploadTasks.size() > 0) {
            progressBar.setStatus("相册上传中...");
            // The progress reported here covers compression only. Upload progress arrives through
            // each task's own callbacks.
            imageCompressor.startUpload(this, uploadTasks, new UploadManager.ProgressListener() {

                @Override
                public void onProgress(int progress) {
                    Logger.debug("dbg", "图片压缩进度：" + progress);
                    // Compression percent is scaled by 1.8, so 100 becomes 180, the half of the
                    // full 360 that the uploads do not fill.
                    compressProgress = progress * 1.8f;
                    progressBar.setProgress(compressProgress);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // With nothing to upload, for example when every photo is already at SUCCESS, success
            // is shown at once with the bar full.
            showResult(true);
            progressBar.setStatus("上传成功");
            progressBar.setProgress(360);
        }
    }

    /**
     * 显示上传结果
     *
     * @param success 是否全部上传成功
     */
    public void showResult(boolean success) {
        backButton.setText(success ? "完成,返回查看相册" : "返回查看相册");
        backButton.setBackgroundResource(success ? R.color.upload_success : R.color.upload_fail);
        messageView.setVisibility(success ? View.GONE : View.VISIBLE);
        progressBar.setStatus(success ? "上传成功" : "上传失败");
        backLayout.setVisibility(View.VISIBLE);
        // On failure the bar is left where it stopped.
        if (success) {
            progressBar.setProgress(360);
        }
    }

    /**
     * 显示上传进度框
     *
     * @param albumId 相册ID
     */
    public void showUploadDialog(List<LayerContent> photos, String albumId, int parentHeight) {
        // Resets the counters, the success flag and the result views, so the dialog can be shown
        // again for another batch.
        doneProgress = 0.0f;
        totalProgress = 0.0f;
        compressProgress = 0;
        uploadSuccess = true;
        backLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        progressBar.setProgress(0);
        uploadDialog.show();
        //设置窗口
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = uploadDialog.getWindow().getAttributes();
        // The dialog spans the full screen width and the screen height minus parentHeight. For
        // example, 1920 and 200 give 1720.
        params.width = DeviceUtils.getScreenWidth();
        params.height = DeviceUtils.getScreenHeight() - parentHeight;
        uploadDialog.getWindow().setAttributes(params);

        // Uploading starts right after the dialog is shown, using the tasks prepared beforehand.
        uploadPhotos(albumId);
    }
}
