/*
 * Shows a full-screen, swipeable image pager with an overlaid title bar, an info layer (info area
 * above a bottom bar) and a "slave" panel that starts just below the view's bottom edge. In
 * portrait, dispatchTouchEvent decides per gesture whether events go to the children as usual or
 * drive the slave panel. Dragging writes an open fraction into percent, and slaveUpdate turns it
 * into margins. On release, slaveAnimate finishes the move to fully open or closed. A tap on an
 * image runs infoAnim, which fades and slides the overlays out or back in. The shared fields
 * percent, toOpen, slaveState and dispatchState carry state between these steps.
 */
package com.torvara.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import unnamed.ActivityTracker;
import unnamed.AnimatorFactory;
import unnamed.AnimatorGroup;
import unnamed.BaseAnimator;
import unnamed.DeviceUtils;

public class DxlImageGalleryView extends FrameLayout {

    /**
     * 默认状态
     */
    public static final int DISPATCH_STATE_NORMAL = 0;
    /**
     * 滑动从动图像
     */
    public static final int DISPATCH_STATE_SLIDING = 1;

    /**
     * 交给子类处理
     */
    public static final int DISPATCH_STATE_DISPATCH = 2;

    /**
     * 关闭状态
     */
    public static final int SLAVE_STATE_CLOSED = 0;

    /**
     * 开启状态
     */
    public static final int SLAVE_STATE_OPENED = 1;

    /**
     * Chosen anew on ACTION_DOWN or by the first move past the touch slop, then kept for the rest
     * of the gesture.
     */
    private int dispatchState = DISPATCH_STATE_NORMAL;

    /**
     * touchX/touchY hold the raw screen position of ACTION_DOWN; currentX/currentY hold the latest
     * move.
     */
    private float touchX, currentX;

    private float touchY, currentY;

    /**
     * Set only when a slave animation ends; slidingSlave reads it to pick which drag formula
     * measures from the open or the closed position.
     */
    private int slaveState;

    /**
     * Target for the next slaveAnimate: true opens the slave, false closes it. It is rewritten by
     * slaveUpdate on every frame and by a fast vertical fling.
     */
    private boolean toOpen;

    /**
     * How far the slave panel is open, from 0 (hidden below the bottom edge) to 1 (fully raised).
     * The touch routing and every layout margin derive from it.
     */
    private float percent;

    private GestureDetector mGestureDetector;

    /**
     *  自定义标题栏
     */
    private FrameLayout titleBar;

    private boolean mIntercept = false;
    /**
     * 信息区域可见
     */
    private boolean isInfoVisible = true;
    /**
     * 大图是否支持重新计算自适应高宽，默认不支持
     */
    private boolean reSizable = false;

    /**
     * 是否无限循环，默认不循环
     */
    private boolean isInfinite = false;

    /**
     * 是否自动轮播
     */
    private boolean autoPlay = false;

    /**
     * 屏幕方向是否为竖屏方向
     */
    private boolean isPortrait = true;

    /**
     * 主滚动图像
     */
    private DxlImageRollView imageRollView;

    /**
     * 图片集合
     */
    private ArrayList<String> urls = new ArrayList<String>();

    /**
     * 底部栏
     */
    private FrameLayout bottomBar;

    /**
     * 信息区域
     */
    private LinearLayout infoArea;

    /**
     * 信息区域容器
     */
    private LinearLayout infoLayer;

    /**
     * 主容器
     */
    private FrameLayout master;

    /**
     * 以下是排布的一些布局参数
     */
    private FrameLayout.LayoutParams masterLayoutParams,titleBarLayoutParams, infoAreaLayoutParams, bottomBaeLayoutParams, infoLayerLayoutParams;


    /**
     * Slave open/close animation; while it runs, dispatchTouchEvent drops all touches and
     * slaveAnimate ignores new requests.
     */
    private ActivityTracker animator;

    /**
     * Animation for showing or hiding the overlays; infoAnim and setInfoVisible do nothing while
     * it is running.
     */
    private AnimatorGroup animatorGroup;

    private int screenWidth;
    /**
     * item change listener
     */
    private OnPageSelectedListener onPageSelectedListener = new OnPageSelectedListener() {
        // No-op default so the pager callback can call it before a listener is set.
        @Override
        public void onPageSelected(int position, int size) {
        }

    };

    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Registered on the pager in the constructor; it relays every callback to the external
     * listener and also reports a 1-based position with the list size.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
            if (onPageSelectedListener != null) {
                // Maps the pager position into the list as a 1-based index, e.g. size 5 and
                // position 7 give 7 % 5 + 1 = 3.
                onPageSelectedListener.onPageSelected(position % urls.size() + 1, urls.size());
            }
        }
    };

    /**
     * Size of this view from onSizeChanged; height is the top margin at which the slave sits fully
     * hidden.
     */
    private int height, width;
    private int slaveWidth, slaveHeight;

    /**
     * 从动图像容器
     */
    private FrameLayout slave;

    /**
     * Distance in pixels a pointer must move before a NORMAL gesture is classed as horizontal or
     * vertical.
     */
    private int touchSlop;

    private FrameLayout.LayoutParams slaveLayoutParams;

    public DxlImageGalleryView(Context context) {
        this(context, null, -1);
    }

    public DxlImageGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Builds the view tree in code. The children are added in the order master, infoLayer,
     * titleBar, slave, so each later child draws over the earlier ones.
     */
    public DxlImageGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        master = new FrameLayout(context);
        infoLayer = new LinearLayout(context);
        slave = new FrameLayout(context);
        titleBar = new FrameLayout(context);
        infoArea = new LinearLayout(context);
        bottomBar = new FrameLayout(context);

        ViewConfiguration conf = ViewConfiguration.get(getContext());

        touchSlop = conf.getScaledTouchSlop();

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        screenWidth = DeviceUtils.getScreenSize(dm)[0];

        masterLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        infoLayerLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The slave is 333dp tall, but the drag math uses its measured height.
        slaveLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPixelSizeWithMetrics(dm, 333));

        titleBarLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        infoAreaLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        bottomBaeLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 85));

        // Pins the info layer to the bottom edge, over the lower part of the pager.
        infoLayerLayoutParams.gravity = Gravity.BOTTOM;

        infoLayer.setOrientation(LinearLayout.VERTICAL);

        master.setLayoutParams(masterLayoutParams);
        infoLayer.setLayoutParams(infoLayerLayoutParams);
        titleBar.setLayoutParams(titleBarLayoutParams);
        slave.setLayoutParams(slaveLayoutParams);
        infoArea.setLayoutParams(infoAreaLayoutParams);
        bottomBar.setLayoutParams(bottomBaeLayoutParams);

        setBackgroundDrawable(new ColorDrawable(0xFF000000));

        // These three stay hidden until the matching addCustom method supplies content. While the
        // slave is GONE, all touches take the normal dispatch path.
        bottomBar.setVisibility(View.GONE);
        infoArea.setVisibility(View.GONE);
        slave.setVisibility(View.GONE);

        // Clickable containers consume taps that land on empty parts of them, so those taps do not
        // reach the pager below.
        slave.setClickable(true);
        infoLayer.setClickable(true);

        infoLayer.addView(infoArea);
        infoLayer.addView(bottomBar);

        imageRollView = new DxlImageRollView(context);
        imageRollView.showIndicator(false);
        imageRollView.setResizable(true);//默认支持大图重新计算自适应高宽
        // Starts with the still empty list and autoPlay false; setImageUrls later supplies the
        // real URLs.
        imageRollView.initImageRollView(urls, autoPlay, ScaleType.FIT_CENTER);
        imageRollView.addOnPageChangListener(mOnPageChangeListener);
        imageRollView.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {

            @Override
            public void onItemClick(View view, int index) {
                // In landscape, image taps do not toggle the overlays.
                if (!isPortrait) {
                    return;
                }
                infoAnim();
            }
        });

        master.addView(imageRollView);

        addView(master);
        addView(infoLayer);
        addView(titleBar);
        addView(slave);

        // Used only for the slave drag. A vertical fling faster than 2000 px/s fixes the
        // open/close target regardless of how far the panel moved: negative velocity (upward)
        // opens it, positive closes it.
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        super.onFling(e1, e2, velocityX, velocityY);
                        if (velocityY < -2000) {
                            toOpen = true;
                            return true;
                        } else if (velocityY > 2000) {
                            toOpen = false;
                            return true;
                        }
                        return false;
                    }
                });

    }

    /**
     * Each addCustom method replaces the container's single child and makes the container visible.
     * The title bar is never hidden, so addCustomTitleBar skips that step.
     */
    public void addCustomBottomBar(View bottomBarView) {
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.removeAllViews();
        bottomBar.addView(bottomBarView);
    }

    public void addCustomInfoArea(View infoAreaView) {
        infoArea.setVisibility(View.VISIBLE);
        infoArea.removeAllViews();
        infoArea.addView(infoAreaView);
    }

    public void addCustomSlave(View customSlave) {
        slave.setVisibility(View.VISIBLE);
        slave.removeAllViews();
        slave.addView(customSlave);
    }

    /**
     * 添加自定义标题栏
     *
     * @param titleBarView
     */
    public void addCustomTitleBar(View titleBarView) {
        titleBar.removeAllViews();
        titleBar.addView(titleBarView);
    }

    /**
     * Routes one touch event: either to the normal child dispatch or to slidingSlave, which moves
     * the slave panel.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Touches are neither handled nor passed on while the slave is animating.
        if (animator != null && animator.isRunning()) {
            return false;
        }

        // 多指触控或页面已缩放时按普通方式分发
        if (!isPortrait || slave.getVisibility() != View.VISIBLE
                || imageRollView.isCurrentPageScaled()
                || (dispatchState == DISPATCH_STATE_NORMAL && event
                .getPointerCount() > 1)) {
            // Falls back to standard dispatch in landscape, with no slave content, on a zoomed
            // page, or for a multi-touch gesture that has not yet been classified.
            return super.dispatchTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getRawX();
            touchY = event.getRawY();

            // Resets to NORMAL only when the pager's scroll is a multiple of half the screen
            // width, e.g. 1080 px wide gives 540, so scrollX 1080 resets and 700 keeps the last
            // state.
            if (imageRollView.getPager().getScrollX() % (screenWidth / 2) == 0) {
                dispatchState = DISPATCH_STATE_NORMAL;
            }

            // When closed, touches on the info area or bottom bar go straight to the children.
            // When fully open, touches on the slave go to the children and touches elsewhere drag
            // it. Any partial position is always dragged.
            if (percent == 0) {
                if (isTouchedInView(infoArea, event)) {
                    dispatchState = DISPATCH_STATE_DISPATCH;
                } else if (isTouchedInView(bottomBar, event)) {
                    dispatchState = DISPATCH_STATE_DISPATCH;
                }
            } else if (percent == 1) {
                if (isTouchedInView(slave, event)) {
                    dispatchState = DISPATCH_STATE_DISPATCH;
                } else {
                    dispatchState = DISPATCH_STATE_SLIDING;
                }
            } else {
                dispatchState = DISPATCH_STATE_SLIDING;
            }

        }

        if (dispatchState == DISPATCH_STATE_NORMAL) {
            // Horizontal movement is tested first, so with a slop of 24, dx 30 and dy 40 make a
            // DISPATCH (pager swipe), not a slide.
            if (touchSlop < Math.abs(event.getRawX() - touchX)) {
                dispatchState = DISPATCH_STATE_DISPATCH;
            } else if (touchSlop < Math.abs(event.getRawY() - touchY)) {
                dispatchState = DISPATCH_STATE_SLIDING;
            }
        }

        // Every event past the early checks is reported as consumed. A sliding gesture never
        // reaches the children.
        if (dispatchState == DISPATCH_STATE_SLIDING) {
            slidingSlave(event);
            return true;
        } else if (dispatchState == DISPATCH_STATE_NORMAL
                || dispatchState == DISPATCH_STATE_DISPATCH) {
            super.dispatchTouchEvent(event);
            return true;
        }

        return true;
    }

    /**
     * Toggles the title bar and info layer. On hide, both fade out together, then the bottom bar
     * slides down. On show, the bottom bar slides up first, then both fade in.
     */
    public void infoAnim() {

        if (!isPortrait) {
            return;
        }

        if (animatorGroup != null && animatorGroup.isRunning()) {
            return;
        }

        animatorGroup = new AnimatorGroup();

        // The listener keeps the visibility from before this toggle, because isInfoVisible is
        // flipped synchronously at the end of this method, before any callback runs.
        BaseAnimator.AnimatorListener listener = new BaseAnimator.AnimatorListener() {
            boolean wasInfoVisible;

            {
                wasInfoVisible = isInfoVisible;
            }

            @Override
            public void onAnimationStart(BaseAnimator animation) {
                if (!wasInfoVisible) {
                    // The layer is made visible before it animates in and set GONE only after it
                    // has animated out, so it never blocks touches while hidden.
                    infoLayer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(BaseAnimator animation) {
                if (wasInfoVisible) {
                    infoLayer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(BaseAnimator animation) {
            }
        };

        if (isInfoVisible) {

            AnimatorGroup item = new AnimatorGroup();
            item.playTogether(
                    AnimatorFactory.ofProperty(infoArea, "alpha", 0),
                    AnimatorFactory.ofProperty(titleBar, "alpha", 0));

            // The slide-down target adds the bar's height to its current translation. For example,
            // a height of 255 and translation 0 give 255; the show branch then computes -255 + 255
            // = 0.
            animatorGroup.playSequentially(item, AnimatorFactory
                    .ofProperty(bottomBar, "translationY",
                            bottomBar.getHeight() + bottomBar.getTranslationY()));
            animatorGroup.addListener(listener);
            animatorGroup.setDuration(200);

            animatorGroup.start();
        } else {
            AnimatorGroup item = new AnimatorGroup();
            item.playTogether(
                    AnimatorFactory.ofProperty(infoArea, "alpha", 1),
                    AnimatorFactory.ofProperty(titleBar, "alpha", 1));

            animatorGroup.playSequentially(AnimatorFactory
                            .ofProperty(bottomBar, "translationY",
                                    -bottomBar.getHeight() + bottomBar.getTranslationY()),
                    item);
            animatorGroup.addListener(listener);
            animatorGroup.setDuration(200);

            animatorGroup.start();
        }

        // Flipped as soon as the animation starts, not when it ends.
        isInfoVisible = !isInfoVisible;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    public boolean isInfoVisible() {
        return isInfoVisible;
    }

    public boolean isReSizable() {
        return reSizable;
    }

    /**
     * Compares the raw pointer position with the view's global visible rectangle, truncating the
     * float coordinates to ints.
     */
    public boolean isTouchedInView(View view, MotionEvent event) {

        if (view == null || event == null) {
            return false;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * In landscape, hides the info layer and animates the slave closed. In portrait, shows the
     * overlays again without changing isInfoVisible.
     */
    public void onScreenOrientationChange(boolean portrail) {

        if (portrail) {
            titleBar.setVisibility(View.VISIBLE);
            infoLayer.setVisibility(View.VISIBLE);
        } else {
            infoLayer.setVisibility(View.GONE);
            toOpen = false;
            slaveAnimate();
        }

        this.isPortrait = portrail;
    }

    /**
     * Caches sizes and parks the slave with its top edge on this view's bottom edge, which matches
     * percent 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Taken from the slave's last measure; slidingSlave refreshes slaveHeight on every move.
        slaveWidth = slave.getMeasuredWidth();
        slaveHeight = slave.getMeasuredHeight();

        height = h;
        width = w;

        FrameLayout.LayoutParams params = (LayoutParams) slave
                .getLayoutParams();

        params.topMargin = h;
        slave.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setAutoPlay(boolean auto) {
        this.autoPlay = auto;
    }

    /**
     * Index goes straight to the underlying pager.
     */
    public void setCurrentItem(int index) {
        imageRollView.getPager().setCurrentItem(index);
    }

    /**
     * 设置图库图片地址
     *
     * @param imageUrls
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        // The list is stored as given, so onPageSelected reports sizes from the caller's list.
        this.urls = imageUrls;
        // autoPlay, reSizable and isInfinite must be set before this call
        // to take effect.
        imageRollView.initImageRollView(imageUrls, autoPlay, reSizable, isInfinite, ScaleType.FIT_CENTER);
    }

    /**
     * Applied to the roll view immediately and also stored for the next setImageUrls call.
     */
    public void setInfinite(boolean isInfinite) {
        imageRollView.setInfinite(isInfinite);
        this.isInfinite = isInfinite;
    }

    public void setInfoVisible(boolean visible) {
        // The flag is inverted so that infoAnim flips it to the requested value. Nothing changes
        // in landscape or while animating, since infoAnim would not run then.
        if (!isPortrait || (animatorGroup != null && animatorGroup.isRunning())) {
            return;
        }
        isInfoVisible = !visible;
        infoAnim();
    }

    /**
     * 设置item change listener
     *
     * @param onPageChangeListener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOnPageSelectedListener(
            OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public void setReSizable(boolean imageReSizable) {
        this.reSizable = imageReSizable;
    }

    /**
     * Animates percent from its current value to 1 or 0, as chosen by toOpen, over 200 ms. Each
     * frame is applied through slaveUpdate.
     */
    public void slaveAnimate() {

        if (animator != null && animator.isRunning()) {
            return;
        }

        animator = ActivityTracker.ofFloat(percent, toOpen ? 1f : 0f);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new BaseAnimator.AnimatorListener() {

            @Override
            public void onAnimationStart(BaseAnimator animation) {
            }

            @Override
            public void onAnimationEnd(BaseAnimator animation) {
                // Any end value other than exactly 0 counts as opened.
                slaveState = percent == 0 ? SLAVE_STATE_CLOSED
                        : SLAVE_STATE_OPENED;
            }

            @Override
            public void onAnimationCancel(BaseAnimator animation) {
            }
        });

        animator.addUpdateCallback(new ActivityTracker.AnimatorUpdateCallback() {

            @Override
            public void onAnimationUpdate(ActivityTracker animation) {
                percent = (Float) animation.getAnimatedValue();
                slaveUpdate();
            }
        });

        animator.start();
    }

    /**
     * Turns percent into layout margins: the slave rises by slaveHeight × percent, and the image
     * area shrinks away from the edges.
     */
    public void slaveUpdate() {

        // Values past either end leave the layout and toOpen unchanged, so a drag beyond the
        // limits stops at the last in-range frame.
        if (percent > 1 || percent < 0) {
            return;
        }

        // Crossing the halfway point chooses the target that release will animate to.
        if (percent > 0.5) {
            toOpen = true;
        } else {
            toOpen = false;
        }

        FrameLayout.LayoutParams slaveParams = (LayoutParams) slave
                .getLayoutParams();

        // With h=1920, slaveHeight=999 and percent 0.5: 1920 - 499.5 = 1420.5, which truncates to
        // 1420.
        slaveParams.topMargin = (int) (height - slaveHeight * percent);

        FrameLayout.LayoutParams masterParams = (LayoutParams) master.getLayoutParams();

        // At percent 0.5, the left, right and top margins are 25 and the bottom margin is 999 ×
        // 0.5 / 2 = 249, so the images shrink above the rising panel.
        masterParams.leftMargin = (int) (50 * percent);
        masterParams.rightMargin = (int) (50 * percent);
        masterParams.topMargin = (int) (50 * percent);
        masterParams.bottomMargin = (int) (slaveHeight * percent / 2);

        FrameLayout.LayoutParams infoLayerParams = (LayoutParams) infoLayer.getLayoutParams();
        infoLayerParams.leftMargin = (int) (50 * percent);
        infoLayerParams.rightMargin = (int) (50 * percent);

        master.setLayoutParams(masterParams);

        slave.setLayoutParams(slaveParams);

    }

    /**
     * Feeds the gesture detector before handling the action, so on ACTION_UP a fast fling sets
     * toOpen after the last move did and overrides it.
     */
    public void slidingSlave(MotionEvent ev) {

        mGestureDetector.onTouchEvent(ev);

        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                currentX = ev.getRawX();
                currentY = ev.getRawY();
                slaveHeight = slave.getMeasuredHeight();

                // Measures the drag from the resting position. Open: dragging 500 px down on a 999
                // px panel gives 1 - 0.5005 = 0.4995. Closed: dragging 333 px up gives 0.333.
                if (slaveState == SLAVE_STATE_OPENED) {
                    percent = 1 - (currentY - touchY) / slaveHeight;
                } else {
                    percent = (touchY - currentY) / slaveHeight;
                }

                slaveUpdate();
                break;

            // Release completes the move toward whichever state toOpen currently names.
            case MotionEvent.ACTION_UP:
                slaveAnimate();
                break;

            default:
                break;
        }
    }

    /**
     * Receives the 1-based page index and the list size.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position, int size);
    }

}
