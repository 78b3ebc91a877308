/*
 * Shows one row per key of an insertion-ordered map of tag groups and highlights a single selected
 * row. The selected position and selected view live in the base class. A click clears the
 * highlight on the previously recorded view and marks the clicked one. getView reapplies the
 * selection state on every bind, so recycled rows never keep a stale highlight.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HotelRelationAdapter extends BaseSelectAdapter {

    private Context context;

    private int selectedColor = Color.parseColor("#ffffff");

    /**
     * Row positions follow this map's insertion order, and getItem returns the tag list of the key
     * at a position.
     */
    private LinkedHashMap<String, List<SearchTag>> groupedTags;

    /**
     * Snapshot of the map's keys for index lookup. setData must be called to refresh it after the
     * map changes.
     */
    private List<String> groupKeys;

    public HotelRelationAdapter(Context context, LinkedHashMap<String, List<SearchTag>> data) {
        this.context = context;
        setData(data);
        // The first group starts out selected.
        setSelectedPosition(0);
    }

    @Override
    public void onItemClicked(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the recorded view is cleared. It is null until some row has been highlighted.
        if (selectedView != null) {
            setItemSelected(selectedView, false);
        }
        // 更新当前选中的索引
        setSelectedPosition(i);
        setItemSelected(view, true);
    }

    @Override
    public void onDataChanged(Object selectedKey) {

    }

    public void setItemSelected(View view, boolean isSelected) {
        // A view without a ViewHolder tag cannot be styled, so it is skipped.
        if (view.getTag() == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (isSelected) {
            holder.container.setBackgroundColor(selectedColor);
            holder.label.setTextAppearance(context, R.style.text_14_e83123);
            selectedView = view;
        } else {
            // Resource id 0 removes the background.
            holder.container.setBackgroundResource(0);
            holder.label.setTextAppearance(context, R.style.text_14_666666);
        }
    }

    public void setData(LinkedHashMap<String, List<SearchTag>> data) {
        // A null map becomes an empty one, so getCount returns 0 instead of failing.
        this.groupedTags = data != null ? data : new LinkedHashMap<String, List<SearchTag>>();
        groupKeys = new ArrayList<>(this.groupedTags.keySet());
    }


    @Override
    public int getCount() {
        return groupedTags.size();
    }

    @Override
    public Object getItem(int i) {
        return groupedTags.get(groupKeys.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_relation_parent_item, null);
            holder.container = convertView.findViewById(R.id.item_lay);
            holder.label = convertView.findViewById(R.id.text_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = groupKeys.get(position);
        holder.label.setText(name);
        // Recycled views may carry an old highlight, so each bind sets the state explicitly. This
        // also records the view of the selected row.
        int selectedIndex = getSelectedPosition();
        if (position == selectedIndex) {
            setItemSelected(convertView, true);
        } else {
            setItemSelected(convertView, false);
        }
        return convertView;
    }



    static class ViewHolder {
        ViewGroup container;
        TextView label;
    }
}
