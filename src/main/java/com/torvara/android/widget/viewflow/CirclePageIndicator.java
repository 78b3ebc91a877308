/*
 * Draws one dot per adapter page of whichever pager was set last, then a filled dot over them at
 * the current position. It registers itself as the pager's page-change listener, stores the
 * position and offset from each event, redraws, and passes the event on to any listener set for
 * either pager type. snapPage changes only on page selection, while currentPage and pageOffset
 * follow scrolling; that is what snap chooses between.
 */
package com.torvara.android.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a pager, one a page, the current page's dot filled. With snap the fill
 * jumps from dot to dot; without it the fill follows the finger. Page events of the pager reach
 * the listener set by setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener,
        android.support.v4.view.ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius of 3 dp; dots are 4 radii apart, centre to centre.
     */
    private final float radius;
    private ViewPager viewPager;
    private android.support.v4.view.ViewPager supportViewPager;
    private ViewPager.OnPageChangeListener listener;
    private android.support.v4.view.ViewPager.OnPageChangeListener supportListener;
    private int currentPage;
    /**
     * Page of the last onPageSelected or setViewPager; the fill is drawn here when snap is on.
     */
    private int snapPage;
    /**
     * Fraction, from 0 to 1, of the way from currentPage to the next page.
     */
    private float pageOffset;
    private boolean centered = true;
    private boolean snap;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        fillPaint.setColor(0xFFFFFFFF);
        pagePaint.setColor(0x66FFFFFF);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /**
     * Setting one pager type clears the other, so getCount reads the new pager; the old pager of
     * the same type is unregistered.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        supportViewPager = null;
        pager.addOnPageChangeListener(this);
        // Starts both fill positions at the pager's current page, and requests layout because the
        // dot count sets the measured width.
        currentPage = snapPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setViewPager(android.support.v4.view.ViewPager pager) {
        if (supportViewPager != null) {
            supportViewPager.removeOnPageChangeListener(this);
        }
        supportViewPager = pager;
        viewPager = null;
        pager.addOnPageChangeListener(this);
        currentPage = snapPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        this.supportListener = listener;
    }

    /**
     * Zero when no pager or no adapter is set, and onDraw then draws nothing.
     */
    private int getCount() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        if (supportViewPager != null && supportViewPager.getAdapter() != null) {
            return supportViewPager.getAdapter().getCount();
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is count diameters plus count-1 gaps of one diameter, plus padding and 1 px for
        // rounding. Example: 3 dots, radius 6 px, no padding gives 36 + 24 + 1 = 61 px.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
        int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Centre-to-centre step: one diameter of dot plus one diameter of gap.
        float step = radius * 4;
        float left = getPaddingLeft() + radius;
        if (centered) {
            // Shifts the row by half the spare width; the dots span count*step - 2r from the first
            // dot's left edge to the last dot's right edge. Example: width 100, no padding, radius
            // 3 and 3 dots give step 12 and span 30, so the first centre is at 3 + 35 = 38.
            left += ((getWidth() - getPaddingLeft() - getPaddingRight()) - count * step + 2 * radius) / 2f;
        }
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, y, radius, pagePaint);
        }
        // With snap the fill sits on the selected dot; without it, the fill slides between dots.
        // Example: page 1, offset 0.5 and step 12 put the fill 18 px right of the first centre,
        // halfway between dots 1 and 2.
        float fillX = snap ? snapPage * step : (currentPage + pageOffset) * step;
        canvas.drawCircle(left + fillX, y, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Updates only the sliding position; snapPage waits for onPageSelected.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (supportListener != null) {
            supportListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Both positions jump to the selected page and the offset clears, so the fill lands on a
        // dot in either mode.
        currentPage = snapPage = position;
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
        if (supportListener != null) {
            supportListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
        if (supportListener != null) {
            supportListener.onPageScrollStateChanged(state);
        }
    }
}
