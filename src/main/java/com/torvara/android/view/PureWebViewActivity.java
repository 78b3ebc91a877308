/*
 * Shows a web page whose URL and title come from the launching intent, with a title bar on top and
 * a progress bar that is hidden once loading reaches 100. initView reads the intent extras, sets
 * up the title bar, attaches the progress listener and then loads the URL. Back navigation is
 * handled on two paths, the title bar's back callback and the hardware back key, and both check
 * allowGoBack and the web view's history. onDestroy destroys the web view before the base class
 * teardown runs.
 */
package com.torvara.android.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.webview.BaseWebView2;

/**
 * 纯显示网页。
 */
public class PureWebViewActivity extends BaseActivity {

    private BaseWebView2 webView;
    private DxlLoadingLayout loadingLayout;
    private ProgressBar progressBar;
    /**
     * Starts as true, so back steps through web history unless the intent sets "allow_go_back" to
     * false; when it is false, back closes the screen even if history exists.
     */
    private boolean allowGoBack = true;
    private DxlTitleView titleView;
    private boolean titleHidden;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.pure_webview_layout);
        setSwipeBackEnable(false);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        loadingLayout.cancleProgress();
        webView = (BaseWebView2) findViewById(R.id.webview);
        titleView = (DxlTitleView) findViewById(R.id.titleView);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String data = getIntent().getStringExtra("data");
        if (getIntent().hasExtra("allow_go_back")) {
            allowGoBack = getIntent().getBooleanExtra("allow_go_back", true);
        }
        boolean titleRightIconShow = true;
        if (getIntent().hasExtra("titleRightIconShow")) {
            titleRightIconShow = getIntent().getBooleanExtra("titleRightIconShow", true);
        }
        // The bar is hidden only when "hiddenTitleView" is true, and a missing extra keeps it
        // visible; the title and icons below are still set on the hidden bar.
        titleHidden = getIntent().getBooleanExtra("hiddenTitleView", false);
        if (titleHidden)
            titleView.setVisibility(View.GONE);
        StatModel statModel = (StatModel) getIntent().getSerializableExtra("statModel");
        titleView.setTitle(title);
        titleView.addLeftImage(R.drawable.hs_home_icon_back, 20, 20);
        // The share icon shows unless the intent passes false for "titleRightIconShow"; its click
        // callback below has an empty body.
        if (titleRightIconShow)
            titleView.addRightImageButton1(R.drawable.hs_shoplist_icon_share, 20, 20);
        webView.setOnLoadProgressListener(new BaseWebView2.LoadProgressListener() {

            @Override
            public void onLoadProgress(int progress) {
                // At 100 the bar is hidden instead of filled: progress 40 sets the bar to 40,
                // while 100 sets it to GONE, and nothing here makes it visible again.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                }
            }
        });

        // The progress listener is attached before this call, so progress from the start of the
        // load reaches the bar.
        webView.loadUrl(url);

        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public void onRightButton2Click() {

            }

            @Override
            public void onRightButton1Click() {

            }

            @Override
            public boolean handleBack() {
                // Every branch returns true, which marks the title bar's back click as handled.
                if (!allowGoBack) {
                    finishActivity();
                    return true;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishActivity();
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "BaseWebViewActivity";
    }

    /**
     * Only the back key steps back through web history while history
     * exists; otherwise default key handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // This differs from the title bar path: when there is no history, the key falls through to
        // the default handling instead of calling finishActivity.
        if (!allowGoBack) {
            finishActivity();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
