/*
 * Forwards each Aria download task callback, unchanged, to the DownloadUtil instance handed to
 * setListener. setListener must run before any callback arrives, because every method calls
 * through the stored reference without a null check.
 */
package com.torvara.android.util;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadUtil$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private DownloadUtil downloadUtil;

  @Override
  public void setListener(Object obj) {
    // Any object other than a DownloadUtil fails this cast with a ClassCastException.
    downloadUtil = (DownloadUtil) obj;
  }

  @Override
  public void onPre(DownloadTask task) {
    downloadUtil.onPre(task);
  }

  @Override
  public void onTaskCancel(DownloadTask task) {
    downloadUtil.onTaskCancel(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    downloadUtil.onTaskComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    downloadUtil.onTaskFail(task,e);
  }

  @Override
  public void onTaskResume(DownloadTask task) {
    downloadUtil.onTaskResume(task);
  }

  @Override
  public void onTaskRunning(DownloadTask task) {
    downloadUtil.onTaskRunning(task);
  }

  @Override
  public void onTaskStart(DownloadTask task) {
    downloadUtil.onTaskStart(task);
  }

  @Override
  public void onTaskStop(DownloadTask task) {
    downloadUtil.onTaskStop(task);
  }

  @Override
  public void onWait(DownloadTask task) {
    downloadUtil.onWait(task);
  }
}
