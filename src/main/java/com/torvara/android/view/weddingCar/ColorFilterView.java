/*
 * Shows a grid of selectable SearchTag cells inside a LinearLayout, with a show-all control and a
 * tinted cover area. setupView inflates the layout and wires the cover once, at construction. One
 * of the _init overloads must then run: it stores the full tag list and the selection, picks which
 * tags are shown, and creates the adapter. Only after that may notifyDataChanged be called. The
 * adapter renders currentTags and marks a cell selected when it matches an entry of
 * selectSearchTags, and cell and cover clicks go out through ColorFilterSelectListener.
 */
package com.torvara.android.view.weddingCar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.widget.DxlGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.ViewClickListener;

/**
 * 颜色筛选视图
 */
public class ColorFilterView extends LinearLayout implements AdapterView.OnItemClickListener {

	private DxlGridView dxlGridView;
	private View mDxlFilterView;
	private View dxlDividerView;
	private ColorFilterAdapter adapter;
	private List<SearchTag> searchTags;
	private List<SearchTag> currentTags;

	private View showAllItem;
	private boolean bIsSingle = false;
	private Context context;
	/**
	 * Row length used only by _init to decide how many tags to show before expanding; it is not
	 * passed to the grid, and setNumColumns must run before _init to change the cut.
	 */
	private int numColumns;

	public ColorFilterView(Context context) {
		this(context, null);
	}

	public ColorFilterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorFilterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	private void setupView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout to this view, so the following
		// findViewById calls search the inflated children.
		mDxlFilterView = inflater.inflate(R.layout.widget_dxl_filter_view, this);
		dxlDividerView = mDxlFilterView.findViewById(R.id.filter_divider);
		dxlGridView = (DxlGridView) mDxlFilterView.findViewById(R.id.gridView);
		showAllItem = mDxlFilterView.findViewById(R.id.show_all_item);
		numColumns = 3;

		View coverView = mDxlFilterView.findViewById(R.id.cover_view);
		coverView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onSelectedListener != null) {
					onSelectedListener.onCoverClick();
				}
			}
		});
		 // 半透明遮罩背景
		 coverView.setBackgroundColor(Color.parseColor("#c0000000"));
		 // Lowers the drawable's alpha to 125 of 255 after the colour is set, so whatever lies
		 // behind the cover shows through it.
		 coverView.getBackground().setAlpha(125);
		 coverView.invalidate();
	}

	public void _init(ArrayList<SearchTag> tags) {
		// Starts with an empty selection, so no cell matches and the adapter leaves every cell in
		// its layout's default style.
		_init(tags, new ArrayList<SearchTag>());
	}

	public void _init(ArrayList<SearchTag> tags, SearchTag select) {
		ArrayList<SearchTag> selectTag = new ArrayList<SearchTag>();
		// A single tag is wrapped in a new list; a null tag is added as is and then skipped when
		// cells are matched.
		selectTag.add(select);
		_init(tags, selectTag);
	}

	public void _init(ArrayList<SearchTag> tags, ArrayList<SearchTag> selectTags) {
		_init(tags, selectTags, false);
	}

	public void _init(ArrayList<SearchTag> tags, SearchTag select, boolean isSingle) {
		ArrayList<SearchTag> selectTag = new ArrayList<SearchTag>();
		selectTag.add(select);
		_init(tags, selectTag, isSingle);
	}

	/**
	 * 
	 * @param tags
	 *            所有的筛选数据
	 * @param isSingle
	 *            多选或是单选
	 */
	public void _init(final ArrayList<SearchTag> tags, final ArrayList<SearchTag> initSelectTags, boolean isSingle) {
		// The selection list is kept by reference, so later changes the caller makes to it appear
		// on the next refresh.
		selectSearchTags = initSelectTags;
		searchTags = tags;
		bIsSingle = isSingle;
		// Collapses only in single mode when there are more tags than one row holds: with
		// numColumns 3 and 7 tags, currentTags becomes tags 0 to 2 and show-all appears; with 3
		// tags or fewer, or in multi mode, all tags show.
		if (isSingle && numColumns > 0 && tags.size() > numColumns) {
			showAllItem.setVisibility(View.VISIBLE);
			// 默认只显示一排item
			currentTags = tags.subList(0, numColumns);
			// Pressing show-all hides the control, swaps in the full list and clears bIsSingle, so
			// bIsSingle() returns false from then on even though _init asked for single mode.
			showAllItem.setOnClickListener(new ViewClickListener() {

				@Override
				public void onViewClick(View target) {
					target.setVisibility(View.GONE);
					currentTags = tags;
					adapter.notifyDataSetChanged();

					bIsSingle = false;
				}
			});

		} else {
			showAllItem.setVisibility(View.GONE);
			currentTags = tags;
		}

		// A new adapter per _init call replaces the earlier one, so a repeated _init resets the
		// grid to the new tags.
		adapter = new ColorFilterAdapter();
		dxlGridView.setAdapter(adapter);
	}

	public boolean bIsSingle() {
		return bIsSingle;
	}

	private ColorFilterSelectListener onSelectedListener;

	public ColorFilterSelectListener getOnSelectedListener() {
		return onSelectedListener;
	}

	/**
	 * Needs _init to have run first, since the adapter is created there; every visible cell is
	 * then rebuilt against the new selection.
	 */
	public void notifyDataChanged(List<SearchTag> selectTags) {
		selectSearchTags = selectTags;
		adapter.notifyDataSetChanged();
	}

	public void notifyDataChanged(SearchTag selectTag) {
		selectSearchTags = new ArrayList<SearchTag>();
		selectSearchTags.add(selectTag);
		notifyDataChanged(selectSearchTags);
	}

	/*
	 * 选中的tag列表
	 */
	private List<SearchTag> selectSearchTags;

	/**
	 * The grid reads count and cells through this adapter, so reassigning currentTags and calling
	 * notifyDataSetChanged is how the shown set changes.
	 */
	class ColorFilterAdapter extends BaseAdapter {

		ColorFilterAdapter() {
			DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 40.0F);
		}

		@Override
		public int getCount() {
			return currentTags.size();
		}

		@Override
		public Object getItem(int position) {
			return currentTags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 显示文字
			View view = LayoutInflater.from(context).inflate(R.layout.wedding_car_color_filter_item_view, null);
			ImageView titleImg = (ImageView) view.findViewById(R.id.item_img);
			TextView txtItem = (TextView) view.findViewById(R.id.item_text);
			SearchTag tag = currentTags.get(position);
			if (tag != null) {
				txtItem.setText(tag.getName());
			}
			// A tag counts as selected when a selected entry has the same URL and the same name;
			// the loop stops at the first match, and each non-matching entry before it resets the
			// cell to the plain style. With an empty selection the loop never runs and no style is
			// set.
			if (selectSearchTags != null && tag != null) {
				for (int i = 0; i < selectSearchTags.size(); i++) {
					SearchTag searchTag = selectSearchTags.get(i);
					if (searchTag != null && tag.getUrl().equals(searchTag.getUrl()) && tag.getName().equals(searchTag.getName())) {
						txtItem.setSelected(true);
						txtItem.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_press);
						txtItem.setTextColor(getResources().getColor(R.color.common_button_v2));
						txtItem.setTypeface(Typeface.DEFAULT_BOLD);
						break;
					} else {
						txtItem.setSelected(false);
						txtItem.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_up);
						txtItem.setTextColor(getResources().getColor(R.color.black));
						txtItem.setTypeface(Typeface.DEFAULT);
					}
				}
			}

			// Reads currentTags when the click happens and passes on the tag at this position.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (onSelectedListener != null) {
						onSelectedListener.onTagClick(currentTags.get(position));
					}
				}
			});

			return view;
		}
	}

	public void setIsShowDividerView(int flag) {
		if (dxlDividerView != null) {
			dxlDividerView.setVisibility(flag);
		}
	}

	/**
	 * Indexes the full searchTags list; the collapsed list is a prefix of it, so a grid position
	 * names the same tag either way.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (onSelectedListener != null) {
			onSelectedListener.onTagClick(searchTags.get(position));
		}
	}

	public interface ColorFilterSelectListener {

		public void onTagClick(SearchTag tag);

		public void onCoverClick();
	}

	/**
	 * flag takes a View visibility constant such as View.VISIBLE or View.GONE; the cover is looked
	 * up again on each call.
	 */
	public void setIsShowOutsideBG(int flag) {
		View coverView = mDxlFilterView.findViewById(R.id.cover_view);
		coverView.setVisibility(flag);
	}

	public void setNumColumns(int num) {
		numColumns = num;
	}

	public void setOnSelectedListener(ColorFilterSelectListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}
}
