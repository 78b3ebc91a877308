/*
 * Builds a tab row, a divider and a content area, and opens per-tab menu views over the content.
 * setDropDownMenu fills the tabs and stacks content, mask and menu container in one FrameLayout;
 * switchMenu shows only the menu whose index matches the tapped tab and highlights that tab, and
 * closeMenu hides them again. currentTabPosition survives a close, which is how setTabText and
 * setTabTextColor reach the last opened tab after a filter is picked.
 */
package com.torvara.android.widget.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs above a content view. A tap on a tab opens that tab's menu view over the
 * content (with a dim mask); a second tap, a tap on the mask or closeMenu() closes it.
 * setTabText and setTabTextColor change the tab whose menu was opened last.
 */
public class DropDownMenu extends LinearLayout {

    public interface OnMenuOpenListener {
        void onMenuOpen(int position);
    }

    private static final int TEXT_NORMAL = 0xFF4A4A4A;
    private static final int TEXT_OPEN = 0xFFFF003F;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Resting colour of each tab, same index as tabs; the open tab is drawn in TEXT_OPEN and gets
     * this colour back on close.
     */
    private final List<Integer> tabColors = new ArrayList<>();
    /**
     * -1 until a tab is opened; kept after closing.
     */
    private int currentTabPosition = -1;
    private boolean open;
    private OnMenuOpenListener onMenuOpenListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab row is 44dp and the divider 1px; the container, height 0 with weight 1, takes
        // whatever height is left.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask and the menu container join the layout only in setDropDownMenu, so no menu can
        // open before it is called.
        popupMenuViews = new FrameLayout(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * One tab a title; popupViews.get(i) is the menu of tab i; contentView is shown under the tabs.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Everything is cleared first so the menu can be set up again with new tabs and views.
        tabMenuView.removeAllViews();
        tabs.clear();
        tabColors.clear();
        containerView.removeAllViews();
        popupMenuViews.removeAllViews();
        // tabTexts must not be null; popupViews may be.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            containerView.addView(contentView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Added in this order so the mask draws over the content and the menus over the mask.
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        popupMenuViews.setVisibility(GONE);
        // WRAP_CONTENT height leaves the mask visible below a short menu, where a tap closes it.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (popupViews != null) {
            for (View view : popupViews) {
                // Detached first because a view can have only one parent; child i of
                // popupMenuViews is then popupViews.get(i), the menu of tab i.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.setVisibility(GONE);
                popupMenuViews.addView(view, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        currentTabPosition = -1;
        open = false;
    }

    private void addTab(String text, final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_NORMAL);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(position);
            }
        });
        tabs.add(tab);
        tabColors.add(TEXT_NORMAL);
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    private void switchMenu(int position) {
        // A tap on the tab already open closes it; a tap on another tab while open just swaps the
        // menu and highlight.
        if (open && currentTabPosition == position) {
            closeMenu();
            return;
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            // A tab with no menu at its index leaves every menu view hidden but still shows the
            // mask.
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? TEXT_OPEN : tabColors.get(i));
        }
        currentTabPosition = position;
        open = true;
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        if (onMenuOpenListener != null) {
            onMenuOpenListener.onMenuOpen(position);
        }
    }

    public boolean isShowing() {
        return open;
    }

    public void closeMenu() {
        open = false;
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(tabColors.get(i));
        }
    }

    /**
     * Text of the tab whose menu was opened last.
     */
    public void setTabText(String text) {
        if (currentTabPosition >= 0 && currentTabPosition < tabs.size()) {
            tabs.get(currentTabPosition).setText(text);
        }
    }

    /**
     * Colour of the tab whose menu was opened last (marks a tab whose filter is applied).
     */
    public void setTabTextColor(int color) {
        if (currentTabPosition >= 0 && currentTabPosition < tabs.size()) {
            tabColors.set(currentTabPosition, color);
            // While open the tab keeps TEXT_OPEN; the stored colour appears when closeMenu
            // restores the resting colours.
            if (!open) {
                tabs.get(currentTabPosition).setTextColor(color);
            }
        }
    }

    public void setOnMenuOpenListener(OnMenuOpenListener listener) {
        this.onMenuOpenListener = listener;
    }
}
