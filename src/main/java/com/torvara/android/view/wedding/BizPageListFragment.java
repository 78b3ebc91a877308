package com.torvara.android.view.wedding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torvara.android.R;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlTitleView;

import unnamed.BaseFragment2;

/**
 * A list of a wedding studio's things (argument "biz_id") loaded a page at a time
 * (fragment_biz_list): the list asks loadPage for more as it is scrolled to its end, and a tap on
 * a row (not on the load-more footer) goes to openRow.
 */
abstract class BizPageListFragment extends BaseFragment2 {

    protected DxlLoadMoreListView listView;
    protected String bizId;

    /**
     * The screen with its title, listing the adapter's rows.
     */
    protected View createListView(LayoutInflater inflater, ViewGroup container, String title, final BaseAdapter adapter) {
        View view = inflater.inflate(R.layout.fragment_biz_list, container, false);
        Bundle arguments = getArguments();
        bizId = arguments == null ? "" : arguments.getString("biz_id");
        DxlTitleView titleView = (DxlTitleView) view.findViewById(R.id.titleView);
        titleView.setTitle(title);
        listView = (DxlLoadMoreListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position >= adapter.getCount()) {
                    return;
                }
                openRow(position);
            }
        });
        return view;
    }

    /**
     * Asks for the page after the rows loaded.
     */
    protected abstract void loadPage();

    protected abstract void openRow(int position);
}
