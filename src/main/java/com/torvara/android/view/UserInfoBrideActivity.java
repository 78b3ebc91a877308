/*
 * Activity with no view setup and a null analytics screen name, relying wholly on BaseActivity.
 */
package com.torvara.android.view;

import android.os.Bundle;

import com.torvara.android.BaseActivity;

public class UserInfoBrideActivity extends BaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public Object initAnalyticsScreenName() {
        return null;
    }
}
