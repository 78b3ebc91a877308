/*
 * Base screen for lists that fetch more rows on demand. It inflates a shared layout holding an
 * XRecyclerView, sets up a toolbar header and an options menu, and stays registered with the event
 * dispatcher from onCreate to onDestroy. Subclasses attach their adapter in setupAdapter, start
 * loading in initContent, and receive load-more requests through onLoadMore2. They reach the
 * refresh helper's start and stop calls through the protected methods.
 */
package com.torvara.android.baihe.activity.weddings;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.x_recycler_view.XRecyclerView;
import com.torvara.android.base.BaiheBaseActivity;

import unnamed.EventDispatcher;
import unnamed.EventSubscriber;
import unnamed.RefreshLoadHelper;
import unnamed.ToolbarHeader;

public abstract class BaseFetchMoreActivity extends BaiheBaseActivity implements EventSubscriber {

    protected ToolbarHeader loader;
    private RefreshLoadHelper refreshHelper;
    private XRecyclerView recyclerView;

    private void initLoader() {
        loader = new ToolbarHeader(this, false);
        loader.setupActionBar(this);
    }

    private void initRecyclerView() {
        recyclerView = (XRecyclerView) findViewById(R.id.rv_fetch_more);
        recyclerView.setHasFixedSize(true);
        // The helper's load-more callback is forwarded to onLoadMore2, which does nothing unless a
        // subclass overrides it.
        refreshHelper = new RefreshLoadHelper(this);
        refreshHelper.setOnLoadMoreListener(new RefreshLoadHelper.OnLoadMoreListener() {
            // 加载更多
            @Override
            public void onLoadMore() {
                onLoadMore2();
            }
        });
    }

    protected XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract void setupAdapter(XRecyclerView rvFetchMore);

    protected void stopRefreshing() {
        refreshHelper.stopRefresh();
    }

    public void showMessage(String message) {
        loader.setTitle(message);
    }

    protected void beginRefresh() {
        refreshHelper.startRefresh();
    }

    protected void stopLoadMore() {
        refreshHelper.stopLoadMore();
    }

    protected abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fetch_more);
        // This registration is paired with the unregister in onDestroy. The recycler view is found
        // before setupAdapter receives it, and the header exists before initContent runs, so
        // subclasses can use both there.
        EventDispatcher.INSTANCE.register(this); // 注册事件
        initRecyclerView();
        initLoader();
        setupAdapter(recyclerView);
        initContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_common_header, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        EventDispatcher.INSTANCE.unregister(this); // 解注册事件
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so any selection counts as handled. Home closes the screen,
        // and the more item opens the header popup.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.more:
                loader.showHeaderPopup();
                break;
        }
        return true;
    }

    protected void onLoadMore2() {

    }

    /**
     * 如果要改变加载页面的标题就需要重写这个方法.
     */
    @Override
    public void setTitle(int resId) {
        loader.setTitle(getString(resId));
    }
}
