package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Text options in a grid. select toggles the mark of one option, so a screen gets single choice by
 * clearing the marks first; the grid's item click listener does the rest.
 */
public class GridOptionAdapter extends ListRowAdapter<String> {

    public List<String> items;
    private Set<Integer> selected = new HashSet<>();

    public GridOptionAdapter(Context context, List<String> items) {
        super(items, context, R.layout.item_tag_grid);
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

    /**
     * The row's text, then its mark (which goes by position).
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
        boolean checked = selected.contains(position);
        textView.setSelected(checked);
        textView.setTextColor(Color.parseColor(checked ? "#FF003F" : "#222222"));
        return convertView;
    }

    @Override
    protected void bindRow(View row, String item) {
        ((TextView) row.findViewById(R.id.tv_tag)).setText(item);
    }
}
