/*
 * Shows a paged list of series fetched for the current city, in a RecyclerView whose vlayout
 * DelegateAdapter holds the series adapter followed by a plain footer TextView. onCreate reads the
 * optional s_id extra, builds the views, starts an automatic refresh that loads page 1, then binds
 * listeners. Scrolling near the end loads further pages while fewer items are held than the
 * server's total. loadSeries shares page, totalCount, loading and the series list with the scroll
 * listener and the adapter, and uses the loading flag to keep requests from overlapping.
 */
package com.torvara.android.baihe.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.SeriesMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.BaseResultAdapter;
import unnamed.DeviceUtils;
import unnamed.SeriesAdapter;
import unnamed.PageTracker;
import unnamed.RefreshEvent;
import unnamed.ApiEndpoints;
import unnamed.Logger5;

/**
 * 精品婚礼精品套餐列表页
 */

public class PlanSeriesListActivity extends BaiheBaseActivity {

    /**
     * 1-based page number sent with each request: reset to 1 on refresh, incremented on load-more,
     * and stepped back when a load-more fails so the same page is asked for again.
     */
    private int page = 1;

    private RecyclerView recyclerView;
    private SeriesAdapter seriesAdapter;
    /**
     * Passed to the adapter at construction; loadSeries clears or appends to this same list and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<SeriesMode> series = new ArrayList<>();
    /**
     * Total item count reported by the server; written inside the map step on the io thread and
     * read by the scroll listener and the footer check.
     */
    private int totalCount;
    private TextView footerText;
    /**
     * Set when a request starts and cleared in both the success and error callbacks, so a second
     * refresh or load-more during a request returns at once.
     */
    private boolean loading;
    private String seriesId = "";

    private boolean showHeader = true;

    private SmartRefreshLayout refreshLayout;

    private Disposable seriesDisposable;

    private void initViews() {
        refreshLayout = findViewById(R.id.wedding_photography_srl);
        recyclerView = findViewById(R.id.rcv);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);
        seriesAdapter = new SeriesAdapter(context, series, showHeader, "2");
        delegateAdapter.addAdapter(seriesAdapter);

        int margin = (int) DeviceUtils.dpToPx(context, 15);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, margin, 0, margin);
        footerText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the series adapter, so the status text always sits below the last series
        // item.
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_featured_package);

        PageTracker.trackEvent(context, "26.568.2655.8375.17738");

        seriesId = getIntent().getStringExtra("s_id");
        if (!TextUtils.isEmpty(seriesId)) {
            // Must be decided before initViews, because the adapter is built with showHeader and
            // the business-list link is hidden from it in bindListeners.
            showHeader = false;
        }
        initViews();
        initData();
        // The refresh listener set in bindListeners responds with loadSeries(false), which fetches
        // page 1.
        refreshLayout.autoRefresh();
        bindListeners();
    }

    @Override
    public String getPageName() {
        return "婚礼策划_精品套餐列表页";
    }

    @Override
    protected void onDestroy() {
        if (seriesDisposable != null) {
            seriesDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initData() {

    }

    private void openBizList(View view) {
        startActivity(new Intent(context, PlanBizListActivity.class));
    }

    private void onRefresh(RefreshEvent refreshEvent) {
        loadSeries(false);
    }

    private void bindListeners() {
        View tv1 = findViewById(R.id.tv1);
        if (!showHeader) {
            tv1.setVisibility(View.GONE);
        }
        tv1.setOnClickListener(this::openBizList);
        refreshLayout = findViewById(R.id.wedding_photography_srl);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // With a total of 45 and pages of 20, reaching the end after 40 items requests
                // page 3; once 45 are held no request is made.
                if (series.size() < totalCount) {
                    Logger5.debug("test", "onLoadMore.....");
                    loadSeries(true);
                }
            }
        });
    }

    /**
     * Fetches one page of 20 series. Passing true appends the next page; passing false replaces
     * the list with page 1. Results go through the map step on the io thread and reach the list on
     * the main thread.
     */
    private void loadSeries(final boolean loadMore) {
        if (loading) {
            return;
        }
        loading = true;
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        final String shortName = AppEnvironment.getCurrentCity().getShortName();

        seriesDisposable = ApiEndpoints.service.getSeriesList(shortName, "", seriesId, "20", String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, List<SeriesMode>>() {
                    @Override
                    public List<SeriesMode> apply(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject jsonObject = JSON.parseObject(baseModel.getData());
                            // Stored before the list is returned, so the footer check in the
                            // subscriber compares against this response's total.
                            totalCount = jsonObject.getInteger("total");

                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            return JSON.parseArray(jsonArray.toString(), SeriesMode.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SeriesMode>>() {
                    @Override
                    public void accept(List<SeriesMode> seriesModes) throws Exception {
                        loading = false;
                        refreshLayout.finishRefresh();
                        // A refresh discards earlier pages before the new page is added, so the
                        // list never holds duplicates from an older load.
                        if (!loadMore) {
                            series.clear();
                        }
                        series.addAll(seriesModes);
                        // Exact equality with the total: for a total of 45, after pages of 20, 20
                        // and 5 the size is 45 and the end-of-list text is shown; any other size
                        // keeps the loading text.
                        if (series.size() == totalCount) {
                            footerText.setText("没有更多了");
                        } else {
                            footerText.setText("正在加载...");
                        }
                        seriesAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                        refreshLayout.finishRefresh();
                        footerText.setText("");
                        // Undoes the increment made at the start of this load-more, so the next
                        // scroll retries the page that failed.
                        if (loadMore) {
                            page--;
                        }
                        throwable.printStackTrace();
                    }
                });

    }

}
