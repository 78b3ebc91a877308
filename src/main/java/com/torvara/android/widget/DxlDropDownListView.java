/*
 * Extends ListView with a footer that loads more rows as the user scrolls near the end, and with
 * touch handling that hands a downward drag at the top of the list to the parent view. The list
 * registers itself as its own scroll listener. onScroll starts a load when the last visible row
 * reaches the total count minus four while the list is moving, then calls the external
 * OnLoadMoreListener. The loader reports back through onLoadMoreComplete, onLoadFail or
 * onAllLoaded, which clear the loading flag and update the footer. Scroll callbacks are then
 * passed on to any listener given to setOnScrollListener.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;

import unnamed.LoadMoreStateListener;
import unnamed.Logger5;

public class DxlDropDownListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener, LoadMoreStateListener {

    private OnLoadMoreListener onLoadMoreListener;// 底部加载更多listener
    /**
     * Previous firstVisibleItem seen by onScroll; a larger new value means the list is moving
     * toward its end.
     */
    private int lastTimeFirstVisibleItem = 0;// 判断下拉滚动的变量
    /**
     * Holds the listener given to setOnScrollListener, because the list's platform scroll listener
     * is this object.
     */
    private OnScrollListener mOnScrollListener;// 外部设置的滚动监听
    private static final String TAG = "LoadMoreListView";
    /**
     * Set on each ACTION_DOWN from isAtTop; only a gesture that starts at the top can be handed to
     * the parent.
     */
    boolean allowDragTop = true;
    float downY = 0;

    /**
     * True while the list keeps the current gesture; once a downward drag from the top releases
     * it, it stays false until the next ACTION_DOWN.
     */
    boolean needConsumeTouch = true;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downY = ev.getRawY();
            needConsumeTouch = true;
            allowDragTop = isAtTop();
        }
        else if ( ev.getAction() == MotionEvent.ACTION_MOVE)
        {
            // After a release, the remaining moves of the gesture skip the list's own dispatch and
            // the parent may intercept them.
            if(!needConsumeTouch)
            {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // A drag that began at the top and has moved down more than 2 px goes to the parent.
            // Example: down at rawY 500 and a move to 503 gives 3 > 2, which releases; a move to
            // 490 gives -10 and the list keeps the gesture.
            if(allowDragTop && (ev.getRawY() - downY > 2))
            {
                getParent().requestDisallowInterceptTouchEvent(false);
                needConsumeTouch = false;

                return false;
            }

        }
        // Reached for ACTION_DOWN, for moves that stay with the list and for other actions such as
        // ACTION_UP; the parent is barred from intercepting while needConsumeTouch is true.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);

        return super.dispatchTouchEvent(ev);
    }

    private LayoutInflater mInflater;// 布局管理器
    private LinearLayout mLoadMoreView;// 底部下拉加载更多根布局
    private ProgressBar mLoadMoreProgress;// 底部滚动进度条
    private TextView mLoadMoreText;// 底部下拉加载更多文本

    private RelativeLayout mTextLayout;//点击加载更多的文本
    private int mCurrentScrollState;// 滚动状态值

    private boolean bIsLoadingMore = false;// 是否处于加载更多数据状态
    private boolean bIsAllLoaded = false;// 是否显示完数据标记

    public DxlDropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the layout params come from this list, and
        // addFooterView below attaches it.
        mLoadMoreView = (LinearLayout) mInflater.inflate(
                R.layout.pull_to_load_footer, this, false);
        mLoadMoreView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        mLoadMoreProgress = (ProgressBar) mLoadMoreView
                .findViewById(R.id.pull_to_load_progress);
        mLoadMoreText = (TextView) mLoadMoreView
                .findViewById(R.id.pull_to_load_text);
        mLoadMoreView.findViewById(R.id.reload_path).setVisibility(View.GONE);

        mTextLayout = (RelativeLayout) mLoadMoreView.findViewById(R.id.tv_layout);
        addFooterView(mLoadMoreView);

        measureView(mLoadMoreView);

        this.setCacheColorHint(Color.TRANSPARENT);
        // The footer text stays hidden until onLoadStart or onAllLoaded shows it.
        mLoadMoreText.setVisibility(View.GONE);
        mLoadMoreView.setOnClickListener(null);
        // Must call super: the overridden setOnScrollListener only stores an external listener and
        // would not register this object.
        super.setOnScrollListener(this);
    }

    private boolean isAtTop()  {
        // && binds tighter than ||. The result is true when there are no children, or when
        // position 0 is first and its top is within 2 px of this view's top padding edge.
        return getChildCount() == 0 || getFirstVisiblePosition() == 0
                && Math.abs(getChildAt(0).getTop() - getPaddingTop()) < 2;
    }

    /**
     * Measures the footer ahead of layout: width from a zero parent spec, and height exact when
     * the params give a positive pixel height, unspecified otherwise (WRAP_CONTENT -2 or
     * MATCH_PARENT -1).
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 获取加载更多的监听器实例
     */
    public OnLoadMoreListener getOnLoadMoreListener() {
        return onLoadMoreListener;
    }

    /**
     * 返回是否为完全加载状态
     */
    public boolean isAllLoaded() {
        return bIsAllLoaded;
    }

    /**
     * 完全加载
     */
    public void onAllLoaded() {
        // Terminal footer state: loading stops, the progress bar hides, the end text shows and
        // tapping the text does nothing. onScroll starts no loads while bIsAllLoaded is true.
        Logger5.log(TAG, "onAllLoaded" );
        bIsLoadingMore = false;
        bIsAllLoaded = true;
        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreText.setVisibility(View.VISIBLE);
        mLoadMoreText.setText("没有更多了");
        mLoadMoreText.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Only onLoadMoreComplete wires the footer text to this listener; a tap starts the same
        // load that scrolling does.
        if (v.getId() == R.id.pull_to_load_text) {
            onLoadStart();
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onLoadFail() {
        Logger5.log(TAG, "loadFail" );
        // Clearing the flag lets the next qualifying scroll in onScroll start another load; the
        // text is not clickable in this state.
        bIsLoadingMore = false;
        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreText.setText("加载失败，请重试");
        mLoadMoreText.setOnClickListener(null);
    }

    @Override
    public void onLoadMoreComplete() {
        Logger5.log(TAG, "onLoadMoreComplete");
        bIsLoadingMore = false;
        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreText.setText("加载更多");
        // Only this state makes the text clickable. A tap runs onLoadStart and then onLoadMore.
        mLoadMoreText.setOnClickListener(this);
    }

    /**
     * 开始加载更多数据
     */
    @Override
    public void onLoadStart() {
        Logger5.log(TAG, "onLoadMore" );
        // The flag is set even with no OnLoadMoreListener and blocks onScroll from starting loads
        // until onLoadMoreComplete, onLoadFail or onAllLoaded clears it; the footer only changes
        // when a listener exists.
        bIsLoadingMore = true;
        if (onLoadMoreListener != null) {
            mLoadMoreProgress.setVisibility(View.VISIBLE);
            mLoadMoreText.setVisibility(View.VISIBLE);
            mLoadMoreText.setText("正在载入...");

        }
    }

    /**
     * 滚动监听实现
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > lastTimeFirstVisibleItem) {// 这个限定判断是否在向下滚动list列表；
            // Example with totalItemCount 20: first 12 with 5 visible gives 17 >= 16 and loads;
            // first 10 gives 15 and does not. The scroll-state check means onScroll calls made
            // while idle, such as after a data change, never trigger a load.
            if (!bIsLoadingMore && !bIsAllLoaded
                    && firstVisibleItem + visibleItemCount >= totalItemCount - 4) {// 数字是你自定义预加载的视图个数，即距离底部还有几个item的时候加载下一批数据
                if (mCurrentScrollState != SCROLL_STATE_IDLE) {
                    onLoadStart();
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
            // setIsAllLoaded only sets the flag, so this is where the end-of-data footer appears
            // once the user scrolls near the end.
            if (bIsAllLoaded
                    && firstVisibleItem + visibleItemCount >= totalItemCount - 4) {// 数字是你自定义预加载的视图个数，即距离底部还有几个item的时候加载下一批数据
                if (mCurrentScrollState != SCROLL_STATE_IDLE) {
                    onAllLoaded();
                }
            }

        }
        // Updated on every call, upward scrolls included, so direction is always judged against
        // the previous callback.
        lastTimeFirstVisibleItem = firstVisibleItem;
        if (null != mOnScrollListener) {
            mOnScrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for the idle check in onScroll.
        mCurrentScrollState = scrollState;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }

    }

    /**
     * 设置是否全部显示完成标记
     */
    public void setIsAllLoaded(boolean flag) {
        // Changes only the flag; the footer keeps its old text until onAllLoaded runs. Passing
        // false lets onScroll start loads again.
        bIsAllLoaded = flag;
    }

    /**
     * Hides or shows both the whole footer and its text layout.
     */
    public void setLoadMoreTextVisible(boolean visible) {
        if (visible) {
            mLoadMoreView.setVisibility(View.VISIBLE);
            mTextLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadMoreView.setVisibility(View.GONE);
            mTextLayout.setVisibility(View.GONE);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    // 加载更多的实现
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Keeps the external listener for forwarding rather than replacing this list as the scroll
        // listener.
        mOnScrollListener = l;
    }

}
