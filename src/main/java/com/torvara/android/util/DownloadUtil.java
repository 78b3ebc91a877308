/*
 * Wraps the Aria download library to run one download at a time and report progress, failure and
 * completion to a single DownloadListener. The constructor registers this object with Aria, whose
 * callbacks reach it through DownloadUtil$$DownloadListenerProxy; unregister ends that. Only
 * callbacks whose task key equals the url of the latest startDownload are passed on, and the
 * others are just logged.
 */
package com.torvara.android.util;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;

import unnamed.Logger5;

/**
 * ep: DownloadUtil downloadUtil = new DownloadUtil();
 * downloadUtil.startDownload(url,path);
 * downloadUtil.setListener(listener);
 */

public class DownloadUtil {

    private DownloadListener listener;
    String TAG = "DownloadUtil";
    private String key;

    public DownloadUtil() {
        Aria.download(this).register();
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onFail(Exception e);

        void onComplete(File file);
    }

    /**
     * The listener may be set after startDownload; callbacks that arrive while it is null are
     * dropped.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * key holds the url, which the callbacks compare with task.getKey(). Callbacks that arrive
     * before the first startDownload are ignored.
     */
    public void startDownload(String url, String path) {
        // key is set before the task is created, so callbacks for the new task already match. A
        // later call replaces key, and the earlier task's callbacks are then only logged.
        key = url;
        Aria.download(this).load(url).setFilePath(path).resetState().create();
    }

    void onTaskStart(DownloadTask task) {
        Logger5.log(TAG, "onStart");
    }

    protected void onTaskRunning(DownloadTask task) {
        Logger5.log(TAG, "running");
        if (key != null && key.equals(task.getKey())) {
            if (listener != null) {
                listener.onProgress(task.getPercent());
            }
        }
    }

    void onTaskResume(DownloadTask task) {
        Logger5.log(TAG, "resume");
    }

    void onTaskStop(DownloadTask task) {
        Logger5.log(TAG, "stop");
    }

    void onTaskCancel(DownloadTask task) {
        Logger5.log(TAG, "cancel");
    }

    void onWait(DownloadTask task) {
        Logger5.log(TAG, "wait ==> " + task.getDownloadEntity().getFileName());
    }

    protected void onPre(DownloadTask task) {
        Logger5.log(TAG, "onPre");

    }

    void onTaskComplete(DownloadTask task) {
        Logger5.log(TAG, "complete");
        if (key != null && key.equals(task.getKey())) {
            if (listener != null) {
                // The File is built from the path the task reports, not from the path stored here.
                listener.onComplete(new File(task.getFilePath()));
            }
        }

    }

    void onTaskFail(DownloadTask task, Exception e) {
        Logger5.log(TAG, "fail");
        if (key != null && key.equals(task.getKey())) {
            if (listener != null) {
                listener.onFail(e);
            }
        }

    }

    public void unregister() {
        Aria.download(this).unRegister();
    }
}
