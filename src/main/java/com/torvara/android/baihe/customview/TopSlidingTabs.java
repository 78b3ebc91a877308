/*
 * Shows a sideways-scrolling row of text tabs inside a single horizontal LinearLayout. setTabs or
 * setHomeList rebuilds the row and checks the first tab. A tap checks its tab and then notifies
 * the listener. setCheckedIndex restyles the tabs, scrolls the chosen one toward the centre and
 * triggers a redraw. onDraw then paints a rounded gradient line under the checked tab, using
 * checkedIndex and the line sizes as shared state.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.bin.home.HomeRecommendInfo;

import java.util.List;

/**
 * A row of text tabs that scrolls sideways. The checked tab is drawn bold with a gradient
 * line under it; a tap reports the tab's index to the listener.
 */
public class TopSlidingTabs extends HorizontalScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private static final int COLOR_CHECKED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int LINE_START = 0xFFFF6A88;
    private static final int LINE_END = 0xFFFFA3B5;

    protected final LinearLayout container;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTabSelectedListener onTabSelectedListener;
    /**
     * -1 means no tab is checked, and onDraw draws no line then.
     */
    private int checkedIndex = -1;
    private int lineWidth;
    private int lineHeight;
    /**
     * When true, tabs share the width equally; when false, each tab wraps its text.
     */
    private boolean shouldExpand;
    private final int tabPadding;

    public TopSlidingTabs(Context context) {
        this(context, null);
    }

    public TopSlidingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the row to at least the scroll view's width, which lets expanded
        // tabs split that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and without this the underline would never be
        // drawn.
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lineHeight = dp(3);
        lineWidth = dp(20);
        tabPadding = dp(12);
    }

    private int dp(float value) {
        // The result is truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTabs(String[] titles) {
        // Clears the old tabs and the check before rebuilding, so a null array leaves an empty
        // strip with nothing checked.
        container.removeAllViews();
        checkedIndex = -1;
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            addTab(i, titles[i]);
        }
        // Checks the first tab without calling the listener; with an empty array the range guard
        // makes this do nothing.
        setCheckedIndex(0);
    }

    /**
     * One tab a recommend category, named by the category.
     */
    public void setHomeList(List<HomeRecommendInfo> list) {
        // A null list gives zero tabs. Each entry's name becomes a title in list order.
        String[] titles = new String[list == null ? 0 : list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = list.get(i).getName();
        }
        setTabs(titles);
    }

    /**
     * The index is captured per tab, so each click reports its own position.
     */
    private void addTab(final int index, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setTextColor(COLOR_NORMAL);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is applied before the listener runs. Tapping the already-checked tab
                // still notifies the listener.
                setCheckedIndex(index);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(index);
                }
            }
        });
        // Zero width with weight 1 makes the tabs split the row equally. Otherwise each tab takes
        // its text width plus tabPadding on each side.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(tab, params);
    }

    public int getTabCount() {
        return container.getChildCount();
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int index) {
        // An index out of range is ignored, and both the check and the styling stay unchanged.
        if (index < 0 || index >= container.getChildCount()) {
            return;
        }
        checkedIndex = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tab = (TextView) container.getChildAt(i);
            boolean checked = i == index;
            tab.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
            tab.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        final View tab = container.getChildAt(index);
        // Posted so that it runs after layout, when the tab's left and width are known. A tab at
        // left 400 and width 100 in a 300 px view scrolls to 400 - (300 - 100)/2 = 300.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        // Triggers a redraw so the underline moves to the new tab.
        invalidate();
    }

    /**
     * Width in pixels of the gradient line under the checked tab.
     */
    public void setLinearGradient(int width) {
        // This value is taken as pixels, unlike the 20 dp default, which was converted.
        lineWidth = width;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        for (int i = 0; i < container.getChildCount(); i++) {
            // New params are applied to the tabs that already exist, so the change takes effect
            // without rebuilding. Tabs added later also read the flag.
            container.getChildAt(i).setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checkedIndex < 0 || checkedIndex >= container.getChildCount()) {
            return;
        }
        View tab = container.getChildAt(checkedIndex);
        // The line is centred under the checked tab, using the tab's position within the row.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        float left = center - lineWidth / 2f;
        float right = center + lineWidth / 2f;
        // The line ends 2 dp above the bottom edge and is lineHeight (3 dp by default) tall.
        float bottom = getHeight() - dp(2);
        float top = bottom - lineHeight;
        // The gradient is rebuilt on every draw so it spans exactly from the line's left end to
        // its right end.
        linePaint.setShader(new LinearGradient(left, 0, right, 0, LINE_START, LINE_END, Shader.TileMode.CLAMP));
        // A corner radius of half the height gives the line fully rounded ends.
        canvas.drawRoundRect(left, top, right, bottom, lineHeight / 2f, lineHeight / 2f, linePaint);
    }
}
