/*
 * Runs an update check tied to an activity's lifecycle: on ON_CREATE it requests version data,
 * reads the bean cached under tag "51" and, through UpgradeUtil.getUpdateType, shows a forced or
 * optional update dialog or reports completion via VersionCheckListener.onVersionChecked.
 * Confirming the dialog requests a permission through the helper given to setListener, then
 * downloads the APK into the app's external downloads directory. Progress and failure are posted
 * to the "app_update" EventBus, where this object is registered, and a finished file goes to
 * UpgradeUtil.installApk. forceExit, set when the dialog opens, decides whether a later denial or
 * failure finishes the activity or only notifies the callback.
 */
package com.torvara.android.observer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvara.android.BaseActivity;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.DownloadUtil;
import com.torvara.library.controller.BusinessHandler;

import java.io.File;

import unnamed.ApiRequest2;
import unnamed.RequestError;
import androidx.lifecycle.LifecycleObserver;
import unnamed.Logger5;
import unnamed.EventBus;
import unnamed.CommonApi;
import unnamed.DynamicPermissionsHelper;
import unnamed.VersionCheckListener;
import unnamed.ResultCallback3;
import unnamed.ToastUtil;
import unnamed.UpdateDialogFragment;
import unnamed.UpgradeUtil;

public class UpDataAPKObserver implements LifecycleObserver, ResultCallback3 {

    private DynamicPermissionsHelper listener;

    private Activity activity;

    private VersionCheckListener callback;

    private DownloadUtil downloader;

    private UpdateDialogFragment dialog;

    private boolean forceExit = false;

    public UpDataAPKObserver(Activity activity, VersionCheckListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @SuppressLint("HandlerLeak")
    private void checkLatestVersion() {
        try {
            CommonApi request = new CommonApi(new ApiRequest2.RequestConfig().build());
            // The activity is cast to BaseActivity here and elsewhere, so this observer only works
            // with BaseActivity subclasses; any other Activity throws ClassCastException.
            BusinessHandler handler = new BusinessHandler((BaseActivity) activity) {
                @Override
                public void onFailure(RequestError error) {
                    notifyCallback();
                }

                @Override
                public void onSuccess(Object data) {
                    Logger5.print("*****************checkLatestVersion*********************");
                    // The success payload is ignored; version data is read from the view cache
                    // under tag "51" instead.
                    UserInfoCacheBean bean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                    // Both download URL and version code must be present and non-empty; otherwise
                    // no dialog appears and the callback is told the check is done.
                    if (bean != null && bean.getDownloadUrl() != null && !bean.getDownloadUrl().equals("") && bean.getVersionCode() != null && !bean.getVersionCode().equals("")) {
                        int code = UpgradeUtil.getUpdateType(bean);

                        // 2: forced update, 3: optional update
                        if (code == 2) {
                            showUpdateDialog(true , bean);
                        } else if (code == 3) {
                            showUpdateDialog(false , bean);
                        } else {
                            notifyCallback();
                        }
                    } else {
                        notifyCallback();
                    }
                }
            };

            request.checkVersion(handler);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires setListener to have been called before the user confirms, since listener is
     * dereferenced without a check.
     */
    private void downloadApk(final UserInfoCacheBean updataBean) {
        listener.request(new DynamicPermissionsHelper.PermissionResultCallback() {
            @Override
            public void onDenied() {
                dismissDialog();
                if (forceExit) {
                    activity.finish();
                } else {
                    notifyCallback();
                }
            }

            @Override
            public void onGranted() {
                String fileName = UpgradeUtil.getApkFileName(updataBean.getVersionCode());
                File downloadDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (!downloadDir.exists()) {
                    downloadDir.mkdir();
                }
                // The target name is derived from the version code through
                // UpgradeUtil.getApkFileName; progress and completion arrive through the listener
                // set in onCreate.
                downloader.startDownload(updataBean.getDownloadUrl(), new File(downloadDir, fileName).getAbsolutePath());
            }
        });
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onVersionChecked();
        }
    }

    private void showUpdateDialog(boolean exit, final UserInfoCacheBean updataBean) {
        // Recorded before the dialog appears so the later asynchronous paths, permission denial
        // and download failure, know whether the update was forced.
        forceExit = exit;
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCallback();
            }
        };

        View.OnClickListener sure = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadApk(updataBean);
            }
        };

        dialog = UpgradeUtil.createUpdateDialog(updataBean.getVersionCode(), updataBean.getChangeLog(), exit, cancel, sure
                , ((BaseActivity) activity).getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public void onResult(Object result) {
        // result must be an Integer: the cast unboxes it, so another type throws
        // ClassCastException and null throws NullPointerException. Only -1, the value onFail
        // posts, is handled.
        if (((int) result) == -1) {
            ToastUtil.show("更新失败");
            if (forceExit) {
                activity.finish();
            } else {
                notifyCallback();
            }
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setListener(DynamicPermissionsHelper listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void onCreate() {
        checkLatestVersion();

        EventBus.getInstance("app_update").register(this);

        // Created after the check starts; it is first used only from the dialog's confirm path,
        // and onDestroy dereferences it, so onDestroy must follow onCreate.
        downloader = new DownloadUtil();
        downloader.setListener(new DownloadUtil.DownloadListener() {
            @Override
            public void onProgress(int progress) {
                EventBus.getInstance("app_update").post(progress);
            }

            @Override
            public void onFail(Exception e) {
                EventBus.getInstance("app_update").post(-1);
            }

            @Override
            public void onComplete(File file) {
                UpgradeUtil.installApk((BaseActivity) activity,file);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        // Unregisters from the same bus name used in onCreate so this object stops receiving
        // results once the activity is destroyed.
        EventBus.getInstance("app_update").unregister(this);
        downloader.unregister();
    }
}
