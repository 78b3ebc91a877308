/*
 * Lets a WeddingCelebrationWorksLoader fetch pages for the style and appends each page to one
 * list, which is shared with the adapter and the query model. The loading flag allows one request
 * at a time: loadPage sets it, and it is cleared by either the success callback or the loader's
 * failure hook. The query model, holding the current page and all loaded cases, is passed to the
 * works browser, so the browser can carry on from where the list stopped.
 */
package com.torvara.android.view.weddingCelebration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvara.android.R;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;

import java.util.ArrayList;

import unnamed.BaseFragment2;

/**
 * The celebration cases of one style (argument "style_name"; empty for all styles), a page at a
 * time as the list is scrolled to its end. A tapped case opens the works browser on the loaded
 * cases.
 */
public class WeddingCelebrationStyleListFragment extends BaseFragment2 {

    /**
     * Shared with the adapter and, through setDatas, with the query model. A row's position is
     * used as an index into this list.
     */
    private final ArrayList<WeddingCelebrationCaseListModel> cases = new ArrayList<WeddingCelebrationCaseListModel>();
    private WeddingCelebrationWorksParamModel worksParam;
    private WeddingCelebrationWorksLoader loader;
    private CaseListAdapter adapter;
    /**
     * True while a page is being fetched. Scroll events arrive many times, and this flag stops
     * each of them from starting another request.
     */
    private boolean loading;

    public static WeddingCelebrationStyleListFragment newInstance(String styleName) {
        WeddingCelebrationStyleListFragment fragment = new WeddingCelebrationStyleListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("style_name", styleName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_celebration_style_list, container, false);
        adapter = new CaseListAdapter(getActivity(), cases);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's position also goes out as the position extra, so the browser can open
                // at this case among the loaded ones.
                WeddingCelebrationCaseListModel model = cases.get(position);
                Intent intent = new Intent(getActivity(), WeddingCelebrationWorksDetailActivity.class);
                intent.putExtra("album_id", model.getId());
                intent.putExtra("biz_id", model.getBiz_id());
                intent.putExtra("album_name", model.getName());
                intent.putExtra("biz_name", model.getBiz());
                intent.putExtra("position", position);
                intent.putExtra("param", worksParam);
                intent.putExtra("cover", model.getCover());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Asks for the next page when the last row is on screen and the loader's total is
                // more than the number loaded. With 20 loaded and a total of 20, reaching the end
                // asks for nothing. An empty list never triggers this, so the first page must come
                // from the direct call below.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && loader.getTotal() > cases.size()) {
                    loadPage();
                }
            }
        });
        worksParam = new WeddingCelebrationWorksParamModel();
        // The style comes from the arguments that newInstance sets.
        worksParam.setStyle(getArguments().getString("style_name"));
        // Subclassed only to hook load failures, so a failure also clears the loading flag.
        loader = new WeddingCelebrationWorksLoader(this) {
            @Override
            protected void onLoadFailed() {
                // a failed page may be asked for again on the next scroll to the end
                loading = false;
            }
        };
        loader.setParam(worksParam);
        loader.setCallback(new WeddingCelebrationWorksLoader.Callback() {
            @Override
            public void onSuccess(Object works) {
                loading = false;
                // Each page is appended, so the list grows across pages. The unchecked cast takes
                // the loader's answer as case models.
                cases.addAll((ArrayList<WeddingCelebrationCaseListModel>) works);
                // The loader's page number and the full list are copied into the query, so the
                // works browser that receives this param on a tap can continue paging after these
                // cases.
                worksParam.setCurrentPage(loader.getCurrentPage());
                worksParam.setDatas(cases);
                adapter.notifyDataSetChanged();
            }
        });
        // The first page is requested directly, because the scroll check needs at least one row
        // before it can fire.
        loadPage();
        return listView;
    }

    private void loadPage() {
        if (loading) {
            return;
        }
        // The flag is set before the load starts, so a scroll event during the request returns
        // early.
        loading = true;
        loader.load();
    }

    @Override
    public Object getPageName() {
        return "WeddingCelebrationStyleListFragment";
    }
}
