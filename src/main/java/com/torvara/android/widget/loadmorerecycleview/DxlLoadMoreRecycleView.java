/*
 * Extends RecyclerView with a footer-driven load-more flow. The constructor inflates a footer,
 * registers it in the footer list and installs an internal scroll listener. Whenever scrolling
 * goes idle near the end of the data, that listener calls onLoadStart, which shows the loading
 * footer and invokes the registered LoadMoreListener. The caller then reports back through
 * onLoadMoreComplete, onLoadFail or setIsAllLoaded/onAllLoaded, which clear the loading flag and
 * change the footer text. After a completion or a failure, tapping the footer text starts loading
 * again. Header and footer view lists are kept here and handed to the adapter in setAdapter.
 */
package com.torvara.android.widget.loadmorerecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torvara.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter3;
import unnamed.LoadMoreStateListener;
import unnamed.Logger5;

public class DxlLoadMoreRecycleView extends RecyclerView implements LoadMoreStateListener, View.OnClickListener{

    public DxlLoadMoreRecycleView(Context context) {
        this(context, null);
    }

    public DxlLoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Load the progressbar
        mLoadMoreView = (LinearLayout) mInflater.inflate(R.layout.pull_to_load_footer, null);
        mLoadMoreProgress = (ProgressBar) mLoadMoreView
                .findViewById(R.id.pull_to_load_progress);
        mLoadMoreText = (TextView) mLoadMoreView.findViewById(R.id.pull_to_load_text);
        // The reload view inside the footer layout is hidden from the start, so only the progress
        // bar and text are ever shown.
        mLoadMoreView.findViewById(R.id.reload_path).setVisibility(View.GONE);
        // The footer becomes the last entry of footerViews, so getFooterCount includes it and
        // shouldLoadMore subtracts it from the item count.
        addFooterView(mLoadMoreView);
        mLoadMoreText.setVisibility(View.VISIBLE);
        // Clicks on the footer container itself do nothing; tapping to retry is wired to the text
        // view only, in onLoadFail and onLoadMoreComplete.
        mLoadMoreView.setOnClickListener(null);

        // Registered through super because the overridden setOnScrollListener only stores the
        // caller's listener; this internal listener forwards each event to it before running its
        // own load-more checks.
        super.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, newState);
                }
                // Loading is checked only when scrolling stops, not on every scroll step, and only
                // while no load is running and the list is not marked complete.
                if (newState == SCROLL_STATE_IDLE) {
                    if (!bIsLoadingMore && !bIsAllLoaded) {
                        if (shouldLoadMore()) {
                            onLoadStart();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                //滚动时调用外部设置的滚动接口
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrolled(view, dx, dy);
                }
                // Once setIsAllLoaded(true) has been called, every scroll event applies the
                // no-more footer state again through onAllLoaded.
                if (bIsAllLoaded) {
                    onAllLoaded();
                }
            }
        });
    }


    private static final String TAG = "DxlRecycleView";

    private RecyclerView.OnScrollListener mOnScrollListener;

    private BaseRecyclerAdapter3 mAdapter;

    private List<View> footerViews = new ArrayList<>();

    private List<View> headerViews = new ArrayList<>();

    /**
     * Set from outside through setIsAllLoaded or by onAllLoaded; while true, idle scrolling never
     * starts a load.
     */
    private boolean bIsAllLoaded = false;

    /**
     * True from onLoadStart (when a listener is registered) until onLoadFail, onLoadMoreComplete
     * or onAllLoaded; it blocks both scroll-triggered and click-triggered loads.
     */
    private boolean bIsLoadingMore = false;

    private LinearLayout mLoadMoreView;

    private ProgressBar mLoadMoreProgress;

    private TextView mLoadMoreText;

    private LoadMoreListener onLoadMoreListener;

    private LayoutInflater mInflater;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }


    public void addFooterView(View v) {
        addFooterView(v, footerViews.size());
    }

    /**
     * Out-of-range indexes are clamped instead of throwing: -3 becomes 0, and 7 on a two-element
     * list becomes 2, which appends.
     */
    public void addFooterView(View v, int index) {
        if (index < 0) {
            index = 0;
        } else if (index > footerViews.size()) {
            index = footerViews.size();
        }

        footerViews.add(index, v);
    }

    public void addHeaderView(View v) {
        addHeaderView(v, headerViews.size());
    }

    /**
     * Same clamping as addFooterView, applied to the header list.
     */
    public void addHeaderView(View v, int index) {
        if (index < 0) {
            index = 0;
        } else if (index > headerViews.size()) {
            index = headerViews.size();
        }
        headerViews.add(index, v);
    }

    /**
     * Gives the adapter the header and footer lists, which already contain the load-more footer
     * added in the constructor.
     */
    public void setAdapter(BaseRecyclerAdapter3 adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
        mAdapter.setFooterViews(footerViews);
        mAdapter.setHeaderViews(headerViews);
    }

    @Override
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
    }

    public boolean shouldLoadMore() {
        LayoutManager layoutManager = getLayoutManager();
        //如果是线性布局
        if (layoutManager instanceof LinearLayoutManager) {

            //获取到最后一个可见的item编号
            int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

            //如果最后一个可见的item编号不小于 数据item数目-1（不含头尾）
            if (lastVisibleItemPosition >= (getAdapter().getItemCount() - getFooterCount() - getHeaderCount() - 1)) {
                // With 1 header, 20 data items and the footer, itemCount is 22 and the threshold
                // is 22 - 1 - 1 - 1 = 19, so loading starts once adapter position 19 is visible.
                return true;
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            //通过LayoutManager找到当前显示的最后的item的position
            int lastItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            //可见item最后一个item索引值
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            //获取行数
            int spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();

            // True as soon as any span's last visible position reaches itemCount - 2 * spanCount;
            // with 2 spans and 30 items that is position 26.
            for (int i = 0; i < spanCount; i++) {
                if (lastVisibleItemPositions[i] >= (getAdapter().getItemCount() - (spanCount * 2))) {
                    return true;
                }
            }
        }
        // Reached for any other layout manager and when no branch above returns true.
        return false;
    }

    public boolean isAllLoaded() {
        return bIsAllLoaded;
    }

    /**
     * Only sets the flag; the footer text changes on the next scroll event, or when onAllLoaded is
     * called directly.
     */
    public void setIsAllLoaded(boolean isAllLoaded) {
        this.bIsAllLoaded = isAllLoaded;
    }

    @Override
    public void onLoadStart() {

        Logger5.log(TAG, "onLoadMore");

        // The loading flag, the footer and the listener call only change when a listener is
        // registered.
        if (onLoadMoreListener != null) {
            bIsLoadingMore = true;

            mLoadMoreView.setVisibility(View.VISIBLE);
            mLoadMoreProgress.setVisibility(View.VISIBLE);
            mLoadMoreText.setVisibility(View.VISIBLE);
            mLoadMoreText.setText("正在载入...");

            // Called after the footer is switched to its loading state, so a listener that calls
            // onLoadMoreComplete or onLoadFail synchronously leaves its own state showing.
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onLoadFail() {
        Logger5.log(TAG, "loadFail");

        bIsLoadingMore = false;

        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreText.setText("加载失败，请重试");
        // Makes the text tappable so onClick can retry; the progress bar stays hidden until the
        // next onLoadStart.
        mLoadMoreText.setOnClickListener(this);
    }

    @Override
    public void onLoadMoreComplete() {

        Logger5.log(TAG, "onLoadMoreComplete");

        bIsLoadingMore = false;
        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreText.setText("加载更多");
        mLoadMoreText.setOnClickListener(this);
    }

    public void onAllLoaded() {

        Logger5.log(TAG, "onAllLoaded");

        bIsLoadingMore = false;
        // Sets the complete flag itself, so calling this directly also stops idle-scroll loading.
        bIsAllLoaded = true;
        mLoadMoreView.setVisibility(View.VISIBLE);
        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreText.setVisibility(View.VISIBLE);
        mLoadMoreText.setText("没有更多了");
        //remove onclick
        mLoadMoreText.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The loading check keeps a tap from starting a second load while one is running;
        // onLoadStart itself does nothing without a registered listener.
        if (id == R.id.pull_to_load_text && !bIsLoadingMore) {
            onLoadStart();
        }
    }

}
