/*
 * Receives a deep-link intent and passes its data URI to DeepLinkRouter. When the router returns
 * -1, it opens WelcomeActivity instead, and in every case it then finishes itself.
 */
package com.torvara.android.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torvara.android.BaseActivity;

import unnamed.DeepLinkRouter;

/**
 * 过渡页面，主要用于deeplink跳转,从第三方app跳到本app中相关页面
 *
 */

public class SchemeBridgeActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        int success = DeepLinkRouter.openUri(this, this, uri);
        if(success == -1) {
            jumpActivity(WelcomeActivity.class);
        }
        // This runs after either outcome, so the bridge screen never stays behind the page it
        // opened.
        finish();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return SchemeBridgeActivity.class.getSimpleName();
    }
}
