/*
 * A vertical column made in code, with an up arrow, a DxlWheelView and a down arrow. Item lists
 * are handed straight to the wheel, and both arrows are shown only while the list has at least one
 * entry. The selected item is read back from the wheel.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvara.android.R;

import java.util.List;

import unnamed.DeviceUtils;

public class DxlWheelPlusView extends LinearLayout implements View.OnClickListener {

	private OnSelectListener onSelectListener;

	private DxlWheelView mWheelView;
	private ImageView mImgUp;
	private ImageView mImgDown;

	private List<String> items;

	public interface OnSelectListener {

	}

	public DxlWheelPlusView(Context context) {
		super(context);
		initView(context);
	}

	public DxlWheelPlusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DxlWheelPlusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// The 17 dp padding is converted to pixels for the current display; the side of each arrow
		// facing the wheel gets none.
		float padDp = 17;
		int padPx = DeviceUtils.dpToPixelSize(context, padDp);

		mImgUp = new ImageView(context);
		mImgDown = new ImageView(context);
		mWheelView = new DxlWheelView(context);

		mImgUp.setPadding(padPx, padPx, padPx, 0);
		mImgDown.setPadding(padPx, 0, padPx, padPx);

		// The order in which children are added sets their top-to-bottom order in the vertical
		// layout.
		addView(mImgUp);
		addView(mWheelView);
		addView(mImgDown);

		mImgUp.setImageResource(R.drawable.icon_honey_date_up);
		mImgDown.setImageResource(R.drawable.icon_honey_date_down);

		mImgUp.setOnClickListener(this);
		mImgDown.setOnClickListener(this);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public OnSelectListener getOnSelectListener() {
		return onSelectListener;
	}

	public void setOffset(int offset) {
		mWheelView.setOffset(offset);
	}

	public void setItems(List<String> items) {
		this.items = items;
		mWheelView.setItems(items);
		// Null and empty lists both hide the two arrows; the list is still stored and passed to
		// the wheel first.
		if (null == items || items.size() == 0) {
			mImgDown.setVisibility(View.GONE);
			mImgUp.setVisibility(View.GONE);
		} else {
			mImgDown.setVisibility(View.VISIBLE);
			mImgUp.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses the same arrow rule as setItems but calls the wheel's notifyItems instead of setItems.
	 */
	public void notifyItems(List<String> items) {
		this.items = items;
		mWheelView.notifyItems(items);

		if (null == items || items.size() == 0) {
			mImgDown.setVisibility(View.GONE);
			mImgUp.setVisibility(View.GONE);
		} else {
			mImgDown.setVisibility(View.VISIBLE);
			mImgUp.setVisibility(View.VISIBLE);
		}
	}

	public void setmWheelView(DxlWheelView mWheelView) {
		this.mWheelView = mWheelView;
	}

	public DxlWheelView getWheelView() {
		return mWheelView;
	}

	public String getSelectedItem() {
		return mWheelView.getSelectedItem();
	}

	@Override
	public void onClick(View v) {
	}

}
