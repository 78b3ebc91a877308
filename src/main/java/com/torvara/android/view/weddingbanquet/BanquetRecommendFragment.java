/*
 * Builds the screen from two Serializable arguments. Each SearchTag in "types" becomes a plain
 * text label in the banquet_types container. The series in "likeBanquets" fill a two-column grid
 * through BanquetAdapters.SeriesAdapter. The fragment is the cards' click listener: onClick reads
 * the bean from the card's tag and opens WeddingBanquetSeriesDetailActivity with the bean's id as
 * the "id" extra.
 */
package com.torvara.android.view.weddingbanquet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.WeddingBanquetBean;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;

import unnamed.BaseFragment2;

/**
 * The home page of a banquet business: the kinds of series it offers (argument "types") and the
 * series it recommends (argument "likeBanquets"), two a row; a series opens its detail.
 */
public class BanquetRecommendFragment extends BaseFragment2 implements View.OnClickListener {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_recommend, container, false);
        // Must be non-null; either key may be missing, and its part of the screen then stays
        // empty.
        Bundle arguments = getArguments();
        LinearLayout typeContainer = (LinearLayout) view.findViewById(R.id.banquet_types);
        ArrayList<SearchTag> types = (ArrayList<SearchTag>) arguments.getSerializable("types");
        if (types != null) {
            for (SearchTag type : types) {
                TextView typeView = new TextView(getActivity());
                // These values are pixels, not dp, so the labels' spacing varies with screen
                // density.
                typeView.setPadding(24, 12, 24, 12);
                typeView.setText(type.getName());
                typeContainer.addView(typeView);
            }
        }
        ArrayList<WeddingBanquetBean> banquets = (ArrayList<WeddingBanquetBean>) arguments.getSerializable("likeBanquets");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.banquet_recommend_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        BanquetAdapters.SeriesAdapter adapter = new BanquetAdapters.SeriesAdapter(getActivity(),
                banquets == null ? new ArrayList<WeddingBanquetBean>() : banquets);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only beans set by the adapter open a detail; any other tag, or none, is ignored.
        if (tag instanceof WeddingBanquetBean) {
            Intent intent = new Intent(getActivity(), WeddingBanquetSeriesDetailActivity.class);
            intent.putExtra("id", ((WeddingBanquetBean) tag).id);
            jumpActivity(intent);
        }
    }
}
