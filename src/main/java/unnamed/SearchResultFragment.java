/*
 * Shows search results for one keyword and service type in a paged list, fetching pages from the
 * server and rendering them through an adapter that shares the fragment's result list.
 * onCreateContentView binds the views, installs pull-to-refresh and calls setupViews, which reads
 * the arguments set by newInstance, builds the adapter and requester and loads page 1. loadData
 * sends the request, and its handler parses the JSON for the chosen type, attaches a typed extra
 * object to each item, appends the items to the shared list and calls showResults. showResults
 * picks the visible view and uses total to choose the footer. Scrolling to the end raises page and
 * loads the next page without a reset.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import unnamed.ApiRequest2.RequestConfig;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.model.search.CarSearchExtra;
import com.torvara.android.model.search.CeremoniesSearchExtra;
import com.torvara.android.model.search.CeremoniesSeriesSearchExtra;
import com.torvara.android.model.search.ClothingSearchExtra;
import com.torvara.android.model.search.HotelSearchExtra;
import com.torvara.android.model.search.LvPaiExtra;
import com.torvara.android.model.search.LvPaiSeriesSearchExtra;
import com.torvara.android.model.search.SearchResult;
import com.torvara.android.model.search.WeddingSearchExtra;
import com.torvara.android.model.search.WeddingSeriesSearchExtra;
import com.torvara.android.widget.swiperefresh.SwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchResultFragment extends BaseFragment2 {
    private ProgressBar progressBar;
    private TextView emptyView;
    private TextView networkErrorView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * One-based page number sent with each request; onLoadMore raises it and a reset puts it back
     * to 1.
     */
    private int page = 1;
    private int searchType;
    /**
     * Page size sent to the server as text; the end-of-list check relies on total, not on this
     * value.
     */
    private String pageSize = "15";
    /**
     * Same list instance the adapter renders, so it is only cleared and appended to, never
     * replaced, and each change must be followed by notifyDataSetChanged.
     */
    private List<SearchResult> results;
    private SearchResultAdapter adapter;
    private String keyword;
    private SearchRequester requester;
    /**
     * Result count reported by the server for the current search, overwritten by every parsed
     * page; showResults compares against it to decide whether more pages exist.
     */
    private int total;
    /**
     * Number of mixed-search items dropped from the pages loaded since the last reset; other
     * search types never add to it, so for them it stays 0.
     */
    private int removedCount;
    /**
     * Sent with each request: "1" for the mixed search (type 0) and "0" for a single service type,
     * as readArguments sets it.
     */
    private String ownFlag = "1";
    /**
     * Passed unchanged to the search analytics event; setAnalyticsFlag must be called before a
     * page loads for its value to be logged with that page.
     */
    private boolean analyticsFlag;

    /**
     * Maps the service type code to the label handed to the adapter; type 0 and any code not
     * listed fall to the default label.
     */
    private String getTypeName() {
        String result;
        switch (this.searchType) {
            case 1:
                result = "婚宴酒店";
                break;
            case 5:
                result = "婚纱摄影";
                break;
            case 7:
                result = "婚礼策划";
                break;
            case 9:
                result = "蜜月游";
                break;
            case 11:
                result = "婚车";
                break;
            case 555:
                result = "旅拍";
                break;
            case 666:
                result = "西服定制";
                break;
            case 10086:
                result = "海外婚礼";
                break;
            default:
                result = "全部类型";
        }
        return result;
    }

    private void readArguments() {
        // Needs the arguments bundle that newInstance sets; without it getArguments returns null
        // and this throws. A missing "type" reads as 0, the mixed search.
        this.keyword = this.getArguments().getString("keyword");
        this.searchType = this.getArguments().getInt("type");
        if (this.searchType == 0) {
            this.ownFlag = "1";
        } else {
            this.ownFlag = "0";
        }
    }

    /**
     * Must run after the views are bound, since it configures recyclerView; readArguments comes
     * first because the adapter is built from keyword, type label and searchType.
     */
    private void setupViews() {
        this.readArguments();
        // Created before the adapter so both hold the same list.
        this.results = new ArrayList<>();
        this.requester = new SearchRequester(new RequestConfig().build());
        this.adapter = new SearchResultAdapter(this.getActivity(), this.results, this.getTypeName(), this.keyword, this.searchType);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(this.getActivity(), 1));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener((LinearLayoutManager)this.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // page is raised before loadData reads it, so the request asks for the next page;
                // reset=false keeps the loaded items and loading=false keeps the list on screen.
                ++SearchResultFragment.this.page;
                SearchResultFragment.this.loadData(false, false);
            }
        });
        // Initial load: reset clears any state and loading shows the progress bar in place of the
        // list.
        this.loadData(true, true);
    }

    /**
     * reset starts a fresh search from page 1 with an empty list; loading chooses whether the
     * progress bar replaces the list while waiting. Pull-to-refresh passes (true, false) and
     * paging passes (false, false).
     */
    private void loadData(final boolean reset, boolean loading) {
        if (loading) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        // Clearing before the request is sent empties the list at once, and showResults later
        // shows the empty view if the new page brings no items.
        if (reset) {
            this.page = 1;
            this.results.clear();
            this.removedCount = 0;
            this.adapter.notifyDataSetChanged();
        }
        // Both callbacks touch the fragment's views, so the views must be bound by the time they
        // run; onCreateContentView binds them before setupViews starts the first load.
        BusinessHandler h = new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                SearchResultFragment.this.refreshLayout.setRefreshing(false);
                SearchResultFragment.this.progressBar.setVisibility(View.GONE);
                // A failed first page replaces the list with the network error view; a failed
                // later page keeps the items already loaded visible.
                if (reset) {
                    SearchResultFragment.this.recyclerView.setVisibility(View.GONE);
                    SearchResultFragment.this.networkErrorView.setVisibility(View.VISIBLE);
                } else {
                    SearchResultFragment.this.recyclerView.setVisibility(View.VISIBLE);
                    SearchResultFragment.this.networkErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONObject root = JSON.parseObject(String.valueOf(object));
                    // Any code other than 1 is handled as a failed request. A missing code
                    // unboxes null and throws into the catch below.
                    if (root.getInteger("code") != 1) {
                        onFailure((RequestError) null);
                        return;
                    }
                    // The data field is itself a JSON string and is parsed a second time; a null
                    // result is treated as an empty response and goes straight to showResults.
                    JSONObject d = JSON.parseObject(root.getString("data"));
                    if (d == null) {
                        SearchResultFragment.this.showResults();
                        return;
                    }

                    String json;
                    JSONObject data;
                    // Each search type reads its own key inside data and parses its "list" into
                    // SearchResult items. The early returns below skip both showResults and the
                    // analytics call, leaving the views as loadData set them.
                    switch (SearchResultFragment.this.searchType) {
                        case 0: {
                            json = d.getString("mix");
                            if (TextUtils.isEmpty(json)) return;
                            data = JSON.parseObject(json);
                            if (data == null || (data.getString("list") == null)) return;
                            // A missing total unboxes null and throws, which the catch below
                            // swallows, so nothing from this page is added.
                            SearchResultFragment.this.total = data.getInteger("total");
                            List<SearchResult> list = JSON.parseArray(data.getString("list"), SearchResult.class);
                            if (list == null) return;

                            // Size before filtering, so the number of dropped items can be added
                            // to removedCount after the loop.
                            int before = list.size();
                            for (Iterator<SearchResult> it = list.iterator(); it.hasNext(); ) {
                                SearchResult item = it.next();
                                // The service type arrives as text; a non-numeric or null value
                                // throws NumberFormatException here and the whole page is
                                // abandoned in the catch.
                                int serviceType = Integer.valueOf(item.getServiceType());
                                switch (serviceType) {
                                    case 1: {
                                        // continue skips only the extra parsing: the item stays in
                                        // the list without a data object.
                                        if (TextUtils.isEmpty(item.getJson())) continue;
                                        item.setDataObject(JSON.parseObject(item.getJson(), HotelSearchExtra.class));
                                        break;
                                    }
                                    case 5: {
                                        if (TextUtils.isEmpty(item.getJson())) continue;
                                        // A null class type throws NullPointerException in this
                                        // switch and is caught below; a class type not listed
                                        // keeps the item without a data object.
                                        switch (item.getClassType()) {
                                            case "1": {
                                                item.setDataObject(JSON.parseObject(item.getJson(), WeddingSearchExtra.class));
                                                break;
                                            }
                                            case "2": {
                                                item.setDataObject(JSON.parseObject(item.getJson(), WeddingSeriesSearchExtra.class));
                                                break;
                                            }
                                            case "3": {
                                                item.setDataObject(JSON.parseObject(item.getJson(), WeddingSeriesSearchExtra.class));
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                    case 7: {
                                        if (TextUtils.isEmpty(item.getJson())) continue;
                                        switch (item.getClassType()) {
                                            case "1": {
                                                item.setDataObject(JSON.parseObject(item.getJson(), CeremoniesSearchExtra.class));
                                                break;
                                            }

                                            case "3":{
                                                item.setDataObject(JSON.parseObject(item.getJson(), CeremoniesSeriesSearchExtra.class));
                                                break;
                                            }
                                        }
                                        break;
                                    }

                                    // Type 9, type 10086 and every unlisted type in default are
                                    // removed from the mixed results and counted in removedCount
                                    // after the loop.
                                    case 9: {
                                        it.remove();
                                        break;
                                    }
                                    case 10086: {
                                        it.remove();
                                        break;
                                    }
                                    case 11: {
                                        if (TextUtils.isEmpty(item.getJson())) continue;
                                        item.setDataObject(JSON.parseObject(item.getJson(), CarSearchExtra.class));
                                        break;
                                    }
                                    case 555: {
                                        if (TextUtils.isEmpty(item.getJson())) continue;
                                        switch (item.getClassType()) {
                                            case "1": {
                                                item.setDataObject(JSON.parseObject(item.getJson(), LvPaiExtra.class));
                                                break;
                                            }
                                            case "2": {
                                                item.setDataObject(JSON.parseObject(item.getJson(), LvPaiSeriesSearchExtra.class));
                                                break;
                                            }
                                            case "3": {
                                                item.setDataObject(JSON.parseObject(item.getJson(), LvPaiSeriesSearchExtra.class));
                                                break;
                                            }
                                        }
                                        break;
                                    }

                                    case 666: {
                                        if (TextUtils.isEmpty(item.getJson())) continue;
                                        item.setDataObject(JSON.parseObject(item.getJson(), ClothingSearchExtra.class));
                                        break;
                                    }

                                    default:
                                        it.remove();
                                }
                            }
                            // Example: a page of 15 with 2 items of type 9 adds 13 to results and
                            // 2 to removedCount; with total 40 the footer check sees 13 + 2 = 15
                            // and keeps offering more.
                            SearchResultFragment.this.removedCount += before - list.size();
                            SearchResultFragment.this.results.addAll(list);
                            SearchResultFragment.this.showResults();
                            break;
                        }

                        case 1: {
                            json = d.getString("hotels");
                            if (TextUtils.isEmpty(json)) return;
                            data = JSON.parseObject(json);
                            if (data == null || (data.getString("list") == null)) return;
                            SearchResultFragment.this.total = data.getInteger("total");
                            List<SearchResult> list = JSON.parseArray(data.getString("list"), SearchResult.class);
                            if (list == null) return;

                            // Unlike the mixed search, nothing is removed here; an item whose
                            // service type differs or whose json is empty is kept without a data
                            // object, and the other single-type cases do the same.
                            for (SearchResult item : list) {
                                if (String.valueOf(1).equals(item.getServiceType()) && !TextUtils.isEmpty(item.getJson())) {
                                    item.setDataObject(JSON.parseObject(item.getJson(), HotelSearchExtra.class));
                                }
                            }
                            SearchResultFragment.this.results.addAll(list);
                            SearchResultFragment.this.showResults();
                            break;
                        }

                        case 5: {
                            json = d.getString("weddings");
                            if (TextUtils.isEmpty(json)) return;
                            data = JSON.parseObject(json);
                            if (data == null || (data.getString("list") == null)) return;
                            SearchResultFragment.this.total = data.getInteger("total");
                            List<SearchResult> list = JSON.parseArray(data.getString("list"), SearchResult.class);
                            if (list == null) return;

                            for (SearchResult item : list) {
                                if (String.valueOf(5).equals(item.getServiceType()) && !TextUtils.isEmpty(item.getJson())) {
                                    // Class types 2 and 3 both parse into the series extra; any
                                    // other class type leaves the data object unset.
                                    switch (item.getClassType()) {
                                        case "1": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), WeddingSearchExtra.class));
                                            break;
                                        }
                                        case "2": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), WeddingSeriesSearchExtra.class));
                                            break;
                                        }
                                        case "3": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), WeddingSeriesSearchExtra.class));
                                            break;
                                        }
                                    }
                                }
                            }
                            SearchResultFragment.this.results.addAll(list);
                            SearchResultFragment.this.showResults();
                            break;
                        }

                        case 7: {
                            json = d.getString("ceremonies");
                            if (TextUtils.isEmpty(json)) return;
                            data = JSON.parseObject(json);
                            if (data == null || (data.getString("list") == null)) return;
                            SearchResultFragment.this.total = data.getInteger("total");
                            List<SearchResult> list = JSON.parseArray(data.getString("list"), SearchResult.class);
                            if (list == null) return;

                            for (SearchResult item : list) {
                                if (String.valueOf(7).equals(item.getServiceType()) && !TextUtils.isEmpty(item.getJson())) {
                                    String classType = item.getClassType();
                                    // Only class types 1 and 3 have a mapping for this type; class
                                    // type 2 and others keep the item without a data object.
                                    switch (classType) {
                                        case "1": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), CeremoniesSearchExtra.class));
                                            break;
                                        }
                                        case "3": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), CeremoniesSeriesSearchExtra.class));
                                            break;
                                        }
                                    }
                                }
                            }
                            SearchResultFragment.this.results.addAll(list);
                            SearchResultFragment.this.showResults();
                            break;
                        }

                        // Type 9 parses nothing and never calls showResults, yet still reaches the
                        // analytics call below; a search type with no case here behaves the same
                        // way.
                        case 9: {
                            break;
                        }

                        case 11: {
                            json = d.getString("cars");
                            if (TextUtils.isEmpty(json)) return;
                            data = JSON.parseObject(json);
                            if (data == null || (data.getString("list") == null)) return;
                            SearchResultFragment.this.total = data.getInteger("total");
                            List<SearchResult> list = JSON.parseArray(data.getString("list"), SearchResult.class);
                            if (list == null) return;

                            for (SearchResult item : list) {
                                if (String.valueOf(11).equals(item.getServiceType()) && !TextUtils.isEmpty(item.getJson())) {
                                    item.setDataObject(JSON.parseObject(item.getJson(), CarSearchExtra.class));
                                }
                            }
                            SearchResultFragment.this.results.addAll(list);
                            SearchResultFragment.this.showResults();
                            break;
                        }

                        case 555: {
                            json = d.getString("travel");
                            if (TextUtils.isEmpty(json)) return;
                            data = JSON.parseObject(json);
                            if (data == null || (data.getString("list") == null)) return;
                            SearchResultFragment.this.total = data.getInteger("total");
                            List<SearchResult> list = JSON.parseArray(data.getString("list"), SearchResult.class);
                            if (list == null) return;

                            for (SearchResult item : list) {
                                if (String.valueOf(555).equals(item.getServiceType()) && !TextUtils.isEmpty(item.getJson())) {
                                    switch (item.getClassType()) {
                                        case "1": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), LvPaiExtra.class));
                                            break;
                                        }
                                        case "2": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), LvPaiSeriesSearchExtra.class));
                                            break;
                                        }
                                        case "3": {
                                            item.setDataObject(JSON.parseObject(item.getJson(), LvPaiSeriesSearchExtra.class));
                                            break;
                                        }
                                    }
                                }
                            }
                            SearchResultFragment.this.results.addAll(list);
                            SearchResultFragment.this.showResults();
                            break;
                        }

                        case 666: {
                            json = d.getString("suit");
                            if (TextUtils.isEmpty(json)) return;
                            data = JSON.parseObject(json);
                            if (data == null || (data.getString("list") == null)) return;
                            SearchResultFragment.this.total = data.getInteger("total");
                            List<SearchResult> list = JSON.parseArray(data.getString("list"), SearchResult.class);
                            if (list == null) return;

                            for (SearchResult item : list) {
                                if (String.valueOf(666).equals(item.getServiceType()) && !TextUtils.isEmpty(item.getJson())) {
                                    item.setDataObject(JSON.parseObject(item.getJson(), ClothingSearchExtra.class));
                                }
                            }
                            SearchResultFragment.this.results.addAll(list);
                            SearchResultFragment.this.showResults();
                            break;
                        }
                    }

                    // Reached only when the switch ends through a break, so early returns and
                    // thrown exceptions log nothing; type and total are sent as strings.
                    Analytics.instance.logSearch(searchType + "", keyword, analyticsFlag, total + "");
                } catch (Exception ee) {
                    // Any parsing or unboxing failure ends here with only a printed stack trace,
                    // so the views keep whatever state loadData set.
                    ee.printStackTrace();
                }
            }
        };
        String st;
        // The mixed search sends an empty type so the server is not limited to one service type.
        if (this.searchType == 0) {
            st = "";
        } else {
            st = String.valueOf(this.searchType);
        }
        String info = "";
        // The city id is read on each request, so a city change between pages applies to the next
        // page of the same search.
        String cityId = AppEnvironment.getCurrentCity().getId();
        String foo = "" + this.page;

        // Arguments in order: handler, keyword, type, an empty info string, ownFlag, city id, page
        // and page size, the last two as strings.
        this.requester.search(h, this.keyword, st, info, this.ownFlag, cityId, foo, this.pageSize);
    }

    public static SearchResultFragment newInstance(int searchType, String keyword) {
        // The entry event is logged when the fragment is created, not when it is shown.
        Analytics.instance.logEntry(searchType + "", keyword);
        SearchResultFragment activity = new SearchResultFragment();
        Bundle bundle = new Bundle();
        // Keys must match the ones readArguments reads.
        bundle.putInt("type", searchType);
        bundle.putString("keyword", keyword);
        activity.setArguments(bundle);
        return activity;
    }

    /**
     * Called after each page that reaches it and when data is null; it stops the refresh animation
     * and hides the progress and error views before choosing between list and empty view.
     */
    private void showResults() {
        this.refreshLayout.setRefreshing(false);
        this.progressBar.setVisibility(View.GONE);
        this.networkErrorView.setVisibility(View.GONE);
        if (this.results.size() == 0) {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        this.adapter.notifyDataSetChanged();
        // Exact equality only. In the mixed search, dropped items count in total but not in
        // results, so they are added back before comparing.
        if (this.results.size() + this.removedCount == this.total) {
            // Example: a hotel search with total 30 shows the end footer once page 2 brings
            // results to 30; a total the count never matches exactly keeps showing load more.
            this.adapter.setFooter(false, "没有更多了");
        } else {
            this.adapter.showLoadMore();
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.search_result_list_layout, null);
        this.progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        emptyView = (TextView)view.findViewById(R.id.tv_empty);
        networkErrorView = (TextView)view.findViewById(R.id.tv_network_error);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
        this.refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        this.refreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData(true, ...) also resets page; loading=false keeps the list view in place
                // of the progress bar while the spinner runs.
                SearchResultFragment.this.page = 1;
                SearchResultFragment.this.loadData(true, false);
            }
        });
        // Last, because setupViews uses every view bound above and starts the first request.
        this.setupViews();
        return view;
    }

    public void setAnalyticsFlag(boolean analyticsFlag) {
        this.analyticsFlag = analyticsFlag;
    }

    @Override
    public Object getTitle() {
        // Fixed title string, the same for every search type.
        return "搜索结果Fragment";
    }
}
