/*
 * Backs a list of string options with two parallel arrays. checkedStates is flipped by
 * toggleSelection and painted by getView as a pressed background. selectedIndexes holds a
 * position's own index when selected, or -1 otherwise. selectedIndexes is brought in line with
 * checkedStates only one position at a time, by getSelectedValues or getSelectedValue, so callers
 * toggle a position and then read the selection for that same position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.List;

public class MultiChoiceAdapter extends BaseAdapter {
	private boolean[] checkedStates;
	private List<String> items;
	private Activity activity;
	private LayoutInflater inflater;
	private int[] selectedIndexes;

	public MultiChoiceAdapter(List<String> items, Context context,
			String[] checks) {
		this.items = items;
		activity = (Activity) context;
		inflater = activity.getLayoutInflater();
		checkedStates = new boolean[items.size()];
		selectedIndexes = new int[items.size()];
		for (int i = 0; i < checkedStates.length; i++) {
			checkedStates[i] = false;
			selectedIndexes[i] = -1;
		}
		try {
			if (checks == null) {
				return;
			}
			// Each entry is a position index written as text. A non-numeric or out-of-range entry
			// throws and is logged, and the remaining entries are not applied.
			for (int i = 0; i < checks.length; i++) {
				int index = Integer.parseInt(checks[i]);
				checkedStates[index] = true;				
				selectedIndexes[index] = index;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void toggleSelection(int index, boolean isSingel,
			boolean can_cancel_all) {
		checkedStates[index] = !checkedStates[index];
		int lng = checkedStates.length;
		// With isSingel false, every other position is cleared, giving single choice. With it
		// true, the others are cleared only when position 0 is toggled and can_cancel_all is set.
		// Example: states [F,T,T] with toggle(0, true, true) give [T,F,F].
		if (isSingel) {
			if (index == 0 && can_cancel_all) {
				for (int i = 0; i < lng; i++) {
					if (i != index) {
						checkedStates[i] = false;
						selectedIndexes[i] = -1;
					}
				}
			}
		} else {
			for (int i = 0; i < lng; i++) {
				if (i != index) {
					checkedStates[i] = false;
					selectedIndexes[i] = -1;
				}
			}
		}		
		notifyDataSetChanged();
	}

	public String[] getSelectedValues(int index) {
		int lng = checkedStates.length;
		if (checkedStates[index]) {
			selectedIndexes[index] = index;
		} else {
			selectedIndexes[index] = -1;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < lng; i++) {
			if (selectedIndexes[i] > -1) {
				builder.append(selectedIndexes[i] + ":");
			}
		}
		String checkIds = builder.toString();
		if (!checkIds.equals("")) {
			// Indexes are joined with ':' and split back. For selectedIndexes [-1,1,2], the text
			// "1:2:" yields {"1","2"}, because split drops the trailing empty piece. Null means
			// nothing is selected.
			return checkIds.split(":");
		}
		return null;
	}

	public String getSelectedValue(int index) {
		String checkIds = "";
		if (checkedStates[index]) {
			selectedIndexes[index] = index;
			checkIds = String.valueOf(selectedIndexes[index]);
		} else {
			checkIds = "";
		}
		return checkIds;
	}

	public void updateItems(List<String> newItems) {
		this.items = newItems;
		boolean[] tempChecked = checkedStates.clone();
		int[] tempIndexes = selectedIndexes.clone();

		checkedStates = new boolean[newItems.size()];
		selectedIndexes = new int[newItems.size()];
		// Old states are copied by position, so selections follow positions rather than item
		// values. Positions beyond the old length start unchecked.
		for (int i = 0; i < tempChecked.length; i++) {
			checkedStates[i] = tempChecked[i];
		}
		for (int i = 0; i < tempIndexes.length; i++) {
			selectedIndexes[i] = tempIndexes[i];
		}
		for (int i = tempChecked.length; i < newItems.size(); i++) {
			checkedStates[i] = false;
			selectedIndexes[i] = -1;
		}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		// The holder is kept in the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chose_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.chose_btn);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		String item = items.get(position);

		if (item != null) {
			holder.label.setText(item);
		}
		if (checkedStates[position]) {
			convertView.setBackgroundResource(R.drawable.shape_item_bg_press);
			holder.label.setSelected(true);
		} else {
			convertView.setBackgroundResource(R.drawable.selector_item_bg);
			holder.label.setSelected(false);
		}
		return convertView;
	}

	class ItemHolder {
		TextView label;
	}

}
