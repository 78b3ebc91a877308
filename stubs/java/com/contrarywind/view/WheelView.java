/* Stand-in for Android-PickerView's WheelView (com.contrarywind.view), which no registry serves. The app only finds
 * it in its picker layouts and sets, by reflection, how many rows it shows (the field itemsVisible), so that is what
 * it has: a view as tall as that many rows. */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    private int itemsVisible = 11;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * itemsVisible, heightMeasureSpec));
    }
}
