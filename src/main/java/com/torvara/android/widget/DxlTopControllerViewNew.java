/*
 * A title bar built from an inflated layout with a back icon and two right-hand icons. Taps go to
 * an optional listener. Each icon keeps a normal and a trans drawable id, and bIsNormalRes decides
 * which set notifyViewBackground applies, with a white background for true and a transparent one
 * for false. Setters for ids and the flag do not redraw, so notifyViewBackground must follow them.
 * With no listener set, the back icon simulates a back key press on a BaseActivity host.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;

public class DxlTopControllerViewNew extends RelativeLayout implements View.OnClickListener {

	/**
	 * Null is allowed; in that case the two right icons ignore taps.
	 */
	private OnTitleControllerListener onTitleControllerListener;

	/**
	 * 普通状态下左边按钮的图标
	 */
	private int normalLeftViewResId;
	/**
	 * 普通状态下右边按钮1的图标
	 */
	private int normalRight01ViewResId;
	/**
	 * 普通状态下右边按钮2的图标
	 */
	private int normalRight02ViewResId;

	/**
	 * 透明状态下左边按钮的图标
	 */
	private int transLeftViewResId;
	/**
	 * 透明状态下右边按钮1的图标
	 */
	private int transRight01ViewResId;
	/**
	 * 透明状态下右边按钮2的图标
	 */
	private int transRight02ViewResId;

	private ImageView leftBackView;
	private ImageView right01View;
	private ImageView right02View;
	private View mBottomDivider;

	/**
	 * Starts false, so the refresh at the end of initView shows the normal icons on a transparent
	 * background.
	 */
	private boolean bIsNormalRes = false;

	public DxlTopControllerViewNew(Context context) {
		super(context);
		initView(context, null, -1);
	}

	public DxlTopControllerViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs, defStyle);
	}

	public DxlTopControllerViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, -1);
	}
	
	/**
	 * Both states are given identical drawables here, so only the background differs between them
	 * until a setter changes a state's ids.
	 */
	private void initResId() {
		normalLeftViewResId = R.drawable.hs_shoplist_icon_back;
		normalRight01ViewResId = R.drawable.hs_detail_icon_collect;
		normalRight02ViewResId = R.drawable.hs_detail_icon_share;
		
		transLeftViewResId = R.drawable.hs_shoplist_icon_back;
		transRight01ViewResId = R.drawable.hs_detail_icon_collect;
		transRight02ViewResId = R.drawable.hs_detail_icon_share;
	}

	private void initView(Context context, AttributeSet attrs, int defStyle) {
		// The layout is inflated with no root and then attached as a child, which is what lets the
		// following findViewById calls find the icons.
		View view = LayoutInflater.from(context).inflate(R.layout.widget_title_view_02, null);
		addView(view);
		
		mBottomDivider = findViewById(R.id.v_bottom_divider);

		leftBackView = (ImageView) findViewById(R.id.iv_back_view);
		right01View = (ImageView) findViewById(R.id.iv_right01_view);
		right02View = (ImageView) findViewById(R.id.iv_right02_view);

		// Must run before notifyViewBackground below, which reads these fields.
		initResId();

		leftBackView.setOnClickListener(this);
		right01View.setOnClickListener(this);
		right02View.setOnClickListener(this);

		notifyViewBackground();
	}

	@Override
	public void onClick(View view) {
		// Only the back icon has a fallback, sendKeyBackEvent; each right icon needs a listener to
		// do anything.
		switch (view.getId()) {
		case R.id.iv_back_view:
			if (onTitleControllerListener != null) {
				onTitleControllerListener.onBackClick();
			} else {
				sendKeyBackEvent();
			}
			break;
		case R.id.iv_right01_view:
			if (onTitleControllerListener != null) {
				onTitleControllerListener.onRight01Click();
			}
			break;
		case R.id.iv_right02_view:
			if (onTitleControllerListener != null) {
				onTitleControllerListener.onRight02Click();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Passes a single ACTION_DOWN back event directly to the activity's onKeyDown, with no
	 * matching key-up; a context that is not a BaseActivity instance gets nothing.
	 */
	private void sendKeyBackEvent() {
		Context context = getContext();
		if (context instanceof BaseActivity) {
			KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			((BaseActivity) context).onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
		}
	}

	/**
	 * 设置当前状态
	 */
	public void setNormalRes(boolean bNormalRes) {
		// No redraw happens here; notifyViewBackground applies the new state.
		this.bIsNormalRes = bNormalRes;
	}

	/**
	 * 获取当前状态
	 */
	public boolean isNormalRes() {
		return bIsNormalRes;
	}

	public int getNormalLeftViewResId() {
		return normalLeftViewResId;
	}

	public void setNormalLeftViewResId(int normalLeftViewResId) {
		this.normalLeftViewResId = normalLeftViewResId;
	}

	public int getNormalRight01ViewResId() {
		return normalRight01ViewResId;
	}

	public void setNormalRight01ViewResId(int normalRight01ViewResId) {
		this.normalRight01ViewResId = normalRight01ViewResId;
	}

	public int getNormalRight02ViewResId() {
		return normalRight02ViewResId;
	}

	public void setNormalRight02ViewResId(int normalRight02ViewResId) {
		this.normalRight02ViewResId = normalRight02ViewResId;
	}

	public int getTransLeftViewResId() {
		return transLeftViewResId;
	}

	public void setTransLeftViewResId(int transLeftViewResId) {
		this.transLeftViewResId = transLeftViewResId;
	}

	public int getTransRight01ViewResId() {
		return transRight01ViewResId;
	}

	public void setTransRight01ViewResId(int transRight01ViewResId) {
		this.transRight01ViewResId = transRight01ViewResId;
	}

	public int getTransRight02ViewResId() {
		return transRight02ViewResId;
	}

	public void setTransRight02ViewResId(int transRight02ViewResId) {
		this.transRight02ViewResId = transRight02ViewResId;
	}

	/**
	 * 刷新图标
	 */
	public void notifyViewBackground() {
		// A right icon whose id is negative is set to GONE; otherwise it is made VISIBLE and given
		// that id. Example: in the trans state with transRight01ViewResId set to -1, a refresh
		// hides right01View and keeps right02View. The back icon is always assigned an image, with
		// no negative check.
		if (bIsNormalRes) {
			leftBackView.setImageResource(transLeftViewResId);
			if (transRight01ViewResId < 0) {
				right01View.setVisibility(View.GONE);
			} else {
				right01View.setVisibility(View.VISIBLE);
				right01View.setImageResource(getTransRight01ViewResId());
			}

			if (transRight02ViewResId < 0) {
				right02View.setVisibility(View.GONE);
			} else {
				right02View.setVisibility(View.VISIBLE);
				right02View.setImageResource(transRight02ViewResId);
			}
			setBackgroundColor(Color.WHITE);
		} else {
			leftBackView.setImageResource(normalLeftViewResId);
			if (normalRight01ViewResId < 0) {
				right01View.setVisibility(View.GONE);
			} else {
				right01View.setVisibility(View.VISIBLE);
				right01View.setImageResource(getNormalRight01ViewResId());
			}

			if (normalRight02ViewResId < 0) {
				right02View.setVisibility(View.GONE);
			} else {
				right02View.setVisibility(View.VISIBLE);
				right02View.setImageResource(normalRight02ViewResId);
			}
			setBackgroundColor(Color.TRANSPARENT);
		}
		// Requests a fresh layout pass once icons and visibility have been updated.
		requestLayout();
	}

	public void setOnTitleControllerListener(OnTitleControllerListener onTitleControllerListener) {
		this.onTitleControllerListener = onTitleControllerListener;
	}

	public OnTitleControllerListener getOnTitleControllerListener() {
		return onTitleControllerListener;
	}

	public interface OnTitleControllerListener {
		void onRight02Click();

		void onBackClick();

		void onRight01Click();
	}
}
