/*
 * Builds a sort panel from two HoteConditionLayout groups, one for sort order and one for merchant
 * type, placed inside ll_content of the inflated layout. A click in either group writes a field:
 * sortType from the sort group, gift from the merchant group. The confirm button hands the current
 * sortType and gift to the OnConfirmListener, and nothing is sent before it is pressed. Both
 * groups start with index 0 selected.
 */
package com.torvara.android.widget.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelChildInfo;
import com.torvara.android.bin.hotel.HotelConditionInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizItemClickListener;
import unnamed.OnConfirmListener;
import unnamed.SelectableView;

/**
 * 排序筛选
 */

public class HoteSortLayout extends LinearLayout implements SelectableView {

	/** 价格排序条件 */
	private HoteConditionLayout mSortHl;

	/** 商户类型条件 */
	private HoteConditionLayout mClassHl;

	private HotelConditionInfo mHotelConditionInfo;

	/** 确认事件监听 */
	private OnConfirmListener mOnComfirmListener;

	/** 排序 */
	private String sortType = "";

	/** 礼品 */
	private String gift = "0";

	/**
	 * Instantiates a new HoteSortLayout.
	 * @param context
	 *            the context
	 * @param mHotelConditionInfo
	 *            the hotel condition info
	 * @param onComfirmListener
	 *            the confirm listener
	 */
	public HoteSortLayout(Context context, HotelConditionInfo mHotelConditionInfo, OnConfirmListener onComfirmListener) {
		super(context);
		this.mHotelConditionInfo = mHotelConditionInfo;
        this.mOnComfirmListener = onComfirmListener;
		initView(context);
	}

	/**
	 * Instantiates a new HoteSortLayout.
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */

	public HoteSortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With this and the next constructor, mOnComfirmListener stays null, so confirm clicks
		// send nothing.
		initView(context);
	}

	/**
	 * Instantiates a new HoteSortLayout.
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public HoteSortLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.view_hote_sort_layout, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout ll_content = view.findViewById(R.id.ll_content);

		// Three sort options; the first is recognised by its name when clicked.
		List<HotelChildInfo> mDcPointne = new ArrayList<HotelChildInfo>();

		mDcPointne.add(new HotelChildInfo().setData("0", "智能排序", "", ""));
		mDcPointne.add(new HotelChildInfo().setData("1", "价格从低到高", "5", "sortByPrice"));
		mDcPointne.add(new HotelChildInfo().setData("-1", "价格从高到低", "6", "sortByPrice"));

		mSortHl = new HoteConditionLayout(context, 0 , new BizItemClickListener() {
			@Override
			public void onItemClick(int position, Object item, String tag) {
				HotelChildInfo mHotelChildInfo = (HotelChildInfo) item;
				// Smart sort resets sortType to the empty string, its default; every other option
				// uses the item's new URL.
				if(mHotelChildInfo.getName().equals("智能排序")) {
					sortType = "";
				} else {
					sortType = mHotelChildInfo.getNewUrl();
				}
			}
		}, "排序", mDcPointne);

		List<HotelChildInfo> mSortList = new ArrayList<HotelChildInfo>();
		// Two merchant-type options; a click stores the tapped item's url as gift.
		mSortList.add(new HotelChildInfo().setData("hotel", "全部商户", "", ""));
		mSortList.add(new HotelChildInfo().setData("hotel", "有优惠的商户", "", "1"));

		mClassHl = new HoteConditionLayout(context, 0, new BizItemClickListener() {
			@Override
			public void onItemClick(int position, Object item, String tag) {
				HotelChildInfo mHotelChildInfo = (HotelChildInfo) item;
				// gift starts as "0" and is replaced by the tapped item's url, whatever that value
				// is.
				gift = mHotelChildInfo.getUrl();
			}
		}, "商户类型", mSortList);

		View btnConfirm = view.findViewById(R.id.tv_comfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mOnComfirmListener != null) {
					// Sends the values from the latest clicks, or the defaults "" and "0" if no
					// item was tapped.
					mOnComfirmListener.onConfirm(sortType, gift);
				}
			}
		});

		// getDimension yields pixels as a float, and setMarginBottom truncates it to an int height
		// for each group's bottom spacer.
		mSortHl.setMarginBottom(context.getResources().getDimension(R.dimen.hotel_bom));
		mClassHl.setMarginBottom(context.getResources().getDimension(R.dimen.hotel_bom));
		// The sort group is added first and the merchant group second, which sets their order on
		// screen.
		ll_content.addView(mSortHl);
		ll_content.addView(mClassHl);
		// The inflated view is attached last, with full width and content height.
		addView(view, layoutParams);
	}

	/**
	 * @return the gift
	 */
	public String getGift() {
		// Updated on every merchant-type click, even before confirm.
		return gift;
	}

	/**
	 * @return the sortType
	 */
	public String getSortType() {
		return sortType;
	}

	@Override
	public String onGetSelectMsgLinsener() {
		// The panel gives no summary text, so it returns null.
		return null;
	}

	@Override
	public boolean onIsSelectLinsener() {
		// The instanceof checks always hold for a non-null HoteConditionLayout, and either group
		// reporting a selection is enough.
		if(mSortHl != null && mSortHl instanceof SelectableView) {
			if(((SelectableView)mSortHl).onIsSelectLinsener()) {
				return true;
			}
		}
		if(mClassHl != null && mClassHl instanceof SelectableView) {
			if(((SelectableView)mClassHl).onIsSelectLinsener()) {
				return true;
			}
		}
		// Reached only if neither group reports a selection; both groups are built with start
		// index 0, and HoteConditionLayout counts any non-negative start index as selected.
		return false;
	}
}
