/*
 * Builds up to three tabs from the start pages given to showTabs, each one a click target that
 * moves the pager to its start page. A page-change listener on the pager calls highlight, which
 * colours the tab whose section holds the current page. starts and tabs are indexed alike (video,
 * VR, photos) and are shared by both methods.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The hotel header's row of media tabs (video, VR, photos) over its image pager. Each tab that
 * has a start page jumps the pager there; the tab of the section being shown is highlighted.
 */
public class HotelHeadImageView extends LinearLayout {

    /**
     * Index i holds the tab for section i, or null when that section has no start page.
     */
    private final TextView[] tabs = new TextView[3];
    private final int[] starts = {-1, -1, -1};
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;

    public HotelHeadImageView(Context context) {
        this(context, null);
    }

    public HotelHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * First page of the video, of the VR views and of the plain photos (-1 for none).
     */
    public void showTabs(int videoPos, int vrPos, int imagePos, final ViewPager viewPager) {
        // showTabs can run again, so old tabs are cleared here and the array entries are reset in
        // the loop.
        removeAllViews();
        starts[0] = videoPos;
        starts[1] = vrPos;
        starts[2] = imagePos;
        String[] names = {"视频", "VR", "图片"};
        int shown = 0;
        for (int i = 0; i < 3; i++) {
            tabs[i] = null;
            if (starts[i] < 0) {
                continue;
            }
            final int start = starts[i];
            TextView tab = new TextView(getContext());
            tab.setText(names[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(10), dp(3), dp(10), dp(3));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(start);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only tabs after the first one shown get a left gap.
            params.leftMargin = shown > 0 ? dp(8) : 0;
            addView(tab, params);
            tabs[i] = tab;
            shown++;
        }
        // One kind of media alone needs no tabs.
        setVisibility(shown > 1 ? VISIBLE : GONE);
        // Detaches the listener from an earlier call, so an old pager, or this one attached twice,
        // does not keep driving highlight.
        if (pager != null && pageListener != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        };
        pager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        // Colours the tabs for the page already shown, since no page change has fired yet.
        highlight(viewPager.getCurrentItem());
    }

    /**
     * The current section is the one with the largest start page not past the page. Example:
     * starts video 0, VR 2, photos 5 and page 3 give VR. With only VR 2 and photos 5, page 1
     * matches none and no tab is lit.
     */
    private void highlight(int page) {
        int section = -1;
        int best = -1;
        for (int i = 0; i < 3; i++) {
            if (starts[i] >= 0 && starts[i] <= page && starts[i] > best) {
                best = starts[i];
                section = i;
            }
        }
        for (int i = 0; i < 3; i++) {
            if (tabs[i] == null) {
                continue;
            }
            boolean on = i == section;
            // A fresh rounded background per tab: white for the lit tab, translucent black for the
            // rest.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(12));
            background.setColor(on ? Color.WHITE : 0x66000000);
            tabs[i].setBackground(background);
            tabs[i].setTextColor(on ? 0xFF333333 : Color.WHITE);
        }
    }
}
