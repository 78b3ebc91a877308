/*
 * A GridView that measures tall enough to lay out all of its rows, and can be told to drop drag
 * gestures.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DxlGridView extends GridView {
    private boolean enableMove = true;

    public DxlGridView(Context context) {
        this(context, null);
    }

    public DxlGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While moves are disabled, each ACTION_MOVE returns false before reaching the grid. Down
        // and up still pass through, so taps keep working.
        if (!enableMove) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isEnableMove() {
        return enableMove;
    }

    // Measure with a huge AT_MOST height so every row is laid out (no internal scrolling)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits,
        // so the size must fit in 30 bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setEnableMove(boolean enableMove) {
        this.enableMove = enableMove;
    }
}
