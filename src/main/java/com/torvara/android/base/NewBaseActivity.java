/*
 * Base fragment-hosting screen. onCreate registers the activity in the application-wide activity
 * stack, inflates the layout from getLayoutResId, paints a white light status bar, binds views
 * with ButterKnife and then calls the subclass hooks; onDestroy removes the activity from the
 * stack again. showFragment switches fragments in one container by hiding the one held in
 * currentFragment. Results from other activities go to the social SSO handler once setController
 * has supplied a service, and permission results are forwarded to EasyPermissions.
 */
package com.torvara.android.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.torvara.android.BaseApplication;
import com.torvara.android.controller.StatisticsLifecycleObserver;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import pub.devrel.easypermissions.EasyPermissions;

import androidx.fragment.app.FragmentTransaction;
import unnamed.DynamicPermissionsHelper;
import unnamed.ShareControllerAware;
import unnamed.StatusBarUtil;

public abstract class NewBaseActivity extends FragmentActivity implements ShareControllerAware {
    protected FragmentActivity hostActivity;
    /**
     * Set to true in the constructor and passed to the statistics observer in onCreate.
     */
    private boolean shouldTrackScreen;
    /**
     * Last fragment passed to showFragment; it is hidden when another one is shown.
     */
    protected Fragment currentFragment;
    private StatisticsLifecycleObserver statisticsObserver;
    /**
     * When set, this receives permission results in place of this activity.
     */
    public DynamicPermissionsHelper permissionCallback;
    private UMSocialService socialService;

    public NewBaseActivity() {
        getTitleText();
        shouldTrackScreen = true;
    }

    public abstract int getLayoutResId();

    protected abstract String getTitleText();

    protected void initExtras() {
    }

    protected void initPresenter() {
    }

    protected void initFragmentContainer() {
    }

    protected void initCustom() {
    }

    public abstract Object initAnalyticsScreenName();

    protected void setViewListener() {
    }

    /**
     * 移除其他Activity
     */
    protected void finishOtherActivities() {
        // Repeats until only one activity remains in the stack: other activities taken from peek
        // are removed and finished, while this activity is moved back. Any exception is printed
        // and ends the loop, which leaves the remaining activities open.
        try {
            while (BaseApplication.getInstance2().getActivityStack().size() != 1) {
                Activity activity = BaseApplication.getInstance2().getActivityStack().peek();
                if (activity != null && activity != this) {
                    BaseApplication.getInstance2().getActivityStack().remove(activity);
                    activity.finish();
                } else if (activity == this) {
                    // Move the calling activity behind the others so they can be reached.
                    BaseApplication.getInstance2().getActivityStack().remove(activity);
                    BaseApplication.getInstance2().getActivityStack().offer(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公用显示Fragemnt方法
     */
    protected void showFragment(int containerId, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transactor = getSupportFragmentManager().beginTransaction();
            // A fragment that is already added is only shown again, while a new one is added to
            // containerId; in both cases the previous current fragment is hidden first, all in one
            // transaction. A null fragment does nothing.
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    transactor.hide(currentFragment).show(fragment);
                } else {
                    transactor.show(fragment);
                }
            } else {
                if (currentFragment != null) {
                    transactor.hide(currentFragment).add(containerId, fragment);
                } else {
                    transactor.add(containerId, fragment);
                }
            }
            currentFragment = fragment;
            transactor.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (socialService != null) {
            // Only a handler registered for this request code receives the result.
            UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        // Paired with the removal in onDestroy, so the stack holds activities between create and
        // destroy.
        BaseApplication.getInstance2().getActivityStack().offer(this);

        // Inflated with no parent and set as the content view before ButterKnife binds, so the
        // bound views exist.
        View rootView = View.inflate(this, getLayoutResId(), null);
        setContentView(rootView);
        //设置状态栏为白色
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        //初始化布局
        ButterKnife.bind(hostActivity);
        //初始化定制的内容
        initExtras();
        // The hooks run in this order, so initPresenter comes after the fragment container, custom
        // setup and listeners are in place.
        initFragmentContainer();
        initCustom();
        setViewListener();
        initPresenter();

        // Built after the hooks, with the screen name taken from initAnalyticsScreenName.
        statisticsObserver = new StatisticsLifecycleObserver(this, shouldTrackScreen, initAnalyticsScreenName());
        getLifecycle().addObserver(statisticsObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance2().getActivityStack().remove(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("ActivityManage:", getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        if (permissionCallback != null) {
            // EasyPermissions passes the results on to the receiver given here.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallback);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }


    @Override
    public void setController(UMSocialService controller) {
        socialService = controller;
    }
}
