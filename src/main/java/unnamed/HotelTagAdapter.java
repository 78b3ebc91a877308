/*
 * A list adapter for search tags that styles the selected row in bold red text and the others in
 * normal black. Selection is held in two places: the position stored through setSelectedPosition,
 * and selectedView, the view currently styled as selected. onItemClicked restyles the old view and
 * the new one. getView restyles every row from the stored position, because a recycled view can
 * still carry another row's styling. onDataChanged swaps in the new list and clears the styled
 * view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.List;

public class HotelTagAdapter extends BaseSelectAdapter {
	private Context	context;
	private List<SearchTag> tags;

	public HotelTagAdapter(Context context, List<SearchTag> tags) {
		this.context = context;
		setTags(tags);
	}

	@Override
	public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
		if (selectedView != null){
			setItemSelected(selectedView, false);
		}
		setSelectedPosition(position);
		setItemSelected(view, true);
	}


	@Override
	public void onDataChanged(Object data) {
		// Null data, or data that is not a List, leaves the adapter unchanged. The cast to a list
		// of SearchTag is unchecked, so each element is taken to be a SearchTag.
		if (data == null) {
			return;
		}

		if (data instanceof List<?>) {
			List<SearchTag> list = (List<SearchTag>) data;
			setTags(list);
			if (selectedView != null) {
				setItemSelected(selectedView, false);
				selectedView = null;
			}
			this.notifyDataSetChanged();
		}
	}
	public void setItemSelected(View view, boolean selected) {
		// Views with no ViewHolder tag are ignored.
		if (view.getTag() == null){
			return;
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		if (selected) {
			viewHolder.nameView.setTextAppearance(context, R.style.text_14_e83123);
			Typeface boldTypeface = Typeface.DEFAULT_BOLD;
			viewHolder.nameView.setTypeface(boldTypeface);
			// Only selecting updates selectedView. Deselecting leaves the field pointing at the
			// view, which is why onDataChanged resets it to null itself.
			selectedView = view;
		} else {
			viewHolder.nameView.setTextAppearance(context, R.style.text_14_000000);
			Typeface normalTypeface = Typeface.DEFAULT;
			viewHolder.nameView.setTypeface(normalTypeface);
		}
	}
	public void setTags(List<SearchTag> tags) {
		if (tags == null) {
			// A null list becomes an empty one, so getCount and getItem never dereference null.
			tags = new ArrayList<SearchTag>();
		}

		this.tags = tags;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id refers to a different tag after the list
		// changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		int mPosition = position;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root layout params from the XML are not
			// applied.
			view = LayoutInflater.from(context).inflate(R.layout.hotel_relation_child_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.text_name);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		holder.nameView.setText(tags.get(mPosition).getName());

		// 重新绘制view的时候设置选择状态
		if (mPosition == getSelectedPosition()){
			// Both branches set the style explicitly, so a recycled view that was highlighted for
			// another position is reset here.
			setItemSelected(view, true);
		} else {
			setItemSelected(view, false);
		}

		return view;
	}
	
	static class ViewHolder {
		 TextView nameView;
	}



}
