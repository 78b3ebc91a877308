/*
 * Hosts a ViewPager sized to a content area inside a larger FrameLayout, with clipping off so
 * pages on each side of the current one stay visible. The setters store size, gravity, margin,
 * adapter and start page and return this; showPager() then attaches the adapter and jumps to the
 * start page, so it must come last. Touches the container itself receives are shifted into the
 * pager's coordinates and passed on, and ContentViewPager can switch swiping off.
 */
package com.torvara.android.widget.coverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that shows one page at the content size, with the neighbouring pages peeking in at
 * the sides ("cover flow"). Set up in a chain: setContentSize(..).setPagerAdapter(..).showPager().
 * Drags anywhere in the container move the pager.
 */
public class CustomerPagerContainer extends FrameLayout {

    private final ContentViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int contentHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int contentGravity = Gravity.CENTER;
    private int currentPagePos;

    public CustomerPagerContainer(Context context) {
        this(context, null);
    }

    public CustomerPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Neither this layout nor the pager clips its children, so side pages drawn outside the
        // pager's bounds remain visible.
        setClipChildren(false);
        viewPager = new ContentViewPager(context);
        viewPager.setClipChildren(false);
        // Keeps three pages on each side of the current one instantiated so the peeking neighbours
        // exist.
        viewPager.setOffscreenPageLimit(3);
        addView(viewPager, new LayoutParams(contentWidth, contentHeight, contentGravity));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CustomerPagerContainer setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        updateLayout();
        return this;
    }

    public CustomerPagerContainer setContentGravity(int gravity) {
        contentGravity = gravity;
        updateLayout();
        return this;
    }

    private void updateLayout() {
        // Each change replaces the pager's layout params with the stored size and gravity, which
        // triggers a new layout.
        viewPager.setLayoutParams(new LayoutParams(contentWidth, contentHeight, contentGravity));
    }

    public CustomerPagerContainer setPagerMargin(int margin) {
        viewPager.setPageMargin(margin);
        return this;
    }

    public CustomerPagerContainer setPagerAdapter(PagerAdapter adapter) {
        pagerAdapter = adapter;
        return this;
    }

    public CustomerPagerContainer setCurrentPagePos(int position) {
        currentPagePos = position;
        return this;
    }

    public CustomerPagerContainer setContentScrollEnable(boolean enable) {
        viewPager.scrollEnable = enable;
        return this;
    }

    /**
     * Pages made of the given views, one view a page.
     */
    public CustomerPagerContainer setContentItemViews(List<View> views) {
        // A null list gives an adapter with no pages.
        final List<View> pages = views == null ? new ArrayList<View>() : views;
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the views themselves, so identity is the match test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // A view can have only one parent, so a page still attached elsewhere is detached
                // before it is added.
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        return this;
    }

    public void showPager() {
        viewPager.setAdapter(pagerAdapter);
        // Position 0 is where the pager starts anyway; a position at or beyond the count is
        // ignored, and the jump is not animated.
        if (pagerAdapter != null && currentPagePos > 0 && currentPagePos < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(currentPagePos, false);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drags on the peeking sides move the pager too.
        MotionEvent event = MotionEvent.obtain(ev);
        // The copy is moved by the pager's offset so its coordinates are relative to the pager,
        // then recycled; the caller's event is left as it was.
        event.offsetLocation(-viewPager.getLeft(), -viewPager.getTop());
        boolean handled = viewPager.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    static class ContentViewPager extends ViewPager {
        boolean scrollEnable = true;

        ContentViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With scrollEnable false the pager neither intercepts nor handles touches, so swipes
            // do nothing, taps still reach the pages, and the container's forwarding returns
            // false.
            return scrollEnable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollEnable && super.onTouchEvent(ev);
        }
    }
}
