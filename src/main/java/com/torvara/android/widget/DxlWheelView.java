/*
 * Builds a column of fixed-height rows inside the scroll view: offset blank rows, one row per
 * item, then offset blank rows. Scrolling to index * itemHeight therefore puts that item in the
 * middle row, and the view's height is forced to 2 * offset + 1 rows. While scrolling,
 * onScrollChanged recolours the row nearest the middle. After a touch ends, the settle runnable
 * waits until the scroll position stops changing; snap() then aligns to the nearest item and
 * notifies the listener.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: offset rows show above and below the selected one, which sits
 * in the middle in a darker colour. When a scroll stops, the wheel snaps to the nearest item and
 * tells the OnWheelViewListener which one is selected.
 */
public class DxlWheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private int colorSelected = 0xFF333333;
    private int colorNormal = 0xFFBBBBBB;
    private float textSizeSp = 16;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;
    /**
     * Polls every 50 ms and snaps only when two checks in a row see the same scroll position,
     * meaning a fling has finished; lastY is then reset to -1 so the next round of polling starts
     * fresh.
     */
    private final Runnable settle = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            snap();
        }
    };

    public DxlWheelView(Context context) {
        this(context, null);
    }

    public DxlWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // Every row is 40 dp tall, and all the index and scroll arithmetic uses this height.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
    }

    /**
     * Rows shown above and below the selected row.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        build();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The selection goes back to the first item, and the scroll goes back to the top.
        selectedIndex = 0;
        build();
        scrollTo(0, 0);
    }

    /**
     * New items for the wheel, from the first one.
     */
    public void notifyItems(List<String> list) {
        setItems(list);
    }

    public String getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Text size of the rows, in sp.
     */
    public void setTextSize(float sp) {
        textSizeSp = sp;
        build();
    }

    public void setTextColors(int selected, int normal) {
        colorSelected = selected;
        colorNormal = normal;
        paint();
    }

    /**
     * Selects the item and scrolls it to the middle, without telling the listener.
     */
    public void setSelection(final int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        paint();
        // Posted so the scroll happens after layout, when the rows exist at full height.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, index * itemHeight);
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private void build() {
        views.removeAllViews();
        int rows = items.size() + offset * 2;
        for (int i = 0; i < rows; i++) {
            int index = i - offset;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine();
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // Row i shows item i - offset; the padding rows stay empty.
            row.setText(index >= 0 && index < items.size() ? items.get(index) : "");
            views.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        paint();
        // Needed because the measured height depends on offset.
        requestLayout();
    }

    private void paint() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i - offset == selectedIndex ? colorSelected : colorNormal);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With offset 1 and 40 dp rows, the wheel is 120 dp tall.
        int height = itemHeight * (offset * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With 40 dp rows, a scroll of 70 dp gives 1.75, which rounds to 2, so item 2 is coloured
        // as selected; the listener is not called here.
        int index = Math.round(t / (float) itemHeight);
        if (index != selectedIndex && index >= 0 && index < items.size()) {
            selectedIndex = index;
            paint();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Any earlier pending settle is dropped, so polling restarts from this touch.
            removeCallbacks(settle);
            postDelayed(settle, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void snap() {
        if (items.isEmpty()) {
            return;
        }
        // Clamped into the items; the listener is called after every snap, even when the index did
        // not change.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round(getScrollY() / (float) itemHeight)));
        smoothScrollTo(0, index * itemHeight);
        selectedIndex = index;
        paint();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }
}
