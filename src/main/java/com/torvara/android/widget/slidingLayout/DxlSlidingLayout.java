/*
 * Frame layout with two children: the first shrinks and insets as the second slides up from the
 * bottom edge, both driven by percent, the open fraction from 0 to 1. Touch moves feed moveTo,
 * which turns the vertical drag into percent and resizes the first child. Lifting the finger calls
 * anim, which animates percent to 0 or 1 according to toOpen. onLayout places both children from
 * percent, and a SlaveOpenStateListener hears open, close, fully-open and each percent change.
 */
package com.torvara.android.widget.slidingLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.ActivityTracker;
import unnamed.BaseAnimator;

public class DxlSlidingLayout extends FrameLayout {

    private View master;
    private View slave;

    /**
     * Open fraction; 0 is closed and 1 fully open. moveTo clamps it to 0..1, setPercent does not.
     */
    private float percent = 0f;
    private int width, height;
    private int master_hei, master_wid;
    private int slave_hei, slave_wid;

    private float touchedY;
    private float touchedX;

    private float currentX;

    private float currentY;

    /**
     * Target of the next anim call: set by moveTo when percent passes 0.5, by a fast fling, and by
     * openUp and close; cleared when an animation ends.
     */
    private boolean toOpen;
    public boolean isOpened;
    private boolean isAnimating;
    /**
     * Records that a closed state was reported, so moveTo reports onSlaveOpened and onSlaveClosed
     * once per crossing of 0 rather than on every move.
     */
    private boolean isClosed = true;
    private boolean shouldInterrupt;

    private boolean isLocked;

    private SlaveOpenStateListener mOnSlaveOpenStateChangedListener;
    private GestureDetector mGestureDetector;

    public DxlSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mGestureDetector = new GestureDetector(context, new FlingListener());
    }

    public void anim(){
        if(isAnimating)return ;

        ActivityTracker animator = ActivityTracker.ofFloat(percent, toOpen ? 1f : 0f);
        animator.setDuration(300);

        animator.addListener(new BaseAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(BaseAnimator animation) {

            }

            @Override
            public void onAnimationEnd(BaseAnimator animation) {
                // Settled state comes from where percent ended; toOpen is cleared so the next
                // release closes unless moveTo or a fling sets it again.
                isOpened = percent == 1f;
                toOpen = false;
                isAnimating = false;
                if(percent == 0 && mOnSlaveOpenStateChangedListener != null){
                    mOnSlaveOpenStateChangedListener.onSlaveClosed();
                    isClosed = true;
                }

            }

            @Override
            public void onAnimationCancel(BaseAnimator animation) {

            }
        });

        animator.addUpdateListener(new ActivityTracker.AnimatorUpdateCallback() {
            @Override
            public void onAnimationUpdate(ActivityTracker tracker) {
                // Each update resizes the first child as moveTo does; e.g. percent 0.5 with a 1080
                // by 1920 baseline gives 1030 by 1670.
                percent = Float.valueOf(animator.getAnimatedValue().toString());

                if(mOnSlaveOpenStateChangedListener != null){
                    mOnSlaveOpenStateChangedListener.onPercentChanged(percent);
                    if(percent==1f) mOnSlaveOpenStateChangedListener.onFullyOpened();
                }

                FrameLayout.LayoutParams params = (LayoutParams) master.getLayoutParams();
                params.height = (int) (master_hei - percent * 500f);
                params.width = (int) (master_wid - percent * 100f);

                if(percent == 0f){
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                master.setLayoutParams(params);

                // 父 View 要刷新布局
                requestLayout();
            }
        });

        animator.start();

        isAnimating = true;
    }

    public void close() {
        if(isOpened){
            toOpen = false;
            anim();
            // Reported at once, before the animation finishes; the end handler reports
            // onSlaveClosed again when percent reaches 0.
            if(mOnSlaveOpenStateChangedListener != null) mOnSlaveOpenStateChangedListener.onSlaveClosed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first; only when none handles it does this layout's onTouchEvent
        // get it, so an unhandled touch still drives the slide.
        boolean result = super.dispatchTouchEvent(ev);

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            touchedX = ev.getX();
            touchedY = ev.getY();
        }

        return result ? result : onTouchEvent(ev);
    }


    public float getPercent(){
        return percent;
    }

    public void moveTo(float percent){
        // The argument is an offset from the settled state: when open, a downward drag giving -0.3
        // yields 0.7; when closed it is used as is.
        this.percent = isOpened ? percent + 1f : percent;
        //防止 percent 过大过小，出现 bug
        if (this.percent > 1f) {
            this.percent = 1f;
        }
        if (this.percent < 0f) {
            this.percent = 0f;
        }

        toOpen = this.percent > 0.5;

        FrameLayout.LayoutParams params = (LayoutParams) master.getLayoutParams();
        params.height = (int) (master_hei - this.percent * 500f);
        params.width = (int) (master_wid - this.percent * 100f);
        if (this.percent == 0f) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!isClosed) {
                if (mOnSlaveOpenStateChangedListener != null) mOnSlaveOpenStateChangedListener.onSlaveClosed();
                isClosed = true;
            }
        } else {
            if(isClosed){
                if (mOnSlaveOpenStateChangedListener != null) {
                    mOnSlaveOpenStateChangedListener.onSlaveOpened();
                }
            }
            isClosed = false;
        }
        if(mOnSlaveOpenStateChangedListener != null){
            mOnSlaveOpenStateChangedListener.onPercentChanged(this.percent);
            if(this.percent==1f) mOnSlaveOpenStateChangedListener.onFullyOpened();
        }

        master.setLayoutParams(params);
        // 父 View 要刷新布局
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index: the first is the resized child, the second the sliding one.
        master = getChildAt(0);
        slave = getChildAt(1);
    }

    private boolean shouldRemeasure;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The second child sits just below the bottom edge at percent 0 (top = height) and flush
        // with it at 1 (top = height - slave_hei); e.g. slave_hei 600 and percent 0.5 put its top
        // 300 above the bottom.
        slave.layout(0, (int) (height - slave_hei * percent), slave_wid,
                (int) (height + slave_hei * (1 - percent)));

        // Replaces FrameLayout's placement of the first child with insets of 50 * percent on the
        // left, top and right and 250 * percent at the bottom; setRemeasure(true) keeps the
        // default placement.
        if (!shouldRemeasure) {
            master.layout((int) (50f * percent),
                    (int) (50f * percent),
                    (int) (master_wid - 50f * percent),
                    (int) (master_hei - 250f * percent));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // The baseline size is kept from the first measure that gives a non-zero value and is not
        // updated later; the second child's size is re-read on every pass.
        master_hei = master_hei == 0 ? height : master_hei;
        master_wid = master_wid == 0 ? width : master_wid;
        slave_hei = slave.getMeasuredHeight();
        slave_wid = slave.getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLocked || shouldInterrupt || isAnimating) {
            //不再向下或向上传递事件
            return false;
        }

        // The detector runs before the switch, so a fling seen on the up event sets toOpen before
        // ACTION_UP calls anim.
        if(event.getPointerCount() <= 1) mGestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedY = event.getY();
                touchedX = event.getX();
                if (isOpened && touchedY < height - slave_hei) {
                    //拖拽top中的垂直高度,且已经被打开了，则关闭，不再向下传递事件
                    toOpen = false;
                    anim();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                currentX = event.getX();
                // Drag is scaled at 1000 pixels per full open: dragging up 250 from closed gives
                // percent 0.25.
                moveTo((touchedY - currentY) / 1000f);
                break;
            case MotionEvent.ACTION_UP:
                anim();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting the first pointer ends the drag like an up event.
                if(event.getActionIndex() == 0) {
                    anim();
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 自动打开
     */
    public void openUp() {
        if(isOpened)return ;
        toOpen = true;
        anim();
        if(mOnSlaveOpenStateChangedListener != null) mOnSlaveOpenStateChangedListener.onSlaveOpened();
    }

    public void setInterrupt(boolean interrupted) {
        this.shouldInterrupt = interrupted;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setOnSlaveOpenStateChangedListener(SlaveOpenStateListener onSlaveOpenStateChangedListener) {
        this.mOnSlaveOpenStateChangedListener = onSlaveOpenStateChangedListener;
    }

    /**
     * Sets the fraction without clamping, relayout or listener calls.
     */
    public void setPercent(float percent){
        this.percent = percent;
    }

    public void setRemeasure(boolean remeasure) {
        this.shouldRemeasure = remeasure;
    }

    public interface SlaveOpenStateListener{
        void onSlaveOpened();
        void onSlaveClosed();
        void onPercentChanged(float percent);
        void onFullyOpened();
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            super.onFling(e1, e2, velocityX, velocityY);
            if (isLocked || shouldInterrupt) {
                //不再向下或向上传递事件
                return false;
            }

            // Velocities are in pixels per second and negative Y is upward, so a fast upward fling
            // opens and a fast downward one closes, overriding the halfway rule; slower flings
            // leave toOpen as moveTo set it.
            if (velocityY < -2000f) {
                toOpen = true;
                return true;
            }
            if (velocityY > 2000f) {
                toOpen = false;
                return true;
            }
            return false;
        }
    }

}
