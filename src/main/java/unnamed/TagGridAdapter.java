/*
 * Backs a grid of SearchTag cells. getView inflates or reuses a cell and marks it selected when
 * indexOfSelected finds its name, and a tap on the cell goes to onTagClick. onTagClick edits
 * selectedTags and refreshes the grid. selectedTags is the state shared by binding, clicks and the
 * setters. setMultiSelect affects only later taps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;

/**
 * Search tags in a grid, of which the user picks one or (multiSelect, the default) several. A tag
 * counts as selected when a selected tag has its name. A tap toggles a tag; in single-select mode
 * it replaces the selection. "不限" (id "全部") stands alone: choosing it clears the others, choosing
 * another clears it.
 */
public class TagGridAdapter extends BaseAdapter {
    /**
     * Compared with getId(), not with the shown name, in onTagClick.
     */
    private static final String ANY = "全部";

    protected Context context;
    protected ArrayList<SearchTag> tags;
    protected ArrayList<SearchTag> selectedTags = new ArrayList<>();
    protected boolean multiSelect = true;

    public TagGridAdapter(Context context, ArrayList<SearchTag> tags) {
        this.context = context;
        this.tags = tags == null ? new ArrayList<SearchTag>() : tags;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public ArrayList<SearchTag> getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(ArrayList<SearchTag> selected) {
        // Keeps the caller's list itself rather than a copy, so later taps change that list; null
        // becomes a new empty list.
        selectedTags = selected == null ? new ArrayList<SearchTag>() : selected;
        notifyDataSetChanged();
    }

    public ArrayList<SearchTag> getSelected() {
        return getSelectedTags();
    }

    public void setSelected(ArrayList<SearchTag> selected) {
        setSelectedTags(selected);
    }

    /**
     * Matches by name with TextUtils.equals, so two tags with the same name count as one, and two
     * null names also match. Returns the first match, or -1.
     */
    protected int indexOfSelected(SearchTag tag) {
        for (int i = 0; i < selectedTags.size(); i++) {
            if (TextUtils.equals(selectedTags.get(i).getName(), tag.getName())) {
                return i;
            }
        }
        return -1;
    }

    protected void onTagClick(SearchTag tag) {
        int index = indexOfSelected(tag);
        // Single-select: any tap, even on the tag already chosen, leaves just that tag selected,
        // so it cannot be deselected.
        if (!multiSelect) {
            selectedTags.clear();
            selectedTags.add(tag);
        } else if (index >= 0) {
            selectedTags.remove(index);
        } else if (ANY.equals(tag.getId())) {
            selectedTags.clear();
            selectedTags.add(tag);
        } else {
            // Walks backward so that removing an entry does not skip the next one. Every ANY entry
            // goes, then the tapped tag is added.
            for (int i = selectedTags.size() - 1; i >= 0; i--) {
                if (ANY.equals(selectedTags.get(i).getId())) {
                    selectedTags.remove(i);
                }
            }
            selectedTags.add(tag);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public SearchTag getItem(int position) {
        return tags.get(position);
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
        final SearchTag tag = tags.get(position);
        TextView tagView = (TextView) convertView.findViewById(R.id.tv_tag);
        tagView.setText(tag.getName());
        boolean selected = indexOfSelected(tag) >= 0;
        tagView.setSelected(selected);
        // Color is set on every bind, since a reused cell may still carry the other state.
        tagView.setTextColor(Color.parseColor(selected ? "#FF003F" : "#222222"));
        convertView.setOnClickListener(v -> onTagClick(tag));
        return convertView;
    }
}
