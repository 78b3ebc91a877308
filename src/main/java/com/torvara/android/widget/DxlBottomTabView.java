/*
 * A centred TextView tab that reads its label and icon from layout attributes, spacing them with
 * fixed dp padding and placing the icon above the text. setIcon can also be called later to swap
 * the icon.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.DeviceUtils;
import com.torvara.android.R;

public class DxlBottomTabView extends TextView {
	
	private String text;
	private Drawable icon;
	
	public DxlBottomTabView(Context context) {
		// With null attrs, only the gravity is set; text, padding and icon are left empty.
		this(context,null);
	}

	public DxlBottomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttrs(context,attrs);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		setGravity(Gravity.CENTER);
		
		if (attrs!=null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DxlBottomTabView);
			text = typedArray.getString(1);
			icon = typedArray.getDrawable(0);
			typedArray.recycle();
		
			setPadding(0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 7), 0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 6));
			setText(text);
			setCompoundDrawablePadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 5));
			if (icon!=null) {
				setIcon(icon);
			}
		}
	}
	
	public void setIcon(Drawable drawable) {
		// setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
		// set to its intrinsic size first.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		setCompoundDrawables(null, drawable, null, null);
	}
}
