/*
 * Shows a paged, filterable list of wedding businesses with an ad banner, pull-to-refresh and
 * load-more. Filters and results live in a shared cache bean looked up by tag. buildRequestParams
 * turns the filters into request parameters, requestBizList sends them with the current page, and
 * on success updateList reads the list and total count from the cache bean, using search or normal
 * results depending on whether a keyword was set. Refresh and sort changes reset the page to 1,
 * load-more advances it, and a failed load-more rolls it back.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.R;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizListCacheBean;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.wedding.WeddingBizModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WeddingBizListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, SortBarFragment.RefreshListener {
    private DxlLoadMoreListView listView;
    private WeddingBizListCacheBean cacheBean;
    private ArrayList<WeddingBizModel> bizModels;
    private DxlLoadingLayout loadingLayout;
    private WeddingBusinessAdapter listAdapter;
    private View rootView;
    private DxlImageRollView adsView;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeRefresh;
    private View emptyView;

    private int page = 1;
    private boolean isSearch = false;
    /**
     * Passed only to the ad loader; the list request sets its own page_size.
     */
    private String pageSize = "5";
    /**
     * Rebuilt on refresh and sort changes, and reused unchanged by load-more so later pages keep
     * the same filters.
     */
    private ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.business_list_layout, null);
        emptyView = inflater.inflate(R.layout.wedding_biz_list_error_no_message_result, null);
        // Later steps read filters, keyword and results from this bean, so it must be set before
        // checkSearchState and loadAds.
        cacheBean = (WeddingBizListCacheBean)ViewCacheManager.getCacheFromTag("81");

        loadingLayout = (DxlLoadingLayout)rootView.findViewById(R.id.loadingLayout);
        listView = (DxlLoadMoreListView)rootView.findViewById(R.id.listView);
        adsView = (DxlImageRollView) rootView.findViewById(R.id.wedding_list_ads);
        swipeRefresh = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        bindListeners();
        // Must run before the first request, because updateList chooses search or normal results
        // from isSearch.
        checkSearchState();
        loadAds(true);


        return rootView;
    }

    private void bindListeners()
    {
        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(this);
        swipeRefresh.setOnRefreshListener(refreshListener);
    }


    private void checkSearchState()
    {
        // Evaluated once at view creation; a keyword set later does not switch the result source.
        if(TextUtils.isEmpty(cacheBean.nKeyword))
        {
            isSearch = false;
        }else{
            //搜索关键词
            isSearch = true;
        }
    }

    private DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advanced before the request; onFailure steps it back so a retry asks for the same
            // page.
            page ++;
            requestBizList(requestParams, false);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh() {
            //request datas.
            page = 1;
            // A pull-to-refresh reloads the ads and the first page without the loading overlay.
            loadAds(false);
        }
    };

    private void loadAds(boolean showLoading){

        // The flag is static, so once the banner is closed it stays hidden for every instance for
        // the rest of the process.
        if( WeddingBizListCacheBean.bIsCloseWeddingListAds ){
            adsView.setVisibility(View.GONE);
        }else {
            new AdLoader.Builder().setAutoPlay(true).setLoop(false).build().load(this,adsView,pageSize);
        }

        adsView.setOnCloseListener(new DxlImageRollView.OnCloseListener() {
            @Override
            public void onClose() {
                WeddingBizListCacheBean.bIsCloseWeddingListAds = true;
            }
        });

        requestParams = buildRequestParams();
        requestBizList(requestParams, showLoading);
    }

    private void requestBizList(ArrayList<NameValuePair> params, boolean showLoading){
        WeddingApi api;
        if( showLoading ){
            // Only a request with showLoading is tied to loadingLayout and has caching enabled.
            api = new WeddingApi(new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).enableCache().build());
        }else{
            api = new WeddingApi();
        }
        loadingLayout.cancleProgress();
        api.loadNewList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object datas) {
                // Both callbacks clear the refresh spinner and the load-more footer, whichever of
                // them started the request.
                swipeRefresh.setRefreshing(false);
                listView.onLoadMoreComplete();
                updateList();
            }

            @Override
            public void onFailure(RequestError error) {
                swipeRefresh.setRefreshing(false);
                listView.onLoadMoreComplete();
                // Page 1 is never decremented, so a failed refresh keeps the page at 1.
                if (page > 1) {
                    page--;
                }
            }
        }, page, cacheBean.nKeyword, params);
    }

    private void updateList()
    {
        int totalCount;

        if(!isSearch){
            //常规列表
            bizModels = cacheBean.getBizModels();
            totalCount = cacheBean.getnBizsCount();
        }else {
            //搜索
            bizModels = cacheBean.getSearchbBizModels();
            totalCount = cacheBean.getSearchBizsCount();
        }
        // A null or empty result shows the no-data view; a total count within the loaded size
        // marks everything loaded and stops further load-more.
        if (bizModels != null && bizModels.size() > 0) {
            if(totalCount <= bizModels.size()){
                listView.onAllLoaded();
            }else{
                listView.setIsAllLoaded(false);
            }
            // The adapter is created once; later loads replace its items and notify it.
            if(listAdapter == null){
                listAdapter = new WeddingBusinessAdapter(bizModels, activity);
                listView.setAdapter(listAdapter);
            }else {
                listAdapter.setItems(bizModels);
                listAdapter.notifyDataSetChanged();
            }
            // 列表第一页，跳转至顶部
            if(page == 1){
                listView.setSelection(0);
            }
        } else {
            loadingLayout.showNoDataCustomView(emptyView);
        }
    }

    /**
     * If the first class filter has no URL, it takes the URL of the same-named tag from the
     * feature list of another cached bean, changing that tag in place. The URLs of the class,
     * region and price filters are then joined with '-'; for example, "a" and "b" give "a-b".
     */
    public ArrayList<NameValuePair> buildRequestParams() {
        if (cacheBean.nClassFilter != null && !cacheBean.nClassFilter.isEmpty()) {
            SearchTag tag = cacheBean.nClassFilter.get(0);
            if (TextUtils.isEmpty(tag.getUrl())) {
                List<SearchTag> list = (List) ((SearchTagCacheBean) ViewCacheManager.getCacheFromTag("12"))
                        .getWedding_hashMap().get("feature");
                if (list != null) {
                    for (SearchTag tag1 : list) {
                        if (tag.getName().equals(tag1.getName())) {
                            tag.setUrl(tag1.getUrl());
                            break;
                        }
                    }
                }
            }
        }
        List<SearchTag> list = new ArrayList<SearchTag>();
        list.addAll(cacheBean.nClassFilter);
        list.addAll(cacheBean.nRegionFilter);
        list.addAll(cacheBean.nPriceFilter);
        String tag = "";
        for (SearchTag tag1 : list) {
            tag += tag1.getUrl() + "-";
        }
        // Only a trailing separator is cut; with no filters the tag stays empty.
        if (tag.endsWith("-") && tag.length() >= 1) {
            tag = tag.substring(0, tag.lastIndexOf("-"));
        }
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("city_name", AppEnvironment.getCurrentCity().getShortName()));
        params.add(new BasicNameValuePair("tag", tag));
        params.add(new BasicNameValuePair("sort", cacheBean.nPriceSort));
        params.add(new BasicNameValuePair("page_size", "15"));
        params.add(new BasicNameValuePair("event", cacheBean.nEventFilter));
        return params;
    }

    @Override
    public void onDestroy() {
        adsView.shutDown();
        // Clears the search or common result set matching this screen's mode, then applies the
        // clearAll step.
        if(isSearch){
            cacheBean.clean("search");
        }else{
            cacheBean.clean("common");
        }
        cacheBean.clean("clearAll");
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Analytics.sendEvent(activity, "婚纱摄影_列表", "SheYingList_Item_All", "列表_item");
        // The clicked position is used directly as the index into bizModels.
        BizRouter.startBizDetail(getContext(),"1",bizModels.get(position).getBiz_id());
    }

    /**
     * Called when the sort bar changes: rebuilds the filters and reloads page 1 without reloading
     * ads or showing the overlay.
     */
    @Override
    public void onRefresh() {
        page = 1;
        requestParams = buildRequestParams();
        requestBizList(requestParams, false);
    }

    @Override
    public Object getTitle() {
        return "婚纱列表";
    }
}
