/*
 * Builds a white popup: a scrollable column of groups, each a title above a FlowLayout of tag
 * views, over a bottom bar with a reset button and a confirm button. Each FilterGroup keeps the
 * indices of its picked tags in selected and its tag views in views. tap() updates selected
 * according to the group's type and multiSelect flag, and paint() restyles the tags from it.
 * Confirm turns each group's indices back into tags and dismisses the popup. It then calls the
 * Listener with one list per group and the OnConfirmListener with the tags sorted into three lists
 * by each group's kind.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A filter panel: groups of tags (each under a title) to pick from, with "重置" and "确定" at the
 * bottom. A GRID group picks one tag (or several when multi-select); a RANGE group picks a run of
 * neighbouring tags (a price range: the tags between the first and the last tapped). "确定"
 * tells the listener the picked tags of every group, in group order, and closes the panel.
 *
 * The older form adds sections by kind: choice sections fill the first list handed to the
 * OnConfirmListener, multi sections the second, select sections the third.
 */
public class FilterPopup extends PopupWindow {

    public enum FilterType {
        GRID, RANGE
    }

    public interface Listener {
        void onConfirm(List<ArrayList<SearchTag>> selectedItems);
    }

    public interface OnConfirmListener {
        void onConfirm(ArrayList<SearchTag> list1, ArrayList<SearchTag> list2, ArrayList<SearchTag> list3);
    }

    /**
     * One group of tags under a title.
     */
    public static class FilterGroup {
        String title;
        List<SearchTag> items = new ArrayList<>();
        FilterType type = FilterType.GRID;
        SearchTag defaultItem;
        boolean multiSelect;
        /**
         * Set only by the add...Section methods; groups passed to setGroups keep 0 and so appear
         * in no list of the OnConfirmListener.
         */
        int kind;
        /**
         * Indices into items, in the order they were added; views holds the tag view for each item
         * at the same index.
         */
        final List<Integer> selected = new ArrayList<>();
        final List<TextView> views = new ArrayList<>();

        public void setTitle(String title) {
            this.title = title;
        }

        public void setItems(List<SearchTag> items) {
            this.items = items == null ? new ArrayList<SearchTag>() : items;
        }

        public void setType(FilterType type) {
            this.type = type;
        }

        /**
         * The tag picked at first and after a reset.
         */
        public void setDefault(SearchTag item) {
            this.defaultItem = item;
        }

        public void setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
        }

        ArrayList<SearchTag> picked() {
            ArrayList<SearchTag> tags = new ArrayList<>();
            // Copied and sorted, so the tags come out in item order whatever order they were
            // tapped in.
            List<Integer> order = new ArrayList<>(selected);
            Collections.sort(order);
            for (int index : order) {
                tags.add(items.get(index));
            }
            return tags;
        }
    }

    private static final int KIND_CHOICE = 1;
    private static final int KIND_MULTI = 2;
    private static final int KIND_SELECT = 3;
    private static final int COLOR_ON = 0xFFFF5A5F;
    private static final int COLOR_OFF = 0xFF333333;

    private final Context context;
    private final LinearLayout groupsLayout;
    private final List<FilterGroup> groups = new ArrayList<>();
    private Listener listener;
    private OnConfirmListener onConfirmListener;

    public FilterPopup(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(context);
        groupsLayout = new LinearLayout(context);
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        groupsLayout.setPadding(dp(15), 0, dp(15), dp(10));
        scroll.addView(groupsLayout);
        // Height 0 with weight 1 lets the groups take the space above the button bar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView resetButton = button("重置", COLOR_OFF, 0xFFF5F5F5);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        TextView confirmButton = button("确定", Color.WHITE, COLOR_ON);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(resetButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
        bar.addView(confirmButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
        root.addView(bar);
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView button(String text, int textColor, int background) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(background);
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    /**
     * Drops all earlier groups and their views before adding the new ones in list order.
     */
    public void setGroups(List<? extends FilterGroup> list) {
        groups.clear();
        groupsLayout.removeAllViews();
        for (FilterGroup group : list) {
            addGroup(group);
        }
    }

    /**
     * A group picking one tag (the first list of the OnConfirmListener).
     */
    public void addChoiceSection(String title, List<SearchTag> items, SearchTag defaultItem, boolean required) {
        addKind(title, items, defaultItem, false, FilterType.GRID, KIND_CHOICE);
    }

    /**
     * A group picking a run of neighbouring tags (the second list of the OnConfirmListener).
     */
    public void addMultiSection(String title, List<SearchTag> items, boolean range) {
        // multi is set, but a range section is handled by the RANGE branch of tap(), which is
        // checked first.
        addKind(title, items, null, true, range ? FilterType.RANGE : FilterType.GRID, KIND_MULTI);
    }

    /**
     * A group picking one tag (the third list of the OnConfirmListener).
     */
    public void addSelectSection(String title, List<SearchTag> items, SearchTag defaultItem, boolean required) {
        addKind(title, items, defaultItem, false, FilterType.GRID, KIND_SELECT);
    }

    /**
     * Builds a FilterGroup from the section arguments and marks it with its kind, which confirm()
     * uses to pick the target list.
     */
    private void addKind(String title, List<SearchTag> items, SearchTag defaultItem, boolean multi, FilterType type, int kind) {
        FilterGroup group = new FilterGroup();
        group.setTitle(title);
        group.setItems(items);
        group.setDefault(defaultItem);
        group.setMultiSelect(multi);
        group.setType(type);
        group.kind = kind;
        addGroup(group);
    }

    private void addGroup(final FilterGroup group) {
        groups.add(group);
        TextView title = new TextView(context);
        title.setText(group.title);
        title.setTextColor(0xFF999999);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setPadding(0, dp(15), 0, dp(8));
        groupsLayout.addView(title);
        FlowLayout tags = new FlowLayout(context);
        group.views.clear();
        for (int i = 0; i < group.items.size(); i++) {
            final int index = i;
            TextView tag = new TextView(context);
            tag.setText(group.items.get(i).getName());
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click listener captures its group and the final index of its tag.
                    tap(group, index);
                }
            });
            tags.addView(tag);
            group.views.add(tag);
        }
        groupsLayout.addView(tags);
        // Applies the default pick and paints every tag, so a new group never shows a stale
        // selection.
        resetGroup(group);
    }

    private void tap(FilterGroup group, int index) {
        if (group.type == FilterType.RANGE) {
            // An empty range takes the tapped tag; tapping the only picked tag again empties the
            // range.
            if (group.selected.isEmpty() || (group.selected.size() == 1 && group.selected.contains(index))) {
                boolean wasOnly = group.selected.contains(index);
                group.selected.clear();
                if (!wasOnly) {
                    group.selected.add(index);
                }
            } else {
                // Otherwise the range grows to cover both the old run and the tapped tag: with {2}
                // picked, tapping 5 gives {2, 3, 4, 5}.
                int low = Math.min(index, Collections.min(group.selected));
                int high = Math.max(index, Collections.max(group.selected));
                // Tapping a tag already inside a longer range shrinks it to that tag alone: from
                // {2, 3, 4, 5}, tapping 3 gives {3}.
                if (group.selected.contains(index)) {
                    low = index;
                    high = index;
                }
                group.selected.clear();
                for (int i = low; i <= high; i++) {
                    group.selected.add(i);
                }
            }
        } else if (group.multiSelect) {
            if (group.selected.contains(index)) {
                // Removes by value; remove(int) would treat index as a list position.
                group.selected.remove(Integer.valueOf(index));
            } else {
                group.selected.add(index);
            }
        } else {
            // Single choice: the tapped tag replaces the pick, and tapping it again keeps it
            // picked.
            group.selected.clear();
            group.selected.add(index);
        }
        paint(group);
    }

    private void paint(FilterGroup group) {
        for (int i = 0; i < group.views.size(); i++) {
            boolean on = group.selected.contains(i);
            TextView tag = group.views.get(i);
            // A new drawable is made for each tag, so tags never share one background's state.
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(3));
            background.setColor(on ? 0x1AFF5A5F : 0xFFF5F5F5);
            if (on) {
                background.setStroke(1, COLOR_ON);
            }
            tag.setBackground(background);
            tag.setTextColor(on ? COLOR_ON : COLOR_OFF);
        }
    }

    private void resetGroup(FilterGroup group) {
        group.selected.clear();
        if (group.defaultItem != null) {
            // The default is found with indexOf, so the match depends on SearchTag's equals; a
            // default not among the items leaves nothing picked.
            int index = group.items.indexOf(group.defaultItem);
            if (index >= 0) {
                group.selected.add(index);
            }
        }
        paint(group);
    }

    /**
     * Every group back to its default pick.
     */
    public void reset() {
        // Restores defaults only; no listener is called, and the popup stays open.
        for (FilterGroup group : groups) {
            resetGroup(group);
        }
    }

    private void confirm() {
        // all gets one list per group, in group order, and that list is empty when nothing in the
        // group is picked.
        List<ArrayList<SearchTag>> all = new ArrayList<>();
        ArrayList<SearchTag> list1 = new ArrayList<>();
        ArrayList<SearchTag> list2 = new ArrayList<>();
        ArrayList<SearchTag> list3 = new ArrayList<>();
        for (FilterGroup group : groups) {
            ArrayList<SearchTag> picked = group.picked();
            all.add(picked);
            // Groups whose kind is none of the three constants contribute only to the per-group
            // list.
            if (group.kind == KIND_CHOICE) {
                list1.addAll(picked);
            } else if (group.kind == KIND_MULTI) {
                list2.addAll(picked);
            } else if (group.kind == KIND_SELECT) {
                list3.addAll(picked);
            }
        }
        // The popup is dismissed before the listeners run; when both listeners are set, both are
        // called.
        dismiss();
        if (listener != null) {
            listener.onConfirm(all);
        }
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(list1, list2, list3);
        }
    }
}
