package com.torvara.android.view;

import android.graphics.Color;
import android.os.Bundle;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;

import unnamed.SelfMessageFragment;
import unnamed.FilterFragmentHelper;
import unnamed.StatusBarUtil;

public class SelfMessageListActivity extends BaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.framelayout_container);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // A new SelfMessageFragment is added on the first initView call, into the container from the
        // layout set above.
        if (savedInstanceState == null) {
            FilterFragmentHelper.addFragment(this, new SelfMessageFragment(), R.id.framelayout_container);
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return SelfMessageListActivity.class.getSimpleName();
    }
}
