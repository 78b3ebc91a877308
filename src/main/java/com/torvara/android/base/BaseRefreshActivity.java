/*
 * Base pull-to-refresh screen whose onCreate runs initLayout, then initContent (which calls
 * initData), then bindRefreshListener, after the parent setup. initLayout must assign
 * refreshLayout, because the loading-page overrides and the listener binding read it.
 */
package com.torvara.android.base;

import android.os.Bundle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.OnRefreshListener;
import unnamed.RefreshEvent;
import unnamed.ToastUtil;

public abstract class BaseRefreshActivity extends BaiheBaseActivity implements OnRefreshListener {
    protected SmartRefreshLayout refreshLayout;

    @Override
    public void hideLoadingPage() {
        // Ends an active pull refresh before the page is hidden.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh_2();
        }
        super.hideLoadingPage();
    }

    @Override
    public void showLoadingPage() {
        // Skips the full loading page while the refresh header is already showing progress.
        if (!refreshLayout.isRefreshing()) {
            super.showLoadingPage();
        }
    }

    protected abstract void initLayout();
    protected abstract void initData();

    protected void initContent() {
        initData();
    }

    protected void bindRefreshListener() {
        refreshLayout.setOnRefreshListener_2(this);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout();
        initContent();
        bindRefreshListener();
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {

    }
}
