/*
 * Shows the intro pager with its page indicator and leads the user to SMS login. The go_regist
 * button shows a loading dialog, sets the stored "request_permission_time" to 0, logs an analytics
 * event and opens SmsLoginActivity. The same screen opens when ResultCallbacks reports one-key
 * login unavailable. onPause dismisses the dialog so it does not outlive this screen once another
 * covers it.
 */
package com.torvara.android.view.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.base.NewBaseActivity;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.viewflow.UIndicator;

import unnamed.AppPrefs;
import unnamed.GuidePagerAdapter;
import unnamed.LoadingHelper;
import unnamed.ResultCallbacks;

public class GuideActivity extends NewBaseActivity implements ResultCallbacks.KeyLoginListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    UIndicator indicator;

    private ResultCallbacks pageHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guide_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public String initAnalyticsScreenName() {
        return "引导页";
    }

    @OnClick({R.id.go_regist})
    public void onClick(View view) {
        if (view.getId() == R.id.go_regist) {
            LoadingHelper.show(this, "正在加载...");
            // Zero is written before leaving, so whatever reads this key later sees a reset value.
            AppPrefs.getInstance().putLong("request_permission_time", 0L);

            long time = System.currentTimeMillis();
            Analytics.sendEvent(GuideActivity.this, "进入按钮", "go_in_botton", "进入按钮");
            goToSmsLogin();
        }

    }

    @Override
    protected void initExtras() {
        super.initExtras();
        pageHelper = ResultCallbacks.getInstance(this);
        pageHelper.setListener(this);
        // The listener is set before init, so any result init produces already reaches
        // onKeyLoginUnavailable.
        pageHelper.init();
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        // viewPager and indicator must already be bound here; the indicator follows the pager, so
        // the adapter is attached first.
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishOtherActivities();
    }

    private void goToSmsLogin() {
        startActivity(new Intent(this, SmsLoginActivity.class));
    }


    @Override
    protected void onPause() {
        super.onPause();
        LoadingHelper.dismiss();
    }

    @Override
    public void onKeyLoginUnavailable() {
        goToSmsLogin();
    }
}
