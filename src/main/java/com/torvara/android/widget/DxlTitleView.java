/*
 * Builds a title bar as a RelativeLayout whose children are all created in code: an optional left
 * back control, a centered single-line title, up to two right buttons and a one-pixel bottom
 * divider. The constructor reads styled XML attributes into fields, then setupView creates each
 * child from those fields; later public calls can create, replace, show or hide the children. Each
 * child created here gets this view as its click listener, and onClick tells them apart by
 * comparing ids with the views held in mLeftBtn, mLeftLayout, mRightBtn1, mRightBtn2 and
 * mTitleTextView, so code that swaps a child must also update the matching field. Left clicks go
 * to TitleClickListener.handleBack with a simulated back key as fallback, right clicks go to the
 * listener's button callbacks, and most methods that add a child call bringToFront on the divider
 * so it stays the last child.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.view.FragmentContainerActivity;

import unnamed.AppPaths;
import unnamed.DebugSettingsFragment;
import unnamed.DeviceUtils;
import unnamed.ViewFactory2;

public class DxlTitleView extends RelativeLayout implements android.view.View.OnClickListener  {
	
	/**
	 * Callbacks for title bar clicks; handleBack returns true when it has dealt with the back
	 * click itself, and false makes onClick send a back key to the activity.
	 */
	public interface TitleClickListener {
		public boolean handleBack();
		public void onRightButton1Click();
		public void onRightButton2Click();
	}
	
	/**
	 * Chooses whether showRightButton and showRight2Button create a TextView or an ImageButton
	 * when the button does not exist yet.
	 */
	public enum ButtonKind {
		icon, // 图标
		text  // 文字
	}
	
	/**
	 * Marker for "no resource given", compared against the icon and text appearance fields before
	 * they are used.
	 */
	private static final int DEFAULT_RES_ID = -1;


	private Context context;
	
	private View mDividerView;
	
	/**
	 * Holds whichever view acts as the back control: a text TextView, the ImageButton inside
	 * mLeftLayout, or a view passed to setLeftCustomView.
	 */
	private View mLeftBtn;
	/**
	 * Wrapper created only by addLeftImage; onClick treats a click on it the same as a click on
	 * mLeftBtn.
	 */
	private ViewGroup mLeftLayout;
	
	private TextView mTitleTextView;
	private View mRightBtn1;
	private View mRightBtn2;
	
	private boolean bShowLeftBtn;
	private String nLeftBtnText;
	private boolean bShowRightBtn1;
	private boolean bShowRightBtn2;
	private boolean bShowDivider = true;
	
	/**
	 * Size in dp used on both sides by addRightImageButton1(int).
	 */
	private int defaultIconWidth = 25;
	
	
	private TitleClickListener onTitleClickListener; // 回调接口，用户在 title 事件响应
	
	
	private String nTitleText; // 标题字符串
	private String nRightBtnText1; // 右侧自定义文字按钮
	private String nRightBtnText2;
	private int nRightBtnIcon1 = DEFAULT_RES_ID; // 右侧自定义图片
	private int nRightBtnIcon2 = DEFAULT_RES_ID;
	private int nTitleTextAppearance = DEFAULT_RES_ID;
	private int nRightBtnTextAppearance1 = DEFAULT_RES_ID;
	private int nRightBtnTextAppearance2 = DEFAULT_RES_ID;
	
	public DxlTitleView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Runs after the context field is set, because setupView and every add method build their
		// views from that field.
		initFromAttributes(context, attrs);
	}
	
	
	/**
	 * 根据参数设置标题内容
	 * @param context
	 * @param attrs
	 */
	private void initFromAttributes(Context context, AttributeSet attrs) {
		
		// With null attrs every flag keeps its field default of false, so no left button or right
		// buttons are created; the divider (true, as the attribute's default) is.
		if (attrs != null) {
			// The numeric indices below must follow the order of R.styleable.DxlTitleView. If that
			// order changes, every index here shifts.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DxlTitleView);
			// 标题内容
			nTitleText = a.getString(15);
			// 右侧第一个按钮内容
			nRightBtnText1 = a.getString(5);
			// 右侧第二个按钮内容
			nRightBtnText2 = a.getString(6);
			// 是否显示左侧返回按钮
			bShowLeftBtn = a.getBoolean(12, true);
			// A non-empty value makes setupView build a text back button instead of the arrow
			// image.
			nLeftBtnText = a.getString(2);
			// 是否显示右侧第一个按钮
			bShowRightBtn1 = a.getBoolean(13, false);
			// 是否显示右侧第二个按钮
			bShowRightBtn2 = a.getBoolean(14, false);
			
			bShowDivider = a.getBoolean(11, true);
			
			// When both an icon and text are given for a right button, setupView uses the icon and
			// ignores the text.
			nRightBtnIcon1 = a.getResourceId(3, DEFAULT_RES_ID);
			nRightBtnIcon2 = a.getResourceId(4, DEFAULT_RES_ID);
			
			nTitleTextAppearance = a.getResourceId(16, DEFAULT_RES_ID);
			
			nRightBtnTextAppearance1 = a.getResourceId(7, DEFAULT_RES_ID);
			nRightBtnTextAppearance2 = a.getResourceId(8, DEFAULT_RES_ID);
			
			// The TypedArray must not be read after recycle, so every attribute is copied into a
			// field first.
			a.recycle();
		}
		setupView();
	}
	
	/**
	 * 根据属性创建左侧按钮、标题、右侧按钮和分割线
	 */
	private void setupView() {
		// Gives the bar its color and a fixed height taken from R.dimen.title_view_height, with
		// full width.
		setBackgroundResource(R.color.title_bar_color);
		
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(R.dimen.title_view_height)));
		
		// set left btn
		if (bShowLeftBtn) {
			// Null or empty text falls back to the 20x20 dp arrow built by addLeftImageButton.
			if (!TextUtils.isEmpty(nLeftBtnText)) {
				mLeftBtn = addLeftButtonText();
			} else {
				mLeftBtn = addLeftImageButton();
			}
		}
		
		// set title
		mTitleTextView = addTitleText();
		
		// set right 1 btn
		if (bShowRightBtn1) {
			// If the show flag is set but neither an icon nor text was given, no button is made
			// and mRightBtn1 stays null; the second right button then aligns to the parent's right
			// edge instead of to its left.
			if (nRightBtnIcon1 != DEFAULT_RES_ID) {
				mRightBtn1 = addRightImageButton1();
			} else if (!TextUtils.isEmpty(nRightBtnText1)) {
				mRightBtn1 = addRightButton1();
			}
		}
		
		// set right 2 btn
		if (bShowRightBtn2) {
			if (nRightBtnIcon2 != DEFAULT_RES_ID) {
				mRightBtn2 = addRightImageButton2();
			} else if (!TextUtils.isEmpty(nRightBtnText2)) {
				mRightBtn2 = addRightButton2();
			}
		}
		
		// Added after all other children so it is the last child and is drawn over them.
		if (bShowDivider) {
			addDividerView();
		}
		

	}
	
	/**
	 * Takes a color resource id, not a color value, and resolves it before setting the background.
	 */
	public void setBackground(int colorId) {
		setBackgroundColor(getResources().getColor(colorId));
	}
	
	public void setLeftCustomView(View view) {
		if (mLeftBtn.getParent() != null) {
			removeView(mLeftBtn);
		}
		// A fresh id plus this as click listener makes onClick treat the custom view as the back
		// control once mLeftBtn points at it.
		view.setId(ViewFactory2.generateId());
		
		view.setOnClickListener(this);
		
		
		view.setBackgroundResource(R.drawable.bg_comm_item_selector);
		LayoutParams leftBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		view.setLayoutParams(leftBtnParams);
		// Padding of 15 dp on the left and 25 dp on the right widens the touch area around the
		// custom content.
		view.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 15), 0, 
				DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 25), 0);
		
		addView(view);
		// Keeps the divider the last child after the new view is appended.
		if (mDividerView != null)
			mDividerView.bringToFront();
		
		mLeftBtn = view;
		
	}
	
	/**
	 * 自定义标题中间部分
	 * @param view
	 */
	public void setMiddleCustomView(View view) {
		// Uses the same 50 dp side margins as the title; the title TextView is not removed, so
		// this view is added on top of it.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.leftMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 50);
		params.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 50);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		view.setLayoutParams(params);
		addView(view);
	}
	
	
	/**
	 * 给最右侧第一个按钮添加自定义View，并添加默认的控制
	 * @param view
	 */
	public void setRight1CustomView(View view) {
		// The old button is removed only while it is still attached to a parent.
		if (mRightBtn1 != null && mRightBtn1.getParent() != null) {
			removeView(mRightBtn1);
		}
		
		// The new view gets a new id, and the onClick match for the right 1 callback uses the id
		// of whatever mRightBtn1 holds.
		view.setId(ViewFactory2.generateId());
		
		view.setOnClickListener(this);
		
		view.setBackgroundResource(R.drawable.bg_comm_item_selector);
		LayoutParams right1BtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		right1BtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		right1BtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		view.setLayoutParams(right1BtnParams);
		
		addView(view);
		if (mDividerView != null)
			mDividerView.bringToFront();
		
		mRightBtn1 = view;
	}
	
	public void setRight2CustomView(View view) {
		// The second right view is positioned with LEFT_OF the first one's id, so the first must
		// exist; otherwise a RuntimeException is thrown.
		if (mRightBtn1 == null) {
			throw new RuntimeException("请先设置最右侧视图再设置右侧第二个视图");
		}
		if (mRightBtn2 != null && mRightBtn2.getParent() != null) {
			removeView(mRightBtn2);
		}
		
		view.setId(ViewFactory2.generateId());
		
		view.setOnClickListener(this);
		
		view.setBackgroundResource(R.drawable.bg_comm_item_selector);
		LayoutParams right2BtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The anchor is the id of mRightBtn1 at this moment; replacing the first view later gives
		// it a new id that this rule does not follow.
		right2BtnParams.addRule(RelativeLayout.LEFT_OF, mRightBtn1.getId());
		right2BtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		view.setLayoutParams(right2BtnParams);
		addView(view);
		if (mDividerView != null)
			mDividerView.bringToFront();
		
		mRightBtn2 = view;
		
	}
	
	public View getRightBtn1() {
		return mRightBtn1;
	}
	
	public View getRightBtn2() {
		return mRightBtn2;
	}
	
	public TitleClickListener getOnTitleClickListener() {
		return onTitleClickListener;
	}
	
	/**
	 * 设置状态改变监听
	 * @param onTitleClickListener
	 */
	public void setOnTitleClickListener(TitleClickListener onTitleClickListener) {
		this.onTitleClickListener = onTitleClickListener;
	}
	
	
	/**
	 * 显示或隐藏右侧按钮
	 * @param show
	 */
	public void showRightButton(boolean show) {
		// Shorthand that uses the text kind; a newly made button shows nRightBtnText1 from the
		// attributes, which may be null.
		showRightButton(show, ButtonKind.text);
	}
	
	/**
	 * 显示或隐藏右侧第二个按钮
	 * @param show
	 */
	public void showRight2Button(boolean show) {
		showRight2Button(show, ButtonKind.text);
	}
	
	/**
	 * 显示或隐藏右侧按钮，两个可能情况
	 * @param show 
	 * @param kind
	 */
	public void showRightButton(boolean show, ButtonKind kind) {
		// A button is created only when none exists and show is true; an existing button just
		// switches between VISIBLE and GONE, and kind is then ignored, so an existing text button
		// stays a TextView even when the icon kind is passed.
		if (mRightBtn1 == null) {
			if (show == true) {
				if (kind == ButtonKind.text) {
					mRightBtn1 = addRightButton1();
				} else if (kind == ButtonKind.icon) {
					// The icon kind uses nRightBtnIcon1, which stays -1 unless the attribute was
					// set.
					mRightBtn1 = addRightImageButton1();
				}
				if (mRightBtn1 != null) {
					mRightBtn1.setOnClickListener(this);
				}
				if (mDividerView != null)
					mDividerView.bringToFront();
			}
			
		} else {
			mRightBtn1.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 显示或隐藏右侧第二个按钮
	 * @param show
	 * @param kind
	 */
	public void showRight2Button(boolean show, ButtonKind kind) {
		// Same rules as showRightButton, for the second button; a new one is anchored left of
		// mRightBtn1 if that exists at this moment.
		if (mRightBtn2 == null) {
			if (show == true) {
				if (kind == ButtonKind.text) {
					mRightBtn2 = addRightButton2();
				} else if (kind == ButtonKind.icon) {
					mRightBtn2 = addRightImageButton2();
				}
				if (mDividerView != null)
					mDividerView.bringToFront();
				if (mRightBtn2 != null) {
					mRightBtn2.setOnClickListener(this);
				}
			}
			
		} else {
			mRightBtn2.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	
	/**
	 * 显示或隐藏左侧返回按钮
	 * @param show
	 */
	public void showLeftBackBtn(boolean show) {
		// Hiding never creates a control; showing creates the default arrow only when there is no
		// left control yet.
		if (mLeftBtn == null && show == true) {
			mLeftBtn = addLeftImageButton();
			mLeftBtn.setOnClickListener(this);
			if (mDividerView != null)
				mDividerView.bringToFront();
		}
		
		// When the control came from addLeftImage, only the inner ImageButton changes visibility;
		// the mLeftLayout wrapper keeps its own.
		if (mLeftBtn != null) {
			mLeftBtn.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Uses a default size of 25x25 dp.
	 */
	public View addLeftImage(int res) {
		return addLeftImage(res, 25, 25);
	}
	
	/**
	 * 
	 * @param res 
	 * @param width dp
	 * @param height dp
	 */
	public View addLeftImage(int res, int width, int height) {
		// If the current left button sits inside mLeftLayout, the whole wrapper is removed;
		// otherwise the left button itself is removed.
		removeView(mLeftBtn != null && mLeftBtn.getParent() == mLeftLayout ? mLeftLayout : mLeftBtn);
		mLeftLayout = new RelativeLayout(context);
		mLeftLayout.setId(ViewFactory2.generateId());
		LayoutParams mLeftLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The 10 dp padding on each side makes the wrapper's touch area larger than the icon.
		mLeftLayout.setPadding(DeviceUtils.dpToPixelSize(context, 10), 0, DeviceUtils.dpToPixelSize(context, 10), 0);
		mLeftLayout.setLayoutParams(mLeftLayoutParams);
		// Both the wrapper and the inner button use this listener, and onClick sends either one
		// down the back path, so a tap on the padding also counts as back.
		mLeftLayout.setOnClickListener(this);
		
		final ImageButton leftBtn = new ImageButton(context);
		mLeftBtn = leftBtn;
		leftBtn.setImageResource(res);
		leftBtn.setBackgroundResource(R.color.transparent);
		leftBtn.setId(ViewFactory2.generateId());
		leftBtn.setOnClickListener(this);
		// Width and height arrive in dp and are converted to pixels; for example
		// addLeftImageButton asks for 20x20 dp.
		LayoutParams leftBtnParams = new LayoutParams(DeviceUtils.dpToPixelSize(context, width),
				DeviceUtils.dpToPixelSize(context, height));
		leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		leftBtn.setLayoutParams(leftBtnParams);
		mLeftLayout.addView(leftBtn);
		addView(mLeftLayout);
		
		return leftBtn;
	}
	
	
	/**
	 * Gives the tab layout the same 50 dp side margins as the title before centering it.
	 */
	public void addTabTitleLayout(View view) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.leftMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 50);
		params.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 50);
		
		addTabTitleLayout(view, params);
		
	}
	
	/**
	 * 添加标题页面tab布局，居中显示
	 * @param view
	 * @param params
	 */
	public void addTabTitleLayout(View view, LayoutParams params) {
		// With null params the view is added with whatever layout params it already has and gets
		// no centering rule.
		if (params != null) {
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			view.setLayoutParams(params);
		}
		addView(view);
	}
	
	
	/** 左侧文字的 TextView */
	private View addLeftButtonText() {
		TextView leftBtn = new TextView(context);
		this.mLeftBtn = leftBtn;
		leftBtn.setText(nLeftBtnText);
		leftBtn.setBackgroundResource(R.drawable.bg_comm_item_selector);
		leftBtn.setTextAppearance(context, R.style.text_17_fd618c);
		leftBtn.setId(ViewFactory2.generateId());
		leftBtn.setOnClickListener(this);
		leftBtn.setGravity(Gravity.CENTER);
		leftBtn.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 13), 
				0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 13), 0);
		LayoutParams leftBtnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The rules are added after setLayoutParams but still take effect, because it is the same
		// params object and addView comes after them.
		leftBtn.setLayoutParams(leftBtnParams);
		leftBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftBtnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(leftBtn);
		return this.mLeftBtn;
	}
	
	/** 左侧的 ImageButton */
	private View addLeftImageButton() {
		// Default back arrow, 20x20 dp.
		return addLeftImage(R.drawable.blackarrow, 20, 20);
	}
	
	
	
	/** 标题文字的 TextView */
	private TextView addTitleText() {
		TextView textView = new TextView(context);
		textView.setId(ViewFactory2.generateId());
		textView.setOnClickListener(this);
		textView.setText(nTitleText);
		textView.setSingleLine(true);
		textView.setEllipsize(TruncateAt.END);
		// A title text appearance from the attributes replaces the default style text_18_333333.
		if (nTitleTextAppearance != DEFAULT_RES_ID) {
			textView.setTextAppearance(context, nTitleTextAppearance);
		} else {
			textView.setTextAppearance(context, R.style.text_18_333333);
		}
		textView.setGravity(Gravity.CENTER);
		// The title fills the bar but keeps 50 dp free on each side, where the left and right
		// buttons sit; longer text is cut with an ellipsis at the end.
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleParams.leftMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 50);
		titleParams.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 50);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		textView.setLayoutParams(titleParams);
		addView(textView);
		
		if (!TextUtils.isEmpty(nTitleText)) {
			textView.setText(nTitleText);
		}


		// The fragment is stored in the static FragmentContainerActivity.pendingFragment before
		// jumpActivity is called, and only when AppPaths.forceRefresh is set and the context is a
		// BaseActivity.
		textView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (AppPaths.forceRefresh && context instanceof BaseActivity) {
                    FragmentContainerActivity.pendingFragment = new DebugSettingsFragment();
					((BaseActivity) context).jumpActivity(FragmentContainerActivity.class);
				}
				// Returning false leaves the long press unconsumed, so on release the ordinary
				// click path in onClick also runs for the title.
				return false;
			}
		});
		return textView;
	}
	
	/** 标题右侧第一个按钮 TextView */
	private View addRightButton1() {
		TextView textView = new TextView(context);
		mRightBtn1 = textView;
		textView.setId(ViewFactory2.generateId());
		textView.setOnClickListener(this);
		textView.setText(nRightBtnText1);
		textView.setBackgroundResource(R.drawable.bg_comm_item_selector);
		textView.setTextAppearance(context, R.style.text_17_fd618c);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 10), 
				0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 13), 0);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The first right button sits at the parent's right edge, vertically centered.
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		textView.setLayoutParams(buttonParams);
		addView(textView);
		// Applied after the default style so a custom appearance from the attributes overrides it.
		if (nRightBtnTextAppearance1 != DEFAULT_RES_ID) {
			textView.setTextAppearance(context, nRightBtnTextAppearance1);
		}
		return textView;
	}
	
	/** 标题右侧第二个按钮 TextView */
	private View addRightButton2() {
		TextView textView = new TextView(context);
		mRightBtn2 = textView;
		textView.setId(ViewFactory2.generateId());
		textView.setOnClickListener(this);
		textView.setText(nRightBtnText2);
		textView.setTextAppearance(context, R.style.text_17_fd618c);
		textView.setBackgroundResource(R.drawable.bg_comm_item_selector);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 10), 
				0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 13), 0);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Placement is fixed when the button is created: if the first right button is only created
		// later, this button stays aligned to the right edge.
		if (mRightBtn1 != null) {
			buttonParams.addRule(RelativeLayout.LEFT_OF, mRightBtn1.getId());
		} else {
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		textView.setLayoutParams(buttonParams);
		addView(textView);
		if (nRightBtnTextAppearance2 != DEFAULT_RES_ID) {
			textView.setTextAppearance(context, nRightBtnTextAppearance2);
		}
		return textView;
	}
	
	/** 标题右侧第一个按钮 ImageButton */
	private View addRightImageButton1() {
		ImageButton button = new ImageButton(context);
		mRightBtn1 = button;
		button.setId(ViewFactory2.generateId());
		button.setOnClickListener(this);
		// Shows the icon from the attributes over a transparent background, with 10 dp left and 13
		// dp right padding.
		button.setImageResource(nRightBtnIcon1);
		button.setBackgroundResource(R.color.transparent);
		button.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 10), 
				0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 13), 0);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		button.setLayoutParams(buttonParams);
		addView(button);
		return button;
	}

	/**
	 * Uses defaultIconWidth, 25 dp, for both width and height.
	 */
	public View addRightImageButton1(int res) {
		return addRightImageButton1(res, defaultIconWidth, defaultIconWidth);
	}

	/**
	 * Unlike the private overload, the drawable is set as the background and stretched to the
	 * given dp size with a 10 dp right margin; unlike addRight1Image, the current mRightBtn1 is
	 * not removed first, only the field is repointed.
	 */
	public View addRightImageButton1(int res, int width, int height) {
		ImageButton button = new ImageButton(context);
		mRightBtn1 = button;
		button.setId(ViewFactory2.generateId());
		button.setOnClickListener(this);
		button.setBackgroundResource(res);
		LayoutParams buttonParams = new LayoutParams(DeviceUtils.dpToPixelSize(context, width),
                DeviceUtils.dpToPixelSize(context, height));
		buttonParams.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 10);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		button.setLayoutParams(buttonParams);
		addView(button);
		return button;
	}



    /**
     * Removes the current first right button, then builds an image button of the given dp size at
     * the right edge and makes it the new mRightBtn1.
     */
    public View addRight1Image(int res, int width, int height) {
        removeView(mRightBtn1);
        ImageButton button = new ImageButton(context);
        mRightBtn1 = button;
        button.setBackgroundResource(res);
        button.setId(ViewFactory2.generateId());
        button.setOnClickListener(this);
        LayoutParams buttonParams = new LayoutParams(DeviceUtils.dpToPixelSize(context, width),
                DeviceUtils.dpToPixelSize(context, height));
        buttonParams.rightMargin = DeviceUtils.dpToPixelSize(context, 10);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        button.setLayoutParams(buttonParams);
        addView(button);
        return button;
    }
	
	/** 标题右侧第二个按钮 ImageButton */
	private View addRightImageButton2() {
		ImageButton button = new ImageButton(context);
		mRightBtn2 = button;
		button.setId(ViewFactory2.generateId());
		button.setOnClickListener(this);
		button.setImageResource(nRightBtnIcon2);
		// Unlike the first image button, the second uses the pressed-state selector background
		// rather than a transparent one.
		button.setBackgroundResource(R.drawable.bg_comm_item_selector);
		button.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 10), 
				0, DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 13), 0);
		LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Anchored left of the first right button if it exists at this moment, otherwise at the
		// parent's right edge.
		if (mRightBtn1 != null) {
			buttonParams.addRule(RelativeLayout.LEFT_OF, mRightBtn1.getId());
		} else {
			buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		button.setLayoutParams(buttonParams);
		addView(button);
		
		return button;
	}
	
	public void addDividerView() {
		
		// The divider is 1 pixel high, not 1 dp, and sits along the bottom edge.
		mDividerView = ViewFactory2.createDivider(context);
		LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				1);
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		mDividerView.setLayoutParams(dividerParams);
		addView(mDividerView);
	}
	
	public void hideDividerView() {
		// INVISIBLE keeps the divider's 1 pixel of space while hiding it.
		mDividerView.setVisibility(View.INVISIBLE);
	}
	
	public void showDividerView() {
		mDividerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by id, so views that were removed but still share an id with a held
		// field would land in the same branch.
		int viewId = v.getId();
		if ((mLeftBtn != null && viewId == mLeftBtn.getId())
				|| (mLeftLayout != null && viewId == mLeftLayout.getId())) {
			if (onTitleClickListener != null) {
				// With a listener, the back key is sent only when handleBack returns false;
				// without one, it is always sent.
				if (!onTitleClickListener.handleBack()) {
					sendKeyBackEvent();
				}
			} else {
				sendKeyBackEvent();
			}
		} else if (mRightBtn1 != null && viewId == mRightBtn1.getId()) {
			if (onTitleClickListener != null) {
				onTitleClickListener.onRightButton1Click();
			}
		} else if (mRightBtn2 != null && viewId == mRightBtn2.getId()) {
			if (onTitleClickListener != null) {
				onTitleClickListener.onRightButton2Click();
			}
		} else if (mTitleTextView != null && viewId == mTitleTextView.getId()) {
			// Title clicks do something only while AppPaths.forceRefresh is set: they flip
			// AppPaths.hasLoaded and, in a BaseActivity, show a toast chosen by the new value.
			if (AppPaths.forceRefresh) {
				AppPaths.hasLoaded = !AppPaths.hasLoaded;
				if (context instanceof BaseActivity) {
					((BaseActivity) context).showToast(
							AppPaths.hasLoaded ? "关闭挡板数据开关" : "打开挡板数据开关");
				}
			}
		}
	}
	
	/**
	 * 模拟键盘事件
	 */
	private void sendKeyBackEvent() {
		// Uses the view's own context; when it is not a BaseActivity nothing happens.
		Context context = getContext();
		if (context instanceof BaseActivity) {
			// Only a key-down event is built, and it is passed straight to the activity's
			// onKeyDown rather than dispatched through the window.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			((BaseActivity) context).onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}
	}
	
	
	public void setLeftBtnBackground(int res) {
		if (mLeftBtn != null) {
			mLeftBtn.setBackgroundResource(res);
		}
	}
	
	public void setRightBtnBackground(int res) {
		// Only an ImageButton gets the new background; a text first button keeps its own.
		if (mRightBtn1 instanceof ImageButton) {
			mRightBtn1.setBackgroundResource(res);
		}
	}
	
	/**
	 * The caller states whether a second right button exists; the bar, left control and first
	 * right button all get a transparent background.
	 */
	public void setTransprantBackground(boolean hasRight2Btn) {
		setBackgroundResource(R.color.transparent);
		mLeftBtn.setBackgroundResource(R.color.transparent);
		mRightBtn1.setBackgroundResource(R.color.transparent);
		if (hasRight2Btn)
			mRightBtn2.setBackgroundResource(R.color.transparent);
	}
	
	public void setTitle(String title) {
		// Null or empty text hides the title with GONE; other text shows it again and sets the
		// text.
		if (TextUtils.isEmpty(title)) {
			mTitleTextView.setVisibility(View.GONE);
		} else {
			mTitleTextView.setVisibility(View.VISIBLE);
			mTitleTextView.setText(title);
		}
		
	}
	
	/**
	 * Resolves the string resource, then follows the same empty and non-empty rules.
	 */
	public void setTitle(int resId) {
		setTitle(getResources().getString(resId));
	}
	
	public void setTitle(Spanned title) {
		// An empty value hides the title; a non-empty value only replaces the text.
		if (TextUtils.isEmpty(title)) {
			mTitleTextView.setVisibility(View.GONE);
		} else {
			mTitleTextView.setText(title);
		}
	}
	
	/**
	 * For a SpannableString argument Java picks this overload over the Spanned one because it is
	 * more specific.
	 */
	public void setTitle(SpannableString title) {
		if (TextUtils.isEmpty(title)) {
			mTitleTextView.setVisibility(View.GONE);
		} else {
			mTitleTextView.setText(title);
		}
	}
	
	public void setTitleTextColor(int color) {
		mTitleTextView.setTextColor(color);
	}
	
	/**
	 * Turns off single-line mode so up to the given number of lines can show; the end ellipsis set
	 * in addTitleText stays.
	 */
	public void setTitleLines(int lines) {
		mTitleTextView.setSingleLine(false);
		mTitleTextView.setMaxLines(lines);
	}
	
	public void setLeftBtnIcon(int res) {
		// Text or custom left controls are left unchanged.
		if (mLeftBtn instanceof ImageButton) {
			((ImageButton) mLeftBtn).setImageResource(res);
		}
	}
	
	/**
	 * Makes sure a first right button exists, creating an icon one if needed; if it already exists
	 * as a TextView, it is not an ImageButton and the icon is not applied.
	 */
	public void setRightBtnIcon(int res) {
		showRightButton(true, ButtonKind.icon);
		if (mRightBtn1 instanceof ImageButton) {
			((ImageButton) mRightBtn1).setImageResource(res);
		}
	}

	/**
	 * Creates the second right button as an image when missing, then replaces its icon; an
	 * existing text second button is left as it is.
	 */
	public void setRightBtn2Icon(int res) {
		if (mRightBtn2 == null) {
			mRightBtn2 = addRightImageButton2();
			if (mDividerView != null)
				mDividerView.bringToFront();
		}
		if (mRightBtn2 instanceof ImageButton) {
			((ImageButton) mRightBtn2).setImageResource(res);
		}
	}
	
	/**
	 * Makes sure a first right button exists, creating a text one if needed; ImageButton is not a
	 * TextView subclass, so an existing image button does not get the text.
	 */
	public void setRightBtnText(String text) {
		showRightButton(true, ButtonKind.text);
		if (mRightBtn1 instanceof TextView) {
			((TextView) mRightBtn1).setText(text);
		}
	}


}
