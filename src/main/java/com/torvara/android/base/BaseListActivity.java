/*
 * Base list screen that adds a paged RecyclerView on top of the pull-to-refresh screen. Subclasses
 * build the adapter in setupAdapter, which runs from initContent after initData, and report
 * through hasMorePages whether paging is on; only then does bindRefreshListener attach a load-more
 * listener and footer.
 */
package com.torvara.android.base;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseRecyclerAdapter2;
import unnamed.ListDataFactory;
import unnamed.LoadMoreFooter;

public abstract class BaseListActivity extends BaseRefreshActivity {
    /**
     * Starts at 1, and loadData treats 1 as the first page and sets the empty view for it.
     */
    protected int pageIndex = 1;
    protected String filterName;
    protected String sortType;
    protected int categoryId;

    protected RecyclerView recyclerView;
    protected BaseRecyclerAdapter2 listAdapter;

    private void triggerLoadMore() {
        onLoadMore();
    }

    protected abstract boolean hasMorePages();
    protected abstract void setupAdapter();

    protected void onLoadMore() {
        // do nothing
    }

    @Override
    public void hideLoadingPage() {
        super.hideLoadingPage();
        if (listAdapter == null) return;

        if (hasMorePages()) {
            if (listAdapter.isLoading()) {
                listAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLoadingPage() {
    }

    @Override
    protected void initContent() {
        super.initContent();

        setupAdapter();
    }

    @Override
    protected void bindRefreshListener() {
        super.bindRefreshListener();
        if (hasMorePages()) {
            // Needs listAdapter and recyclerView to be set by setupAdapter, which runs earlier
            // from initContent.
            listAdapter.setOnLoadMoreListener(this::triggerLoadMore, recyclerView);
            // 自定义加载底部
            LoadMoreFooter loadMoreFooter = new LoadMoreFooter();
            listAdapter.setLoadMoreView(loadMoreFooter);
        }
    }

    public void loadData() {
        if (listAdapter == null) return;
        if (1 == pageIndex) {
            listAdapter.setEmptyView(ListDataFactory.createEmptyView(this, categoryId, filterName, sortType));
        } else if (hasMorePages()) {
            listAdapter.loadMoreEnd(false);
        }
    }
}
