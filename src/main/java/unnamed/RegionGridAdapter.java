package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of the three-step booking form, a name a cell. A tap selects a region or deselects
 * it again; "不限" (any region, id "全部") stands alone: choosing it clears the others, choosing
 * another clears it. Regions are told apart by their ids.
 */
public class RegionGridAdapter extends BaseAdapter {
    private static final String ANY = "全部";

    private Context context;
    private List<SearchTag> regions;
    private ArrayList<SearchTag> selected = new ArrayList<SearchTag>();

    public RegionGridAdapter(Context context, List<SearchTag> regions) {
        this.context = context;
        this.regions = regions;
    }

    public ArrayList<SearchTag> getSelectedItems() {
        return selected;
    }

    public void setSelectedItems(List<SearchTag> items) {
        selected = new ArrayList<SearchTag>(items);
        notifyDataSetChanged();
    }

    private int indexOfSelected(SearchTag region) {
        for (int i = 0; i < selected.size(); i++) {
            if (String.valueOf(selected.get(i).getId()).equals(String.valueOf(region.getId()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public SearchTag getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            int padding = (int) DeviceUtils.dpToPx(context, 8.0F);
            cell.setPadding(0, padding, 0, padding);
        }
        final SearchTag region = regions.get(position);
        cell.setText(region.getName());
        boolean isSelected = indexOfSelected(region) >= 0;
        cell.setTextColor(isSelected ? Color.parseColor("#ff5a5f") : Color.parseColor("#333333"));
        cell.setSelected(isSelected);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = indexOfSelected(region);
                if (index >= 0) {
                    selected.remove(index);
                } else if (ANY.equals(region.getId())) {
                    selected.clear();
                    selected.add(region);
                } else {
                    for (int i = selected.size() - 1; i >= 0; i--) {
                        if (ANY.equals(selected.get(i).getId())) {
                            selected.remove(i);
                        }
                    }
                    selected.add(region);
                }
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
