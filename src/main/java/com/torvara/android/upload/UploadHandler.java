package com.torvara.android.upload;

import android.os.Handler;
import android.os.Message;

import unnamed.ContentHolder;
import unnamed.LayerStyle;

/**
 * Runs upload events on its looper's thread. The msg.what codes 1-4 are the ones
 * UploadTask.notifyHandler sends.
 */
public class UploadHandler extends Handler {

    /**
     * One handler serves the whole queue. The holder is replaced for each item, so each message
     * carries the holder of its own item in obj.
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
        ContentHolder holder = (ContentHolder) msg.obj;
        LayerStyle layerStyle = holder.getStyle();

        // A holder without a style drops the event.
        if (null != layerStyle) {
            switch (msg.what) {
                // 上传进度
                case 1:
                    // A whole percent, 0-100, already truncated by the sender.
                    float progress = msg.arg1;
                    holder.getContent().setProgress(progress);
                    layerStyle.onUploadProgress(holder.getContent(), progress);
                    break;
                // 上传成功
                case 2:
                    layerStyle.onUploadSuccess(holder.getContent());
                    break;
                // 上传失败
                case 3:
                    layerStyle.onUploadFailed(holder.getContent());
                    break;
                // 上传暂停
                case 4:
                    layerStyle.onPause(holder.getContent());
                    break;
                default:
                    break;
            }
        }

    }

}
