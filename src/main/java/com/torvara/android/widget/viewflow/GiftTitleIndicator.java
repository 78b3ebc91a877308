/*
 * Builds a row of equal-width tabs with a colored underline strip beneath, for a tab-style title
 * bar. One of three builders (setItemValue through the title setters, setItemValueAndHeight, or
 * setItemValueWithPoint) must run first: each clears and refills mCheckedList, sets
 * mUnderLineWidth and recreates mUnderLine. setTabsDisplay then restyles the tabs and slides the
 * underline through doUnderLineAnimation, using currentTabIndex as the starting tab. Clicks only
 * notify the OnTabSelectListener; the caller moves the selection by calling setTabsDisplay.
 */
package com.torvara.android.widget.viewflow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;

public class GiftTitleIndicator extends LinearLayout{
	private View mUnderLine;

	private OnTabSelectListener mTabListener;
	private int mUnderLineHeight = 4;
	/**
	 * -1 means no color was set, so the builders fall back to their own default; because
	 * Color.WHITE is also -1, passing white gives the default too.
	 */
	private int mLineColor = -1;
	/**
	 * Extra pixels added to the text width in setItemValueWithPoint and doUnderLineAnimation; half
	 * of it is subtracted from the start and end x so the line stays centered.
	 */
	private int mUnderLineExtraWidth = 32;
	private int mUnderLineWidth;
	/**
	 * Holds one CheckedTextView per tab, in tab order; each view's tag equals its position here,
	 * which setTabsDisplay relies on.
	 */
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	/**
	 * Filled only when a builder gets a non-empty nums array, so refreshItemNum finds entries only
	 * in that case.
	 */
	private List<TextView> mItemNums = new ArrayList<TextView>();
	
	private int mItemTxtSize = 15;

	private int currentTabIndex;
	private TextView title_num;
	private Context mContext;

	
	public ImageView title_point_left,title_point_right;
	
	/**
	 * Index 0 is the selected text color and index 1 the unselected one; a non-empty list needs
	 * both entries or get(1) throws.
	 */
	private ArrayList<Integer> mSelectTvColor;
	public GiftTitleIndicator(Context context) {
		super(context);
		mContext = context;
	}
	
	

	public GiftTitleIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GiftTitleIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	private void initDividerView(Context context) {

	}

	public void setItemTitleValue(Context context,CharSequence[] values) {
		setItemValue(context, values, null, -1);
	}

	public void setItemTitleValue(Context context,CharSequence[] values,int bac) {
		setItemValue(context, values, null, bac);
	}

	/**
	 * The builder for both setItemTitleValue overloads; it draws the count label only when nums is
	 * non-empty, and then nums must be at least as long as values.
	 */
	private void setItemValue(Context context,CharSequence[] values,int nums[],int bac) {
		this.setPadding(0, 0, 0, 40);
		this.removeAllViews();
		mCheckedList.clear();
		mItemNums.clear();
		this.setOrientation(VERTICAL);
		// -1 selects the white default; any other int is used as a color.
		if(-1 == bac){
			this.setBackgroundColor(Color.rgb(255, 255, 255));		
		}else{
			this.setBackgroundColor(bac);		
		}
		LinearLayout topLayout = new LinearLayout(context);
		
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		topLayout.setOrientation(HORIZONTAL);
		
		LayoutInflater infater = LayoutInflater.from(context);

		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		itemParams.weight = 1;
		itemParams.gravity = Gravity.CENTER;
		int itemCount = values.length;
		// Each tab takes weight 1 with zero width, so three titles each get a third of the row
		// whatever their text length.
		for (int i = 0; i < itemCount; i++) {
			View view = infater.inflate(R.layout.title_indicator_item, null);
			CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.item_name);

			float dip = 10;
			Resources r = BaseApplication.getInstance2().getResources();
			
			// Converts 10 dp to whole pixels for the top padding of the title and its count label.
			int pixels = DeviceUtils.dpToPixelSizeWithMetrics(r.getDisplayMetrics(), dip);// dip转换为像素

			textView.setPadding(0, pixels, 0, 0);
			if(nums != null && nums.length > 0){
				title_num = (TextView) view.findViewById(R.id.title_num);
				title_num.setPadding(0, pixels, 0, 0);
				title_num.setVisibility(View.VISIBLE);
				// The title_num field keeps only the last label built; mItemNums keeps all of them
				// for refreshItemNum.
				title_num.setText(String.valueOf(nums[i]));
				mItemNums.add(title_num);
			}

			textView.setCompoundDrawablePadding(10);

			textView.setText(values[i]);
			textView.setTextSize(mItemTxtSize);

			topLayout.addView(view, itemParams);

			textView.setTag(i);
			final int index = i;
			// measure(0, 0) passes UNSPECIFIED specs, so the text view reports its natural size
			// before it is laid out.
			view.measure(0, 0);
			textView.measure(0, 0);
			// Overwritten on each pass, so the underline ends up as wide as the last tab's text,
			// not the first tab's.
			mUnderLineWidth = textView.getMeasuredWidth();
			textView.getLeft();
			mCheckedList.add(textView);

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mTabListener != null) mTabListener.onTabSelected(index);
				}
			});
			// Tab 0 always starts checked here, whatever currentTabIndex holds, until
			// setTabsDisplay runs.
			if (i == 0) {
				textView.setChecked(true);
				if(mSelectTvColor != null && mSelectTvColor.size() > 0){
					textView.setTextColor(mSelectTvColor.get(0));
				}else{
					textView.setTextColor(Color.rgb(255, 96, 142));			
				}
			} else {
				textView.setChecked(false);
				if(mSelectTvColor != null && mSelectTvColor.size() > 0){
					textView.setTextColor(mSelectTvColor.get(1));
				}else{
					textView.setTextColor(Color.rgb(102, 102, 102));		
				}
			}
		}
		mUnderLine = new View(context);
		if(-1 != mLineColor){
			mUnderLine.setBackgroundColor(mLineColor);			
		}else{
			mUnderLine.setBackgroundColor(Color.rgb(255, 212, 227));			
		}
		LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
				this.mUnderLineWidth, 4);
		
		if(getLayoutParams() instanceof LinearLayout.LayoutParams){
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) getLayoutParams();

			// Shifts the line left by this view's own left margin, applied only when the parent
			// gives LinearLayout params.
			mUnderLine.setTranslationX(mUnderLine.getTranslationX()-lParams.leftMargin);

		}
		this.addView(topLayout, topLayoutParams);
		
		// Added after topLayout, so in this vertical layout the line sits under the tab row.
		this.addView(mUnderLine, divParams);

		this.requestLayout();
		this.invalidate();
	}

	/**
	 * Updates the count labels in order; nums must be no longer than mItemNums or get(i) throws.
	 */
	public void refreshItemNum(int nums[]){
		 for(int i = 0; i <nums.length;i++){
			 mItemNums.get(i).setText(""+nums[i]);
		 } 
		
	}
	
	/**
	 * Same build as setItemValue, but with fixed colors that ignore mSelectTvColor and mLineColor,
	 * a caller-chosen bottom padding, a fixed 8-pixel line and a 1 dp side padding on each title.
	 */
	public void setItemValueAndHeight(Context context,CharSequence[] values,int[] nums,int bac,int height) {
		this.setPadding(0, 10, 0, height);
		this.removeAllViews();
		mCheckedList.clear();
		mItemNums.clear();
		this.setOrientation(VERTICAL);
		if(-1 == bac){
			this.setBackgroundColor(Color.rgb(255, 255, 255));		
		}else{
			this.setBackgroundColor(bac);		
		}
		LinearLayout topLayout = new LinearLayout(context);
		
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		topLayout.setOrientation(HORIZONTAL);
		
		LayoutInflater infater = LayoutInflater.from(context);

		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		itemParams.weight = 1;
		itemParams.gravity = Gravity.CENTER;
		int itemCount = values.length;
		for (int i = 0; i < itemCount; i++) {
			View view = infater.inflate(R.layout.title_indicator_item, null);
			CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.item_name);

			float dip = 10;
			Resources r = BaseApplication.getInstance2().getResources();
			
			int pixels = DeviceUtils.dpToPixelSizeWithMetrics(r.getDisplayMetrics(), dip);// dip转换为像素

			int pixelsleft = DeviceUtils.dpToPixelSizeWithMetrics(r.getDisplayMetrics(), 1);// dip转换为像素
			int pixelsright = DeviceUtils.dpToPixelSizeWithMetrics(r.getDisplayMetrics(), 1);// dip转换为像素
			
			textView.setPadding(pixelsleft, pixels, pixelsright, 0);
			if(nums != null && nums.length > 0){
				title_num = (TextView) view.findViewById(R.id.title_num);
				title_num.setPadding(0, pixels, 0, 0);
				title_num.setVisibility(View.VISIBLE);
				title_num.setText(String.valueOf(nums[i]));
				mItemNums.add(title_num);
			}

			textView.setCompoundDrawablePadding(10);

			textView.setTextSize(mItemTxtSize);
			textView.setText(values[i]);

			topLayout.addView(view, itemParams);

			textView.setTag(i);
			final int index = i;
			view.measure(0, 0);
			textView.measure(0, 0);
			mUnderLineWidth = textView.getMeasuredWidth() ;
			mCheckedList.add(textView);

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mTabListener != null) mTabListener.onTabSelected(index);
				}
			});
			if (i == 0) {
				textView.setChecked(true);
				textView.setTextColor(Color.rgb(255, 96, 142));
			} else {
				textView.setChecked(false);
				textView.setTextColor(Color.rgb(102, 102, 102));
			}
		}
		mUnderLine = new View(context);
		mUnderLine.setBackgroundColor(Color.rgb(253, 94, 140));
		
		LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
				this.mUnderLineWidth, 8);
		mUnderLine.setTranslationX(DeviceUtils.dpToPixelSize(this.getContext(), -50));
		divParams.setMargins(0, DeviceUtils.dpToPixelSize(this.getContext(), 10), 0, 0);
		this.addView(topLayout, topLayoutParams);
		
		this.addView(mUnderLine, divParams);

		this.requestLayout();
		this.invalidate();
	}

	
	/**
	 * Builds tabs from the point-item layout; nump is read only for tabs 0 and 1, so it needs as
	 * many entries as there are tabs, up to two.
	 */
	public void setItemValueWithPoint(Context context,CharSequence[] values,boolean[] nump,int bac) {
		this.setPadding(0, 0, 0, 0);
		this.removeAllViews();
		mCheckedList.clear();
		mItemNums.clear();
		this.setOrientation(VERTICAL);
		if(-1 == bac){
			this.setBackgroundColor(Color.rgb(255, 255, 255));		
		}else{
			this.setBackgroundColor(bac);		
		}
		LinearLayout topLayout = new LinearLayout(context);
		
		LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With MATCH_PARENT height and weight 1, the tab row takes all height the underline does
		// not use.
		topLayoutParams.weight = 1;
		topLayout.setOrientation(HORIZONTAL);
		
		LayoutInflater infater = LayoutInflater.from(context);

		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		itemParams.weight = 1;
		itemParams.gravity = Gravity.CENTER;
		int itemCount = values.length;
		for (int i = 0; i < itemCount; i++) {
			View view = infater.inflate(R.layout.title_indicator_point_item, null);
			CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.item_name);

			float dip = 10;
			Resources r = BaseApplication.getInstance2().getResources();
		
			DeviceUtils.dpToPixelSizeWithMetrics(r.getDisplayMetrics(), dip);
			if(i == 0){
				// Only the first two tabs keep their point ImageView in a field; points of later
				// tabs stay as the layout inflates them.
				title_point_left = (ImageView) view.findViewById(R.id.title_point);
				if(nump[i]){
					title_point_left.setVisibility(View.VISIBLE);
				}
			}else if(1 == i){
				title_point_right = (ImageView) view.findViewById(R.id.title_point);
				if(nump[i]){
					title_point_right.setVisibility(View.VISIBLE);
				}
			}

			textView.setCompoundDrawablePadding(10);
			textView.setText(values[i]);
			textView.setTextSize(mItemTxtSize);
			topLayout.addView(view, itemParams);

			textView.setTag(i);
			final int index = i;
			view.measure(0, 0);
			textView.measure(0, 0);
			// Example: text measured at 60 px gives a 60 + 32 = 92 px line.
			mUnderLineWidth = textView.getMeasuredWidth() + mUnderLineExtraWidth;
			textView.getLeft();
			mCheckedList.add(textView);

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTabListener != null)
						mTabListener.onTabSelected(index);
				}
			});
			if (i == 0) {
				textView.setChecked(true);
				if(mSelectTvColor != null && mSelectTvColor.size() > 0){
					textView.setTextColor(mSelectTvColor.get(0));
				}else{
					textView.setTextColor(Color.rgb(255, 96, 142));			
				}
			} else {
				textView.setChecked(false);
				if(mSelectTvColor != null && mSelectTvColor.size() > 0){
					textView.setTextColor(mSelectTvColor.get(1));
				}else{
					textView.setTextColor(Color.rgb(102, 102, 102));		
				}
			}
		}
		mUnderLine = new View(context);
		if(-1 != mLineColor){
			mUnderLine.setBackgroundColor(mLineColor);			
		}else{
			mUnderLine.setBackgroundColor(Color.rgb(255, 212, 227));			
		}
		LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
				this.mUnderLineWidth, mUnderLineHeight);
		
		if(getLayoutParams() instanceof LinearLayout.LayoutParams){
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) getLayoutParams();

			mUnderLine.setTranslationX(mUnderLine.getTranslationX()-lParams.leftMargin);

		}
		this.addView(topLayout, topLayoutParams);
		
		this.addView(mUnderLine, divParams);

		this.requestLayout();
		this.invalidate();
	}
	
	
	public int getCurrentTabIndex() {
		return currentTabIndex;
	}

	public int getmItemTxtSize() {
		return mItemTxtSize;
	}

	public int getmLineColor() {
		return mLineColor;
	}

	public ArrayList<Integer> getmSelectTvColor() {
		return mSelectTvColor;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The Handler binds to the looper of the inflating thread, normally the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Called with the same tab as from and to, so this restyles the tabs and sets the
				// line width without moving it sideways.
				setTabsDisplay(getContext(), currentTabIndex);
			}
		}, 150);
	}

	/**
	 * Stores the index and tells the listener; it restyles nothing, and setTabsDisplay overwrites
	 * the stored value with its own index.
	 */
	public void setCurrentTabIndex(int index) {
		currentTabIndex = index;
		if (mTabListener != null) {
			mTabListener.onTabSelected(index);
		}
	}
	
	
	/**
	 * Slides the underline from fromItem to toItem; both must be valid positions in mCheckedList,
	 * and an empty list returns with no effect.
	 */
	public void doUnderLineAnimation(int fromItem ,int toItem){
		if(null == mCheckedList || mCheckedList.size() < 1) return;
		int[] location = new int[2];
		mCheckedList.get(toItem).getLocationOnScreen(location);
		// Screen x of the target text minus half the extra width; example: text at x 300 with
		// extra 32 gives 300 - 16 = 284.
		float toX = location[0] - mUnderLineExtraWidth/2;
		
		
		mCheckedList.get(fromItem).getLocationOnScreen(location);
		float startX = location[0] - mUnderLineExtraWidth/2;
		
		// The two x values are screen positions used as offsets from where the line is laid out,
		// sliding only along x.
		TranslateAnimation ta = new TranslateAnimation(startX,toX,0,0);

		ta.setInterpolator(new AccelerateDecelerateInterpolator());
		// Without fill-after the line would spring back to its laid-out place when the 200 ms
		// animation ends.
		ta.setFillAfter(true);
		ta.setDuration(200);
		
		
		((LinearLayout.LayoutParams)(mUnderLine.getLayoutParams())).width = mCheckedList.get(toItem).getMeasuredWidth()+mUnderLineExtraWidth;
		this.requestLayout();
		mUnderLine.startAnimation(ta);
	}

	public void setOnTopIndicatorListener(
			OnTabSelectListener listener) {
		this.mTabListener = listener;
	}

	// 设置底部线条颜色
	public void setmLineColor(int mLineColor) {
		this.mLineColor = mLineColor;
	}

	// 设置底部线条高度
	public void setmLineHeight(int mLineHeight) {
		this.mUnderLineHeight = mLineHeight;
	}

	// 设置item字体大小
	public void setmItemTxtSize(int mItemTxtSize) {
		this.mItemTxtSize = mItemTxtSize;
	}

	// 设置选中字体颜色
	public void setmSelectTvColor(ArrayList<Integer> mSelectTvColor) {
		this.mSelectTvColor = mSelectTvColor;
	}

	public interface OnTabSelectListener {
		public void onTabSelected(int tabIndex);
	}

	/**
	 * Checks the tab whose tag equals index and unchecks the rest, applying mSelectTvColor entries
	 * or the default colors.
	 */
	public void setTabsDisplay(Context context, int index) {
		int tabCount = this.mCheckedList.size();
		for (int i = 0; i < tabCount; i++) {
			CheckedTextView view = mCheckedList.get(i);
			int tag = (Integer) mCheckedList.get(i).getTag();
			if (tag == index) {
				view.setChecked(true);
				if(mSelectTvColor != null && mSelectTvColor.size() > 0){
					view.setTextColor(mSelectTvColor.get(0));
				}else{
					view.setTextColor(Color.rgb(255, 96, 142));			
				}
			} else {
				view.setChecked(false);
				if(mSelectTvColor != null && mSelectTvColor.size() > 0){
					view.setTextColor(mSelectTvColor.get(1));
				}else{
					view.setTextColor(Color.rgb(19, 12, 14));		
				}
			}
		}
		// Must run before currentTabIndex is updated, since the old value is the animation's start
		// tab.
		doUnderLineAnimation(currentTabIndex, index);
		currentTabIndex = index;
	}
	
	/**
	 * Needs setItemValueWithPoint to have built at least as many tabs as nump has entries (up to
	 * two), or the point fields are null; entries past index 1 are ignored.
	 */
	public void setPointVisible(boolean[] nump){
		for(int i =0 ;i < nump.length;i++){
			if(0 == i){
				if(!nump[i]){
					title_point_left.setVisibility(View.GONE);
				}else{
					title_point_left.setVisibility(View.VISIBLE);
				}
			}else if(1 == i){
				if(!nump[i]){
					title_point_right.setVisibility(View.GONE);
				}else{
					title_point_right.setVisibility(View.VISIBLE);
				}	
			}
		}
	
	}
	
}
