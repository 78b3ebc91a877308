/*
 * Builds a tab strip: a horizontal row of equally wide tab labels, each inflated from an item
 * layout, with a thin underline view below it, and keeps one label checked and colored as
 * selected. Each of three builders (setItemValue, reached through the setItemTitleValue overloads,
 * then setItemValueAndHeight and setItemValueWithPoint) first clears the children and rebuilds
 * them. They refill mCheckedList with the labels, tagged by index, and mItemNums with any count
 * views. A click only reports the tab index to the TabListener, and the selection changes only
 * through setTabsDisplay, which recolors the labels, slides the underline and stores
 * currentTabIndex. The color and text-size setters must be called before a builder for the built
 * tabs to use them.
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

public class TitleIndicator extends LinearLayout {

    /**
     * Receives the index of a clicked tab; while it is null, clicks do nothing.
     */
    private TabListener mTabListener;
    /**
     * One label per tab, in tab order. setTabsDisplay and doUnderLineAnimation look tabs up here
     * by index, so the list must be rebuilt together with the child views.
     */
    private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
    /**
     * Filled only when a builder gets a non-empty nums array; refreshItemNum writes into it by
     * position.
     */
    private List<TextView> mItemNums = new ArrayList<TextView>();

    private View mUnderLine;
    /**
     * Each loop pass overwrites this, so after a build it holds the measured width of the last
     * label.
     */
    private int mUnderLineWidth;
    /**
     * -1 means unset, and the builders then use their default line color. Because -1 is also the
     * int form of opaque white, white cannot be chosen through this field.
     */
    private int mLineColor = -1;
    /**
     * Passed to the single-argument setTextSize, which takes scaled pixels.
     */
    private int mItemTxtSize = 15;
    /**
     * Index 0 is the selected text color and index 1 the unselected one, so a non-empty list needs
     * at least two entries. When it is null or empty, the hardcoded colors apply.
     */
    private ArrayList<Integer> mSelectTvColor;
    /**
     * Holds the index last given to setTabsDisplay or setCurrentTabIndex; the next setTabsDisplay
     * slides the underline away from this tab.
     */
    private int currentTabIndex;
    
    /**
     * Dot images for the first two tabs. Only setItemValueWithPoint assigns them, so
     * setPointVisible needs that builder to have run first.
     */
    public ImageView title_point_left, title_point_right;
	/**
	 * Holds only the count view of the most recently built tab; all of them are in mItemNums.
	 */
	private TextView title_num;

    public interface TabListener {
        void onTabSelected(int tabIndex);
    }

    private Context mContext;

    public TitleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public TitleIndicator(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Rebuilds the strip with the first tab checked. A non-empty nums needs at least titles.length
     * entries, because each item reads nums[i]. A bgcolor of -1 selects white.
     */
    private void setItemValue(Context context, CharSequence[] titles, int[] nums, int bgcolor) {
        setPadding(0, 0, 0, 40);
        // Clearing the views and both lists together keeps list positions in step with the new
        // tabs.
        this.removeAllViews();
        mCheckedList.clear();
        mItemNums.clear();
        setOrientation(LinearLayout.VERTICAL);

        if (bgcolor == -1) {
            this.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
        } else {
            this.setBackgroundColor(bgcolor);
        }

        LinearLayout titleLayout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        // Width 0 with weight 1 splits the row evenly: with three titles, each item gets a third
        // of the row.
        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        checkBoxParams.weight = 1;
        checkBoxParams.gravity = Gravity.CENTER;

        int size = titles.length;

        for (int i = 0; i < size; i++) {
            View rootView = mLayoutInflater.inflate(R.layout.title_indicator_item, null);
            CheckedTextView checkedTextView = (CheckedTextView) rootView
                    .findViewById(R.id.item_name);
            // The same top padding goes on the label and on the count, so the two line up.
            int top = DeviceUtils.dpToPixelSizeWithMetrics(
                    BaseApplication.getInstance2().getResources().getDisplayMetrics(), 10.0F);
            checkedTextView.setPadding(0, top, 0, 0);
            
            if (nums != null && nums.length > 0) {
                title_num = (TextView) rootView.findViewById(R.id.title_num);
                title_num.setPadding(0, top, 0, 0);
                title_num.setVisibility(View.VISIBLE);
                title_num.setText(String.valueOf(nums[i]));
                mItemNums.add(title_num);
            }
            checkedTextView.setCompoundDrawablePadding(10);
            checkedTextView.setText(titles[i]);
            checkedTextView.setTextSize(mItemTxtSize);

            titleLayout.addView(rootView, checkBoxParams);

            // setTabsDisplay compares this tag with the requested index.
            checkedTextView.setTag(i);
            // UNSPECIFIED specs measure the views at their natural size, so the label width is
            // known before any layout pass.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rootView.measure(w, h);
            checkedTextView.measure(w, h);
            mUnderLineWidth = checkedTextView.getMeasuredWidth() ;
            checkedTextView.getLeft();
            mCheckedList.add(checkedTextView);
            // A final copy of i, so each listener reports its own tab index.
            final int finalIndex = i;
            rootView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(finalIndex);
                    }
                }
            });

            // The initial state marks index 0, the same index that onFinishInflate selects.
            if (i == 0) {
                checkedTextView.setChecked(true);
                if (mSelectTvColor != null && mSelectTvColor.size() > 0) {
                    checkedTextView.setTextColor(mSelectTvColor.get(0));
                } else {
                    checkedTextView.setTextColor(Color.rgb(0xff, 0x60, 0x8e));
                }
            } else {
                checkedTextView.setChecked(false);
                if (mSelectTvColor != null && mSelectTvColor.size() > 0) {
                    checkedTextView.setTextColor(mSelectTvColor.get(1));
                } else {
                    checkedTextView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
                }
            }
        }

        mUnderLine = new View(context);

        if (mLineColor != -1) {
            mUnderLine.setBackgroundColor(mLineColor);
        } else {
            mUnderLine.setBackgroundColor(Color.rgb(0xff, 0xd4, 0xe3));
        }
        // The underline is 4 pixels tall and as wide as the last measured label.
        LinearLayout.LayoutParams underLineParams = new LinearLayout.LayoutParams(mUnderLineWidth,
                4);
       
        // A new view starts at translation 0, so this shifts the underline left by this view's
        // left margin; a leftMargin of 16 gives translationX -16.
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            mUnderLine.setTranslationX(mUnderLine.getTranslationX() -  params.leftMargin);
        };
        addView(titleLayout, layoutParams);
        addView(mUnderLine, underLineParams);

        requestLayout();
        invalidate();
    }

    /**
     * Both indices must be valid positions in mCheckedList. The animation offsets are the x screen
     * positions of the previous tab and then the current tab. For example, with the previous tab
     * at x=0 and the current tab at x=360, the line moves from offset 0 to offset 360 over 200 ms.
     */
    public void doUnderLineAnimation(int preIndex, int currentIndex) {
        if (mCheckedList == null || mCheckedList.size() < 1) {
            return;
        }
        int[] fromPosition = new int[2];
        mCheckedList.get(currentIndex).getLocationOnScreen(fromPosition);
        final float from = fromPosition[0];
        // The array is reused: this second read replaces the current tab's x with the previous
        // tab's x.
        mCheckedList.get(preIndex).getLocationOnScreen(fromPosition);

        final float to = fromPosition[0];

        TranslateAnimation animation = new TranslateAnimation(to, from, 0, 0);

        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the underline drawn at the end offset. Its laid-out position does not
        // change, so the next animation starts from the offset taken from preIndex's x.
        animation.setFillAfter(true);
        animation.setDuration(200);
        // The width is set to the target label's measured width before the slide starts, so the
        // line matches the newly selected label.
        mUnderLine.getLayoutParams().width = mCheckedList.get(currentIndex).getMeasuredWidth();
        requestLayout();
        mUnderLine.startAnimation(animation);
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

    /**
     * After XML inflation, selects tab 0 after 150 ms on a Handler bound to the current thread's
     * Looper. If no builder has run by then, the loop in setTabsDisplay does nothing and the
     * animation returns early, but currentTabIndex still becomes 0.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setTabsDisplay(getContext(), 0);
            }
        }, 150);
    }

    /**
     * Updates the counts in place without a rebuild. nums must not be longer than mItemNums, so a
     * builder that received non-empty nums must have run first.
     */
    public void refreshItemNum(int[] nums) {
        for (int i = 0; i < nums.length; i++) {
            mItemNums.get(i).setText(nums[i] + "");
        }
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    /**
     * Builds with no counts and a white background.
     */
    public void setItemTitleValue(Context context, CharSequence[] titles) {
        setItemValue(context, titles,null, -1);
    }

    /**
     * Builds with a count under each title; num needs an entry for every title.
     */
    public void setItemTitleValue_Num(Context context, CharSequence[] titles,int[] num){
    	setItemValue(context, titles,num, -1);
    }
    
    /**
     * Does the same rebuild as setItemValue, with these differences: top padding 10 and bottom
     * padding height, 1-unit side padding on the labels, fixed colors that ignore mSelectTvColor
     * and mLineColor, and an 8-pixel underline with a top margin and a fixed leftward shift.
     */
    public void setItemValueAndHeight(Context context, CharSequence[] titles, int[] nums, int bgcolor, int height) {
        setPadding(0, 10, 0, height);
        this.removeAllViews();
        mCheckedList.clear();
        mItemNums.clear();
        setOrientation(LinearLayout.VERTICAL);

        if (bgcolor == -1) {
            this.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
        } else {
            this.setBackgroundColor(bgcolor);
        }

        LinearLayout titleLayout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        checkBoxParams.weight = 1;
        checkBoxParams.gravity = Gravity.CENTER;

        int size = titles.length;

        for (int i = 0; i < size; i++) {
            View rootView = mLayoutInflater.inflate(R.layout.title_indicator_item, null);
            CheckedTextView checkedTextView = (CheckedTextView) rootView.findViewById(R.id.item_name);

            int top = DeviceUtils.dpToPixelSizeWithMetrics(
                    BaseApplication.getInstance2().getResources().getDisplayMetrics(), 10.0F);
            checkedTextView.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(
                    BaseApplication.getInstance2().getResources().getDisplayMetrics(), 1.0F), top, DeviceUtils.dpToPixelSizeWithMetrics(
                    BaseApplication.getInstance2().getResources().getDisplayMetrics(), 1.0F), 0);
            if (nums != null && nums.length > 0) {
                title_num = (TextView) rootView.findViewById(R.id.title_num);
                title_num.setPadding(0, top, 0, 0);
                title_num.setVisibility(View.VISIBLE);
                title_num.setText(String.valueOf(nums[i]));
                mItemNums.add(title_num);
            }
            checkedTextView.setCompoundDrawablePadding(10);

            checkedTextView.setTextSize(mItemTxtSize);
            checkedTextView.setText(titles[i]);

            titleLayout.addView(rootView, checkBoxParams);

            checkedTextView.setTag(i);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rootView.measure(w, h);
            checkedTextView.measure(w, h);
            mUnderLineWidth = checkedTextView.getMeasuredWidth();

            mCheckedList.add(checkedTextView);
            final int finalIndex = i;
            rootView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(finalIndex);
                    }
                }
            });

            // Fixed colors are used here whatever mSelectTvColor holds; a later setTabsDisplay
            // applies mSelectTvColor if it is set.
            if (i == 0) {
                checkedTextView.setChecked(true);
                checkedTextView.setTextColor(Color.rgb(0xff, 0x60, 0x8e));
            } else {
                checkedTextView.setChecked(false);
                checkedTextView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            }
        }

        mUnderLine = new View(context);
        mUnderLine.setBackgroundColor(Color.rgb(0xfd, 0x5e, 0x8c));
        LinearLayout.LayoutParams underLineParams = new LinearLayout.LayoutParams(mUnderLineWidth,8);
        // The underline gets a fixed negative shift, the DeviceUtils result for -50, instead of
        // the left-margin adjustment that the other builders use.
        mUnderLine.setTranslationX(DeviceUtils.dpToPixelSize(getContext(), -50.0F));
        underLineParams.setMargins(0, DeviceUtils.dpToPixelSize(getContext(), 10.0F), 0, 0);
        addView(titleLayout, layoutParams);
        addView(mUnderLine, underLineParams);

        requestLayout();
        invalidate();
    }

    /**
     * Builds tabs from the point item layout, with no count views, so mItemNums stays empty. Only
     * the first two items keep a reference to their dot. isShows needs entries for index 0 and
     * index 1 whenever those tabs exist.
     */
    public void setItemValueWithPoint(Context context, CharSequence[] titles, boolean[] isShows, int bgcolor) {
    	setPadding(0, 20, 0, 20);
        this.removeAllViews();
        mCheckedList.clear();
        mItemNums.clear();
        setOrientation(LinearLayout.VERTICAL);

        if (bgcolor == -1) {
            this.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
        } else {
            this.setBackgroundColor(bgcolor);
        }

        LinearLayout titleLayout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT);
        checkBoxParams.weight = 1;
        checkBoxParams.gravity = Gravity.CENTER;

        int size = titles.length;

        for (int i = 0; i < size; i++) {
            View rootView = mLayoutInflater.inflate(R.layout.title_indicator_point_item, null);
            CheckedTextView checkedTextView = (CheckedTextView) rootView
                    .findViewById(R.id.item_name);
            DeviceUtils.dpToPixelSizeWithMetrics(
                    BaseApplication.getInstance2().getResources().getDisplayMetrics(), 10.0F);
            // Tabs past index 1 keep the dot visibility set by the item layout.
            if (0 == i) {
            	title_point_left = (ImageView) rootView.findViewById(R.id.title_point);
            	if(isShows[i]){
            		title_point_left.setVisibility(View.VISIBLE);
            	}
            }else if(1 == i){
            	title_point_right = (ImageView) rootView.findViewById(R.id.title_point);
            	if(isShows[i]){
            		title_point_right.setVisibility(View.VISIBLE);
            	}
            }
            
            checkedTextView.setCompoundDrawablePadding(10);
            checkedTextView.setText(titles[i]);
            checkedTextView.setTextSize(mItemTxtSize);

            titleLayout.addView(rootView, checkBoxParams);

            checkedTextView.setTag(i);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            rootView.measure(w, h);
            checkedTextView.measure(w, h);
            mUnderLineWidth = checkedTextView.getMeasuredWidth() ;
            checkedTextView.getLeft();
            mCheckedList.add(checkedTextView);
            final int finalIndex = i;
            rootView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(finalIndex);
                    }
                }
            });

            if (i == 0) {
                checkedTextView.setChecked(true);
                if (mSelectTvColor != null && mSelectTvColor.size() > 0) {
                    checkedTextView.setTextColor(mSelectTvColor.get(0));
                } else {
                    checkedTextView.setTextColor(Color.rgb(0xff, 0x60, 0x8e));
                }

            } else {
                checkedTextView.setChecked(false);
                if (mSelectTvColor != null && mSelectTvColor.size() > 0) {
                    checkedTextView.setTextColor(mSelectTvColor.get(1));
                } else {
                    checkedTextView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
                }
            }
        }

        mUnderLine = new View(context);

        if (mLineColor != -1) {
            mUnderLine.setBackgroundColor(mLineColor);
        } else {
            mUnderLine.setBackgroundColor(Color.rgb(0xff, 0xd4, 0xe3));
        }
        LinearLayout.LayoutParams underLineParams = new LinearLayout.LayoutParams(mUnderLineWidth,
                4);
       
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            mUnderLine.setTranslationX(mUnderLine.getTranslationX() -  params.leftMargin);
        };
        addView(titleLayout, layoutParams);
        addView(mUnderLine, underLineParams);

        requestLayout();
        invalidate();
    }
    
    
    /**
     * Builds with no counts; a bgcolor of -1 still falls back to white.
     */
    public void setItemTitleValue(Context context, CharSequence[] titles, int bgcolor) {
        setItemValue(context, titles,null, bgcolor);
    }

    public void setOnTopIndicatorListener(TabListener listener) {
        this.mTabListener = listener;
    }
    /**
     * Entries past index 1 are ignored. A false entry sets the dot to GONE, so the hidden dot
     * takes no space.
     */
    public void setPointVisible(boolean[] isShows){
    	for (int i = 0; i < isShows.length; i++) {
			if(0 == i){
				if(!isShows[i]){
					title_point_left.setVisibility(View.GONE);
				}else{
					title_point_left.setVisibility(View.VISIBLE);
				}
			}else if(1 == i){
				if(!isShows[i]){
					title_point_right.setVisibility(View.GONE);
				}else{
					title_point_right.setVisibility(View.VISIBLE);
				}
			}
    	}
    }

    /**
     * Checks the label whose tag equals the argument and unchecks the rest. It then animates the
     * underline from the stored index to the new one, and only after that stores the new index.
     * The context parameter is not read.
     */
    public void setTabsDisplay(Context context, int currentTabIndex) {
        int size = mCheckedList.size();
        for (int i = 0; i < size; i++) {
            CheckedTextView view = mCheckedList.get(i);
            // The tag is the Integer set by the builders, and it is unboxed for this comparison.
            if ((Integer) view.getTag() == currentTabIndex) {
                view.setChecked(true);
                if (mSelectTvColor != null && mSelectTvColor.size() > 0) {
                    view.setTextColor(mSelectTvColor.get(0));
                } else {
                    view.setTextColor(Color.rgb(0xff, 0x60, 0x8e));
                }
            } else {
                view.setChecked(false);
                if (mSelectTvColor != null && mSelectTvColor.size() > 0) {
                    view.setTextColor(mSelectTvColor.get(1));
                } else {
                    // With no custom colors, unselected tabs get this darker color, not the gray
                    // that the builders set.
                    view.setTextColor(Color.rgb(0x13, 0x0c, 0x0e));
                }
            }
        }
        // This call must run before the assignment below; otherwise both indices name the same tab
        // and the line does not move.
        doUnderLineAnimation(this.currentTabIndex, currentTabIndex);
        this.currentTabIndex = currentTabIndex;

    }

    /**
     * Takes effect on the next build.
     */
    public void setmItemTxtSize(int mItemTxtSize) {
        this.mItemTxtSize = mItemTxtSize;
    }

    /**
     * Read only by setItemValue and setItemValueWithPoint at build time.
     */
    public void setmLineColor(int mLineColor) {
        this.mLineColor = mLineColor;
    }

    /**
     * The list is stored as given, not copied, so later changes to it show at the next build or
     * setTabsDisplay.
     */
    public void setmSelectTvColor(ArrayList<Integer> mSelectTvColor) {
        this.mSelectTvColor = mSelectTvColor;
    }

}
