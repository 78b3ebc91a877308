package com.torvara.android.widget.hotel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.List;

import unnamed.BizItemClickListener;
import unnamed.ConditionAdapter;
import unnamed.SelectableView;

/**
 * 筛选条件控件
 */

public class HoteConditionLayout extends LinearLayout implements SelectableView {


	/** 条件项选择列表适配器 */
	private ConditionAdapter mHoteListSerSelectAdapter;

	
	
	/** 条件Title */
	private String titleName;

	/** 条件数据 */
	private List<HotelChildInfo> deskList;
	
	/** 选择事件监听 */
	private BizItemClickListener mOnItemClickListener;

	private int mSelectIndex;

	private View v_bom;
	
	/**
	 * Instantiates a new HoteConditionLayout.
	 * @param context
	 *            the context
	 * @param mSelectIndex
	 *            the initially selected index
	 * @param onItemClickListener
	 *            the item click listener
	 * @param titleName
	 *            the title
	 * @param deskList
	 *            the condition items
	 */
	public HoteConditionLayout(Context context, int mSelectIndex,  BizItemClickListener onItemClickListener, String titleName, List<HotelChildInfo> deskList) {
		super(context);
		this.mOnItemClickListener = onItemClickListener;
		this.titleName = titleName;
		this.mSelectIndex = mSelectIndex;
		this.deskList = deskList;

		// Fields must be assigned before initView, because it reads the title, initial index,
		// items and listener.
		initView(context);
	}

	/**
	 * Instantiates a new HoteConditionLayout.
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */

	public HoteConditionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Instantiates a new HoteConditionLayout.
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public HoteConditionLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.view_hote_cond_layout, null);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		v_bom = view.findViewById(R.id.v_bom);
		addView(view, layoutParams);

		RecyclerView recyclerView = view.findViewById(R.id.rv_content);
		TextView tv_title_name = view.findViewById(R.id.tv_title_name);
		// Only the first constructor sets titleName before this runs.
		tv_title_name.setText(this.titleName);

		//设置条件adapter
		recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
		// The initial index is handed to the adapter. The AttributeSet constructors leave it at 0
		// and the items and listener unset.
		mHoteListSerSelectAdapter = new ConditionAdapter(context, this.mSelectIndex, deskList, this.mOnItemClickListener);
		recyclerView.setAdapter(mHoteListSerSelectAdapter);
	}

	@Override
	public String onGetSelectMsgLinsener() {
		return mHoteListSerSelectAdapter.getSelectedItem().getName();
	}
	
	@Override
	public boolean onIsSelectLinsener() {
		// True whenever the initial index is non-negative, whatever the adapter later reports.
		// Only a negative initial index leaves this to the adapter.
		return (mSelectIndex >= 0) || mHoteListSerSelectAdapter.getSelectedIndex() >=0;
	}

	/**
	 * Sets the bottom spacer's height in pixels, with the fraction dropped: 12.75 becomes 12.
	 */
	public void setMarginBottom(float height) {
		ViewGroup.LayoutParams layoutParams = v_bom.getLayoutParams();
		layoutParams.height = (int) height;
		v_bom.setLayoutParams(layoutParams);
	}
}
