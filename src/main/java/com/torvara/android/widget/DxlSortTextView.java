/*
 * Shows a single-line sort label inside this horizontal LinearLayout, with an arrow icon and a
 * text color that switch between a normal and a highlighted look. The two-argument constructor
 * reads the text, drawables, colors, size and icon position from XML attributes, falls back to the
 * built-in icons, black and 14, then builds one child TextView. setSelected keeps the framework
 * selected state, the icon and the color in step. setHotelSelect mixes the normal icon with the
 * highlight color.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;


/**
 * 排序sortview
 *
 */
public class DxlSortTextView extends LinearLayout {
	private Drawable mDrawableCommon;

	private Drawable mDrawableHighLight;

	private String mText;
	
	/**
	 * Read from XML; an empty or missing value puts the icon on the right, and "left" puts it on
	 * the left.
	 */
	private String drawablePostiton;
	
	/**
	 * Default icons, used when the XML leaves the drawable attributes unset.
	 */
	private int drawable_SORT_STATUS_COMMON = R.mipmap.icon_lb_under;
	private int drawable_SORT_STATUS_HIGHLIGHT = R.mipmap.icon_lb_on;
	private int textSize=14;
	
	private int resIdOfDrawableCommon = R.mipmap.icon_lb_under;
	private int resIdOfDrawableHightLight = R.mipmap.icon_lb_on;
	/**
	 * These hold color resource ids, not color values; getResources().getColor resolves them each
	 * time a color is applied.
	 */
	private int resIdOfTextCommonColor = R.color.black;
	private int resIdOfTextHightColor =  R.color.black;

	private TextView mTextView;
	
	private Context mContext;

	public DxlSortTextView(Context context) {
		this(context, null);
	}

	public DxlSortTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initFromAttributes(context, attrs);
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		if(attrs!=null) {
			// attribute indices: 0 common drawable, 1 highlight drawable, 2 drawable position,
			// 4 text, 5 common text color, 6 highlight text color, 7 text size
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.DxlSortTextView);
			mText = a.getString(4);
			drawablePostiton = a.getString(2);
			resIdOfDrawableCommon = a.getResourceId(
					0,
					drawable_SORT_STATUS_COMMON);
			resIdOfDrawableHightLight = a.getResourceId(
					1,
					drawable_SORT_STATUS_HIGHLIGHT);
			resIdOfTextCommonColor = a.getResourceId(
					5, R.color.black);
			resIdOfTextHightColor = a.getResourceId(
					6, R.color.black);
			// Read as a plain integer and applied in sp, so 14 becomes
			// setTextSize(COMPLEX_UNIT_SP, 14).
			textSize = a.getInteger(7,14);
			a.recycle();
		}
		// Both drawables are loaded once, after the attribute ids are known, and reused for every
		// later state change.
		mDrawableCommon = context.getResources().getDrawable(
				resIdOfDrawableCommon);
		mDrawableHighLight = context.getResources().getDrawable(
				resIdOfDrawableHightLight);
		 
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		mTextView = new TextView(context);
		mTextView.setText(mText);
		mTextView.setTextColor(getResources().getColor(resIdOfTextCommonColor));
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setMaxLines(1);
		// Must run after mTextView is created, because refreshCompoundDrawables writes to it; the
		// view starts with the normal icon.
		refreshCompoundDrawables(false);
		setGravity(Gravity.CENTER); 
		mTextView.setGravity(Gravity.CENTER);
		setBackgroundColor(Color.parseColor("#ffffff"));
		addView(mTextView);
	}
	
	private void refreshCompoundDrawables(boolean isShowTriangle) {
		Drawable draw = null;
		if(!isShowTriangle) {//not SELECT
			// setCompoundDrawables draws using the drawable's own bounds, so they are set to the
			// intrinsic size here; without this the icon would have zero size.
			mDrawableCommon.setBounds(0, 0,
					mDrawableCommon.getIntrinsicWidth(),
					mDrawableCommon.getIntrinsicHeight());
			draw = mDrawableCommon;
		}else{//select
			mDrawableHighLight.setBounds(0, 0,
					mDrawableHighLight.getIntrinsicWidth(),
					mDrawableHighLight.getIntrinsicHeight());
			draw=mDrawableHighLight;
		}
		// Gap in pixels between the text and the icon.
		mTextView.setCompoundDrawablePadding(15);
		if(TextUtils.isEmpty(drawablePostiton)){
			mTextView.setCompoundDrawables(null, null,
					draw, null);
		}else if("left".equals(drawablePostiton)){
			mTextView.setCompoundDrawables(draw, null,
					null, null);
		}
	}
	
	public void onSelectedTextStateChange(boolean isSelected) {
		if (isSelected) {
			mTextView.setTextColor(getResources().getColor(
					resIdOfTextHightColor));
		} else {
			mTextView.setTextColor(getResources().getColor(
					resIdOfTextCommonColor));
		}
	}
	
	/**
	 * Leaves the view's selected state unchanged, because super.setSelected is not called.
	 */
	public void setHotelSelect(){
		refreshCompoundDrawables(false);
		onSelectedTextStateChange(true);
	}
	
	@Override
	public void setSelected(boolean selected) {
		// Calling super first keeps isSelected and the children's drawable state in line with the
		// icon and color chosen below.
		super.setSelected(selected);
		refreshCompoundDrawables(selected);
		onSelectedTextStateChange(selected);
	}
	
	public void setText(String text){
		mTextView.setText(text);
	}
	
	public void setTextBold(){
		mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

}
