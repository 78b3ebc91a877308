/*
 * Shows whole-number text of 10000 or more as tens of thousands with one decimal and a "w" suffix;
 * smaller numbers and any text that does not parse as an int are shown unchanged.
 */
package com.torvara.android.baihe.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GuideNumberTextView extends AppCompatTextView {

    public GuideNumberTextView(Context context) {
        super(context);
    }

    public GuideNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            int num;
            // For example "12345" gives 12345 / 10000f = 1.2345, formatted as "1.2w" in the
            // default locale. A parse failure, including null text, is swallowed so the finally
            // block still sets the original text.
            if ((num = Integer.parseInt(text.toString())) >= 10000) {
                text = String.format("%.1fw", num / 10000f);
            }
        } catch (Exception ignored) {

        } finally {
            super.setText(text, type);
        }
    }

}
