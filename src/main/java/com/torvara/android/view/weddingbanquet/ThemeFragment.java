/*
 * Pages a two-column grid of series from BanquetViewModel. loadPage asks request(page) for the
 * current page, appends the result to items (the same list the adapter shows) and moves page on.
 * The scroll listener calls it again when the last visible card is within two of the end. The
 * loading and allLoaded flags keep one request in flight and stop paging after an empty page.
 * applyFilter restarts the list for a new type, and a late page of the old type is dropped.
 * Subclasses change the data through request and the screen a click opens through detailActivity.
 */
package com.torvara.android.view.weddingbanquet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.WeddingBanquetBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BanquetViewModel;
import unnamed.BaseFragment2;

/**
 * The banquet series of the city (the "主题套系" page), two a row, a page of ten at a time as the
 * list nears its end. applyFilter narrows it to a series type (its id; null or "" for all). A
 * series opens its detail.
 */
public class ThemeFragment extends BaseFragment2 implements View.OnClickListener {

    protected BanquetViewModel viewModel;
    protected final ArrayList<WeddingBanquetBean> items = new ArrayList<WeddingBanquetBean>();
    /**
     * An empty string means no type filter; it is passed to the request as it is.
     */
    protected String typeId = "";
    private BanquetAdapters.SeriesAdapter adapter;
    /**
     * Starts at 1 and only rises after a non-null page for the current filter.
     */
    private int page = 1;
    /**
     * True from sending a request until its LiveData delivers; loads asked for in between are
     * ignored.
     */
    private boolean loading;
    /**
     * Set when a page comes back empty; no further page is asked for until applyFilter clears it.
     */
    private boolean allLoaded;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banquet_list, container, false);
        viewModel = ViewModelProviders.of(this).get(BanquetViewModel.class);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.banquet_list);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BanquetAdapters.SeriesAdapter(getActivity(), items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 10 items, reaching position 8 asks for a load. onScrolled fires
                // many times, so the loading flag is what keeps this from sending duplicate
                // requests.
                if (layoutManager.findLastVisibleItemPosition() >= items.size() - 2) {
                    loadPage();
                }
            }
        });
        // The first page is asked for as soon as the view is built.
        loadPage();
        return view;
    }

    public void applyFilter(Object data) {
        typeId = data == null ? "" : data.toString();
        items.clear();
        page = 1;
        allLoaded = false;
        // Before createContentView there is no adapter; the first loadPage there then uses the new
        // typeId.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // If a request is in flight this returns at once; that request's callback sees the
            // changed type and loads the new filter instead.
            loadPage();
        }
    }

    private void loadPage() {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        // Captured so the callback can tell whether the filter changed while the request was
        // pending.
        final String requestedType = typeId;
        // Each page is a new LiveData observed with this fragment's lifecycle, so nothing is
        // delivered after the fragment is destroyed.
        request(page).observe(this, new Observer<List<WeddingBanquetBean>>() {
            @Override
            public void onChanged(@Nullable List<WeddingBanquetBean> banquets) {
                loading = false;
                // A page of a filter since replaced is dropped and the current filter is loaded;
                // a failed page (null) can be asked again by scrolling.
                if (!requestedType.equals(typeId)) {
                    loadPage();
                    return;
                }
                if (banquets == null) {
                    return;
                }
                items.addAll(banquets);
                adapter.notifyDataSetChanged();
                // Example: page 1 returns 10 series, page becomes 2, and the next scroll near the
                // end asks for page 2.
                page++;
                // Only an empty page ends paging; a short last page still leads to one more
                // request, which returns empty.
                allLoaded = banquets.isEmpty();
            }
        });
    }

    protected LiveData<List<WeddingBanquetBean>> request(int page) {
        // Only typeId and page vary; the other arguments are always empty strings here.
        return viewModel.getBanquetList("", "", "", "", typeId, "", "", "", "", page);
    }

    /**
     * Overridden together with request, so a subclass's cards open the detail screen that matches
     * its data.
     */
    protected Class<?> detailActivity() {
        return WeddingBanquetSeriesDetailActivity.class;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof WeddingBanquetBean) {
            Intent intent = new Intent(getActivity(), detailActivity());
            intent.putExtra("id", ((WeddingBanquetBean) tag).id);
            jumpActivity(intent);
        }
    }
}
