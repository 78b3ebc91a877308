package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Text options in a grid. select toggles the mark of one option, so a screen gets single choice by
 * clearing the marks first; the grid's item click listener does the rest.
 */
public class GridOptionAdapter extends BaseAdapter {

    public List<String> items;
    private Context context;
    private Set<Integer> selected = new HashSet<>();

    public GridOptionAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public void select(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag_grid, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
        textView.setText(items.get(position));
        boolean checked = selected.contains(position);
        textView.setSelected(checked);
        textView.setTextColor(Color.parseColor(checked ? "#FF003F" : "#222222"));
        return convertView;
    }
}
