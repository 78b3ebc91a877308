/*
 * A ScrollView that stretches a "damp" view, given by setDampView or else a blank placeholder, as
 * the user drags, and springs it back on release. Touch down records the view's geometry and makes
 * a DampingTool based on its bottom. Each move sets the view's height to that bottom plus the drag
 * divided by 2.5, up to MAX_DY more. Release starts a Scroller back toward the height at touch
 * down, which computeScroll applies frame by frame. A Handler polls the Scroller until its y stops
 * changing, then reports the end to a DampTouchListener. Size changes go to a DampLayoutListener.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

public class DxlDampScrollView extends ScrollView {

	/**
	 * Largest extra stretch, in pixels, allowed beyond the damp view's bottom at touch down.
	 */
	private static final int MAX_DY = 200; // 最大阻尼
	/**
	 * Length of the rebound animation in milliseconds.
	 */
	private static final int DURATION = 500; // 最多动画时间

	private static final int LEN = 200;

	private Handler handler;
	/**
	 * Scroller y seen at the previous poll. The polling stops once two polls in a row read the
	 * same value.
	 */
	private int lastY;
	private int touchEventId;

	float startX;
	float startY;
	float currentX;
	float currentY;

	DampingTool tool;

	// root坐标
	int left;
	int top;

	View mDampView;
	int mDampViewH;
	// 宽高
	int rootW;
	int rootH;
	private Scroller mScroller;

	/**
	 * 布局改变监听器
	 */
	private DampLayoutListener mOnLayoutChangedListener;
	boolean scrollerType;

	public DxlDampScrollView(Context context) {
		this(context, null);
	}

	public DxlDampScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DxlDampScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastY = 0;
		touchEventId = -9983761;

		// 轮询滚动位置，直到停止滚动
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				Scroller scroller = (Scroller) msg.obj;
				if (msg.what == touchEventId) {

					// An unchanged y means the rebound has stopped, so the touch listener is told
					// the damp touch is over. Otherwise the poll is sent again after 1 ms.
					if (lastY == scroller.getCurrY()) {

						if (mOnLayoutChangedListener instanceof DampTouchListener) {
							((DampTouchListener) mOnLayoutChangedListener).onDampTouch(false, lastY);

						}// end if
					} else {
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
						lastY = scroller.getCurrY();

					}// end else
				}// end if
			}
		};

		init(context);
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	private void init(Context context) {
		// 实例化滚动控制器
		mScroller = new Scroller(context);
		// 初始化滚动View
		mDampView = new View(context);
	}

	@Override
	public void computeScroll() {

		// 判断滚动是否完成
		if (mScroller.computeScrollOffset()) {
			// 按滚动位置重新布局
			int currentX = mScroller.getCurrX();
			int currentY = mScroller.getCurrY();
			// Lays the view out from the origin, so its bottom follows the scroller's y during the
			// rebound.
			mDampView.layout(0, 0, currentX + mDampView.getWidth(), currentY);
			// 发布说自己已经改变了布局
			if (mOnLayoutChangedListener != null) {

				mOnLayoutChangedListener.onLayoutChanged(currentX + mDampView.getWidth(), currentY);
			}
			// Requests another frame, which calls computeScroll again until computeScrollOffset
			// returns false.
			invalidate();

			// 如果滚动没有结束，再改变布局
			if (!mScroller.isFinished()) {
				// Only during a release rebound (scrollerType is true) and above MAX_DY is the
				// height also stored in the layout params, so the next layout pass does not undo
				// it.
				if (scrollerType && currentY > MAX_DY) {
					// 改变大小
					ViewGroup.LayoutParams params = mDampView.getLayoutParams();
					params.height = currentY;
					mDampView.setLayoutParams(params);
				}// end if
			}
		}// end if

		super.computeScroll();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		// 在滚动的过程中阻拦触求处理
		if (!mScroller.isFinished()) {
			// While a rebound is running, the event goes straight to this view's own onTouchEvent.
			// Children get nothing and the drag handling below is skipped.
			return super.onTouchEvent(ev);
		} else {
			currentX = ev.getX();
			currentY = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:

				left = mDampView.getLeft();
				// top actually holds the damp view's bottom at touch down. It is the lower limit
				// for the stretched height in the move branch.
				top = mDampView.getBottom();
				rootW = getWidth();
				rootH = getHeight();
				mDampViewH = mDampView.getHeight();
				startX = currentX;
				startY = currentY;

				tool = new DampingTool(mDampView.getLeft(), mDampView.getBottom(), mDampView.getLeft(), mDampView.getBottom() + MAX_DY);

				if (mOnLayoutChangedListener instanceof DampTouchListener) {
					((DampTouchListener) mOnLayoutChangedListener).onDampTouch(true, ev.getY());
				}

				break;
			case MotionEvent.ACTION_MOVE:

				if (mDampView.isShown() && mDampView.getTop() >= 0) {
					if (tool != null) {
						// For example, with a bottom of 300, a 100 px downward drag gives 300 + 40
						// = 340, which is accepted. A 600 px drag gives 540, above 500, so that
						// move leaves the size as it is. Upward drags fall below 300 and are
						// ignored too.
						int decY = tool.computeDamped(currentY - startY);

						// The new height stays between the bottom at touch down and that
						// bottom plus MAX_DY.
						if (decY >= top && decY <= top + MAX_DY) {

							// 改变大小
							ViewGroup.LayoutParams params = mDampView.getLayoutParams();
							params.height = decY;

							mDampView.setLayoutParams(params);

							if (mOnLayoutChangedListener != null) {

								mOnLayoutChangedListener.onLayoutChanged(params.width, params.height);
							}
						}// end if
					}// end if

					// Marks the change as a drag, so computeScroll does not resize the view until
					// the next release.
					scrollerType = false;
				}// end if

				if (mOnLayoutChangedListener instanceof DampTouchListener) {
					((DampTouchListener) mOnLayoutChangedListener).onDampTouch(false, ev.getY());
				}

				break;

			case MotionEvent.ACTION_UP:
				scrollerType = true;
				if (mDampViewH - mDampView.getBottom() != 0) {
					// Animates from the current bottom to the height recorded at touch down, and x
					// back to 0. For example, a height of 300 with a current bottom of 340 gives
					// dy = -40 over 500 ms.
					mScroller.startScroll(mDampView.getLeft(), mDampView.getBottom(), -mDampView.getLeft(), mDampViewH - mDampView.getBottom(), DURATION);
					invalidate();
				}

				// Starts the stop-polling even when no rebound was needed, so the touch listener
				// is still told the touch has ended.
				handler.sendMessageDelayed(handler.obtainMessage(touchEventId, mScroller), 2);

				break;

			case MotionEvent.ACTION_POINTER_UP:
				if (mOnLayoutChangedListener instanceof DampTouchListener) {
					((DampTouchListener) mOnLayoutChangedListener).onDampTouch(false, ev.getY());

				}// end if
			}// end switch
		}// end else
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取布局改变监听器
	 * 
	 * @return the onLayoutChangedListener
	 */
	public DampLayoutListener getOnLayoutChangedListener() {
		return mOnLayoutChangedListener;
	}

	/**
	 * 设置拉动的View
	 * 
	 * @param mDampView
	 *            the mDampView to set
	 */
	public void setDampView(View mDampView) {
		this.mDampView = mDampView;
	}

	/**
	 * 设置布局改变监听器
	 * 
	 * @param listener
	 *            the onLayoutChangedListener to set
	 */
	public void setOnLayoutChangedListener(DampLayoutListener listener) {
		mOnLayoutChangedListener = listener;
	}

	/**
	 * 布局改变监听器
	 */
	public interface DampLayoutListener {
		public void onLayoutChanged(int w, int h);
	}

	/**
	 * Also receives touch state: true with the y on touch down, false on each move, on the end of
	 * a rebound and on pointer up.
	 */
	public interface DampTouchListener extends DampLayoutListener {
		public void onDampTouch(boolean status, float y);
	}

	/**
	 * Of the four constructor values, only y0 is kept. computeDamped returns that base plus the
	 * drag divided by 2.5, cut to an int, so a 50 px drag from base 200 gives 220.
	 */
	public static class DampingTool {
		private int baseY;

		public DampingTool(int x0, int y0, int x1, int y1) {
			this.baseY = y0;
		}// end DampingTool
		public int computeDamped(float y) {
			int result = 0;
			result = (int) (baseY + (y / 2.5f));

			return result;
		}// end method computeDamped
	}// end class DampingTool
}
