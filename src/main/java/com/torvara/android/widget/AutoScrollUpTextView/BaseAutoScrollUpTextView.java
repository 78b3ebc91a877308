/*
 * Shows items as a two-text ticker that moves up one row at each tick. The adapter reports
 * Integer.MAX_VALUE rows for two or more items and maps each row onto the data with position %
 * mMax, so the list never ends. start posts a runnable that calls switchItem and reposts itself
 * every mTimer ms until stop removes it. Subclasses supply the row height in dp, which is also the
 * scroll step, and both texts for each item.
 */
package com.torvara.android.widget.AutoScrollUpTextView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.ArrayList;

/**
 * 自动上移的TextView
 */
public abstract class BaseAutoScrollUpTextView<T> extends ListView {
    private ArrayList<T> mDataList = new ArrayList<>();
    private Context mContext;
    private float mSize = 16;

    /**
     * Row height in pixels and the distance each tick scrolls, fixed at construction.
     */
    private int mScrollY;

    public BaseAutoScrollUpTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mScrollY = dip2px(getAdvertisementHeight());
        init();
    }

    /**
     * 获取每条item的高度
     * @return
     */
    protected abstract int getAdvertisementHeight();

    /**
     * Rounds to the nearest pixel: 20 dp at density 2 gives 40.5, which is cut to 40.
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 初始化
     */
    private void init() {

        // With no divider, rows sit exactly mScrollY apart, so one step moves one row.
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        setEnabled(false);

    }

    /**
     * 回调接口
     */
    public interface ScrollUpItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Item count, set only in setData and used by every modulo in the adapter.
     */
    private int mMax;
    private ScrollUpItemClickListener mOnItemClickListener;
    /**
     * -1 before the first tick, then the row to select next. It is never reduced modulo mMax.
     */
    private int position = -1;
    private BaseAutoScrollUpTextView<T>.ScrollUpAdapter mAutoScrollAdapter = new ScrollUpAdapter();
    private long mTimer = 1000;
    private Handler handler = new Handler();
    private int scroll_Y  ;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            switchItem();
            // mTimer is read on each repost, so setTimer applies from the next tick.
            handler.postDelayed(this, mTimer);
        }
    };


    /**
     * 自动上移的adapter
     */
    private class ScrollUpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = mDataList == null ? 0 : mDataList.size();
            // With 0 or 1 item the list is not looped. With 4 items, row 9 shows item 9 % 4 = 1.
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position % mMax);
        }

        @Override
        public long getItemId(int position) {
            return position % mMax;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ScrollUpViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ScrollUpViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_autoscrollup_layout, null);
                holder.repliesView = (TextView) view.findViewById(R.id.sns_notice_content);
                holder.subjectView = (TextView) view.findViewById(R.id.topic_notice_replies);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ScrollUpViewHolder) view.getTag();
            }

            T TopicPlate = mDataList.get(position % mMax);
            // Height and text size are set on every bind, so recycled rows pick up the current
            // values.
            holder.repliesView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip2px(getAdvertisementHeight())));
            holder.repliesView.setTextSize(mSize);
            holder.subjectView.setTextSize(mSize);

            // repliesView shows getNoticeContent and subjectView shows getNoticeReplies.
            holder.repliesView.setText(getNoticeContent(TopicPlate));
            holder.subjectView.setText(getNoticeReplies(TopicPlate));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the data index, not the adapter row.
                        mOnItemClickListener.onItemClick(position % mMax);
                    }
                }
            });
            return view;
        }
    }

    static class ScrollUpViewHolder {
        TextView repliesView;
        TextView subjectView;
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(ArrayList<T> data) {
        mDataList.clear();
        // data must not be null, or addAll throws. Its elements are copied into mDataList.
        mDataList.addAll(data);
        mMax = mDataList == null ? 0 : mDataList.size();
        // Rebinding makes the list query getCount again with the new size.
        this.setAdapter(mAutoScrollAdapter);
        mAutoScrollAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ScrollUpItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setTextSize(float size) {
        mSize = size;
    }

    /**
     * 设置滚动间隔时间
     *
     * @param time
     */
    public void setTimer(long time) {
        mTimer = time;
    }

    /**
     * 开始上移
     */
    public void start() {
        // The first tick comes after 1000 ms regardless of mTimer. Each call starts another chain;
        // stop removes all pending posts of the runnable.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * 停止上移
     */
    public void stop() {
        handler.removeCallbacks(runnable);
    }

    private void switchItem() {
        if (position == -1) {
            // On the first tick nothing scrolls, so the first item stays put.
            scroll_Y = 0;
        } else {
            scroll_Y = mScrollY;
        }
        //平滑的触动到第Y个像素 滚动时长
        smoothScrollBy(scroll_Y, 2000);
        //直接设置滚动到position位置
        setSelection(position);
        // Trace: tick 1 selects -1 and moves to 0; tick 2 scrolls one row, selects 0 and moves to
        // 1.
        position++;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Never intercepting lets touches reach the rows' click listeners.
        return false;
    }

    public abstract String getNoticeContent(T item);

    public abstract String getNoticeReplies(T item);
}
