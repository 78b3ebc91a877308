package com.torvara.android.widget;

import android.content.Context;

import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The travel list's filter panel: sections of tags to pick from (see FilterPopup), under the
 * names the travel screen uses.
 */
public class FilterPopupWindow extends FilterPopup {

    public enum SectionType {
        GRID, RANGE
    }

    public interface OnConfirmListener {
        void onConfirm(List<ArrayList<SearchTag>> tags);
    }

    /**
     * One section of tags under a title.
     */
    public static class FilterSection extends FilterGroup {

        public void setTags(List<SearchTag> tags) {
            setItems(tags);
        }

        public void setSelectedTag(SearchTag tag) {
            setDefault(tag);
        }

        public void setType(SectionType type) {
            setType(type == SectionType.RANGE ? FilterType.RANGE : FilterType.GRID);
        }
    }

    public FilterPopupWindow(Context context) {
        super(context);
    }

    public void setSections(List<FilterSection> sections) {
        setGroups(sections);
    }

    public void setOnConfirmListener(final OnConfirmListener listener) {
        setListener(listener == null ? null : new Listener() {
            @Override
            public void onConfirm(List<ArrayList<SearchTag>> selectedItems) {
                listener.onConfirm(selectedItems);
            }
        });
    }
}
