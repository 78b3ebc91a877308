/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves. Written from the app's
 * calls only: a vertical pull-to-refresh container that lays out its content (and a header and footer, where given),
 * fires refresh when the content is pulled down at its top or on autoRefresh(), and load-more when the content is
 * pulled up at its end or scrolled to its end. The app's listeners and the layout as they see it are the project's
 * own interfaces in `unnamed` (RefreshEvent, OnRefreshListener, ResultListener).
 * The *_2 methods are the same calls under the second name some callers use.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import unnamed.ControllerFactory;
import unnamed.OnRefreshListener;
import unnamed.RefreshEvent;
import unnamed.RefreshView;
import unnamed.ResultListener;
import unnamed.ViewFactory;

/**
 * Lays out an optional header, the content and an optional footer, and shows the header only while
 * a refresh runs and the footer only while a load runs, shifting the content by their heights. A
 * drag past the touch slop is taken from the content only when the content cannot scroll further
 * that way; released after 60 dp, it starts a refresh or a load. Scrolling to the end also starts
 * a load. The refreshing and loading flags block new pulls until finishRefresh or finishLoadMore
 * clears them.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshEvent {

    private static ControllerFactory headerCreator;
    private static ViewFactory footerCreator;

    private OnRefreshListener refreshListener;
    private ResultListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByHand;
    private boolean scrollContentWhenLoaded;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;

    private View header;
    private View content;
    private View footer;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int pull; // 1 down (refresh), -1 up (load more), 0 none

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // scrolled to the end of the content: load the next page
            if (content != null && canLoadMore() && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int n = getChildCount();
        if (n >= 3) {
            header = getChildAt(0);
            content = getChildAt(1);
            footer = getChildAt(2);
        } else if (n == 2) {
            header = getChildAt(0);
            content = getChildAt(1);
        } else if (n == 1) {
            content = getChildAt(0);
        }
        // no header or footer in the layout: the app's default ones
        if (header == null && headerCreator != null) {
            header = viewOf(headerCreator.create(getContext(), this));
            if (header != null) {
                addView(header, 0);
            }
        }
        if (footer == null && footerCreator != null) {
            footer = viewOf(footerCreator.create(getContext(), this));
            if (footer != null) {
                addView(footer);
            }
        }
        showState();
    }

    private static View viewOf(Object part) {
        if (part instanceof RefreshView) {
            return ((RefreshView) part).getView();
        }
        return part instanceof View ? (View) part : null;
    }

    /** The header that every refresh layout made afterwards shows, where its layout gives none. */
    public static void setDefaultRefreshHeaderCreator(ControllerFactory creator) {
        headerCreator = creator;
    }

    /** The footer that every refresh layout made afterwards shows, where its layout gives none. */
    public static void setDefaultRefreshFooterCreator(ViewFactory creator) {
        footerCreator = creator;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        if (content == null && child != header && child != footer) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header || child == footer) {
                child.measure(childWidth, free);
            } else {
                int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? free
                        : MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
                child.measure(childWidth, h);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        // an open header pushes the content down, an open footer pushes it up
        int offset = 0;
        if (header != null && header.getVisibility() != GONE) {
            int h = header.getMeasuredHeight();
            header.layout(left, top, left + header.getMeasuredWidth(), top + h);
            offset = h;
        }
        if (footer != null && footer.getVisibility() != GONE) {
            int h = footer.getMeasuredHeight();
            footer.layout(left, bottom - h, left + footer.getMeasuredWidth(), bottom);
            offset -= h;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer || child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !refreshing && !loading && !content.canScrollVertically(-1)) {
                    pull = 1;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                    pull = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(pull > 0 ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                return true;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (pull > 0 && dy >= triggerDistance) {
                    startRefresh();
                } else if (pull < 0 && -dy >= triggerDistance) {
                    startLoadMore();
                }
                pull = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                pull = 0;
                return true;
            default:
                return true;
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !loading && !refreshing && !noMoreData;
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        showState();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        showState();
        loadMoreListener.onResult(this);
    }

    private void showState() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
        }
        requestLayout();
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(ResultListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByHand) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    /** Shows the header and fires refresh, as if the user had pulled. False when a refresh or load is running. */
    public boolean autoRefresh() {
        if (refreshing || loading || !enableRefresh) {
            return false;
        }
        refreshing = true;
        showState();
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    /**
     * The header is hidden at once here; the library animates it closed.
     */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        showState();
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public SmartRefreshLayout finishLoadMore() {
        boolean wasLoading = loading;
        loading = false;
        int footerHeight = footer != null ? footer.getHeight() : 0;
        showState();
        if (wasLoading && scrollContentWhenLoaded && content != null && footerHeight > 0) {
            // show the first of the new rows where the footer stood
            content.scrollBy(0, footerHeight);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showState();
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByHand = true;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        scrollContentWhenLoaded = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener_2(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    public SmartRefreshLayout setOnLoadMoreListener_2(ResultListener listener) {
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout finishRefresh_2() {
        return finishRefresh();
    }

    public SmartRefreshLayout finishLoadMore_2() {
        return finishLoadMore();
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData_2() {
        return finishLoadMoreWithNoMoreData();
    }

    public SmartRefreshLayout setEnableLoadMore_2(boolean enabled) {
        return setEnableLoadMore(enabled);
    }
}
