package com.torvara.android.baihe.activity.weddings.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The message entry icon of a detail page's title bar; the icon follows the bar's style.
 */
public class RedCountView extends FrameLayout {

    private final ImageView imageView;

    public RedCountView(Context context) {
        this(context, null);
    }

    public RedCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setImageResId(int resId) {
        imageView.setImageResource(resId);
    }
}
