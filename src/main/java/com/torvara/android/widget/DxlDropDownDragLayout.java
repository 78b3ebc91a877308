/*
 * A FrameLayout whose child with id foreground, a DxlDropDownListView, can be dragged up and down
 * with a drag helper, and that slides it to the bottom or back to the top when the finger lifts.
 * Touches go to the helper from onInterceptTouchEvent and onTouchEvent. Its callback slows and
 * bounds each move and sends every position change to dispathDragEvent, which turns the
 * foreground's top into a progress ratio and a status. On release, a top more than 80dp down runs
 * down(), and anything else runs up(). down() also slides the header v_top off, and
 * upWithAnimation, started by the imageButton, brings it back. A DragChangeListener must be set
 * before the first intercepted touch or release, since those paths call it directly.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.torvara.android.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DensityUtil2;
import unnamed.ScrollHeaderHelper;
import unnamed.ViewAnimator;

public class DxlDropDownDragLayout extends FrameLayout {

    private DragHelper mDragHelper;
    private int mWidth;
    private int mHeight;
    /**
     * Vertical drag range, set to this layout's measured height in onSizeChanged. It is the
     * divisor for progress, so progress 1 means the foreground's top sits at the layout's bottom.
     */
    private int mRange;
    /**
     * Cached in onSizeChanged and read by fixTop to bound how far up the foreground may be
     * dragged.
     */
    private int foregroundMeasuredHeight;

    private View v_top;
    private ImageButton imageButton;
    private DxlDropDownListView foreground;
    /**
     * Recomputed from progress on every position change; setStatus only overwrites it until the
     * next change.
     */
    private DragStatus status = DragStatus.Close;
    private DragChangeListener onDragChangeListener;

    /**
     * Recorded only on ACTION_DOWN, so each offset is measured from the touch-down point, not from
     * the previous move.
     */
    private float lastX;
    private float lastY;
    private float offsetX;
    private float offsetY;

    public enum DragStatus {
        Close, Open, Draging
    }

    public interface DragChangeListener {
        public void onClose();
        public void onOpen();
        public void onDrag(float progress);

        boolean isInterceptDisabled();

        void onDropDown();
    }
    /**
     * Callback for the drag helper.
     */
    DragHelper.Callback mCallback = new DragHelper.Callback() {
        // Called when the captured view's position changes.
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Runs on every position change, both while the finger drags and while the helper
            // settles after release, so listeners see progress during the slide animation too.
            dispathDragEvent();
            // Request the screen to refresh.
            invalidate();
        }

        // when the touch focus on child view, and DragHelper judge wether need to capture this touch event.
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the foreground can be captured; touches on other children never start a drag.
            return child == foreground;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

        // Moves the view by a third of the requested distance.
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int realTop = top;
            // Fix the top of 'foreground'.
            if (child == foreground) realTop = fixTop(top);
            // The view moves a third of the way toward the bounded target. Example: top 100,
            // requested 160 gives 100 + 60/3 = 120. Integer division drops small steps, so a
            // request of 98 gives 100 + (-2)/3 = 100.
            return child.getTop() + (realTop - child.getTop()) / 3;
        }

        // When this captured child view release to its parent, what's next?
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Check the foreground's top.
            if (foreground.getTop() > DensityUtil2.dp2px(getContext(), 80f)) down();
            else up();
        }

        // Reports the whole layout height as the vertical range.
        @Override
        public int getViewVerticalDragRange(View child) {
            return mRange;
        }
    };

    public DxlDropDownDragLayout(Context context) {
        this(context, null);
    }

    public DxlDropDownDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DxlDropDownDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mCallback is an instance field initializer, so it already exists when this line hands it
        // to the helper.
        mDragHelper = DragHelper.create(this, 1.0f, mCallback);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Keeps asking for animation frames while the helper reports that a settle is still
        // running; this advances smoothSlideViewTo slides.
        if (mDragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }


    protected void dispathDragEvent() {
        // Example: mRange 1000 and top 250 give progress 0.25; a top above the layout gives a
        // negative value.
        float progress = foreground.getTop()*1f/mRange;
        if (onDragChangeListener != null) onDragChangeListener.onDrag(progress);

        DragStatus preStatus = status;
        status = updateStatus(progress);

        // onClose and onOpen fire only when the status changes to that value, not on every frame,
        // and nothing extra fires on entering Draging.
        if (preStatus != status && onDragChangeListener != null) {
            if (status == DragStatus.Close) onDragChangeListener.onClose();
            else if (status == DragStatus.Open) onDragChangeListener.onOpen();
        }
    }

    public boolean isForegroundScrollUp(){
        // True when the last move sits above the touch-down point, meaning the finger went upward.
        return offsetY < 0;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        foreground = (DxlDropDownListView) findViewById(R.id.foreground);
        v_top = findViewById(R.id.v_top);
        imageButton = (ImageButton) findViewById(R.id.imageButton);
        // Returns false, so the button still gets its click. A touch released above where it went
        // down (deltaY < 0) brings the foreground and header back up.
        imageButton.setOnTouchListener(new OnTouchListener() {
            float downX,downY,deltaY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        downX = x;
                        downY = y;
                        break;
                    case MotionEvent.ACTION_UP:
                        deltaY = y - downY;
                        if (deltaY < 0) upWithAnimation();
                        break;
                }
                return false;
            }
        });
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                upWithAnimation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the listener stop this layout from taking touches from its children; the listener
        // must not be null here.
        if (onDragChangeListener.isInterceptDisabled()) return false;
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses measured sizes rather than the w and h arguments, and makes the drag range equal to
        // the full height.
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        mRange = mHeight;
        foregroundMeasuredHeight = foreground.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            // Any exception from the helper is printed and dropped, so the offset tracking and the
            // return value below still run.
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int action = event.getAction();
        float currentX = event.getX();
        float currentY = event.getY();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                lastX = currentX;
                lastY = currentY;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                offsetX = currentX - lastX;
                offsetY = currentY - lastY;
                break;
        }
        // Claims the event only when the point is over the foreground by both the helper's check
        // and a screen-coordinate check. Otherwise it returns false and the touch goes on to views
        // behind.
        boolean isViewDrag = mDragHelper.isViewUnder(foreground, (int)currentX, (int)currentY);
        boolean isViewHit = isViewHit(foreground,(int)currentX,(int)currentY);

        // Filter the touch event to foreground view.
        // If not true, the touch event will pass through to the background view.
        return isViewDrag && isViewHit;
    }

    /**
     * Turns the layout-local touch point into screen coordinates and tests it against the view's
     * screen rectangle, left and top edges inclusive. Example: layout at screen (0,200) and touch
     * (50,100) give (50,300), which hits a view at screen y 250 with height 400.
     */
    private boolean isViewHit(View view, int x, int y) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        this.getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() &&
                screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    private DragStatus updateStatus(float progress) {
        // Exact float matches, so only a top of exactly 0 or exactly mRange counts as Close or
        // Open.
        if (progress == 0f) return DragStatus.Close;
        else if (progress == 1f) return DragStatus.Open;

        return DragStatus.Draging;
    }

    /**
     * Fix the top of 'foreground'.
     */
    private int fixTop(int top) {
        int fixedTop = top;
         // Example: foreground 2000px tall, layout 1200px, 50dp = 150px gives leastTop = -950. The
         // foreground's bottom then stops at 1050, 150px above the layout's bottom.
         int leastTop  = -(foregroundMeasuredHeight - mHeight + DensityUtil2.dp2px(getContext(), 50f));
        if (top < leastTop) {
            fixedTop = leastTop ;
        }
        return fixedTop;
    }

    private void down() {
        down(true);
    }

    private void down(boolean withAnimation) {
        // Tells the listener before the slide starts, then slides the foreground to the layout's
        // bottom (progress 1, Open) with duration argument 1000.
        onDragChangeListener.onDropDown();
        int finalTop = mHeight;
        if (mDragHelper.smoothSlideViewToWithDuration(foreground,0, finalTop ,1000)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        int duration = 500;
        // Moves the header up by its own height over 500, hiding it as soon as the animation
        // starts.
        int height = v_top.getHeight();
        ScrollHeaderHelper.animate(v_top)
                .translationY(-height)
                .setDuration((long) duration)
                .setListener(new  ViewAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(ViewAnimator animator) {
                        v_top.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(ViewAnimator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(ViewAnimator animator) {

                    }

                    @Override
                    public void onAnimationEnd(ViewAnimator animator) {
                    }
                })
                .start();
    }

    protected void up() {
        up(true);
    }

    protected void up(boolean withAnimation) {
        int finalTop = 0;
        // Slides the foreground back to top 0, which reaches progress 0 and Close once the settle
        // finishes.
        if (mDragHelper.smoothSlideViewTo(foreground,0,finalTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Replaces any previous listener; it must be set before touches arrive.
     */
    public void setOnDragChangeListener(DragChangeListener l) {
        this.onDragChangeListener = l;
    }
    public DragChangeListener getOnDragChangeListener() {
        return this.onDragChangeListener;
    }

    private void upWithAnimation(){
        // Starts the foreground slide, then animates the header back to its resting position at
        // full opacity, keeping it visible throughout.
        up();// 上移
        v_top.setVisibility(View.VISIBLE);

        int duration = 500;
        ScrollHeaderHelper.animate(v_top)
                .translationY((float) 0)
                .setDuration((long) duration)
                .alpha((float) 1)
                .setListener(new ViewAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(ViewAnimator animator) {
                        v_top.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(ViewAnimator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(ViewAnimator animator) {

                    }

                    @Override
                    public void onAnimationEnd(ViewAnimator animator) {
                        v_top.setVisibility(View.VISIBLE);
                    }
                })
                .start();

    }
    public DragStatus getStatus() {
        return status;
    }

    /**
     * Does not move the foreground or notify the listener.
     */
    public void setStatus(DragStatus status) {
        this.status = status;
    }

    private boolean isForegroundTopNegative(){
        // True when the foreground's top is at or above this layout's top edge.
        return foreground.getTop() <= 0;
    }
}
