package com.torvara.android.upload;

import android.os.Handler;
import android.os.Message;

import unnamed.ContentHolder;
import unnamed.LayerStyle;
import unnamed.UploadManager;

/**
 * Runs upload events on its looper's thread. The msg.what codes 1-4 are the ones
 * UploadTask.notifyHandler sends.
 */
public class UploadHandler extends Handler {

    /**
     * One handler serves the whole queue. The holder is replaced for each item, so a late message
     * reads whichever holder is current when it is handled.
     */
    private ContentHolder task;


    public ContentHolder getTask() {
        return task;
    }

    public void setTask(ContentHolder task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //处理UI
        LayerStyle layerStyle = task.getStyle();

        // A holder without a style drops the event. The task must be set before any message
        // arrives.
        if (null != layerStyle) {
            switch (msg.what) {
                // 上传进度
                case 1:
                    Object object = msg.obj;
                    if (object instanceof Float) {
                        // A whole percent, 0-100, already truncated by the sender.
                        float progress = (float) object;
                        task.getContent().setProgress(progress);
                        layerStyle.onUploadProgress(task.getContent(), progress);
                    } else {
                        UploadManager.infoLog("进度转换float型失败");
                    }
                    break;
                // 上传成功
                case 2:
                    layerStyle.onUploadSuccess(task.getContent());
                    break;
                // 上传失败
                case 3:
                    layerStyle.onUploadFailed(task.getContent());
                    break;
                // 上传暂停
                case 4:
                    layerStyle.onPause(task.getContent());
                    break;
                default:
                    break;
            }
        }

    }

}
