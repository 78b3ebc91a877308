/*
 * Keeps one adapter page at a time as the only child of an inner ScrollView and turns vertical
 * over-drags into page changes. Interception starts a pull once the finger passes the touch slop
 * toward an edge the scroll view cannot scroll past. onTouchEvent then moves the scroll view by
 * half the finger travel and swaps the hint text at the threshold. release() then picks the
 * previous or next page or, at either end, reports to the callback and listener. Data-set changes
 * re-show the current page, clamped to the new count, without notifying anyone.
 */
package com.torvara.android.widget.pulltonextlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows one page of an adapter at a time, in a scroll view. Pulling down at the top of a page
 * goes to the previous page, pulling up at its end goes to the next; a hint says so while
 * pulling. The callback hears of each page change and of pulls past either end.
 */
public class PullToNextLayout extends FrameLayout {

    private final ScrollView scrollView;
    private final TextView topHint;
    private final TextView bottomHint;
    /**
     * Finger travel, in pixels, that a pull must pass to turn the page: 80 dp, so 160 px on a
     * density-2 screen.
     */
    private final int threshold;
    private final int touchSlop;
    private Adapter adapter;
    private int position;
    private PromptEntity prompt = new PromptEntity();
    private PullToNextCallback callback;
    private PullToNextListener listener;
    private float downY;
    /**
     * Signed finger travel since ACTION_DOWN during a pull, positive downward and negative upward;
     * set back to 0 after each release.
     */
    private float pull;
    /**
     * True from the move that intercepts a pull until release(); while false, onTouchEvent falls
     * through to FrameLayout.
     */
    private boolean pulling;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps the old position to the last page, or to 0 when empty, and passes notify
            // false so neither the callback nor the listener hears of it. Example: at position 5
            // with the count now 3, page 2 is shown; with a count of 0, showPage clears the page
            // and returns.
            showPage(Math.min(position, Math.max(0, adapter.getCount() - 1)), false);
        }
    };

    public PullToNextLayout(Context context) {
        this(context, null);
    }

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The hints are added before the scroll view, so the scroll view draws over them; they
        // show in the gap it leaves when it is moved by half the pull.
        topHint = hint(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        bottomHint = hint(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        scrollView = new ScrollView(context);
        // Fill viewport stretches a short page to the full height.
        scrollView.setFillViewport(true);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView hint(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(0xFF999999);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(0, pad, 0, pad);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /**
     * The pages, and the one to show first.
     */
    public void setAdapter(Adapter adapter, int startPosition) {
        // The old adapter is unregistered so its later changes no longer redraw this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A negative start becomes 0, and a start at or past the count leaves the page empty.
        // Unlike a data-set change, this call notifies.
        showPage(Math.max(0, startPosition), true);
    }

    public void setPrompEntity(PromptEntity prompt) {
        this.prompt = prompt == null ? new PromptEntity() : prompt;
    }

    public void setPullToNextCallback(PullToNextCallback callback) {
        this.callback = callback;
    }

    public void setPullToNextCallback(PullToNextListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return position;
    }

    /**
     * Clears the scroll view first, so a null adapter or an index past the end leaves no page and
     * position unchanged. The page view is made fresh on each call (no convert view) and scrolled
     * to the top.
     */
    private void showPage(int index, boolean notify) {
        scrollView.removeAllViews();
        if (adapter == null || index >= adapter.getCount()) {
            return;
        }
        position = index;
        View page = adapter.getView(index, null, scrollView);
        scrollView.addView(page);
        scrollView.scrollTo(0, 0);
        if (notify) {
            if (callback != null) {
                callback.onPageChanged(index);
            }
            if (listener != null) {
                listener.onPageChanged(index);
            }
        }
    }

    private boolean atTop() {
        // Being unable to scroll up means being at the top; a page shorter than the view is at
        // both top and bottom, so it can be pulled either way.
        return !scrollView.canScrollVertically(-1);
    }

    private boolean atBottom() {
        return !scrollView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Intercepts only past the touch slop and only toward an edge the content cannot
                // scroll past; otherwise the scroll view keeps the gesture. Example: with a slop
                // of 8 px, at the top, a finger 10 px down gives dy 10 > 8, so the pull starts.
                if ((dy > touchSlop && atTop()) || (dy < -touchSlop && atBottom())) {
                    pulling = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Measured from ACTION_DOWN, so the slop already covered counts. The sign can flip
                // mid-drag, and it alone picks which hint shows.
                pull = ev.getY() - downY;
                // The content moves half the finger travel, so with a 160 px threshold the page
                // has moved 80 px when the hint switches.
                scrollView.setTranslationY(pull / 2);
                if (pull > 0) {
                    topHint.setText(pull > threshold ? prompt.getTopReleaseHint() : prompt.getTopPullHint());
                    topHint.setVisibility(VISIBLE);
                    bottomHint.setVisibility(GONE);
                } else {
                    bottomHint.setText(-pull > threshold ? prompt.getBottomReleaseHint() : prompt.getBottomPullHint());
                    bottomHint.setVisibility(VISIBLE);
                    topHint.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL end a pull the same way, so a cancelled gesture beyond the
                // threshold still turns the page.
                release();
                return true;
        }
        return true;
    }

    /**
     * Resets the visuals and the pulling flag, tells the listener of the release, then acts on the
     * final pull. Example with a threshold of 160: a pull of 200 at position 3 shows page 2, while
     * at position 0 it calls onPrevious (the listener has no counterpart). A pull of -200 on the
     * last page calls onNext and onLoadMore. A pull of 100 either way changes nothing.
     */
    private void release() {
        scrollView.setTranslationY(0);
        topHint.setVisibility(GONE);
        bottomHint.setVisibility(GONE);
        pulling = false;
        if (listener != null) {
            listener.onRelease();
        }
        if (pull > threshold) {
            if (position > 0) {
                showPage(position - 1, true);
            } else if (callback != null) {
                callback.onPrevious();
            }
        } else if (-pull > threshold) {
            // A null adapter counts as being on the last page, so the end callbacks fire.
            if (adapter != null && position < adapter.getCount() - 1) {
                showPage(position + 1, true);
            } else {
                if (callback != null) {
                    callback.onNext();
                }
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        }
        pull = 0;
    }
}
