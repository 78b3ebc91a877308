/*
 * Lists the travel-shot works of the destination set before creation. A TravelWorksLoader built on
 * this fragment's WorksParamModel and destination loads the first page while the view is built,
 * and each page it returns is appended to works, the same list the adapter draws. The param object
 * also carries the query to TravelWorksDetailActivity: it holds the current page and, on a tap,
 * the works loaded so far, so the pager can go on with the same query. setDestination and
 * setShowHeader only take effect when called before createContentView.
 */
package com.torvara.android.view.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.travel.TravelWorksModel;
import com.torvara.android.model.travel.WorksParamModel;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.BaseFragment2;
import unnamed.ImageLoader3;

/**
 * The travel-shot works of one destination (TravelDestActivity's second tab), loaded through
 * TravelWorksLoader for the destination; the header names the destination
 * unless it is switched off. A tap opens the works pager on that work.
 */
public class WorksFragment extends BaseFragment2 {

    /**
     * Empty by default. The loader then sends it as travelDest "" (all destinations), and the
     * header shows only the suffix.
     */
    private String destination = "";
    private boolean showHeader = true;
    /**
     * The adapter reads this list directly, and pages are only appended to it.
     */
    private final ArrayList<TravelWorksModel> works = new ArrayList<TravelWorksModel>();
    /**
     * One param object for the fragment's whole life: the loader reads its query from it, and each
     * tap puts it in the intent with the works and page loaded so far.
     */
    private final WorksParamModel param = new WorksParamModel();
    private WorksListAdapter adapter;

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_list, container, false);
        TextView header = (TextView) view.findViewById(R.id.travel_list_header);
        // The destination is placed before the fixed suffix; with "" only the suffix shows.
        header.setText(destination + "旅拍作品");
        header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) view.findViewById(R.id.travel_list);
        adapter = new WorksListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // position is used directly as an index into works, which holds while the ListView
                // has no header views added.
                TravelWorksModel model = works.get(position);
                // The list is set on param at tap time, so the pager gets every work loaded so
                // far, not just the first page.
                param.setDatas(works);
                Intent intent = new Intent(getActivity(), TravelWorksDetailActivity.class);
                intent.putExtra("album_id", model.getAlbumId());
                intent.putExtra("biz_id", model.getBizId());
                intent.putExtra("album_name", model.getName());
                intent.putExtra("biz_name", model.getBizName());
                // position and param together let the pager open on this work and continue from
                // currentPage.
                intent.putExtra("position", position);
                intent.putExtra("param", param);
                intent.putExtra("cover", model.getImage());
                jumpActivity(intent);
            }
        });
        final TravelWorksLoader loader = new TravelWorksLoader(this);
        loader.setParam(param);
        loader.setDestination(destination);
        loader.setCallback(new TravelWorksLoader.Callback() {
            @Override
            public void onSuccess(Object page) {
                // The page is cast unchecked to a works collection and appended after the works
                // already shown.
                works.addAll((Collection<TravelWorksModel>) page);
                // Keeps param's page in step with the loader, so a later tap hands the pager the
                // right next page.
                param.setCurrentPage(loader.getCurrentPage());
                adapter.notifyDataSetChanged();
            }
        });
        loader.load();
        return view;
    }

    @Override
    public Object getPageName() {
        return "WorksFragment";
    }

    private class WorksListAdapter extends ListRowAdapter<TravelWorksModel> {

        WorksListAdapter() {
            // Built over works itself, so notifyDataSetChanged after addAll is enough to show a
            // new page.
            super(works, null, R.layout.item_travel_work_row);
        }

        @Override
        protected void bindRow(View convertView, TravelWorksModel model) {
            ImageLoader3.getInstance().displayImage((ImageView) convertView.findViewById(R.id.travel_work_image), model.getImage());
            ((TextView) convertView.findViewById(R.id.travel_work_name)).setText(model.getName());
            ((TextView) convertView.findViewById(R.id.travel_work_biz_name)).setText(model.getBizName());
        }
    }
}
