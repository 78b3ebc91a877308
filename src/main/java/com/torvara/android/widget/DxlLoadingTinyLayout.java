/*
 * Compact footer-style loading indicator with three states on one inflated row. While loading it
 * shows a progress bar and text; after loadFail it shows a retry icon and a failure message;
 * otherwise every part is invisible. A click in the failure state calls the base class's reload
 * listener.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.library.widget.DxlBaseLoadingLayout;

public class DxlLoadingTinyLayout extends DxlBaseLoadingLayout implements View.OnClickListener{
	ProgressBar mLoadProgress;
	TextView mLoadText;
	ImageView reload_path;

	public DxlLoadingTinyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DxlLoadingTinyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DxlLoadingTinyLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		// The row is inflated with this as its parent but not attached, so it gets layout params
		// generated for this container before addView adds it.
		LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, this, false);
		mLoadProgress = (ProgressBar)layout.findViewById(R.id.pull_to_load_progress);
		mLoadText = (TextView)layout.findViewById(R.id.pull_to_load_text);
		reload_path = (ImageView)layout.findViewById(R.id.reload_path);
		addView(layout);
	}

	@Override
	public void cancleProgress() {
		// INVISIBLE rather than GONE keeps each part's space, so the footer's height stays the
		// same across states.
		reload_path.setVisibility(View.INVISIBLE);
		mLoadText.setVisibility(View.INVISIBLE);
		mLoadProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void showProgress() {
		reload_path.setVisibility(View.INVISIBLE);
		mLoadText.setText("正在加载...");
		mLoadText.setVisibility(View.VISIBLE);
		mLoadProgress.setVisibility(View.VISIBLE);
		// Clearing the listener here means taps during loading cannot start another reload.
		setOnClickListener(null);
	}
	

	@Override
	public void loadFail() {
		reload_path.setVisibility(View.VISIBLE);
		mLoadText.setText("网络连接失败，点我加载试试!");
		// showProgress does not reset this gray color, so the loading text keeps it after a failed
		// attempt.
		mLoadText.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		mLoadText.setVisibility(View.VISIBLE);
		mLoadProgress.setVisibility(View.INVISIBLE);
		// The listener is set only here and cleared again once loading restarts or succeeds.
		setOnClickListener(this);
	}

	@Override
	public void loadSuccess() {
		setOnClickListener(null);
		reload_path.setVisibility(View.INVISIBLE);
		mLoadText.setVisibility(View.INVISIBLE);
		mLoadProgress.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		if(reLoadClickListener != null){
			reLoadClickListener.reset();
		}
	}
}
