/*
 * Extends ListView with a footer that starts loading the next page when the user scrolls near the
 * end and shows the result of that load. The list registers itself as its own scroll listener and
 * forwards every event to the listener given through setOnScrollListener, so both see the same
 * scroll events. onScroll calls onLoadStart and then OnLoadMoreListener.onLoadMore; the owner must
 * then call onLoadMoreComplete, onLoadFail or onAllLoaded, because bIsLoadingMore blocks further
 * automatic loads until one of them clears it. After a completion or failure, the footer text
 * becomes clickable to start the next load by hand.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

/**
 * 
 * 下拉触底自动加载更多
 * 
 */
public class DxlLoadMoreListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener, LoadMoreStateListener {

	private final static String TAG = "LoadMoreListView";

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	private LayoutInflater mInflater; // 布局加载工具类

	private LinearLayout mLoadMoreView; // 整个footerView

	private RelativeLayout mTextLayout; // 文字区域

	private ProgressBar mLoadMoreProgress; // 进度条

	private TextView mLoadMoreText; // 加载更多的文本

	private OnScrollListener mOnScrollListener; // 列表滚动监听器

	private OnLoadMoreListener onLoadMoreListener; // 加载更多事件监听器

	private int mCurrentScrollState; // 当前滚动状态

	/**
	 * Detects downward scrolling: onScroll only acts when the first visible position has grown
	 * since the last call.
	 */
	private int lastTimeFirstVisibleItem = 0; // 上次第一个可见项

	/**
	 * Stops requests from overlapping: onLoadStart sets it, and onLoadMoreComplete, onLoadFail and
	 * onAllLoaded clear it.
	 */
	private boolean bIsLoadingMore; // 当前是否正在加载更多数据？
	/**
	 * Once true, scrolling no longer requests data and only shows the end message;
	 * setIsAllLoaded(false) turns loading back on.
	 */
	private boolean bIsAllLoaded; // 是否已全部加载完？

	public DxlLoadMoreListView(Context context) {
		super(context);
		bIsLoadingMore = false;
		bIsAllLoaded = false;
		init(context);
	}

	public DxlLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bIsLoadingMore = false;
		bIsAllLoaded = false;
		init(context);
	}

	private void init(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 初始化加载更多区域（progress与文字）
		mLoadMoreView = (LinearLayout) mInflater.inflate(
				R.layout.pull_to_load_footer, this, false);

		mLoadMoreProgress = (ProgressBar) mLoadMoreView
				.findViewById(R.id.pull_to_load_progress);
		mLoadMoreText = (TextView) mLoadMoreView
				.findViewById(R.id.pull_to_load_text);
		View pull_to_load_image = mLoadMoreView
				.findViewById(R.id.reload_path);
		pull_to_load_image.setVisibility(View.GONE);
		mTextLayout = (RelativeLayout) mLoadMoreView
				.findViewById(R.id.tv_layout);
		addFooterView(mLoadMoreView);
		// Measures the footer once with no parent limits so it has a size before the first layout
		// pass.
		measureView(mLoadMoreView);

		setCacheColorHint(0x00000000);
		mLoadMoreText.setVisibility(View.GONE);
		// The footer itself takes no clicks; only the text gets this as its click listener, in
		// onLoadFail and onLoadMoreComplete.
		mLoadMoreView.setOnClickListener(null);

		// super is used because this class overrides setOnScrollListener to store the caller's
		// listener instead, so the internal listener is never replaced.
		super.setOnScrollListener(this);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed height such as 48 px is measured EXACTLY at 48; wrap or match values are
		// negative and get UNSPECIFIED so the content decides.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public OnLoadMoreListener getOnLoadMoreListener() {
		return onLoadMoreListener;
	}

	public boolean isAllLoaded() {
		return bIsAllLoaded;
	}

	public void onAllLoaded() {
		Logger5.debug(TAG, "onAllLoaded");
		bIsLoadingMore = false;
		bIsAllLoaded = true;
		mLoadMoreView.setVisibility(View.VISIBLE);
		mLoadMoreProgress.setVisibility(View.GONE);
		mLoadMoreText.setVisibility(View.VISIBLE);
		mLoadMoreText.setText("没有更多了");
		// Removes the retry click so the end message cannot start a load.
		mLoadMoreText.setOnClickListener(null);

	}

	@Override
	public void onClick(View v) {
		// Clicks count only on the footer text and only while no load is running, so repeated taps
		// cannot start two requests.
		if (v.getId() == R.id.pull_to_load_text && !bIsLoadingMore) {
			onLoadStart();
			if (null != onLoadMoreListener) {
				onLoadMoreListener.onLoadMore();
			}
		}
	}

	@Override
	public void onLoadFail() {
		Logger5.debug(TAG, "loadFail");
		bIsLoadingMore = false;								// 置完成状态
		mLoadMoreProgress.setVisibility(View.GONE);			// 隐藏进度条
		mLoadMoreText.setText("加载失败，请重试");
		mLoadMoreText.setOnClickListener(this);
	}

	@Override
	public void onLoadMoreComplete() {
		Logger5.debug(TAG, "onLoadMoreComplete");
		bIsLoadingMore = false;		
		mLoadMoreProgress.setVisibility(View.GONE);			// 隐藏进度条
		mLoadMoreText.setText("加载更多");
		mLoadMoreText.setOnClickListener(this);
	}

	@Override
	public void onLoadStart() {
		Logger5.debug(TAG, "onLoadMore");
		bIsLoadingMore = true;
		// The flag is set even without a listener, but the footer is updated only when one exists.
		if (null != onLoadMoreListener) {
			mLoadMoreView.setVisibility(View.VISIBLE);
			mLoadMoreProgress.setVisibility(View.VISIBLE);
			mLoadMoreText.setVisibility(View.VISIBLE);	
			mLoadMoreText.setText("正在载入...");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Example: with 20 items, first 10 and 7 visible gives 17 >= 16, which starts a load;
		// first 8 gives 15 and does not. The IDLE check skips calls that arrive while the list is
		// not being scrolled.
		if (firstVisibleItem > lastTimeFirstVisibleItem) {
			if (!bIsLoadingMore
					&& !bIsAllLoaded
					&& firstVisibleItem + visibleItemCount >= totalItemCount - 4
					&& mCurrentScrollState != SCROLL_STATE_IDLE) {
				onLoadStart();
				if (null != onLoadMoreListener) {
					onLoadMoreListener.onLoadMore();
				}
			}
			// When everything is loaded, reaching the same threshold shows the end message again
			// instead of loading.
			if (bIsAllLoaded
					&& firstVisibleItem + visibleItemCount >= totalItemCount - 4
					&& mCurrentScrollState != SCROLL_STATE_IDLE) {
				onAllLoaded();
			}
		}

		// Updated on every call, including upward scrolls, so the next comparison uses the latest
		// position.
		lastTimeFirstVisibleItem = firstVisibleItem;

		if (null != mOnScrollListener) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.mCurrentScrollState = scrollState;

		if (null != mOnScrollListener) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setIsAllLoaded(boolean bAllLoaded) {
		// Only the flag changes; the footer keeps its current text and visibility.
		bIsAllLoaded = bAllLoaded;
	}

	public void setLoadMoreTextVisible(boolean isShowAll) {
		// Hides the whole footer; a later onLoadStart or onAllLoaded makes mLoadMoreView visible
		// again but leaves mTextLayout as set here.
		if (isShowAll) {
			mLoadMoreView.setVisibility(View.VISIBLE);
			mTextLayout.setVisibility(View.VISIBLE);
		} else {
			mLoadMoreView.setVisibility(View.GONE);
			mTextLayout.setVisibility(View.GONE);
		}
	}

	public void setLoadMoreViewBackgroundColor(int color) {
		mLoadMoreView.setBackgroundColor(color);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stores the listener instead of registering it; onScroll and onScrollStateChanged forward
		// to it after their own handling.
		this.mOnScrollListener = listener;
	}
}
