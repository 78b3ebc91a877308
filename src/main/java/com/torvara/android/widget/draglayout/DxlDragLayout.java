/*
 * Stacks two full-height children and switches between them by scrolling this layout to 0 or to
 * its height. onInterceptTouchEvent takes a vertical drag only when the shown page cannot scroll
 * its own content further that way; onTouchEvent moves the layout with the finger and, on release,
 * turnTo animates to one page with the Scroller, which computeScroll drives frame by frame.
 * bottomShown records the page last turned to and is what the listener hears about.
 */
package com.torvara.android.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages, one above the other, each as high as this layout: its first child is the top page,
 * its second the bottom page. Pulling up past the end of the top page turns to the bottom page;
 * pulling down at the start of the bottom page turns back. The PanelListener hears which page
 * is shown.
 */
public class DxlDragLayout extends ViewGroup {

    public interface PanelListener {
        void onTopPageShown();

        void onBottomPageShown();
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int threshold;
    private PanelListener nextPageListener;
    private boolean bottomShown;
    private float downY;
    private boolean dragging;

    public DxlDragLayout(Context context) {
        this(context, null);
    }

    public DxlDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 80dp in pixels, e.g. 240px at density 3: the distance a release must exceed to turn the
        // page.
        threshold = (int) (80 * getResources().getDisplayMetrics().density);
    }

    public void setNextPageListener(PanelListener listener) {
        this.nextPageListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            // Child i fills the band starting i heights down; a third or later child is not laid
            // out.
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        if (changed) {
            // After a size change the scroll is reset so the shown page fills the layout at the
            // new height.
            scrollTo(0, bottomShown ? height : 0);
        }
    }

    /**
     * Turns to the page of the given container (the bottom page's container, or the top's);
     * offset only tells the direction: positive for the bottom page.
     */
    public void animTopOrBottom(View container, int offset) {
        // Read as (container inside the bottom page) || offset > 0, so a container in the top page
        // with offset 0 or less turns to the top page.
        boolean toBottom = getChildCount() > 1 && isInside(container, getChildAt(1)) || offset > 0;
        turnTo(toBottom);
    }

    private static boolean isInside(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private void turnTo(boolean bottom) {
        int target = bottom ? getHeight() : 0;
        // Animates over 400ms from the current scroll to the target; the listener hears only a
        // change of page, so turning to the page already shown just settles the scroll.
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 400);
        invalidate();
        if (bottom != bottomShown) {
            bottomShown = bottom;
            if (nextPageListener != null) {
                if (bottom) {
                    nextPageListener.onBottomPageShown();
                } else {
                    nextPageListener.onTopPageShown();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // Runs while drawing; each step moves the scroll and asks for another frame until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Whether the page can still scroll its own content in the direction (-1 up, 1 down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Any visible descendant that can still scroll keeps the gesture for the page, so
                // its content is used up before the page turns.
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View page = getChildAt(bottomShown ? 1 : 0);
                // An upward drag past the touch slop on the top page, or a downward one on the
                // bottom page, is taken only when the page has no more content that way; once
                // taken, dragging stays true until the next down.
                if (!bottomShown && dy < -touchSlop && !canScroll(page, 1)) {
                    dragging = true;
                } else if (bottomShown && dy > touchSlop && !canScroll(page, -1)) {
                    dragging = true;
                }
                return dragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int base = bottomShown ? getHeight() : 0;
                // Moves at half the finger's speed and stays between the two pages; e.g. on the
                // top page dy = -100 scrolls to 50.
                scrollTo(0, (int) Math.max(0, Math.min(getHeight(), base - dy / 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On the top page a pull up past threshold turns down; on the bottom page it stays
                // unless pulled down past threshold; otherwise turnTo springs back to the current
                // page.
                if (!bottomShown) {
                    turnTo(-dy > threshold);
                } else {
                    turnTo(!(dy > threshold));
                }
                return true;
        }
        return true;
    }
}
