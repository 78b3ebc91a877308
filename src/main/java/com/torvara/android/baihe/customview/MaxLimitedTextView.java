/*
 * Caps whole-number text at "999+": any value that parses as an int of 1000 or more is replaced,
 * and all other text is set unchanged.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaxLimitedTextView extends AppCompatTextView {


    public MaxLimitedTextView(Context context) {
        super(context);
    }

    public MaxLimitedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLimitedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // For example "1500" becomes "999+" while "999" stays. Null, non-numeric or
            // out-of-int-range text throws inside the try and is shown as given.
            if (Integer.parseInt(text.toString()) >= 1000) {
                text = "999+";
            }
        } catch (Exception ignored) {

        } finally {
            super.setText(text, type);
        }
    }
}
