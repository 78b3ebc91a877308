/*
 * A two-pane filter where picking a row in the left list sets the right adapter's parent item, and
 * picking a right row reports the choice to the listener. A sparse map remembers, for each left
 * position, the last right position chosen under it, so going back to a left row restores its
 * right highlight. A dimmed cover view reports taps through the listener too. setAdapters must run
 * before any item click, since clicks use both adapters.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torvara.android.R;

import unnamed.BaseSelectAdapter;
import unnamed.DeviceUtils;

public class RelationFilterView extends LinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView leftListView;
	private ListView rightListView;
	private BaseSelectAdapter leftAdapter;
	private BaseSelectAdapter rightAdapter;
	/**
	 * Keys are left-list positions and values are right-list positions; a missing key means
	 * nothing was chosen under that left row.
	 */
	private SparseArray<Integer> leftRightRelation = new SparseArray<Integer>();

	private RelationSelectListener mSelectListener;
	private View ll_filter_content;

	public static interface RelationSelectListener {
		public void onItemSelected(Object data, int parentPosition);

		public void onCoverClick();
	}

	private Context context;

	public RelationFilterView(Context context) {
		this(context, null);
	}

	public RelationFilterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RelationFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(
                R.layout.widget_relation_filter_layout, this);

		leftListView = (ListView) findViewById(R.id.relation_left_list);
		rightListView = (ListView) findViewById(R.id.relation_right_list);
		ll_filter_content = findViewById(R.id.ll_filter_content);

		View cover_view = findViewById(R.id.cover_view);
		cover_view.setBackgroundColor(Color.parseColor("#c0000000"));
		cover_view.getBackground().setAlpha(125);
		cover_view.invalidate();
		cover_view.setOnClickListener(this);

		leftListView.setOnItemClickListener(this);
		rightListView.setOnItemClickListener(this);

		this.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The listener removes itself so the width is set only after the first
						// layout; setLayoutParams requests another layout, which would otherwise
						// call this again. For example, a 1000px-wide view gives the left list
						// 360px.
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);

						// left list takes 36% of the total width
						int totalWidth = getWidth();
						ViewGroup.LayoutParams lp = leftListView.getLayoutParams();
						lp.width = (int) (totalWidth * 0.36);
						leftListView.setLayoutParams(lp);

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cover_view:
			if (mSelectListener != null) {
				mSelectListener.onCoverClick();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * After either branch, the clicked list's own adapter is notified, unless the left click
	 * returned early.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == leftListView) {
			// Tapping the already selected left row does nothing, not even the adapter
			// notification at the end.
			if (position == leftAdapter.getSelectedPosition()) {
				return;
			}
			// Restores the right selection remembered for this left row; with none stored, -1
			// clears the right highlight.
			Integer rightPosition = leftRightRelation.get(position);
			if (rightPosition != null) {
				rightAdapter.setSelectedPosition(rightPosition);
			} else {
				rightAdapter.setSelectedPosition(-1);
			}

			rightAdapter.setParentItem(parent.getAdapter().getItem(position));

		} else if (parent == rightListView) {
			// Stores the chosen right row under the current left selection. The listener then
			// receives the right position as parentPosition.
			leftRightRelation.put(leftAdapter.getSelectedPosition(), position);
			if (mSelectListener != null) {
				mSelectListener.onItemSelected(parent.getAdapter().getItem(
						position), position);
			}
		}

		((BaseSelectAdapter) parent.getAdapter()).notifyItemClick(parent, view,
				position, id);
	}

	public void setAdapters(BaseSelectAdapter left_adapter,
			BaseSelectAdapter right_adapter) {
		// Old pairs are dropped, then the map is seeded with both adapters' current selections.
		leftRightRelation.clear();

		leftAdapter = left_adapter;
		rightAdapter = right_adapter;
		leftRightRelation.put(left_adapter.getSelectedPosition(),
				right_adapter.getSelectedPosition());

		leftListView.setAdapter(left_adapter);
		rightListView.setAdapter(right_adapter);
	}

	public void setContentBottom() {
		// The cast requires the content's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll_filter_content.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ll_filter_content.setPadding(0, 0, 0,
				(int) DeviceUtils.dpToPx(getContext(), 30.0F));
		ll_filter_content.setLayoutParams(lp);
	}

	public void setRelationSelectListener(RelationSelectListener selectListener) {
		mSelectListener = selectListener;
	}

	public void showLeftListview(boolean show) {
		// GONE, unlike INVISIBLE, also frees the list's space in the layout.
		leftListView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
