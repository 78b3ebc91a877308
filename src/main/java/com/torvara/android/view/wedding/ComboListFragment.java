/*
 * Lists a wedding studio's series through BizPageListFragment: the first page is requested while
 * the view is built, and later pages are requested when the list asks for more. Each request uses
 * the number of series already held as its offset, so pages are appended in order. The server's
 * total decides whether the list shows all-loaded or keeps load-more on.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.RequestError;
import unnamed.WeddingApi;

/**
 * All series (combos) of a wedding studio (argument "biz_id"), a page of 15 at a time; a row
 * opens the series.
 */
public class ComboListFragment extends BizPageListFragment {

    private final ArrayList<WeddingSeriesModel> seriesList = new ArrayList<WeddingSeriesModel>();
    private SeriesAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter wraps seriesList itself, so appending and then notifying redraws the list.
        adapter = new SeriesAdapter(seriesList, "", getActivity());
        // createListView sets bizId and listView, so it must run before loadPage uses them.
        View view = createListView(inflater, container, "热门套系", adapter);
        loadPage();
        return view;
    }

    @Override
    protected void openRow(int position) {
        Intent intent = new Intent(getActivity(), WeddingSeriesDetailActivity.class);
        intent.putExtra("biz_id", bizId);
        // position indexes seriesList directly; the base class has already dropped taps on the
        // load-more footer.
        intent.putExtra("series_id", seriesList.get(position).getCid());
        jumpActivity(intent);
    }

    /**
     * Asks for the page after the loaded series; the server answers the total and the page.
     */
    @Override
    protected void loadPage() {
        new WeddingApi().loadGoodsList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                // Any other answer is ignored and leaves the list's load-more state as it was.
                if (result instanceof KeyValuePair) {
                    KeyValuePair pair = (KeyValuePair) result;
                    seriesList.addAll((Collection) pair.second);
                    adapter.notifyDataSetChanged();
                    // For example, with a total of 20, pages of 15 and then 5 bring the size to 20
                    // and the list stops. An answer with a total of 0 stops at once.
                    if (seriesList.size() >= (Integer) pair.first) {
                        listView.onAllLoaded();
                    } else {
                        listView.onLoadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // A failed page adds nothing, so the next try sends the same offset.
                listView.onLoadFail();
            }
        }, bizId, "", String.valueOf(seriesList.size()), "", "", "");
    }
}
