/*
 * Shows a list in a RecyclerView that can be cut to a fixed number of rows, with a clickable
 * footer row that switches between the cut list and the full list. Subclasses create and bind the
 * item rows; this class counts the rows, picks each row's type and builds the footer. The expanded
 * flag being true means the list is cut to maxVisible; clicking the footer flips it and redraws
 * every row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

import java.util.List;

public abstract class ExpandableAdapter extends RecyclerView.Adapter {
	List items;
	/**
	 * Number of item rows shown while the list is cut.
	 */
	int maxVisible;
	/**
	 * True means only maxVisible items show; it starts true only when the list holds more items
	 * than the limit.
	 */
	boolean expanded;

	public ExpandableAdapter(List list, int i) {
		this.items = list;
		this.maxVisible = i;
		if (list.size() > i) {
			this.expanded = true;
		}
	}

	int getVisibleCount() {
		return this.expanded ? this.maxVisible : this.items.size();
	}

	public abstract RecyclerView.ViewHolder createItemViewHolder(Context context);

	@Override
	public int getItemCount() {
		// A footer row is added only when there are more items than the limit: 10 items with limit
		// 3 give 4 rows while cut and 11 in full; 3 items with limit 3 give 3 rows and no footer.
		return getVisibleCount() + (this.items.size() > this.maxVisible ? 1 : 0);
	}

	@Override
	public int getItemViewType(int i) {
		// Type 0 is an item row and type 1 the footer, which sits at the position just after the
		// visible items.
		return i < getVisibleCount() ? 0 : 1;
	}

	public abstract void bindItem(RecyclerView.ViewHolder viewHolder, int i);

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		int itemViewType = getItemViewType(i);
		if (itemViewType == 0) {
			bindItem(viewHolder, i);
		}
		if (itemViewType == 1) {
			// Relies on the footer layout built in onCreateViewHolder, whose first child is the
			// TextView.
			TextView text = (TextView) ((ViewGroup) viewHolder.itemView).getChildAt(0);
			// The label and the arrow icon follow the flag: one pair while the list is cut, the
			// other while it shows everything.
			text.setText(this.expanded ? "查看更多" : "收起");
			Drawable drawables = viewHolder.itemView.getResources().getDrawable(this.expanded ? R.drawable.xia : R.drawable.shang);
			// setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
			drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());
			text.setCompoundDrawables(drawables, null, null, null);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		Context context = viewGroup.getContext();
		// Any type other than 0 gets the footer layout.
		if (i == 0) {
			return createItemViewHolder(context);
		}
		TextView textView = new TextView(context);
		textView.setTextColor(Color.parseColor("#999999"));
		textView.setBackgroundColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, (int) DeviceUtils.dpToPx(context, 13.0f), 0, (int) DeviceUtils.dpToPx(context, 19.0f));
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centring horizontally centres the text in a full-width row.
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayout.addView(textView, layoutParams);
		// A full refresh is needed because both the row count and the footer label change on each
		// toggle.
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ExpandableAdapter.this.expanded = !ExpandableAdapter.this.expanded;
				ExpandableAdapter.this.notifyDataSetChanged();
			}
		});
		return new SimpleViewHolder(relativeLayout);
	}
}
