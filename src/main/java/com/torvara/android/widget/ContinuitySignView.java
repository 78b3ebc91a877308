/*
 * Draws a horizontal row of sign-in circles straight onto the canvas, one per SignData item, each
 * with a "+score" label inside and a description text below. The circle size is fixed once at
 * construction from the screen width, and each item's visibility and status pick the colours for
 * all three paints before that item is drawn. Callers hand over the list through setData, which
 * triggers a redraw.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torvara.android.R;
import com.torvara.android.model.SignData;

import java.util.List;

import unnamed.DeviceUtils;

public class ContinuitySignView extends LinearLayout {

	private Paint mCirclePaint;
	private Paint mTextScorePaint;
	private Paint mTextSignDayPaint;

	/**
	 * Items are drawn in list order from left to right; the list reference is kept as given.
	 */
	private List<SignData> mDatas;
	private int radius;
	private static final int CIRCLE_NUM = 7;

	private int circleMargin;

	private Context mContext;

	public ContinuitySignView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ContinuitySignView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public ContinuitySignView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		init();
	}

	private void init() {

		circleMargin = (int) DeviceUtils.dpToPx(mContext, 10);

		int width = DeviceUtils.getScreenWidth();

		// Sized so that CIRCLE_NUM circles and CIRCLE_NUM + 1 gaps fill the screen width; for
		// example, a 1080 px screen with a 30 px margin gives (1080 - 240) / 7 / 2 = 60 px. Items
		// past the seventh are still drawn, further to the right.
		radius = (width - ( circleMargin * (CIRCLE_NUM + 1))) / CIRCLE_NUM /2 ;

		setOrientation(LinearLayout.HORIZONTAL);

		mCirclePaint = new Paint();
		mCirclePaint.setStrokeWidth(2);

		mTextScorePaint = new Paint();
		mTextScorePaint.setStrokeWidth(2);
		mTextScorePaint.setTextSize(35);
		mTextScorePaint.setTextAlign(Paint.Align.CENTER);

		mTextSignDayPaint = new Paint();
		mTextSignDayPaint.setStrokeWidth(2);
		mTextSignDayPaint.setTextSize(40);
		mTextSignDayPaint.setTextAlign(Paint.Align.CENTER);

		// A LinearLayout, as a ViewGroup, skips onDraw by default, so without this the circles
		// would never be painted.
		setWillNotDraw(false);
	}

	private void setHasSignPaint() {
		mCirclePaint.setColor(getResources().getColor(R.color.has_sign));
		mTextScorePaint.setColor(getResources().getColor(R.color.white));
		mTextSignDayPaint.setColor(getResources().getColor(R.color.has_sign));
	}

	private void setNotSignPaint() {
		mCirclePaint.setColor(getResources().getColor(R.color.white));
		mTextScorePaint.setColor(getResources().getColor(R.color.lightGrayColor));
		mTextSignDayPaint.setColor(getResources().getColor(R.color.lightGrayColor));
	}

	private void setSignTodayPaint() {
		mCirclePaint.setColor(getResources().getColor(R.color.main_red2));
		mTextScorePaint.setColor(getResources().getColor(R.color.white));
		mTextSignDayPaint.setColor(getResources().getColor(R.color.main_red2));
	}

	private void setTransparentPaint() {
		mCirclePaint.setColor(getResources().getColor(R.color.transparent));
		mTextScorePaint.setColor(getResources().getColor(R.color.transparent));
		mTextSignDayPaint.setColor(getResources().getColor(R.color.transparent));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDatas != null && mDatas.size() != 0) {
			for (int i = 0; i < mDatas.size(); i++) {
				// The paints are shared and changed per item, so a status other than 1, 2 or 3
				// keeps the colours of the previous item, or the Paint defaults for the first
				// item; a hidden item still uses its slot, drawn transparent.
				SignData data = mDatas.get(i);
				// 圆
				if (!data.isVisibility()) {
					setTransparentPaint();
				} else if (data.getStatus() == 1) {
					setNotSignPaint();
				} else if (data.getStatus() == 2) {
					setHasSignPaint();
				} else if (data.getStatus() == 3) {
					setSignTodayPaint();
				}
				// Centre x steps by 2 * radius + margin per slot: with radius 60 and margin 30,
				// slot 0 is at 90 and slot 1 at 240. The score text sits 12 px below the centre
				// line, and the description at radius * 3, below the circle's bottom edge at 2 *
				// radius.
				canvas.drawCircle(radius + radius * 2 * i + circleMargin * (i + 1), radius, radius, mCirclePaint);
				// 获得的积分
				canvas.drawText("+" + data.getScore(), radius + radius * 2 * i + circleMargin * (i + 1), radius + 12, mTextScorePaint);
				// 当前是连续签到的第几天
				canvas.drawText(data.getDesc(), radius + radius * 2 * i + circleMargin * (i + 1), radius * 3, mTextSignDayPaint);
			}
		}
	}

	/**
	 * invalidate schedules onDraw, which reads the new list.
	 */
	public void setData(List<SignData> data) {
		this.mDatas = data;
		invalidate();
	}

}
