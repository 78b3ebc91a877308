/*
 * Feeds an expandable list with cities grouped by index. The constructor builds the groups once
 * through CityHistory.buildIndex. Group rows show each group's index text, and child rows show a
 * city's Chinese name above a divider. Child rows are recycled through a CityViewHolder kept as
 * the row's tag, and the click listener reads the bound city back from that tag. A null group or a
 * null city list is treated as having no children.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.City;

import java.util.ArrayList;

public class CityListAdapter extends BaseExpandableListAdapter {

	/**
	 * Index groups in display order; every group and child position the list passes in indexes
	 * into this list.
	 */
	private ArrayList<City.CityIndexModel> groups;

	private BaseActivity activity;

	public CityListAdapter(ArrayList<City> cityList, BaseActivity activity) {
		this.activity = activity;
		this.groups = CityHistory.buildIndex(cityList);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or null city list counts as zero children, so that group shows only its
		// header.
		if (this.groups.get(groupPosition) == null
				|| this.groups.get(groupPosition).getCities() == null) {
			return 0;
		}
		return this.groups.get(groupPosition).getCities().size();
	}

	@Override
	public City.CityIndexModel getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public City getChild(int groupPosition, int childPosition) {
		// Returns null in the same null cases, which tells getChildView to skip setting text.
		if (this.groups.get(groupPosition) == null
				|| this.groups.get(groupPosition).getCities() == null) {
			return null;
		}
		return this.groups.get(groupPosition).getCities().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child ID is only the position inside the group, so the first child of every group
		// gets 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CityViewHolder viewHolder;
		View view = null;
		// On first use, builds a vertical LinearLayout with the name TextView above a divider 2
		// pixels high and stores the holder as the row's tag. Recycled rows get the holder back
		// from the tag.
		if (convertView == null) {
			viewHolder = new CityViewHolder();
			viewHolder.nameView = new TextView(activity);
			LinearLayout ll = new LinearLayout(activity);
			view = ll;
			ll.setOrientation(LinearLayout.VERTICAL);

			viewHolder.divider = new View(activity);
			viewHolder.divider.setBackgroundColor(activity.getResources().getColor(R.color.ui_bg_divider));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2);
			// The left margin starts the divider 10dp in from the row's left edge.
			params.leftMargin = DeviceUtils.dpToPixelSizeWithMetrics(activity.getResources().getDisplayMetrics(), 10.0F);
			viewHolder.divider.setPadding(DeviceUtils.dpToPixelSizeWithMetrics(activity.getResources().getDisplayMetrics(), 10.0F), 0, 0, 0);
			viewHolder.divider.setLayoutParams(params);
			ll.addView(viewHolder.nameView);
			ll.addView(viewHolder.divider);
			view.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder) convertView.getTag();
			view = convertView;
		}
		// Styling is applied again on every bind, whether the row is new or recycled.
		viewHolder.nameView.setBackgroundResource(R.drawable.bg_comm_item_selector);
		viewHolder.nameView.setPadding(20, 0, 0, 0);
		int height = DeviceUtils.dpToPixelSizeWithMetrics(activity.getResources().getDisplayMetrics(), 60.0F);
		viewHolder.nameView.setHeight(height);
		viewHolder.nameView.setGravity(Gravity.CENTER_VERTICAL);
		viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.black));
		// Attached at bind time, so a listener swapped in through setClickListener reaches every
		// row bound after the swap.
		view.setOnClickListener(clickListener);
		// The text and the holder's city are set only when a child exists at this position.
		if (getChild(groupPosition, childPosition) != null) {
			City city = this.groups.get(groupPosition).getCities()
					.get(childPosition);
			viewHolder.nameView.setText(city.getNameCn());
			viewHolder.city = city;
		}
		
		int count = getChildrenCount(groupPosition);
		// The divider shows under every child except the last. With 3 children, positions 0 and 1
		// show it and position 2 hides it. A group with a single child never shows one.
		if (count > 1 && childPosition != (count -1)) {
			viewHolder.divider.setVisibility(View.VISIBLE);
		} else {
			viewHolder.divider.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new header view is built on each call; convertView is not reused.
		TextView nameView = new TextView(activity);
		nameView.setBackgroundColor(Color.parseColor("#f0f0f0"));
		int height = DeviceUtils.dpToPixelSizeWithMetrics(activity.getResources().getDisplayMetrics(), 30.0F);
		// The header is the screen width minus 40dp wide and 30dp high.
		nameView.setLayoutParams(new AbsListView.LayoutParams(DeviceUtils.getScreenWidth() - DensityUtil2.dpToPxInt(activity, 40.0F), height));
		nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		nameView.setPadding(20, 0, 0, 0);
		nameView.setTextAppearance(activity, R.style.text_12_333333);
		nameView.setText(this.groups.get(groupPosition).getIndex());
		return nameView;
	}

	/**
	 * Default listener: it takes the CityViewHolder from the row's tag and passes its bound city
	 * to onCityClick.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view.getTag() instanceof CityViewHolder) {
				City city = ((CityViewHolder) view.getTag()).city;
				onCityClick(city);
			}
		}
	};

	/**
	 * Rows already bound keep the old listener until they are bound again.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public class CityViewHolder {
		TextView nameView;

		View divider;

		public City city;
	}

	private void onCityClick(City city) {

	}
}
