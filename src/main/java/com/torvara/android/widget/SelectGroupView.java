/*
 * Shows a two-column picker over a cover view: a left list of SearchTag groups and a right list
 * holding the getExtraData() children of the picked group. initData seeds both lists and the
 * current picks. A left click either clears the right column and reports at once (id "0"), or only
 * fills the right column. A right click reports both picks. Both adapters read the shared list and
 * selected-tag fields on every getView, so each change to those fields is followed by
 * notifyDataSetChanged. The listener gets cover clicks and selections.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * 双列列表显示
 */
public class SelectGroupView extends LinearLayout {

	private Context mContext;
	private ListView mLeftListView;
	private ListView mRightListView;
	private View rootView;  
	private LeftDataAdapter leftDataAdapter;
	private RightDataAdapter rightDataAdapter;
	/**
	 * Full group list from initData; left clicks read children from it by the same position as
	 * mLeftDatas, since both hold the same list.
	 */
	private List<SearchTag> mDatas;
	/**
	 * Rows of the left column; replaced by reference in initData, not copied.
	 */
	private List<SearchTag> mLeftDatas = new ArrayList<SearchTag>();
	/**
	 * Rows of the right column; swapped for the picked group's children or for an empty list.
	 */
	private List<SearchTag> mRightDatas = new ArrayList<SearchTag>();
	private SearchTag mLeftSelectedTag;
	private SearchTag mRightSelectedTag;
	
	private OnGroupSelectedListener onSelectedListener;
	
	
	public SelectGroupView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public SelectGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public SelectGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	private void init() {
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// Inflating with this view as root attaches the layout directly, so the lookups below find
		// ids inside it.
		rootView = mInflater.inflate(R.layout.ui_listview_select_two, this);
		mLeftListView = (ListView) rootView.findViewById(R.id.ui_select_group_lv);
		mRightListView = (ListView) rootView.findViewById(R.id.ui_select_lv);
		View coverView=rootView.findViewById(R.id.cover_view);
		coverView.setBackgroundColor(Color.parseColor("#c0000000"));
		coverView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onSelectedListener!=null){
					onSelectedListener.onCoverClick();
				}
			}
		});
		// Alpha 125 of 255 is applied on top of the parsed background colour.
		coverView.getBackground().setAlpha(125);
		coverView.invalidate();
		
		leftDataAdapter = new LeftDataAdapter();
		rightDataAdapter = new RightDataAdapter();
		mLeftListView.setAdapter(leftDataAdapter);
		mRightListView.setAdapter(rightDataAdapter);
		
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mLeftSelectedTag = mLeftDatas.get(position);
				// A tag with id "0" has no second level: the right column is emptied, the right
				// pick reset to null, and the listener told at once.
				if ("0".equals(mLeftSelectedTag.getId())) {
					mRightSelectedTag = null;
					mRightDatas = new ArrayList<SearchTag>();
					rightDataAdapter.notifyDataSetChanged();
					if (onSelectedListener != null) {
						onSelectedListener.onSelected(mLeftSelectedTag, mRightSelectedTag);
					}
				} else {
					// Redraws the left column so the newly picked row gets the highlighted style.
					leftDataAdapter.notifyDataSetChanged();
					mRightDatas = mDatas.get(position).getExtraData();
					rightDataAdapter.notifyDataSetChanged();
				}
			}
		});
		mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reports the current left pick together with the right row clicked.
				mRightSelectedTag = mRightDatas.get(position);
				if (onSelectedListener != null) {
					onSelectedListener.onSelected(mLeftSelectedTag, mRightSelectedTag);
				}
			}
		});
		
	}
	
	/**
	 * Sets the pre-selected tags and the data list, then scrolls both columns to the picks; with
	 * both tags null only the adapters are refreshed.
	 */
	public void initData(SearchTag leftTag, SearchTag rightTag, List<SearchTag> datas) {
		mLeftSelectedTag = leftTag;
		mRightSelectedTag = rightTag;
		mDatas = datas;
		mLeftDatas = datas;
		if (mLeftSelectedTag != null || mRightSelectedTag != null) {
			int i = 0, j = 0;
			if (mLeftSelectedTag != null && mRightSelectedTag == null) {
				mRightDatas = mLeftSelectedTag.getExtraData();
				i = mLeftDatas.indexOf(mLeftSelectedTag);
			} else {
				// This branch also reads mLeftSelectedTag, so a right tag is expected to come with
				// its left tag.
				mRightDatas = mLeftSelectedTag.getExtraData();
				i = mLeftDatas.indexOf(mLeftSelectedTag);
				j = mRightDatas.indexOf(mRightSelectedTag);
			}
			// i and j come from indexOf, which matches by SearchTag.equals; j stays 0 when only a
			// left tag is given.
			mLeftListView.setSelection(i);
			mRightListView.setSelection(j);
		}
		leftDataAdapter.notifyDataSetChanged();
		rightDataAdapter.notifyDataSetChanged();
	}

	private class LeftDataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mLeftDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mLeftDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.select_group_item, null);
				holder.textView = (TextView)convertView.findViewById(R.id.tv_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			SearchTag searchTag = mLeftDatas.get(position);
			holder.textView.setText(searchTag.getName());
			// Matching is by equal id and name, not by reference, so a fresh tag with the same
			// values still highlights.
			if (mLeftSelectedTag != null && mLeftSelectedTag.getId().equals(searchTag.getId())
					&& mLeftSelectedTag.getName().equals(searchTag.getName())) {
				// Both branches set background and typeface, because recycled rows keep the style
				// of their previous position.
				convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
				holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.light_gray3));
				holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
			return convertView;
		}
	}
	
	private class RightDataAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mRightDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mRightDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.select_group_item, null);
				holder.textView = (TextView)convertView.findViewById(R.id.tv_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			} 
			SearchTag searchTag = mRightDatas.get(position);
			holder.textView.setText(searchTag.getName());
			if (mRightSelectedTag != null && mRightSelectedTag.getId().equals(searchTag.getId())
					&& mRightSelectedTag.getName().equals(searchTag.getName())) {
				// The matching right row is coloured main_red; every other row is reset to black
				// because rows are recycled.
				holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_red));
			} else {
				holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
			}
			return convertView;
		}
	}
	
	/**
	 * Cached in each row's tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView textView;
	}
	
	public interface OnGroupSelectedListener {
		public void onCoverClick();
		public void onSelected(SearchTag leftSearchTag, SearchTag rightSearchTag);
	}
	
	// 设置选中监听
	public void setOnGroupSelectedListener(OnGroupSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}
}
