/*
 * A BaseAdapter for a grid of text cells built in code. Any number of positions may be selected at
 * once, and each bind restyles the cell from the selected set.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 可多选的文字格子：toggle 切换一格的选中，clearSelection 全部取消。list 就是调用方传入的那个列表。
 */
public class SelectGridAdapter extends BaseAdapter {

    private final Context context;
    public List<String> list;
    /**
     * Holds positions, not texts, so a selection stays on its index if the caller changes the
     * list.
     */
    private final Set<Integer> selected = new HashSet<Integer>();

    public SelectGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void toggle(int position) {
        // remove returns false when the position was not picked, so one call both tests and
        // clears: tapping 3 adds it, and tapping 3 again removes it.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        // A new cell gets its gravity, 14sp text and 36dp height once, and a recycled convertView
        // keeps them; for example, 36dp is 72px at density 2.
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, context.getResources().getDisplayMetrics());
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        cell.setText(list.get(position));
        // Text, colour and background are set on every bind because a reused cell still shows the
        // state of its former position.
        boolean isSelected = selected.contains(position);
        cell.setSelected(isSelected);
        cell.setTextColor(context.getResources().getColor(isSelected ? R.color.white : R.color.black));
        cell.setBackgroundResource(isSelected ? R.drawable.bg_flow_selected : R.drawable.bg_flow_gray_unselected);
        return cell;
    }
}
