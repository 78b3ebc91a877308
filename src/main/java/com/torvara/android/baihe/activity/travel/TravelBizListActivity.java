/*
 * Shows a paged list of travel merchants for the current city, with a footer status line and a
 * no-data placeholder. The first load starts from autoRefresh, which calls the refresh listener.
 * Pull-to-refresh loads page 1 and replaces the list. Scrolling near the end loads the next page
 * while fewer items than the server's total are held. The loading flag, pageIndex and total are
 * shared by both paths: loading blocks a second request while one is pending, and a failed
 * next-page request steps pageIndex back so the same page is asked for again.
 */
package com.torvara.android.baihe.activity.travel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.BizMode;
import com.torvara.android.view.SearchFragmentContainerActivity;

import java.util.List;

import unnamed.AppEnvironment;
import unnamed.ApiEndpoints;
import unnamed.BaseResultAdapter;
import unnamed.BizListAdapter;
import unnamed.DeviceUtils;
import unnamed.Logger5;
import unnamed.PageResult;
import unnamed.PageTracker;
import unnamed.RefreshEvent;
import unnamed.SearchParamsFactoryBiz;

public class TravelBizListActivity extends BaiheBaseActivity {
    private android.widget.ImageView searchButton;
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * One-item section holding the placeholder icon and no-data text. It is only added after a
     * response leaves the list empty.
     */
    DelegateAdapter.Adapter emptyAdapter;
    private DelegateAdapter delegateAdapter;
    private android.widget.TextView footerView;
    private BizListAdapter bizAdapter;
    /**
     * Passed to bizAdapter. It is changed in place, and the adapter is notified after each result.
     */
    private List<BizMode> bizList = new java.util.ArrayList<>();
    /**
     * One-based number of the page last requested.
     */
    private int pageIndex = 1;
    /**
     * Item count reported by the last successful response. Load-more runs only while bizList holds
     * fewer items than this.
     */
    private int total = 0;
    /**
     * True while a request is pending. loadBizList returns at once while it is set.
     */
    private boolean loading;
    private com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    private io.reactivex.disposables.Disposable bizDisposable;

    /**
     * The three filter codes start empty and are sent as they are with every page request.
     */
    String regionCode = "";
    String categoryCode = "";
    String sortCode = "";

    @Override
    public String getPageName() {
        return "旅拍商家_优选商家列表页";
    }

    @Override
    protected void onDestroy() {
        if (bizDisposable != null) {
            bizDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_bizlist);
        // 页面访问统计
        PageTracker.trackEvent(context, "26.568.2656.8377.17740");

        initViews();
        initPlaceholder();
        // Shows the refresh header and fires the refresh listener, which loads page 1.
        refreshLayout.autoRefresh();
        bindListeners();
    }

    private void initPlaceholder() {
    }

    private void initViews() {
        searchButton = (android.widget.ImageView) findViewById(com.torvara.android.R.id.wedding_optimal_merchant_title_search_iv);
        refreshLayout = findViewById(R.id.wedding_photography_srl);

        android.widget.ImageView iv = new android.widget.ImageView(context);
        // The id lets the text below be placed under the icon with RelativeLayout.BELOW.
        iv.setId(com.torvara.android.R.id.iv);
        iv.setImageResource(com.torvara.android.R.drawable.icon_lb_cry);
        android.widget.RelativeLayout.LayoutParams ivLp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ivLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(ivLp);

        android.widget.TextView tv = new android.widget.TextView(context);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#c7c7c7"));
        tv.setText(com.torvara.android.R.string.no_data);
        android.widget.RelativeLayout.LayoutParams tvLp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvLp.addRule(RelativeLayout.BELOW, iv.getId());
        // Leaves an 8dp gap, converted to pixels, between the icon and the text.
        tvLp.topMargin = (int) DeviceUtils.dpToPx(context, 8.0f);
        tv.setLayoutParams(tvLp);

        android.widget.RelativeLayout layout = new android.widget.RelativeLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(iv);
        layout.addView(tv);
        layout.setPadding(0, (int) DeviceUtils.dpToPx(context, 30.0f), 0, (int) DeviceUtils.dpToPx(context, 40.0f));
        // Wrapped here but not added to the list. Only the result handlers add it.
        emptyAdapter = DelegateAdapter.simpleAdapter(layout);

        recyclerView = (androidx.recyclerview.widget.RecyclerView) findViewById(com.torvara.android.R.id.rcv);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Sections stack in the order they are added: merchant rows, then the footer. The
        // placeholder goes after the footer when added.
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        bizAdapter = new BizListAdapter(context, bizList);
        delegateAdapter.addAdapter(bizAdapter);
        int padding = (int) DeviceUtils.dpToPx(context, 15);
        footerView = new android.widget.TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(lp);
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerView));
    }

    /**
     * A refresh always restarts at page 1 and replaces the list.
     */
    private void onRefresh(RefreshEvent event) {
        loadBizList(true);
    }

    private void onSearchClick(android.view.View v) {
        // Hands the search fragment to SearchFragmentContainerActivity through its static
        // pendingFragment field. The field is set before the activity is started. The 555 is
        // passed as given.
        SearchFragmentContainerActivity.pendingFragment = SearchParamsFactoryBiz.create(555);
        startActivity(new android.content.Intent(context, SearchFragmentContainerActivity.class));
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener((RefreshEvent) -> onRefresh(RefreshEvent));
        androidx.appcompat.widget.Toolbar toolBar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
        toolBar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The size check stops requests once every item is held. For example, with 45 of 45
        // loaded, no further page is asked for.
        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (bizList.size() < total) {
                    Logger5.debug("test", "onLoadMore.....");
                    loadBizList(false);
                }
            }
        });
        searchButton.setOnClickListener((v) -> onSearchClick(v));
    }

    /**
     * With refresh true it requests page 1 and replaces the list. With refresh false it requests
     * pageIndex + 1 and appends.
     */
    private void loadBizList(boolean refresh) {
        // Returning here keeps a second call from moving pageIndex while a response is still
        // pending.
        if (loading) {
            return;
        }
        loading = true;
        if (refresh) {
            pageIndex = 1;
        } else {
            ++pageIndex;
        }
        // Always uses the app's current city. This screen reads no intent extra.
        String cityShortName = AppEnvironment.getCurrentCity().getShortName();
        bizDisposable = ApiEndpoints.mobileClient
                .getTravelBizList(cityShortName, regionCode, categoryCode, sortCode, String.valueOf(pageIndex))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<BaseModel, PageResult<Integer, java.util.List<BizMode>>>() {
                    @Override
                    public PageResult<Integer, java.util.List<BizMode>> apply(BaseModel model) throws Exception {
                        // Any code other than "1" returns null. RxJava 2 turns that into an error,
                        // so the error consumer handles it.
                        if ("1".equals(model.getCode())) {
                            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(model.getData());
                            Integer total = data.getInteger("total");
                            // If the response has no list field, toString throws. That also routes
                            // to the error consumer.
                            java.util.List<BizMode> bizModes = com.alibaba.fastjson.JSON.parseArray(data.getJSONArray("list").toString(), BizMode.class);
                            return new PageResult<>(total, bizModes);
                        }

                        return null;
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<PageResult<Integer, java.util.List<BizMode>>>() {
                    @Override
                    public void accept(PageResult<Integer, java.util.List<BizMode>> result) throws Exception {
                        loading = false;
                        refreshLayout.finishRefresh();
                        // The placeholder is removed first, so the empty case below adds it back
                        // no more than once.
                        delegateAdapter.removeAdapter(emptyAdapter);

                        total = result.total;
                        if (refresh) {
                            bizList.clear();
                        }
                        bizList.addAll(result.items);
                        int bizSize = bizList.size();
                        // Example with total 45: an empty list clears the footer and shows the
                        // placeholder, 20 items show the loading text, and 45 items show the
                        // no-more text.
                        if (bizSize == 0) {
                            footerView.setText("");
                            delegateAdapter.addAdapter(emptyAdapter);
                        } else if (bizSize == total) {
                            footerView.setText("没有更多了");
                        } else {
                            footerView.setText("正在加载...");
                        }
                        bizAdapter.notifyDataSetChanged();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                        if (!refresh) {
                            // Steps back the page that failed, so the next scroll asks for it
                            // again. A refresh needs no step back because it always resets to 1.
                            --pageIndex;
                        }
                        refreshLayout.finishRefresh();
                        footerView.setText("");
                        Logger5.debug("test", "loadBizList failed: " + throwable);
                        // After a failure, the placeholder is shown only if nothing at all has
                        // been loaded.
                        delegateAdapter.removeAdapter(emptyAdapter);
                        if (bizList.isEmpty()) {
                            delegateAdapter.addAdapter(emptyAdapter);
                        }
                    }
                });
    }

}
