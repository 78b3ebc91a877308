/*
 * Builds and drives a row of tab titles with a sliding underline beneath it. Each builder clears
 * the view and inflates one item per title into a horizontal row. It records each CheckedTextView
 * in mCheckedList, tagged with its index, and any count views in mItemNums, then adds a separate
 * underline view below the row. Tapping an item only reports its index to the TabListener; the
 * caller changes the selection by calling setTabsDisplay, which recolors the items and slides the
 * underline from the old currentTabIndex to the new one. The text-size and selected-color setters
 * take effect at the next build or selection change, while setmLineColor also repaints the
 * existing underline.
 */
package com.torvara.android.widget.viewflow;

import android.content.Context;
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

public class TitleIndicatorNew extends LinearLayout {
	
	/**
	 * Red-dot views of the first and second tabs, set only by setItemValueWithPoint and read by
	 * setPointVisible; null until that builder has run.
	 */
	public ImageView title_point_left;
	public ImageView title_point_right;
	/**
	 * Number view of the most recently built tab; the full set lives in mItemNums.
	 */
	private TextView title_num;
	
	private Context mContext;
	
	public interface TabListener {
		public void onTabSelected(int fragmentId);
	}
	
	
	private View mUnderLine; // 下标
	
	/**
	 * Starts as the measured width of the last tab built, since each build loop overwrites it;
	 * doUnderLineAnimation later resizes the underline to the selected tab.
	 */
	private int mUnderLineWidth; // 下标的宽度
	
	/**
	 * One entry per tab in build order, so list index, tag and tab position all match.
	 */
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	
	/**
	 * Filled only when a builder receives a non-empty count array; otherwise it stays empty.
	 */
	private List<TextView> mItemNums = new ArrayList<TextView>();
	
	/**
	 * Position the underline currently sits at; setTabsDisplay reads it as the animation start
	 * before replacing it.
	 */
	private int currentTabIndex; // 当前Tab的索引
	
	private TabListener mTabListener;
	
	/**
	 * -1 means unset and selects the default pink underline; since -1 is also opaque white as an
	 * ARGB int, white cannot be chosen through this field.
	 */
	private int mLineColor = - 1;
	
	/**
	 * Index 0 is the selected text color and index 1 the unselected one; null or empty falls back
	 * to built-in colors.
	 */
	private ArrayList<Integer> mSelectTvColor;//选中 非选中的颜色

	/**
	 * Applied through setTextSize in each builder, so a change shows only on the next build.
	 */
	private int mItemTxtSize = 15;//条目文字大小

	public TitleIndicatorNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public TitleIndicatorNew(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleIndicatorNew(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Builds tabs with optional counts. When num is non-null and non-empty it must have at least
	 * items.length entries, since num[i] is read for every tab. A bgColor of -1 gives a white
	 * background.
	 */
	private void setItemValue(Context context, CharSequence[] items,int[] num,
			int bgColor) {
		setPadding(0, 0, 0, 40);
		// Rebuilds from scratch. Clearing both lists keeps their indices in step with the new
		// tabs. Tab 0 is checked, and currentTabIndex is reset to match.
		this.removeAllViews();
		mCheckedList.clear();
		mItemNums.clear();
		currentTabIndex = 0;
		this.setOrientation(VERTICAL);
		if (bgColor == -1) {
			this.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			this.setBackgroundColor(bgColor);
		}
		LinearLayout titleViewLayout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleViewLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(context);

		// Zero width with weight 1 splits the row evenly: with three titles on a 1080 px wide row,
		// each item gets 360 px.
		LinearLayout.LayoutParams itemCenterLp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		itemCenterLp.weight = 1;
		itemCenterLp.gravity = Gravity.CENTER;

		int count = items.length;
		for (int i = 0; i < count; i++) {
			final int position = i;
			View view = inflater.inflate(R.layout.title_indicator_item_new, null);
			
			CheckedTextView textView = (CheckedTextView) view
					.findViewById(R.id.item_name);
			int p_t_b=DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(),10.0F);
			
			textView.setPadding(0,
					p_t_b,
					0, 
					DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(), 5.0F));
			
			if((num!=null)&&(num.length>0)){
				title_num = (TextView) view.findViewById(R.id.title_num);
				title_num.setPadding(0,p_t_b,0, 0);
				title_num.setVisibility(View.VISIBLE);
				title_num.setText(String.valueOf(num[i]));
				mItemNums.add(title_num);
			}
			
			textView.setCompoundDrawablePadding(10);
			textView.setText(items[i]);
			textView.setTextSize(mItemTxtSize);
			titleViewLayout.addView(view, itemCenterLp);
			textView.setTag(i);

			// calc width
			view.measure(0, 0);
			// A measure spec of 0 is UNSPECIFIED with size 0, so this yields the text's natural
			// width rather than its equal-weight slot, and the underline matches the words instead
			// of the slot.
			textView.measure(0, 0);
			mUnderLineWidth = textView.getMeasuredWidth();
			textView.getLeft();
			mCheckedList.add(textView);
			// The click only reports the position; selection and underline stay unchanged until
			// setTabsDisplay is called.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mTabListener != null) {
						mTabListener.onTabSelected(position);
					}
					
				}
			});
			// Tab 0 starts selected, matching the currentTabIndex of 0 set above.
			if (i == 0) {
				textView.setChecked(true);
				if(null!=mSelectTvColor && mSelectTvColor.size()>0){
					textView.setTextColor(mSelectTvColor.get(0));
				}else{
					textView.setTextColor(Color.rgb(255, 96, 142));
				}
				
			} else {
				textView.setChecked(false);
				if (null != mSelectTvColor && mSelectTvColor.size() > 0) {
					textView.setTextColor(mSelectTvColor.get(1));
				} else {
					textView.setTextColor(Color.rgb(102, 102, 102));
				}
				
			}
		}
		// The underline is a plain colored View added as the second child, under the row, so its
		// left edge starts at the layout's left and moves only by translation.
		mUnderLine = new View(context);
		if(mLineColor != -1)
			mUnderLine.setBackgroundColor(mLineColor);
		else
			mUnderLine.setBackgroundColor(Color.rgb(255, 212, 227));
		LinearLayout.LayoutParams persontialLp = new LinearLayout.LayoutParams(
				mUnderLineWidth, DeviceUtils.dpToPixelSize(mContext, 2.0F));

		// Pulls the underline left by this view's own left margin; doUnderLineAnimation later
		// translates by absolute screen x values, which include that margin.
		if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LayoutParams ll = (LinearLayout.LayoutParams) getLayoutParams();
			mUnderLine.setTranslationX(mUnderLine.getTranslationX()
					- ll.leftMargin);
		}
		addView(titleViewLayout, params);
		addView(mUnderLine, persontialLp);
		requestLayout();
		invalidate();
	
	}
	
	/**
	 * 刷新Title
	 * @param context
	 * @param items
	 * @param point  是否显示小红点
	 * @param bgColor
	 */
	public void setItemValueWithPoint(Context context, CharSequence[] items,
			boolean[] point, int bgColor) {
		// Same build as setItemValue but with the dot item layout and no counts. point needs an
		// entry for each of the first two tabs, and only tabs 0 and 1 get dot fields.
		// currentTabIndex keeps its previous value.
		setPadding(0, 20, 0, 20);
		this.removeAllViews();
		mCheckedList.clear();
		mItemNums.clear();
		this.setOrientation(VERTICAL);
		if (bgColor == -1) {
			this.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			this.setBackgroundColor(bgColor);
		}
		LinearLayout titleViewLayout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleViewLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout.LayoutParams itemCenterLp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		itemCenterLp.weight = 1;
		itemCenterLp.gravity = Gravity.CENTER;

		int count = items.length;
		for (int i = 0; i < count; i++) {
			final int position = i;
			View view = inflater.inflate(R.layout.title_indicator_point_item, null);
		
			CheckedTextView textView = (CheckedTextView) view
					.findViewById(R.id.item_name);
			DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(),10.0F);
			if(i==0){
				title_point_left = (ImageView) view.findViewById(R.id.title_point);
				if(point[i]){
					title_point_left.setVisibility(View.VISIBLE);
				}
				
			}else if(1==i){
				title_point_right = (ImageView) view.findViewById(R.id.title_point);
				if(point[i]){
					title_point_right.setVisibility(View.VISIBLE);
				}
			}
						
			textView.setCompoundDrawablePadding(10);
			textView.setText(items[i]);
			textView.setTextSize(mItemTxtSize);
			
			titleViewLayout.addView(view, itemCenterLp);
			textView.setTag(i);

			// calc width
			view.measure(0, 0);
			textView.measure(0, 0);
			mUnderLineWidth = textView.getMeasuredWidth();
			textView.getLeft();
			mCheckedList.add(textView);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mTabListener != null) {
						mTabListener.onTabSelected(position);
					}
					
				}
			});
			if (i == 0) {
				textView.setChecked(true);
				if(null!=mSelectTvColor && mSelectTvColor.size()>0){
					textView.setTextColor(mSelectTvColor.get(0));
				}else{
					textView.setTextColor(Color.rgb(255, 96, 142));
				}
				
			} else {
				textView.setChecked(false);
				if (null != mSelectTvColor && mSelectTvColor.size() > 0) {
					textView.setTextColor(mSelectTvColor.get(1));
				} else {
					textView.setTextColor(Color.rgb(102, 102, 102));
				}
				
			}
		}
		mUnderLine = new View(context);
		if(mLineColor != -1)
			mUnderLine.setBackgroundColor(mLineColor);
		else
			mUnderLine.setBackgroundColor(Color.rgb(255, 212, 227));
		// Fixed height of 4 pixels, unlike the converted height used in setItemValue.
		LinearLayout.LayoutParams persontialLp = new LinearLayout.LayoutParams(
				mUnderLineWidth, 4);

		if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LayoutParams ll = (LinearLayout.LayoutParams) getLayoutParams();
			mUnderLine.setTranslationX(mUnderLine.getTranslationX()
					- ll.leftMargin);
		}
		addView(titleViewLayout, params);
		addView(mUnderLine, persontialLp);
		requestLayout();
		invalidate();
	
	}
	
	/**
	 * 设置下标的动画
	 * @param currentPosition
	 * @param selectedPosition
	 */
	public void doUnderLineAnimation(int currentPosition,int selectedPosition){
		// Returns early when no tabs are built, as when onFinishInflate fires before any builder.
		// Otherwise both positions must be valid indices into mCheckedList.
		if(mCheckedList == null || mCheckedList.size() < 1){
			return;
		}
		int[] location = new int[2];
		mCheckedList.get(selectedPosition).getLocationOnScreen(location);
		float fromX = location[0];
		mCheckedList.get(currentPosition).getLocationOnScreen(location);
		float toX = location[0];
		
		// toX holds the current tab's screen x and is the start delta; fromX holds the selected
		// tab's screen x and is the end delta. With the current tab at 0 and the selected one at
		// 360, the underline slides from 0 to 360 px right of its laid-out spot, and setFillAfter
		// keeps it there.
		TranslateAnimation ta = new TranslateAnimation(toX, fromX, 0, 0);
		ta.setInterpolator(new AccelerateDecelerateInterpolator());
		ta.setFillAfter(true);
		ta.setDuration(200);
		// Resizes the underline to the selected tab's natural width before it moves.
		mUnderLine.getLayoutParams().width = mCheckedList.get(selectedPosition).getMeasuredWidth();
		// 由于上面设置了重新设置长度所以需要重新layout一下
		requestLayout();
		mUnderLine.startAnimation(ta);
		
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
		// Runs only for XML inflation and defers 150 ms on the creating thread's looper. If no
		// tabs exist by then, setTabsDisplay recolors nothing and the animation returns early.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setTabsDisplay(getContext(), 0);
			}
		}, 150);

	}
	
	/**
	 * 刷新TextView的数字
	 * @param str
	 */
	public void refreshItemNum(int[] str){
		// Sets the counts in tab order; str must not be longer than mItemNums, which stays empty
		// unless the last build received counts.
		for(int i = 0; i < str.length; i++){
			mItemNums.get(i).setText(str[i]+"");
		}
	}
	
	public void setCurrentTabIndex(int currentTabIndex) {
		this.currentTabIndex = currentTabIndex;
	}

	public void setItemTitleValue(Context context, CharSequence[] items) {
		this.setItemValue(context, items,null, -1);
	}
	
	public void setItemTitleValue_Num(Context context, CharSequence[] items,int[] nums) {
		this.setItemValue(context, items, nums,-1);
	}

	/**
	 * Variant with fixed colors that ignores mSelectTvColor and mLineColor, uses a different item
	 * layout and takes height as the bottom padding. It gives the underline a top margin and a
	 * fixed negative translation, and leaves currentTabIndex unchanged.
	 */
	public void setItemValueAndHeight(Context context, CharSequence[] items,int[] num,
			int bgColor, int height) {
		setPadding(0, 10, 0, height);
		this.removeAllViews();
		mCheckedList.clear();
		mItemNums.clear();
		this.setOrientation(VERTICAL);
		if (bgColor == -1) {
			this.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			this.setBackgroundColor(bgColor);
		}
		LinearLayout titleViewLayout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleViewLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout.LayoutParams itemCenterLp = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		itemCenterLp.weight = 1;
		itemCenterLp.gravity = Gravity.CENTER;

		int count = items.length;
		for (int i = 0; i < count; i++) {
			final int position = i;
			View view = inflater.inflate(R.layout.title_indicator_item, null);
			
			CheckedTextView textView = (CheckedTextView) view
					.findViewById(R.id.item_name);
			int p_t_b=DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(),10.0F);
			textView.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(),1.0F),
					p_t_b,
					DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(), 1.0F), 
					0);
			
			if((num!=null)&&(num.length>0)){
				title_num = (TextView) view.findViewById(R.id.title_num);
				title_num.setPadding(0,p_t_b,0, 0);
				title_num.setVisibility(View.VISIBLE);
				title_num.setText(String.valueOf(num[i]));
				mItemNums.add(title_num);
			}
						
			textView.setCompoundDrawablePadding(10);
			textView.setTextSize(mItemTxtSize);
			textView.setText(items[i]);
			titleViewLayout.addView(view, itemCenterLp);
			textView.setTag(i);

			// calc width
			view.measure(0, 0);
			textView.measure(0, 0);
			mUnderLineWidth = textView.getMeasuredWidth();
			mCheckedList.add(textView);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mTabListener != null) {
						mTabListener.onTabSelected(position);
					}
					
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
		LinearLayout.LayoutParams persontialLp = new LinearLayout.LayoutParams(
				mUnderLineWidth, 8);

		mUnderLine.setTranslationX(DeviceUtils.dpToPixelSize(getContext(), -50.0F));
		persontialLp.setMargins(0, DeviceUtils.dpToPixelSize(getContext(), 10.0F), 0, 0);
		
		addView(titleViewLayout, params);
		addView(mUnderLine, persontialLp);
		requestLayout();
		invalidate();
	}

	public void setItemTitleValue(Context context, CharSequence[] items,
			int bgColor) {
		this.setItemValue(context, items,null, bgColor);
	}
	
	public void setOnTopIndicatorListener(TabListener tabListener) {
		this.mTabListener = tabListener;

	}
	
	/**
	 * Requires setItemValueWithPoint to have run so that the dot fields exist; entries past index
	 * 1 are ignored. false uses GONE, which also removes the dot's space.
	 */
	public void setPointVisible(boolean[] point){
		for(int i = 0; i < point.length; i++){
			if(i == 0){
				if(!point[i]){
					title_point_left.setVisibility(View.GONE);
				}else{
					title_point_left.setVisibility(View.VISIBLE);
				}
			}else if(1 == i){
				if(!point[i]){
					title_point_right.setVisibility(View.GONE);
				}else{
					title_point_right.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Selects the item whose tag equals position and clears all the others; position must also
	 * index mCheckedList, since doUnderLineAnimation looks it up.
	 */
	public void setTabsDisplay(Context context, int position) {
		int size = mCheckedList.size();
		for (int i = 0; i < size; i++) {
			CheckedTextView item = mCheckedList.get(i);
			int current = (Integer) item.getTag();
			if (current == position) {
				item.setChecked(true);
				if(null!=mSelectTvColor && mSelectTvColor.size()>0){
					item.setTextColor(mSelectTvColor.get(0));
				}else{
					item.setTextColor(Color.rgb(255, 96, 142));
				}
				
			} else {
				item.setChecked(false);
				if (null != mSelectTvColor && mSelectTvColor.size() > 0) {
					item.setTextColor(mSelectTvColor.get(1));
				} else {
					// The unselected fallback here is near-black, while the builders start
					// unselected tabs gray, so the gray lasts only until the first selection
					// change.
					item.setTextColor(Color.rgb(19, 12, 14));
				}
			}
		}
		
		// 执行动画
		doUnderLineAnimation(currentTabIndex, position);
		// Updated only after the animation, so that doUnderLineAnimation receives the old index as
		// its start.
		this.currentTabIndex = position;

	}
	
	public void setmItemTxtSize(int mItemTxtSize) {
		this.mItemTxtSize = mItemTxtSize;
	}

	public void setmLineColor(int mLineColor) {
		this.mLineColor = mLineColor;
		// Also repaints the live underline, so a builder must have run first; the stored value
		// applies to later setItemValue and setItemValueWithPoint builds.
		mUnderLine.setBackgroundColor(mLineColor);
	}
	
	public void setmSelectTvColor(ArrayList<Integer> mSelectTvColor) {
		this.mSelectTvColor = mSelectTvColor;
	}
}
