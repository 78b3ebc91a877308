/*
 * setDestination must be called before the view is created, because createContentView calls
 * loadSeries at once. loadSeries asks TravelApi for up to 20 series for the destination. On
 * success it replaces the shared series list, notifies SeriesAdapter, and shows the empty text
 * when nothing came back. Tapping a row opens TravelDetailActivity with that series' biz_id and
 * series_id.
 */
package com.torvara.android.view.travel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.apihepler.TravelApi;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.travel.TravelModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.BaseFragment2;
import unnamed.RequestError;

/**
 * The travel-shot packages of one destination (TravelDestActivity's first tab): the series list
 * asked for with the destination, a tap opens the package's detail.
 */
public class PackageFragment extends BaseFragment2 {

    /**
     * The default "" lets the request and the empty text work even if setDestination is never
     * called.
     */
    private String destination = "";
    private final ArrayList<TravelModel> series = new ArrayList<TravelModel>();
    private SeriesAdapter adapter;
    private TextView emptyView;

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_list, container, false);
        emptyView = (TextView) view.findViewById(R.id.travel_list_empty);
        ListView listView = (ListView) view.findViewById(R.id.travel_list);
        // No list type is set, so every row shows the shop's name.
        adapter = new SeriesAdapter(series, "", getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The position indexes series directly. This holds only while the ListView has no
                // header rows.
                TravelModel model = series.get(position);
                Intent intent = new Intent(getActivity(), TravelDetailActivity.class);
                intent.putExtra("biz_id", model.getmBizId());
                intent.putExtra("series_id", model.getTid());
                jumpActivity(intent);
            }
        });
        loadSeries();
        return view;
    }

    private void loadSeries() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("travelDest", destination));
        // At most 20 series are asked for, and no further pages are requested.
        params.add(new BasicNameValuePair("limit", "20"));
        new TravelApi().loadSeriesList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof KeyValuePair) {
                    series.clear();
                    // The second value of the pair is cast to a TravelModel collection without a
                    // check. clear comes first, so a reload replaces the list instead of adding to
                    // it.
                    series.addAll((Collection<TravelModel>) ((KeyValuePair) result).second);
                    adapter.notifyDataSetChanged();
                    // The text is set on every success but shown only when the list is empty. For
                    // destination "Bali" it reads 暂无Bali的旅拍套系.
                    emptyView.setText("暂无" + destination + "的旅拍套系");
                    emptyView.setVisibility(series.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            // A failure leaves the list and the empty view as they were.
            @Override
            public void onFailure(RequestError error) {
            }
        }, 0, params);
    }

    @Override
    public Object getPageName() {
        return "PackageFragment";
    }
}
