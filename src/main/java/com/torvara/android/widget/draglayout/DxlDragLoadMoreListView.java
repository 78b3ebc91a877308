/*
 * A ListView with a load-more footer and the same top-of-list drag handoff as a bottom-sheet list.
 * When the user scrolls toward the end, onScroll calls onLoadStart and the registered
 * OnLoadMoreListener. The caller then reports the outcome through onLoadMoreComplete, onLoadFail
 * or onAllLoaded, which restyle the footer. bIsLoadingMore blocks repeat requests while one is
 * pending, and bIsAllLoaded stops further automatic loads. The list registers itself as its own
 * scroll listener, so an outside listener set with setOnScrollListener is stored and receives the
 * forwarded events.
 */
package com.torvara.android.widget.draglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvara.android.R;

import unnamed.LoadMoreStateListener;
import unnamed.Logger5;

public class DxlDragLoadMoreListView extends ListView implements OnScrollListener, View.OnClickListener, LoadMoreStateListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final String TAG = "LoadMoreListView";

    private View leftLine;
    private View rightLine;

    private LinearLayout mLoadMoreView;
    private ProgressBar mLoadMoreProgress;
    private LinearLayout mPullTextLayout;
    private TextView mLoadMoreText;
    private LayoutInflater mInflater;
    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener mOnScrollListener;

    private int mCurrentScrollState;

    public DxlDragLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context ctx) {
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The footer is inflated once and added permanently, and the text is hidden until a load
        // state shows it. The reload_path child is always hidden here.
        mLoadMoreView = (LinearLayout) mInflater.inflate(R.layout.pull_to_load_footer_new, this, false);
        mLoadMoreProgress = ((ProgressBar) mLoadMoreView.findViewById(R.id.pull_to_load_progress));
        mLoadMoreText = ((TextView) mLoadMoreView.findViewById(R.id.pull_to_load_text));
        mPullTextLayout = (LinearLayout) mLoadMoreView.findViewById(R.id.pull_txt_layout);
        leftLine = mLoadMoreView.findViewById(R.id.line_left);
        rightLine = mLoadMoreView.findViewById(R.id.line_right);
        View reloadView = mLoadMoreView.findViewById(R.id.reload_path);
        reloadView.setVisibility(View.GONE);
        addFooterView(mLoadMoreView);
        measureView(mLoadMoreView);
        setCacheColorHint(Color.TRANSPARENT);
        mLoadMoreText.setVisibility(View.GONE);
        mLoadMoreView.setOnClickListener(null);
        // Uses super because the overridden setOnScrollListener only stores an outside listener
        // and would never attach this view.
        super.setOnScrollListener(this);
    }

    boolean allowDragTop = true;
    float downY = 0;
    float downX = 0;
    boolean needConsumeTouch = true;

    private boolean isAtTop() {
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && Math.abs(getChildAt(0).getTop() - getPaddingTop()) < 2);
    }

    /**
     * Measures the footer ahead of layout. A positive fixed height is measured exactly, and any
     * other height is unspecified, so the footer takes its natural content height.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Derives the width spec from a zero-size unspecified parent spec and the footer's own
        // width parameter.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);

        int childHeightSpec;

        int lpHeight = lp.height;

        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch logic matches the bottom list: it records the start on DOWN, hands the gesture
        // to the parent after a downward move of more than 2 px from the top, and otherwise keeps
        // the parent from intercepting.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            downX = ev.getRawX();
            needConsumeTouch = true;
            allowDragTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            if (allowDragTop && ev.getRawY() - downY > 2) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loading blocks both auto-trigger and click-retry until a completion callback clears it.
     * All-loaded is only set by onAllLoaded or setIsAllLoaded.
     */
    private boolean bIsLoadingMore = false;
    private boolean bIsAllLoaded = false;

    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    public boolean isAllLoaded() {
        return bIsAllLoaded;
    }

    /**
     * 加载所有
     */
    public void onAllLoaded() {
        // Ends the loading state and shows the end-of-list text with both divider lines. Removing
        // the text's click listener means tapping it no longer retries.
        Logger5.log(TAG, "onAllLoaded");
        bIsLoadingMore = false;
        bIsAllLoaded = true;
        mLoadMoreView.setVisibility(View.VISIBLE);

        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreText.setVisibility(View.VISIBLE);
        mPullTextLayout.setVisibility(View.VISIBLE);
        leftLine.setVisibility(View.VISIBLE);
        rightLine.setVisibility(View.VISIBLE);
        mLoadMoreText.setText("没有更多了");
        mLoadMoreText.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Only the footer text gets this listener, from onLoadFail or onLoadMoreComplete. A tap is
        // ignored while a load is pending.
        if (v.getId() == R.id.pull_to_load_text && !bIsLoadingMore) {
            onLoadStart();
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onLoadFail() {
        // Hides the spinner and lines and turns the text into a tappable retry that goes through
        // onClick.
        Logger5.log(TAG, "loadFail");
        bIsLoadingMore = false;
        mLoadMoreProgress.setVisibility(View.GONE);
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        mLoadMoreText.setText("加载失败，请重试");
        mLoadMoreText.setOnClickListener(this);
    }

    /**
     * 加载结束
     */
    @Override
    public void onLoadMoreComplete() {
        // Leaves a tappable load-more text, so the user can request the next page by hand as well
        // as by scrolling.
        Logger5.log(TAG, "onLoadMoreComplete");
        bIsLoadingMore = false;
        mLoadMoreProgress.setVisibility(View.GONE);
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        mLoadMoreText.setText("加载更多");
        mLoadMoreText.setOnClickListener(this);
    }

    /**
     * 加载开始
     */
    @Override
    public void onLoadStart() {
        // Sets the loading flag even without a listener, but restyles the footer only when a
        // listener is present.
        Logger5.log(TAG, "onLoadMore");
        bIsLoadingMore = true;
        if (onLoadMoreListener != null) {
            mLoadMoreView.setVisibility(View.VISIBLE);
            mLoadMoreProgress.setVisibility(View.VISIBLE);
            mLoadMoreText.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
            mPullTextLayout.setVisibility(View.VISIBLE);
            mLoadMoreText.setText("正在载入...");
        }
    }

    /**
     * Compared with each new firstVisibleItem, this detects forward scrolling. Only a rise in the
     * first visible index can start a load.
     */
    private int lastTimeFirstVisibleItem = 0;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If the list fits on screen or is scrolled backward, the index never rises, so no
        // automatic load fires.
        if (firstVisibleItem > lastTimeFirstVisibleItem) {
            if (!bIsLoadingMore && !bIsAllLoaded) {
                // Triggers within 4 items of the end. For example, first 10 + visible 8 = 18 >=
                // total 22 - 4 = 18 starts a load. The scroll-state check limits this to scrolls
                // that are not idle.
                if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 4)) {
                    if (mCurrentScrollState != SCROLL_STATE_IDLE) {
                        onLoadStart();
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            // After everything has loaded, scrolling near the end shows the end-of-list footer
            // again.
            if (bIsAllLoaded && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 4)) {
                if (mCurrentScrollState != SCROLL_STATE_IDLE) {
                    onAllLoaded();
                }
            }
        }
        lastTimeFirstVisibleItem = firstVisibleItem;

        // Forwarding happens on every call, so an outside listener sees every scroll regardless of
        // load state.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This state is read by onScroll, so a user scroll or fling can start a load but
        // layout-only scroll callbacks while idle cannot.
        this.mCurrentScrollState = scrollState;

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Sets the flag only and leaves the footer as it is until onAllLoaded restyles it.
     */
    public void setIsAllLoaded(boolean bIsAllLoaded) {
        this.bIsAllLoaded = bIsAllLoaded;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // This does not replace the internal listener. Later callbacks reach this listener through
        // the forwarding in onScroll and onScrollStateChanged.
        this.mOnScrollListener = onScrollListener;
    }
}
