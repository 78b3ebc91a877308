/*
 * Builds a rating control from one inflated layout: a star bar, a row of number labels and a mask
 * view, with the labels' highlight kept in step with the rating. Styled attributes are read first,
 * then initView applies them and creates one label per indicator string. The inner bar's own
 * rating callback redraws the labels and then calls onStepRatingChanged, while the standard
 * RatingBar callback calls onUserRatingChanged. setRating redraws the labels itself with the same
 * pass.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;


/**
 * 
 * 自定义评分控件
 * 
 */
public class DxlRatingBar extends RelativeLayout {

	private String TAG = DxlRatingBar.class.getSimpleName();
	/**
	 * Label texts. One TextView per entry is created at construction, so this length fixes the
	 * label count (five here) for the view's life.
	 */
	private String[] indicators = { "1", "2", "3", "4", "5" };
	private int numStars = 5; // 星星的个数
	/**
	 * -1 means no resource was given, and initView then keeps what the layout defines.
	 */
	private int nProgressDrawable = -1;
	private int nRatingBarMask = -1;
	/**
	 * This stays 0.04 only when attrs is null; when attributes are present, an unset step size
	 * reads as 1.0.
	 */
	private float nStepSize = 0.04f;//默认0.04
	private Context mContext;
	private MyRatingBar mRatingBar;
	private LinearLayout numsLayout;
	private View mMaskView;
	private RatingChangeListener ratingChangeListener;

	public DxlRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initFromAttributes(context, attrs);
	}

	/* 初始化属性 */
	private void initFromAttributes(Context context, AttributeSet attrs) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children here, so the lookups below
		// find them.
		View view = layoutInflater.inflate(
				R.layout.widget_rating_bar_layout,
				this);
		mRatingBar = (MyRatingBar) view.findViewById(R.id.bar);
		numsLayout = (LinearLayout) view.findViewById(R.id.nums_layout);
		mMaskView = view.findViewById(R.id.mask_view);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.DxlRatingBar);
			// Attributes are read by index in the styleable's order: 0 is the mask background, 1
			// the star count, 2 the progress drawable and 3 the step size.
			numStars = a.getInteger(1, 5);
			nRatingBarMask = a
					.getResourceId(0, -1);
			nProgressDrawable = a.getResourceId(2, -1);
			nStepSize = a.getFloat(3, 1.0f);

			a.recycle();
			if (this.getBackground() == null)
				this.setBackgroundColor(0xFFFFFFFF);
		}
		initView();
	}

	/* 初始化视图 */
	private void initView() {
		mRatingBar.setNumStars(numStars);
		mRatingBar.setStepSize(nStepSize);
		if (nProgressDrawable != -1) {
			// A drawable that fails to load is only logged, and the bar keeps its default look.
			try {
				Drawable stars = getResources().getDrawable(
						nProgressDrawable);
				mRatingBar.setProgressDrawable(stars);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		if (nRatingBarMask != -1) {
			mMaskView.setBackgroundResource(nRatingBarMask);
		}
		/* 初始化评分对应的数字 */
		for (String indicator : indicators) {
			TextView textView = new TextView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			params.weight = 1;
			textView.setLayoutParams(params);
			textView.setText(indicator);
			textView.setTextAppearance(mContext, R.style.text_14_c1c1c1);
			textView.setGravity(Gravity.CENTER);
			numsLayout.addView(textView);
		}
		mRatingBar.setRatingListener(new MyRatingBar.RatingListener() { //自定义RATING监听

					@Override
					public void onRatingChanged(float rating) {
						Log.e(TAG, String.valueOf(rating));
						// Clearing every label first is what removes highlights left by an
						// earlier, higher rating.
						for (int i = 0; i < numsLayout.getChildCount(); i++) { //重置值
							((TextView) numsLayout.getChildAt(i))
									.setTextAppearance(mContext,
											R.style.text_14_c1c1c1);
							((TextView) numsLayout.getChildAt(i))
									.setBackgroundResource(0);
						}
						// Labels 1 up to the whole part of the rating are lit. With five labels
						// and rating 3: i=1 gives label 0 the round background; i=2 turns label 0
						// into the left piece and label 1 into centre; i=3 makes label 2 centre,
						// then right, since 3 equals the rating. A rating such as 2.5 ends on a
						// centre piece because no i equals it, while 5 ends on the right piece
						// through the last-label branch.
						for (int i = 1; i <= rating && i <= numsLayout.getChildCount(); i++) {//被选中的个数
							((TextView) numsLayout.getChildAt(i - 1))
									.setTextAppearance(mContext,
											R.style.text_14_ffffff);
							if (i - 1 == 0) {//第一个，圆形背景
								((TextView) numsLayout.getChildAt(0))
										.setBackgroundResource(R.drawable.rating_round_bg);
							} else if (i == numsLayout.getChildCount()
									|| i == 1) {
								if (i == numsLayout.getChildCount()) {//最后一个
									((TextView) numsLayout.getChildAt(i - 1))
											.setBackgroundResource(R.drawable.rating_right_bg);
								} else {
									((TextView) numsLayout.getChildAt(i - 1))
											.setBackgroundResource(0);
								}
							} else {//左边 -> 中间 ->右边（只有最后一个是）
								((TextView) numsLayout.getChildAt(0))
										.setBackgroundResource(R.drawable.rating_left_bg);
								((TextView) numsLayout.getChildAt(i - 1))
										.setBackgroundResource(R.drawable.rating_center_bg);

								if (i == rating) {
									((TextView) numsLayout.getChildAt(i - 1))
											.setBackgroundResource(R.drawable.rating_right_bg);
								}
							}
						}
						if(ratingChangeListener != null){
							ratingChangeListener.onStepRatingChanged(DxlRatingBar.this, rating);
						}
					}
				});
		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// fromUser is ignored, so the listener gets user changes and changes made in code
				// alike.
				if(ratingChangeListener != null){
					ratingChangeListener.onUserRatingChanged(DxlRatingBar.this, rating);
				}
			}
		});
	}

	/* 取消星星的选中状态 */
	private void unSelect(int count) {
		for (int i = 1; i < count; i++) {
			((TextView) numsLayout.getChildAt(i - 1))
					.setBackgroundResource(-1);
		}
	}

	/* 取得评分 */
	public float getRating() {
		return mRatingBar.getRating();
	}

	/* 取得星星个数 */
	public int getNumStars() {
		// This is read from the bar, so it reflects setNumStars even though the numStars field is
		// only used at construction.
		return mRatingBar.getNumStars();
	}

	/* 取得步长 */
	public float getStepSize() {
		return mRatingBar.getStepSize();
	}

	/* 取得评分对应的数字 */
	public String[] getIndicators() {
		// Returns the field array itself, so editing it changes nothing on screen until
		// setIndicators is called.
		return indicators;
	}

	/* 设置评分值 */
	public void setRating(float rating) {
		// Redraws the labels directly with the step listener's pass; this method itself does not
		// call ratingChangeListener.
		mRatingBar.setRating(rating);
		for (int i = 0; i < numsLayout.getChildCount(); i++) {
			((TextView) numsLayout.getChildAt(i))
					.setTextAppearance(mContext,
							R.style.text_14_c1c1c1);
			((TextView) numsLayout.getChildAt(i))
					.setBackgroundResource(0);
		}
		for (int i = 1; i <= rating && i <= numsLayout.getChildCount(); i++) {
			((TextView) numsLayout.getChildAt(i - 1))
					.setTextAppearance(mContext,
							R.style.text_14_ffffff);
			if (i - 1 == 0) {//第一个，圆形背景
				((TextView) numsLayout.getChildAt(0))
						.setBackgroundResource(R.drawable.rating_round_bg);
			} else if (i == numsLayout.getChildCount()
					|| i == 1) {
				if (i == numsLayout.getChildCount()) {
					((TextView) numsLayout.getChildAt(i - 1))
							.setBackgroundResource(R.drawable.rating_right_bg);
				} else {
					((TextView) numsLayout.getChildAt(i - 1))
							.setBackgroundResource(0);
				}
			} else {//左边 -> 中间 ->右边
				((TextView) numsLayout.getChildAt(0))
						.setBackgroundResource(R.drawable.rating_left_bg);
				((TextView) numsLayout.getChildAt(i - 1))
						.setBackgroundResource(R.drawable.rating_center_bg);
				if (i == rating)
					((TextView) numsLayout.getChildAt(i - 1))
							.setBackgroundResource(R.drawable.rating_right_bg);
			}
		}
	}

	/* 设置步长 */
	public void setStepSize(float stepSize) {
		this.nStepSize = stepSize;
		mRatingBar.setStepSize(stepSize);
	}

	/* 设置评分对应的数字 */
	public void setIndicators(String[] indicators) {
		// Only relabels the existing TextViews. With three strings on five labels the last two go
		// blank, and strings beyond the label count are ignored.
		this.indicators = indicators;
		for (int i = 0; i < numsLayout.getChildCount(); i++) {
			((TextView) numsLayout.getChildAt(i))
					.setText(i < indicators.length ? indicators[i] : "");
		}
	}

	/* 设置星星个数 */
	public void setNumStars(int numStars) {
		// The number labels are not rebuilt, so their count can differ from the star count.
		mRatingBar.setNumStars(numStars);
	}
	
	public interface RatingChangeListener{
		void onUserRatingChanged(DxlRatingBar dxlBar, float rating);
		void onStepRatingChanged(DxlRatingBar dxlBar, float rating);
	}
}
