package com.torvara.android.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torvara.android.R;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;
import com.torvara.android.view.WeddingBanquetActivity;

import java.util.ArrayList;

import unnamed.BanquetViewModel;
import unnamed.BaseFragment2;

/**
 * The type filter over the banquet pages: "全部" and the city's banquet types from the filter
 * menu. A tapped type goes to the listener with the page it filters (the host's current page)
 * and the type id ("" for all); each page keeps its own choice, shown again on onTabChanged.
 * The loaded types stay in searchTags for the custom-made banquet screen.
 */
public class SearchFilterFragment extends BaseFragment2 {

    public static ArrayList<SearchTag> searchTags = new ArrayList<SearchTag>();

    public interface FilterListener {
        void onFilter(int code, Object data);
    }

    private FilterListener onFilterListener;
    private LinearLayout tagContainer;
    private final String[] selectedTypes = {"", ""};

    public void setOnFilterListener(FilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_filter, container, false);
        tagContainer = (LinearLayout) view.findViewById(R.id.filter_tags);
        BanquetViewModel viewModel = ViewModelProviders.of(this).get(BanquetViewModel.class);
        viewModel.getMenu("", "").observe(this, new Observer<MenuEntity>() {
            @Override
            public void onChanged(@Nullable MenuEntity menu) {
                if (menu == null || menu.getType() == null) {
                    return;
                }
                ArrayList<SearchTag> tags = new ArrayList<SearchTag>();
                for (MenuItemEntity type : menu.getType()) {
                    tags.add(new SearchTag(type.getId(), type.getName(), "", ""));
                }
                searchTags = tags;
                showTags();
            }
        });
        return view;
    }

    private int currentPage() {
        if (getActivity() instanceof WeddingBanquetActivity) {
            return Math.min(((WeddingBanquetActivity) getActivity()).getCurrentPage(), selectedTypes.length - 1);
        }
        return 0;
    }

    private void showTags() {
        if (tagContainer == null) {
            return;
        }
        tagContainer.removeAllViews();
        addTag("", "全部");
        for (SearchTag tag : searchTags) {
            addTag(tag.getId(), tag.getName());
        }
    }

    private void addTag(final String typeId, String name) {
        TextView tagView = new TextView(getActivity());
        tagView.setPadding(30, 10, 30, 10);
        tagView.setText(name);
        boolean selected = typeId.equals(selectedTypes[currentPage()]);
        tagView.setTextColor(selected ? Color.parseColor("#e83123") : Color.parseColor("#333333"));
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int page = currentPage();
                selectedTypes[page] = typeId;
                showTags();
                if (onFilterListener != null) {
                    onFilterListener.onFilter(page, typeId);
                }
            }
        });
        tagContainer.addView(tagView);
    }

    /**
     * The host turned to another page: show that page's choice.
     */
    public void onTabChanged() {
        showTags();
    }
}
