/*
 * Holds the style list and a separate list of selected styles. getView builds each cell in code
 * and colours the name by whether indexOfSelected finds the style. It also sets a click listener
 * that toggles that style in the selection. Each tap redraws through notifyDataSetChanged, then
 * calls the listener with the tapped cell. setSelectedItems copies the given list;
 * getSelectedItems returns the live list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.model.wedding.FilterStyleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The styles of the three-step booking form: a picture and a name a cell. A tap selects a style
 * or deselects it again; at most maxSelected stay selected, and the listener, if any, hears each
 * change. Styles are told apart by their names.
 */
public class StyleGridAdapter extends BaseAdapter {
    private Context context;
    private List<FilterStyleModel> styles;
    private View.OnClickListener onSelectionChanged;
    private int maxSelected;
    /**
     * Selection is matched by tag, not by identity, so setSelectedItems can pass objects other
     * than the ones in styles.
     */
    private ArrayList<FilterStyleModel> selected = new ArrayList<FilterStyleModel>();

    public StyleGridAdapter(Context context, List<FilterStyleModel> styles, View.OnClickListener onSelectionChanged, int maxSelected) {
        this.context = context;
        this.styles = styles;
        this.onSelectionChanged = onSelectionChanged;
        this.maxSelected = maxSelected;
    }

    public ArrayList<FilterStyleModel> getSelectedItems() {
        return selected;
    }

    public void setSelectedItems(List<FilterStyleModel> items) {
        // The copy keeps later changes to the caller's list out of the selection; it is not cut
        // down to maxSelected.
        selected = new ArrayList<FilterStyleModel>(items);
        notifyDataSetChanged();
    }

    private int indexOfSelected(FilterStyleModel style) {
        for (int i = 0; i < selected.size(); i++) {
            // equals is called on the selected entry's tag, so every selected entry needs a
            // non-null tag.
            if (selected.get(i).getTag().equals(style.getTag())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public FilterStyleModel getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell must be one built here, with the picture at child 0 and the name at
        // child 1.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The picture is full cell width and 70 dp tall.
            cell.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(context, 70.0F)));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        final FilterStyleModel style = styles.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(style.getResId());
        TextView name = (TextView) cell.getChildAt(1);
        name.setText(style.getTag());
        boolean isSelected = indexOfSelected(style) >= 0;
        name.setTextColor(isSelected ? Color.parseColor("#ff5a5f") : Color.parseColor("#333333"));
        // The selected state lets a state-list background on the cell, if one is set, show the
        // choice.
        cell.setSelected(isSelected);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up again at tap time, since the selection may have changed
                // after this cell was bound.
                int index = indexOfSelected(style);
                if (index >= 0) {
                    selected.remove(index);
                } else if (selected.size() < maxSelected) {
                    selected.add(style);
                }
                notifyDataSetChanged();
                if (onSelectionChanged != null) {
                    // The listener receives the tapped cell as its view.
                    onSelectionChanged.onClick(v);
                }
            }
        });
        return cell;
    }
}
