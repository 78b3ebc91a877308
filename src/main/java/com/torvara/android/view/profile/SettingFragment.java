/*
 * Builds the settings page in code by adding rows, in order, to one LinearLayout: notifications,
 * clear cache, cancel account, about, and, only for a user whose info is complete, an exit row
 * between two dividers. One onClick method tells the rows apart by comparing the clicked view with
 * the stored fields. Clearing the cache goes through a permission request and a confirm dialog,
 * then deletes data on a worker thread and posts back to the UI thread. Cancelling the account and
 * exiting both end with LogoutHelper.logout, a new-task start of GuideActivity and finishing the
 * host activity. Cancelling does this only after the server call succeeds.
 */
package com.torvara.android.view.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.torvara.android.R;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.GotoHomeActivity;
import com.torvara.android.view.login.activity.GuideActivity;
import com.torvara.android.widget.DxlInfoBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import unnamed.AboutUsFragment;
import unnamed.ApiEndpoints;
import unnamed.AppEnvironment;
import unnamed.AppPaths;
import unnamed.BaseFragment2;
import unnamed.DeviceUtils;
import unnamed.DynamicPermissionsHelper;
import unnamed.FileUtils;
import unnamed.LocalDbHelper;
import unnamed.LoginCallback;
import unnamed.LoginCallback2;
import unnamed.LoginHelper;
import unnamed.LogoutHelper;
import unnamed.EventBus;
import unnamed.NamedThread;

public class SettingFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Every row is appended here in addView order, so the rows show top to bottom in the order
     * buildItems adds them.
     */
    private LinearLayout container;
    /**
     * The row views are kept as fields so that onClick can match the click source by reference.
     */
    private DxlInfoBar notifyBar;
    private DxlInfoBar cacheBar;
    private DxlInfoBar logoutBar;
    private DxlInfoBar aboutBar;
    private TextView exitText;

    /**
     * buildItems must run before bindListeners, because the listeners are set on fields that
     * buildItems creates; in the other order those fields are still null.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_layout, null, false);
        this.container = (LinearLayout) view.findViewById(R.id.layout_container);

        buildItems();
        bindListeners();
        afterCreateView();
        return view;
    }

    /**
     * Rows are 44dp high. layoutParam adds a 15dp top margin that opens a gap before a group,
     * while layoutParams2 has no margin, so logoutBar sits flush under cacheBar. One LayoutParams
     * object is shared by several rows.
     */
    private void buildItems() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int justTmpWidth = LayoutParams.MATCH_PARENT;
        // Converts 44dp to pixels for the current density, for example 44 × 3.0 = 132 px; the cast
        // drops any fraction.
        int justTmpHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        LayoutParams layoutParam = new LayoutParams(justTmpWidth, justTmpHeight);
        layoutParam.topMargin = DeviceUtils.dpToPixelSizeWithMetrics(dm, 15);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, justTmpHeight);

        notifyBar = new DxlInfoBar(hostActivity);
        notifyBar.setTitleName("消息通知");
        notifyBar.setTitleIcon(null);
        notifyBar.setBackground(R.drawable.dxlinfobar_selector);
        notifyBar.showTopline();
        notifyBar.showDivider();
        notifyBar.setLayoutParams(layoutParam);
        notifyBar.hideLabelIcon();
        // A return value of 1 means notifications are on, so the label offers "关闭"; any other
        // value shows "开启". The label is set only once, when the rows are built.
        if (JPushInterface.isNotificationEnabled(this.getActivity().getApplicationContext()) == 1) {
            notifyBar.showNotification("关闭");
        } else {
            notifyBar.showNotification("开启");
        }
        this.container.addView(notifyBar);

        cacheBar = new DxlInfoBar(hostActivity);
        cacheBar.setTitleName("清理缓存");
        cacheBar.setTitleIcon(null);
        cacheBar.setBackground(R.drawable.dxlinfobar_selector);
        cacheBar.showTopline();
        cacheBar.showDivider();
        cacheBar.setLayoutParams(layoutParam);
        cacheBar.hideLabelIcon();
        this.container.addView(cacheBar);

        logoutBar = new DxlInfoBar(hostActivity);
        logoutBar.setTitleName("注销账号");
        logoutBar.setTitleIcon(null);
        logoutBar.setBackground(R.drawable.dxlinfobar_selector);
        // Only a bottom line is drawn here, since the cacheBar above already draws a divider.
        logoutBar.showBottomLine();
        logoutBar.setLayoutParams(layoutParams2);
        logoutBar.hideLabelIcon();
        this.container.addView(logoutBar);

        aboutBar = new DxlInfoBar(hostActivity);
        aboutBar.setTitleName("关于佳期");
        aboutBar.setTitleIcon(null);
        aboutBar.setBackground(R.drawable.dxlinfobar_selector);
        aboutBar.showTopline();
        aboutBar.showBottomLine();
        aboutBar.hideLabelIcon();
        aboutBar.setLayoutParams(layoutParam);
        this.container.addView(aboutBar);

        // layoutParam is reassigned to new 1px-high params with a 15dp margin for the divider; the
        // rows built earlier keep the old object.
        layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParam.topMargin = DeviceUtils.dpToPixelSizeWithMetrics(dm, 15);

        View topLine = new View(hostActivity);
        topLine.setBackgroundColor(hostActivity.getResources().getColor(R.color.ui_bg_divider));
        topLine.setLayoutParams(layoutParam);

        exitText = new TextView(hostActivity);
        exitText.setGravity(Gravity.CENTER);
        exitText.setTextAppearance(hostActivity, R.style.text_16_333333);
        exitText.setLayoutParams(layoutParams2);
        exitText.setText("退出当前帐号");
        exitText.setBackgroundResource(R.drawable.dxlinfobar_selector);

        View bottomLine = new View(hostActivity);
        // bottomLine gets its own 1px params with no margin, so it sits right under the exit row.
        layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        bottomLine.setBackgroundColor(hostActivity.getResources().getColor(R.color.ui_bg_divider));
        bottomLine.setLayoutParams(layoutParam);

        // The exit row and its dividers are added only when LoginHelper.isUserInfoComplete() is
        // true. The listener is bound to exitText either way, but a view that is not attached
        // receives no clicks.
        if (LoginHelper.isUserInfoComplete()) {
            this.container.addView(topLine);
            this.container.addView(exitText);
            this.container.addView(bottomLine);
        }
    }

    private void bindListeners() {
        notifyBar.setOnClickListener(this);
        cacheBar.setOnClickListener(this);
        logoutBar.setOnClickListener(this);
        aboutBar.setOnClickListener(this);
        exitText.setOnClickListener(this);
    }

    /**
     * Dispatches by reference equality against the five bound views; a click from any other view
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == notifyBar) {
            // Opens the system notification settings page; nothing is read back when the user
            // returns.
            JPushInterface.goToAppNotificationSettings(this.getActivity().getApplicationContext());
        } else if (v == cacheBar) {
            Analytics.sendEvent(this.getActivity(), "我的_设置", "My_Setting_Clear", "清缓存");
            // clearCache runs only from onGranted; a denial ends the flow with no message. Which
            // permissions are asked for is up to permissionsHelper.
            this.permissionsHelper.request(new DynamicPermissionsHelper.PermissionResultCallback() {
                @Override
                public void onGranted() {
                    clearCache();
                }

                @Override
                public void onDenied() {
                }
            });
        } else if (v == logoutBar) {
            // Cancelling the account takes two steps: this confirm dialog, then a server call
            // whose success alone logs the user out.
            AlertDialog alertDialog = new AlertDialog.Builder(this.getContext()).setMessage("您确定要注销账号吗？")
                                               .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       Analytics.sendEvent(getActivity(), "退出当前账号", "Settings_Logout_Cancel", "不，谢谢");
                                                   }
                                               }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Analytics.sendEvent(getActivity(), "退出当前账号", "Settings_Logout_OK", "是的");

                            // Local logout and the jump to GuideActivity happen only after the
                            // server accepts cancelAccount. On error a toast is shown and the user
                            // stays on this screen.
                            ApiEndpoints.apiClient.cancelAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        // The work runs on an io thread but the result is observed
                                        // on the main thread, so these consumers may show
                                        // progress, start activities and finish the host.
                                        @Override
                                        public void accept(String result) throws Exception {
                                            showProgress("正在退出...");

                                            new LogoutHelper().logout();
                                            Intent intentLogin = new Intent(getContext(), GuideActivity.class);
                                            intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intentLogin);
                                            getActivity().finish();
                                        }
                                    }, new Consumer<Throwable>() {

                                        @Override
                                        public void accept(Throwable e) throws Exception {
                                            showToast("注销失败，请稍后重试");
                                        }
                                    });

                        }
                    }).create();
            alertDialog.show();
            // AlertDialog builds its buttons and message view during show(), so these lookups must
            // follow show() or they return null.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            ((TextView) alertDialog.findViewById(android.R.id.message))
                    .setLineSpacing(DeviceUtils.dpToPx(getContext(), 7), 1.0f);
        } else if (v == aboutBar) {
            Analytics.sendEvent(hostActivity, "我的_设置", "My_Setting_About", "关于");
            // The fragment to display is handed over through a static field, which must be set
            // before FragmentContainerActivity is launched.
            FragmentContainerActivity.pendingFragment = new AboutUsFragment();
            jumpActivity(FragmentContainerActivity.class);
        } else if (v == exitText) {
            Analytics.sendEvent(this.getActivity(), "我的_设置", "My_Setting_Exit", "退出");
            // Unlike cancelling the account, exiting logs out locally at once after confirmation,
            // with no server call.
            AlertDialog alertDialog = new AlertDialog.Builder(this.getContext())
                                              .setMessage("退出后您将无法第一时间了解最新的婚讯信息,是否要退出?")
                                              .setNegativeButton("放弃", new DialogInterface.OnClickListener() {

                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      Analytics.sendEvent(getActivity(), "退出当前账号", "Settings_Logout_Cancel",
                                                              "不，谢谢");
                                                  }
                                              }).setPositiveButton("确定退出", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Analytics.sendEvent(getActivity(), "退出当前账号", "Settings_Logout_OK", "是的");
                            showProgress("正在退出...");

                            new LogoutHelper().logout();
                            Intent intentLogin = new Intent(getContext(), GuideActivity.class);
                            intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentLogin);
                            getActivity().finish();

                        }
                    }).create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            ((TextView) alertDialog.findViewById(android.R.id.message))
                    .setLineSpacing(DeviceUtils.dpToPx(getContext(), 7), 1.0f);
        }
    }

    /**
     * Shows a confirm dialog first. "取消" passes a null listener, so it only dismisses the dialog,
     * and deletion starts only from the positive button.
     */
    private void clearCache() {
        AlertDialog alertDialog = new AlertDialog.Builder(this.getContext()).setTitle("清理缓存\n\n")
                                          .setMessage("根据缓存文件大小，清理时间可能从几秒到几分钟不等，请稍做等待喔。")
                                          .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress("缓存清理中");

                        // The worker thread clears the local DB cache, then deletes the app root
                        // directory, the external cache directory and the HTTP cache directory in
                        // that order, then hops to the UI thread to end the progress display.
                        NamedThread.setThreadName(new NamedThread(new Runnable() {
                            @Override
                            public void run() {
                                LocalDbHelper.getInstance().clearCache();

                                FileUtils.deleteDir(AppEnvironment.getAppRootDir());

                                File managerOfBaseCacheDir = hostActivity.getExternalCacheDir();
                                // getExternalCacheDir returns null when external storage is not
                                // available, so the directory is skipped in that case.
                                if (managerOfBaseCacheDir != null) {
                                    FileUtils.deleteDir(managerOfBaseCacheDir.getPath());
                                }

                                FileUtils.deleteDir(AppPaths.getHttpCacheDir());

                                // dismissProgress and showToast touch views, so they are posted to
                                // the UI thread rather than run on the worker thread.
                                hostActivity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dismissProgress();
                                        showToast("清理完成");
                                    }
                                });
                            }
                        }, "\u200bcom.torvara.android.view.profile.SettingFragment$7"),
                                "\u200bcom.torvara.android.view.profile.SettingFragment$7").start();
                    }
                }).create();
        alertDialog.show();

        // The title and message views exist only after show(), so the styling of title size,
        // message size, colour and spacing follows it.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) alertDialog.findViewById(android.R.id.message)).setTextSize(14f);
        ((TextView) alertDialog.findViewById(android.R.id.message))
                .setTextColor(getResources().getColor(R.color.lighter_gray));
        ((TextView) alertDialog.findViewById(android.R.id.message))
                .setLineSpacing(DeviceUtils.dpToPx(getContext(), 7), 1.0f);
        ((TextView) alertDialog.findViewById(R.id.alertTitle)).setTextSize(16f);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that runs this constructor. For
     * message 0 it dismisses progress, posts null on the "exit_home_tab" bus and asks for login
     * with a callback that opens GotoHomeActivity. Any other message value is ignored.
     */
    public SettingFragment() {
        new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 0:
                        dismissProgress();

                        EventBus.getInstance("exit_home_tab").post(null);

                        // The activity is captured before finishActivity runs, so the login
                        // callback still has a Context to build its Intent from.
                        final Context context = getActivity();
                        LoginHelper.requireLoginWithCallback(hostActivity, new LoginCallback() {
                            @Override
                            public void onLoginResult(boolean isLoginSucceed) {
                                Intent intent = new Intent(context, GotoHomeActivity.class);
                                jumpActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }, false, LoginCallback2.HOME);
                        // The host is finished straight after the login request, without waiting
                        // for the callback.
                        finishActivity();

                        break;

                    default:
                        break;
                }

            }
        };
    }

    @Override
    public Object getPageName() {
        return "我的设置";
    }
}
