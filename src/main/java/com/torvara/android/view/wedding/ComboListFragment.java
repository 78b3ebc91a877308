package com.torvara.android.view.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvara.android.R;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.BaseFragment2;
import unnamed.RequestError;
import unnamed.WeddingApi;

/**
 * All series (combos) of a wedding studio (argument "biz_id"), a page of 15 at a time; a row
 * opens the series.
 */
public class ComboListFragment extends BaseFragment2 {

    private final ArrayList<WeddingSeriesModel> seriesList = new ArrayList<WeddingSeriesModel>();
    private SeriesAdapter adapter;
    private DxlLoadMoreListView listView;
    private String bizId;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biz_list, container, false);
        bizId = getArguments() == null ? "" : getArguments().getString("biz_id");
        DxlTitleView titleView = (DxlTitleView) view.findViewById(R.id.titleView);
        titleView.setTitle("热门套系");
        listView = (DxlLoadMoreListView) view.findViewById(R.id.list_view);
        adapter = new SeriesAdapter(seriesList, "", getActivity());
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
                if (position >= seriesList.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WeddingSeriesDetailActivity.class);
                intent.putExtra("biz_id", bizId);
                intent.putExtra("series_id", seriesList.get(position).getCid());
                jumpActivity(intent);
            }
        });
        loadPage();
        return view;
    }

    /**
     * Asks for the page after the loaded series; the server answers the total and the page.
     */
    private void loadPage() {
        new WeddingApi().loadGoodsList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof KeyValuePair) {
                    KeyValuePair pair = (KeyValuePair) result;
                    seriesList.addAll((Collection) pair.second);
                    adapter.notifyDataSetChanged();
                    if (seriesList.size() >= (Integer) pair.first) {
                        listView.onAllLoaded();
                    } else {
                        listView.onLoadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                listView.onLoadFail();
            }
        }, bizId, "", String.valueOf(seriesList.size()), "", "", "");
    }
}
