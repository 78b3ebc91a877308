/*
 * A ScrollView that stretches a chosen damp view as the finger drags down, then animates it back
 * to its height at touch-down. dispatchTouchEvent captures the damp view's geometry on DOWN,
 * resizes it through DragDamper on each MOVE, and on UP starts mScroller. computeScroll then lays
 * out each animation frame. Listeners receive each new size, and an OnDragTouchListener also gets
 * down/move notifications. When a gesture starts at the bottom of the content, an upward drag of
 * more than 2 px is handed to the parent.
 */
package com.torvara.android.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

public class DxlDragScrollView extends ScrollView {
    private static final int MAX_DY = 200;

    /**
     * Until setDampView is called, this is a detached placeholder. Its isShown is false, so drags
     * never stretch anything.
     */
    View mDampView;// 这是需要拖动的View

    DragDamper tool;

    private Scroller mScroller;

    private OnLayoutChangedListener mOnLayoutChangedListener;

    public DxlDragScrollView(Context context) {
        this(context, null);
        init(context);
    }

    public DxlDragScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public DxlDragScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private static final int DURATION = 500;

    private void init(Context context) {
        mScroller = new Scroller(context);
        mDampView = new View(context);
    }

    @Override
    public void computeScroll() {
        // Each frame moves the damp view's bottom to the scroller's current Y, shrinking it toward
        // mDampViewH.
        if (mScroller.computeScrollOffset()) {
            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            mDampView.layout(0, 0, newX + mDampView.getWidth(), newY);
            if (mOnLayoutChangedListener != null) {
                mOnLayoutChangedListener.onDampSizeChanged(mDampView.getWidth() + newX, newY);
            }
            invalidate();
            // The layout params height is also written during the animation, but only while it
            // runs and only above LEN px.
            if (!mScroller.isFinished() && scrollerType) {
                if (newY > LEN) {
                    ViewGroup.LayoutParams params = mDampView.getLayoutParams();
                    params.height = newY;
                    mDampView.setLayoutParams(params);
                }
            }
        }
        super.computeScroll();
    }

    int mDampViewH;

    boolean scrollerType;

    float startX;

    float startY;

    float currentX;

    float currentY;

    int left;

    int top;

    boolean allowDragBottom = true;
    float downY = 0;
    boolean needConsumeTouch = true;

    /**
     * Maps finger travel to a height that grows at 1/2.5 of the drag. From baseY 300, a 100 px
     * drag gives 300 + 40 = 340.
     */
    public static class DragDamper {
        private int baseY;

        public DragDamper(int startX, int startY, int endX, int endY) {
            baseY = startY;
        }

        public int damp(float f) {
            return (int) (baseY + f / 2.5f);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDampViewH = mDampView.getHeight();
            left = mDampView.getLeft();
            top = mDampView.getBottom();
            startX = currentX;
            startY = currentY;
            this.tool = new DragDamper(mDampView.getLeft(), mDampView.getBottom(),
                    mDampView.getLeft(), mDampView.getBottom() + LEN);
            downY = ev.getRawY();
            needConsumeTouch = true;
            // maxScroll stays -1 until the first scroll change, so before any scrolling the bottom
            // handoff is never enabled. The 2 px slack absorbs rounding at the end of the content.
            if (maxScroll > 0 && getScrollY() + getMeasuredHeight() >= maxScroll - 2) {
                allowDragBottom = true;
            } else {
                allowDragBottom = false;
            }

            if (mOnLayoutChangedListener instanceof OnDragTouchListener) {
                ((OnDragTouchListener) mOnLayoutChangedListener).onDragTouch(true, ev.getY());
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Resizing needs a visible damp view with a non-negative top and existing layout
            // params. Upward drags give y below top and are ignored.
            if (mDampView.isShown() && mDampView.getTop() >= 0) {
                if (tool != null) {
                    int y = tool.damp(currentY - startY);// 按阻尼换算后的高度
                    // 限制拖动的范围在top~(mDampView底部+LEN)之间
                    if (y >= top && y <= mDampView.getBottom() + LEN) {
                        ViewGroup.LayoutParams params = mDampView.getLayoutParams();
                        params.height = y;
                        mDampView.setLayoutParams(params);
                        if (mOnLayoutChangedListener != null) {
                            mOnLayoutChangedListener.onDampSizeChanged(params.width, params.height);
                        }
                    }
                }
                scrollerType = false;
            }

            if (mOnLayoutChangedListener instanceof OnDragTouchListener) {
                ((OnDragTouchListener) mOnLayoutChangedListener).onDragTouch(false, ev.getY());
            }
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // Mirrors the list handoff in the upward direction: starting at the bottom, finger
            // travel above 2 px lets the parent take the gesture.
            if (allowDragBottom && downY - ev.getRawY() > 2) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollerType = true;
            // Animates only when the height changed. dx moves X back to 0, and dy brings the
            // bottom back to the height recorded at DOWN over DURATION ms.
            if (mDampViewH - mDampView.getBottom() != 0) {
                mScroller.startScroll(mDampView.getLeft(), mDampView.getBottom(), 0 - mDampView.getLeft(), mDampViewH - mDampView.getBottom(), DURATION);
                invalidate();
            }
        }

        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    public void setDampView(View mDampView) {
        this.mDampView = mDampView;
    }

    private static final int LEN = 200;

    public interface OnLayoutChangedListener {
        public void onDampSizeChanged(int dl, int dw);
    }

    public interface OnDragTouchListener extends OnLayoutChangedListener {
        void onDragTouch(boolean down, float touchY);
    }

    public void setmOnLayoutChangedListener(OnLayoutChangedListener onLayoutChangedListener) {
        this.mOnLayoutChangedListener = onLayoutChangedListener;
    }

    public void setOnLayoutChangedListener(OnLayoutChangedListener onLayoutChangedListener) {
        this.mOnLayoutChangedListener = onLayoutChangedListener;
    }

    int maxScroll = -1;

    /**
     * The range is cached once on the first scroll. Later content size changes do not update it.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (maxScroll < 0)
            maxScroll = computeVerticalScrollRange();
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
