/*
 * Builds, in code, a floating button with a text bubble beside it that can animate open and shut.
 * Construction reads the layout attributes into fields, builds the scale and alpha animations,
 * then adds the child views wired to those fields. Tapping the button or the text sends an
 * analytics event and opens a web page activity with the stored URL and title. Three flags track
 * whether an animation is running, whether the bubble is open and which animation a text tap would
 * play; the animation listeners update them, and expandTxtView and closeTxtView act only when no
 * animation is running.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;

import unnamed.AppPage;
import unnamed.DeviceUtils;
import unnamed.ViewClickListener;

public class DxlAutoExpandView extends RelativeLayout
{

	/**
	 * Passing null attrs skips the attribute block in setupView, so every sizing and resource
	 * field keeps its Java default of 0 or null.
	 */
	public DxlAutoExpandView(Context context) {
		super(context,null);
		
		this.setupView(context, null);
	}

	public DxlAutoExpandView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setupView(context, attrs);
		
	}

	public DxlAutoExpandView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.setupView(context, attrs);
	}

	public DxlAutoExpandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		
		this.setupView(context, attrs);
	}
	
	private int wAnimCloseTime;

	private int wAnimExpandTime;

	private int wContentBackground;

	private int wContentColor;

	private int wContentGravity;

	private int wContentHeight;

	private int wContentSize;

	private String wContentTxt;

	private int wContentWidth;

	private ImageButton wIbClose;

	private ImageButton wIbResponse;

	private int wImgBtnWidth;
	
	private RelativeLayout.LayoutParams wIbLayoutParams;
	private LinearLayout.LayoutParams wIcLayoutParams;
	private LinearLayout.LayoutParams wTvLayoutParams;
	
	private int wImgBtnHeight;
	private int wCloseWidth;
	private int wCloseHeight;
	private int wCloseResId;
	/**
	 * Alpha out of 255 applied to the bubble background, about 80% opaque.
	 */
	private int wTxtAlpha = 204;
	
	private LinearLayout.LayoutParams wLlLayoutParams;

	private int wResponseImgId;

	private TextView wTvContent;
	
	private String wTargetUrl;
	private String wTargetTitle;
	
	/**
	 * The analytics event is sent with empty strings unless setOnClickEvent is called first.
	 */
	private String wServiceName = "";
	private String wEventName = "";
	private String wServiceSubName = "";
	
	public int getAnimCloseTime() {
		return wAnimCloseTime;
	}

	public int getAnimExpandTime() {
		return wAnimExpandTime;
	}

	public int getContentBackground() {
		return wContentBackground;
	}

	public int getContentColor() {
		return wContentColor;
	}

	public int getContentGravity() {
		return wContentGravity;
	}

	public int getContentHeight() {
		return wContentHeight;
	}

	public int getContentSize() {
		return wContentSize;
	}

	public String getContentTxt() {
		return wContentTxt;
	}

	public int getContentWidth() {
		return wContentWidth;
	}

	public ImageButton getIbResponse() {
		return wIbResponse;
	}

	public int getImgBtnWidth() {
		return wImgBtnWidth;
	}

	public ViewClickListener getOnClickListener() {
		return wOnClickListener;
	}

	public int getResponseImgId() {
		return wResponseImgId;
	}

	public String getTargetUrl() {
		return wTargetUrl;
	}

	public String getwTargetTitle() {
		return wTargetTitle;
	}

	public void setAnimCloseTime(int animCloseTime) {
		wAnimCloseTime = animCloseTime;
	}

	public void setAnimExpandTime(int animExpandTime) {
		wAnimExpandTime = animExpandTime;
	}

	public void setContentBackground(int contentBackground) {
		wContentBackground = contentBackground;
		// The new drawable is shown at its own alpha; the 204 alpha from initView applied only to
		// the drawable loaded during construction.
		wLlParent.setBackgroundResource(contentBackground);
	}

	public void setContentColor(int contentColor) {
		wContentColor = contentColor;
		wTvContent.setTextColor(contentColor);
	}

	public void setContentGravity(int contentGravity) {
		wContentGravity = contentGravity;
		wTvContent.setGravity(contentGravity);
	}

	public void setContentHeight(int contentHeight) {
		wContentHeight = contentHeight;
		// The argument is passed through DeviceUtils.dpToPixelSize, while construction used the
		// attribute dimension already in pixels; the changed params take effect at the next layout
		// pass.
		wTvLayoutParams.height = DeviceUtils.dpToPixelSize(this.getContext(), contentHeight);
	}

	public void setContentSize(int contentSize) {
		wContentSize = contentSize;
		wTvContent.setTextSize(contentSize);
	}

	public void setContentTxt(String contentTxt) {
		wContentTxt = contentTxt;
		wTvContent.setText(contentTxt);
	}

	public void setContentWidth(int contentWidth) {
		wContentWidth = contentWidth;
		wTvLayoutParams.width = DeviceUtils.dpToPixelSize(this.getContext(), contentWidth);
	}
	
	public void setImgBtnHeight(int imgBtnHeight) {
		wImgBtnHeight = imgBtnHeight;
		wIbLayoutParams.height = DeviceUtils.dpToPixelSize(this.getContext(),imgBtnHeight);
	}

	public void setImgBtnWidth(int imgBtnWidth) {
		wImgBtnWidth = imgBtnWidth;
		wIbLayoutParams.width = DeviceUtils.dpToPixelSize(this.getContext(),imgBtnWidth);
	}

	public void setOnClickEvent(String name, String event, String lable){
		this.wServiceName = name;
		this.wEventName = event;
		this.wServiceSubName = lable;
	}
	
	/**
	 * Only the field is replaced; the button and text had the earlier listener attached during
	 * construction and keep it.
	 */
	public void setOnClickListener(ViewClickListener onClickListener) {
		this.wOnClickListener = onClickListener;
	}

	public void setResponseImgId(int responseImgId) {
		wResponseImgId = responseImgId;
		// Sets the image source, whereas construction used the same id as the button's background.
		wIbResponse.setImageResource(responseImgId);
	}

	public void setTargetUrl(String targetUrl) {
		wTargetUrl = targetUrl;
	}

	
	public void setwTargetTitle(String targetTitle) {
		wTargetTitle = targetTitle;
	}

	
	private void initView(Context context){
		// Apply custom view attribute set previously
		this.setBackgroundResource(0);
		wIbResponse = new ImageButton(context);
		wLlParent = new LinearLayout(context);
		wIbClose = new ImageButton(context);
		wTvContent = new TextView(context);
		
		wIbLayoutParams = new RelativeLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wTvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wLlLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		wIcLayoutParams =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		wIbClose.setBackgroundColor(Color.TRANSPARENT);
		wLlParent.setBackgroundColor(Color.TRANSPARENT);
		wIbResponse.setBackgroundColor(Color.TRANSPARENT);
		
		this.setGravity(Gravity.CENTER_VERTICAL);
		wLlParent.setGravity(Gravity.CENTER_VERTICAL);
		wLlParent.setOrientation(LinearLayout.HORIZONTAL);
		// The left padding leaves room for the button, which the RelativeLayout places over the
		// bubble's left end.
		wLlParent.setPadding(wImgBtnWidth + 30, 0, 13, 0);
		
		wIcLayoutParams.width = this.wCloseWidth;
		wIcLayoutParams.height = this.wCloseHeight;
		wTvLayoutParams.width = this.wContentWidth;
		wTvLayoutParams.height = this.wContentHeight;
		// In a horizontal LinearLayout, weight 1 lets the text take the space left over after the
		// close button, whatever its base width.
		wTvLayoutParams.weight = 1;
		wLlParent.addView(wTvContent, wTvLayoutParams);
		wLlParent.addView(wIbClose, wIcLayoutParams);
		this.addView(wLlParent, wLlLayoutParams);
		// Added last, so the button is drawn above the bubble.
		this.addView(wIbResponse, wIbLayoutParams);
		
		wLlParent.setBackgroundResource(wContentBackground);
		wIbResponse.setBackgroundResource(wResponseImgId);
		// wOnClickListener is a field initializer, which runs before the constructor body, so it
		// is already set when setupView reaches here.
		wIbResponse.setOnClickListener(wOnClickListener);
		wIbLayoutParams.width = wImgBtnWidth;
		wIbLayoutParams.height = wImgBtnHeight;
		wTvContent.setText(wContentTxt);
		wTvContent.setTextSize(wContentSize);
		wTvContent.setTextColor(wContentColor);
		wTvContent.setGravity(wContentGravity);
		wTvContent.setOnClickListener(wOnClickListener);
		wIbClose.setBackgroundResource(wCloseResId);
		wIbClose.setOnClickListener(wOnCloseTxtListener);
		
		// mutate() gives this view its own drawable state, so changing the alpha does not affect
		// other users of the same resource.
		Drawable background = wLlParent.getBackground();
		// no background when no content background resource is set
		if (background != null) {
			background = background.mutate();
			background.setAlpha(wTxtAlpha);
			wLlParent.setBackgroundDrawable(background);
		}
	}
	
	
	
	
	/**
	 * Passed where a View.OnClickListener is expected, so each tap routes to onMyselfClick.
	 */
	private ViewClickListener wOnClickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View v) {
			onMyselfClick();
		}
	};
	
	/**
	 * Logs the event first, then starts the web page activity with the URL, title and a StatModel
	 * for the help games page.
	 */
	private void onMyselfClick(){
		//统计
		Analytics.sendEvent(this.getContext(),wServiceName,wEventName,wServiceSubName);
		Intent intent = new Intent(this.getContext(),BaseWebViewActivity.class);
		intent.putExtra("url", wTargetUrl);
		intent.putExtra("title", wTargetTitle);
		intent.putExtra("statModel", new StatModel(AppPage.P_Helper_Games));
		this.getContext().startActivity(intent);
		
	}
	
	/**
	 * Plays expand or close depending on which animation started last, and only when none is
	 * running.
	 */
	private ViewClickListener wOnTxtAnimListener  = new ViewClickListener() {
		@Override
		public void onViewClick(View v) {
			if(wBisPlayEnd){
				if(wBisExpandAnim){
					wLlParent.startAnimation(wExpandAnim);
				}else{
					wLlParent.startAnimation(wCloseAnim);
				}
			}
		}
	};
	/**
	 * Starts closing without checking whether an animation is already running.
	 */
	private ViewClickListener wOnCloseTxtListener = new ViewClickListener(){
		
		@Override
		public void onViewClick(View v){
			wLlParent.startAnimation(wCloseAnim);
		}
	};
	
	private Animation wExpandScal;
	private Animation wExpandAlpha;
	private Animation wCloseScal;
	private Animation wCloseAlpha;
	private AnimationSet wExpandAnim;
	private AnimationSet wCloseAnim;
	private LinearLayout wLlParent;
	/**
	 * True while no animation runs; the start callbacks clear it and the end callbacks set it.
	 */
	private boolean wBisPlayEnd = true;
	/**
	 * Starts true, so expandTxtView does nothing until the bubble has been closed once.
	 */
	private boolean wBisExpand = true;
	/**
	 * Set to true when closing starts and false when expanding starts, choosing the next animation
	 * for a text tap.
	 */
	private boolean wBisExpandAnim = false;
	
	private void setupView(Context context, AttributeSet attrs) 
	{
		if (attrs!=null) {
			// Obtain view attribute set
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DxlAutoExpandView);
			// Attributes are read by position in the styleable array.
			wContentTxt = typedArray.getString(9);
			wTargetUrl = typedArray.getString(15);
			wResponseImgId = typedArray.getResourceId(14, R.drawable.guwen);
			wContentSize = typedArray.getInteger(8, 12);
			wContentColor = typedArray.getColor(5, Color.rgb(51, 51, 51));
			// 19 is Gravity.CENTER_VERTICAL (16) combined with Gravity.LEFT (3).
			wContentGravity = typedArray.getInteger(6, 19);//19:middle_left
			wAnimExpandTime = typedArray.getInteger(11, 1000);
			wAnimCloseTime = typedArray.getInteger(2, 1000);
			// Width defaults to 1 px and height to -2, the value of LayoutParams.WRAP_CONTENT;
			// both are raw pixels with no density scaling.
			wContentWidth = (int)typedArray.getDimension(10, 1);
			wContentHeight = (int)typedArray.getDimension(7, -2);
			wContentBackground = typedArray.getResourceId(4, 0);
			wImgBtnWidth = (int)typedArray.getDimension(13, 30);
			wImgBtnHeight = (int)typedArray.getDimension(12, 30);
			
			// The close icon's default of 20 is converted by DeviceUtils, unlike the 30 px button
			// default above.
			wCloseWidth = (int)typedArray.getDimension(3,DeviceUtils.dpToPixelSize(this.getContext(),20));
			wCloseHeight = (int)typedArray.getDimension(0, DeviceUtils.dpToPixelSize(this.getContext(),20));
			wCloseResId = typedArray.getResourceId(1, R.drawable.icon_chat_close);
			typedArray.recycle();
		}

		// Expanding grows width from 0 and height from half size; closing reverses this. With the
		// default pivot at (0, 0), the bubble grows and shrinks from its top-left corner.
		wExpandScal = new ScaleAnimation(0.0f,1.0f,0.5f,1.0f);
		wCloseScal = new ScaleAnimation(1.0f,0.0f,1.0f,0.5f);
		
		wExpandScal.setDuration(wAnimExpandTime);
		wExpandScal.setFillAfter(true);
		
		wCloseScal.setDuration(wAnimCloseTime);
		wCloseScal.setFillAfter(true);
		
		// Only the scale parts carry listeners, so the state flags follow the scale timing, which
		// shares its duration with the alpha part.
		wExpandScal.setAnimationListener(wExpandAnimListener);
		wCloseScal.setAnimationListener(wCloseAnimListener);
		
		wExpandAlpha = new AlphaAnimation(0.0f, 1.0f);
		wCloseAlpha = new AlphaAnimation(1.0f, 0.0f);
		
		wExpandAlpha.setDuration(wAnimExpandTime);
		wExpandAlpha.setFillAfter(true);
		wCloseAlpha.setDuration(wAnimCloseTime);
		wCloseAlpha.setFillAfter(true);
		
		// false means each child animation keeps its own interpolator instead of sharing the
		// set's.
		wExpandAnim = new AnimationSet(false);
		wCloseAnim = new AnimationSet(false);
		
		wExpandAnim.addAnimation(wExpandAlpha);
		wExpandAnim.addAnimation(wExpandScal);
		wCloseAnim.addAnimation(wCloseScal);
		wCloseAnim.addAnimation(wCloseAlpha);
		
		
		// Runs last because initView copies the fields read above into the child views.
		this.initView(context);
		
	}
	/**
	 * 展开TextView
	 */
	public void expandTxtView(){
		// Allowed only when idle and closed; the view is made visible first because a GONE view
		// would not draw the animation.
		if(this.wBisPlayEnd && !this.wBisExpand){
			setVisibility(View.VISIBLE);
			wLlParent.setVisibility(View.VISIBLE);
			wLlParent.startAnimation(wExpandAnim);	
		}
	}
	/**
	 * 关闭TextView
	 */
	public void closeTxtView(){
		// Allowed only when idle and open.
		if(this.wBisPlayEnd && this.wBisExpand){
			wLlParent.startAnimation(wCloseAnim);	
		}
	}
	
	

	private AnimationListener wExpandAnimListener = new AnimationListener(){
		@Override
		public void onAnimationEnd(Animation animation) {
			// setFillAfter keeps the final frame, and the flags now record the bubble as open and
			// idle.
			wBisPlayEnd = true;
			wBisExpand = true;
		}
		@Override
		public void onAnimationRepeat(Animation animation) {	
		}
		@Override
		public void onAnimationStart(Animation animation) {
			// Makes the bubble visible and marks a run in progress; the next text tap would close
			// it.
			wLlParent.setVisibility(View.VISIBLE);
			wBisExpandAnim = false;
			wBisPlayEnd = false;
		}
	};
	
	private AnimationListener wCloseAnimListener = new AnimationListener(){
		@Override
		public void onAnimationEnd(Animation animation) {
			wBisPlayEnd = true;
			wBisExpand = false;
			// Hides both the bubble and this whole view after closing, so the button disappears
			// too.
			wLlParent.setVisibility(View.GONE);
			setVisibility(View.GONE);
		}
		@Override
		public void onAnimationRepeat(Animation animation) {	
		}
		@Override
		public void onAnimationStart(Animation animation) {
			wBisExpandAnim = true;
			wBisPlayEnd = false;
		}
	};
	
}
