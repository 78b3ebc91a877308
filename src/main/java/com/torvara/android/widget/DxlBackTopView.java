/*
 * Inflates a back-to-top layout into this LinearLayout and takes every touch for itself, so the
 * inflated children never receive events and any click listener set on this view handles them. It
 * has only the XML constructor, and hide and show toggle its visibility between GONE and VISIBLE.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.torvara.android.R;

public class DxlBackTopView extends LinearLayout {

	private View mBackLayout;
	private Context mContext;
	
	public DxlBackTopView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initFromAttrs(context, attrs);
		initView(context);
		
		mContext = context;
	}

	private void initFromAttrs(Context context, AttributeSet attrs)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.widget_backtop_view, this);
		
		mBackLayout = layout.findViewById(R.id.backtop_layout);
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting every event sends all touches to this view's own onTouchEvent.
		return true; //Return true to steal motion events from the children
	}
	
	private void initView(Context context) {
		
	
	}
	
	public void hide()
	{
		setVisibility(GONE);
	}
	public void show()
	{
		setVisibility(VISIBLE);
	}
	
}
