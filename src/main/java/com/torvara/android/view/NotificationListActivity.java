/*
 * Hosts the notification list. The activity sets a single-container layout, makes the status bar
 * white and calls the light-status-bar helper, then places a new NotificationListFragment into
 * that container.
 */
package com.torvara.android.view;

import android.graphics.Color;
import android.os.Bundle;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;

import unnamed.FilterFragmentHelper;
import unnamed.NotificationListFragment;
import unnamed.StatusBarUtil;

public class NotificationListActivity extends  BaseActivity {
    @Override
    public Object initAnalyticsScreenName() {
        return "NotificationListActivity";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.framelayout_container);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightStatusBar(this);
        FilterFragmentHelper.replaceFragment(this,new NotificationListFragment(),R.id.framelayout_container);
    }
}
