/* Stand-in for DragContainer (com.fangxu.library), which no registry serves. Written from the app's calls: a frame
 * around one horizontally scrolling content view (a list of cases, a pager of photos). When the checker says the
 * content is at its end, dragging further left pulls the content aside; released far enough, it springs back and
 * tells the drag listener (the app then opens the full list or gallery). The checker and listener are the project's
 * own types in `unnamed`. */
package com.fangxu.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.DefaultDragChecker;
import unnamed.DragListener;
import unnamed.FooterDrawableBuilder;

public class DragContainer extends FrameLayout {

    private DefaultDragChecker dragChecker = new DefaultDragChecker();
    private DragListener dragListener;
    private final int touchSlop;
    private final int triggerDistance;
    private float downX;
    private float downY;
    private boolean dragging;
    private FooterDrawableBuilder footerDrawer;
    private float pulled;

    public DragContainer(Context context) {
        this(context, null);
    }

    public DragContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setIDragChecker(DefaultDragChecker checker) {
        dragChecker = checker;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    /** The footer painted in the space the content leaves while it is pulled. */
    public void setFooterDrawer(FooterDrawableBuilder drawer) {
        footerDrawer = drawer;
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View content = content();
        if (footerDrawer != null && content != null && pulled > 0) {
            int left = (int) (content.getRight() + content.getTranslationX());
            footerDrawer.draw(canvas, left, content.getTop(), getWidth(), content.getBottom(), pulled >= triggerDistance);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (-dx > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && dragChecker.canDrag(content())) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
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
        View content = content();
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        float dx = Math.min(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx / 2);
                pulled = -dx;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                content.setTranslationX(0);
                pulled = 0;
                invalidate();
                dragging = false;
                if (-dx >= triggerDistance && dragListener != null) {
                    dragListener.onDragComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationX(0);
                pulled = 0;
                invalidate();
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
