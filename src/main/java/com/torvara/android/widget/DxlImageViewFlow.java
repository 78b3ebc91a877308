/*
 * Wraps a plain Adapter as the pager's PagerAdapter: each page is built by adapter.getView with no
 * recycled view, tagged with its position and added to the pager. When a page is selected, the
 * page-change listener looks the page up by that tag and passes it, with the position, to the
 * FlowListener. A listener that also implements ImageFlowListener is also told when it is attached
 * and when the pager's layout bounds change.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of pictures that the finger flips one at a time: one page an adapter view. The
 * FlowListener is told which view and position came into sight.
 */
public class DxlImageViewFlow extends ViewPager {

    public interface FlowListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private FlowListener flowListener;

    public DxlImageViewFlow(Context context) {
        this(context, null);
    }

    public DxlImageViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (flowListener != null) {
                    // findViewWithTag matches the Integer tag set in instantiateItem; it returns
                    // null when no attached page carries that position.
                    flowListener.onSwitched(findViewWithTag(position), position);
                }
            }
        });
    }

    public void setFlowListener(FlowListener listener) {
        this.flowListener = listener;
        if (listener instanceof ImageFlowListener) {
            ((ImageFlowListener) listener).onFlowAttached(this);
        }
    }

    /**
     * Overloads ViewPager.setAdapter; the inner call goes to the PagerAdapter version, whose
     * getCount reads the Adapter's count each time it is asked.
     */
    public void setAdapter(final Adapter adapter) {
        this.adapter = adapter;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter == null ? 0 : adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is returned as its own key object, so the view is compared to the
                // object by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = adapter.getView(position, null, container);
                page.setTag(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public Adapter getFlowAdapter() {
        return adapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && flowListener instanceof ImageFlowListener) {
            ((ImageFlowListener) flowListener).onFlowLayoutChanged(l, t, r, b);
        }
    }
}
