/*
 * Builds a sort panel: three HotelChildInfo options shown in a ConditionLayout, plus a confirm
 * button. Clicking an option only records the choice in sortType and selectParm; nothing is
 * reported until confirm passes sortType to the OnConfirmListener. The ConditionSelectable methods
 * expose the label and whether the ConditionLayout has a selection.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnConfirmListener;
import unnamed.DeviceUtils;
import unnamed.DrawableHelper;
import unnamed.ConditionSelectable;
import unnamed.BizItemClickListener;

/**
 * 排序布局
 */
public class SortLayout extends LinearLayout implements ConditionSelectable {

	private ConditionLayout mSortHl;
	private OnConfirmListener mOnComfirmListener;
	/**
	 * Stays empty for 智能排序 and until a different option is clicked.
	 */
	private String sortType="";
	/**
	 * Null until the first option click, so onGetSelectMsgLinsener returns null before any pick.
	 */
	private String selectParm;
	
	public SortLayout(Context context) {
		super(context);
		initView(context);
	}

	public SortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SortLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context mContext) {
		View sortView = View.inflate(mContext, R.layout.view_hote_sort_layout,
				null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout llContent=(LinearLayout)sortView.findViewById(R.id.ll_content);
		// The order here is the order shown; the first entry is the default sort.
		List<HotelChildInfo> mSortData = new ArrayList<HotelChildInfo>();
		mSortData
				.add(new HotelChildInfo().setData("0", "智能排序", "", ""));
		mSortData.add(new HotelChildInfo().setData("1",
				"价格从低到高", "1",""));
		mSortData.add(new HotelChildInfo().setData(
				"-1", "价格从高到低", "2",""));
		mSortHl = new ConditionLayout(mContext, 0, new BizItemClickListener() {
			@Override
			public void onItemClick(int viewDuration, Object obj, String source) {

				HotelChildInfo hotelChildInfo=(HotelChildInfo)obj;
				// The default option is recognised by its display name, not its id; any other
				// option takes its sort key from getNewUrl().
				if (hotelChildInfo.getName().equals("智能排序")) {
					sortType="";
					selectParm="默认";
				}else {
					sortType=hotelChildInfo.getNewUrl();
					selectParm="非默认";
				}
			}
		}, "排序", mSortData);
		// The bottom margin comes from the hotel_bom dimension resource.
		mSortHl.setMarginBottom(mContext.getResources().getDimension(
				R.dimen.hotel_bom));
		llContent.addView(mSortHl);
		addView(sortView, params);

		TextView mComfirmView = (TextView) sortView
				.findViewById(R.id.tv_comfirm);
		int color = Color.parseColor("#ff4247");
		// Fill and stroke share one colour, with corners of 5 dp converted to pixels.
		Drawable splitDrawable = DrawableHelper.createCornerDrawable(color, color, (int) DeviceUtils.dpToPx(
				mContext, 5f));
		mComfirmView.setBackground(splitDrawable);
		mComfirmView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnComfirmListener != null) {
					mOnComfirmListener
							.onConfirm(sortType, "");
				}
			}
		});
	}

	
	public String getSortType() {
		return sortType;
	}

	@Override
	public String onGetSelectMsgLinsener() {
		return selectParm;
	}

	@Override
	public boolean onIsSelectLinsener() {
		// mSortHl is set in every constructor, so after construction this delegates to
		// ConditionLayout's own selection state.
		if (mSortHl != null && mSortHl instanceof ConditionSelectable) {
			ConditionSelectable cView = (ConditionSelectable) mSortHl;
			return cView.onIsSelectLinsener();
		}
		return false;
	}
	

	public void setmOnComfirmListener(OnConfirmListener mOnComfirmListener) {
		this.mOnComfirmListener = mOnComfirmListener;
	}

}
