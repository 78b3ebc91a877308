/*
 * Full-screen loading overlay that stacks views inside a frame layout. It holds an inflated base
 * layout with a progress area, and error or empty-state panels are added on top of it. Each show
 * method hides the progress area and adds a panel through addMaskView, which fills the frame,
 * brings the panel to the front, tags it and sends its clicks to onClick. The panel tags start
 * with the error prefix, and cancleProgress removes every such child while hiding the base layout,
 * so loadSuccess and loadFail both start by clearing earlier panels. Only a panel tagged as a load
 * failure turns a click into a call to the base class's reload listener.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.library.widget.DxlBaseLoadingLayout;

import unnamed.ViewClickListener;

public class DxlLoadingLayout extends DxlBaseLoadingLayout implements View.OnClickListener{
	
	/**
	 * Both tag constants below are built from this prefix ("error1" and "error2"), which is what
	 * lets cancleProgress find them with startsWith.
	 */
	private static String TAG_ERROR_prefix = "error";
	private static final String TAG_ERROR_nodata = TAG_ERROR_prefix + "1";
	private static final String TAG_ERROR_respones = TAG_ERROR_prefix + "2";

	private View mBaseLayout;
	private View mProgressLayout;
	private LayoutInflater infalter;
	
	public DxlLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DxlLoadingLayout(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		infalter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// It is inflated without a parent, so its root layout params are dropped and the explicit
		// MATCH_PARENT, centered params passed to addView below apply instead.
		mBaseLayout = infalter.inflate(R.layout.widget_loading_layout, null);
		// This view sits inside the base layout, so hiding mBaseLayout hides it too; findViewById
		// returns null when the id is absent, which the null checks elsewhere handle.
		mProgressLayout = mBaseLayout.findViewById(R.id.progress_layout);
		measure(0, 0);
		addView(mBaseLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		
	}

	@Override
	public void cancleProgress() {
		// Hides both the progress area and its container, so the overlay no longer covers the
		// content beneath this frame.
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
			mBaseLayout.setVisibility(View.GONE);
		}
		
		// Remove every error/mask view that was added on top of the base layout
		for(int i = getChildCount() - 1; i >= 0; i--){
			// The loop runs from the last child down because removeView shifts later children to
			// lower indices, and walking upward would skip the child after each removed one.
			View childAt = getChildAt(i);
			// The base layout, null children and untagged children, such as views from
			// showNoDataCustomView, are kept; any other tag must be a String because of the cast
			// below.
			if(childAt == mBaseLayout || childAt == null || childAt.getTag() == null){
				continue;
			}
			if(((String)childAt.getTag()).startsWith(TAG_ERROR_prefix))
				removeView(childAt);
		}
	}

	@Override
	public void showProgress() {
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.VISIBLE);
			mBaseLayout.setVisibility(View.VISIBLE);
			// Brings the base layout above any panels still attached but does not remove them, so
			// they show again once the base layout is hidden.
			mBaseLayout.bringToFront();
		}
	}

	public void showErrorLoadFail(){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		// This tag is the only one for which onClick calls the reload listener.
		addMaskView(R.layout.error_no_network_result, TAG_ERROR_respones);
	}

	public void showErrorNoData(){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		// All no-data panels share one tag, so their clicks reach onClick but trigger nothing, and
		// cancleProgress removes them.
		addMaskView(R.layout.error_no_search_result, TAG_ERROR_nodata);
	}
	
	public void showNoDataView(int imageRes, String titlestr, String subtitlestr) {
		if (mProgressLayout != null) {
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_general_no_data_layout, TAG_ERROR_nodata);
		((ImageView)view.findViewById(R.id.image)).setImageResource(imageRes);
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(titlestr);
		TextView subtitle = (TextView)view.findViewById(R.id.subtitle);
		subtitle.setText(subtitlestr);
	}
	
	public void showNoDataView(int imageRes, String titlestr, String subtitlestr, View btnview) {
		if (mProgressLayout != null) {
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_general_no_data_layout, TAG_ERROR_nodata);
		((ImageView)view.findViewById(R.id.image)).setImageResource(imageRes);
		TextView title = (TextView)view.findViewById(R.id.title);
		title.setText(titlestr);
		TextView subtitle = (TextView)view.findViewById(R.id.subtitle);
		subtitle.setText(subtitlestr);
		// The content container is made visible before btnview is appended; btnview must not
		// already have a parent, or addView throws IllegalStateException.
		view.findViewById(R.id.content).setVisibility(View.VISIBLE);
		((LinearLayout)view.findViewById(R.id.content)).addView(btnview);
	}

	
	public void showNoDataView2(String message){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_no_data_layout, TAG_ERROR_nodata);
		TextView textview = (TextView)view.findViewById(R.id.text);
		textview.setText(message);
	}
	
	/**
	 * This is a layout-only variant: the panel is shown as inflated, with no text or image set.
	 */
	public void showNoDataView3(){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_no_collect_result, TAG_ERROR_nodata);
	}
	
	public void showNoDataView4(){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_sns_no_search_result, TAG_ERROR_nodata);
	}
	
	public void showNoDataView5(String message){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_sns_no_data_layout, TAG_ERROR_nodata);
		TextView textview = (TextView)view.findViewById(R.id.text);
		textview.setText(message);
	}
	
	public void showNoDataView6(String message){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_appointment_no_data_layout, TAG_ERROR_nodata);
		TextView textview = (TextView)view.findViewById(R.id.text);
		textview.setText(message);
	}
	
	public void showNoDataView7(String message){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_sns_no_data_layout, TAG_ERROR_nodata);
		TextView textview = (TextView)view.findViewById(R.id.text);
		textview.setText(message);
	}

	public void showNoDataView8(String message){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		View view = addMaskView(R.layout.error_no_message_result, TAG_ERROR_nodata);
		TextView textview = (TextView)view.findViewById(R.id.error_text);
		textview.setText(message);
	}
	
	public void showNoPhotoData(String message) {
		// Unlike the other show methods, this one leaves the progress area's visibility unchanged.
		// It inflates the panel itself so it can swap the image and hide the second text line
		// before adding it.
		View view = infalter.inflate(R.layout.error_no_search_result, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.error_image);
		imageview.setImageResource(R.drawable.error_photo);
		TextView textview = (TextView) view.findViewById(R.id.error_text);
		textview.setText(message);
		TextView textview2 = (TextView) view.findViewById(R.id.error_text2);
		textview2.setVisibility(GONE);
		addMaskView(view, TAG_ERROR_nodata);
	}
	
	public void showNoDataCustomView(View view){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		// The view is added without a tag, so cancleProgress leaves it in place and the caller
		// must remove it; its clicks reach onClick but never match the failure tag.
		addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		view.bringToFront();
		view.setOnClickListener(this);
	}
	
	public void showSearchNoDataView(CharSequence keyWord, int imageID ,ViewClickListener listener){
		if(mProgressLayout != null){
			mProgressLayout.setVisibility(View.GONE);
		}
		// The title bar of this layout is hidden, and only the button's click goes to the supplied
		// listener, while the panel itself still sends clicks to onClick.
		View view = addMaskView(R.layout.activity_customer_service_consult, TAG_ERROR_nodata);
		View viewView = view.findViewById(R.id.titleView);
		viewView.setVisibility(View.GONE);
		final ImageView img = (ImageView)view.findViewById(R.id.imageview);
		img.setImageResource(imageID);
		TextView textView = (TextView)view.findViewById(R.id.tv_hotelconsult);
		textView.setText(keyWord);
		view.findViewById(R.id.btn_consult).setOnClickListener(listener);
	}

	@Override
	public void loadFail() {
		// Clearing first stops repeated failures from stacking a new panel on each call.
		cancleProgress();
		showErrorLoadFail();
	}

	@Override
	public void loadSuccess() {
		cancleProgress();
		
	}
	
	@Override
	public void onClick(View v) {
		// Comparing from the constant side handles a null tag; reLoadClickListener is inherited
		// and may be unset.
		if(TAG_ERROR_respones.equals(v.getTag())){
			if(reLoadClickListener != null){
				reLoadClickListener.reset();
			}
		}
	}
	
	private View addMaskView(int resId, String tag){
		View view = infalter.inflate(resId, null);
		addMaskView(view, tag);
		return view;
	}
	
	private View addMaskView(View view, String tag){
		addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		// The panel is brought in front of the base layout and any earlier panels, so the newest
		// one is on top.
		view.bringToFront();
		view.setTag(tag);
		// Setting a click listener also makes the panel clickable, so taps are consumed here and
		// do not reach the views underneath.
		view.setOnClickListener(this);
		return view;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
}
