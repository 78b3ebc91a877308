/*
 * Shows a paged two-column staggered list of series from the series-list endpoint, optionally
 * filtered by an "s_id" extra. onCreate reads the extra first, because showBizEntry must be
 * settled before initViews hands it to the adapter and before setListeners hides the entry view.
 * autoRefresh starts the pull-to-refresh, whose listener calls loadData(false). loadData shares
 * page, total and isLoading with the scroll listener. A refresh resets to page 1 and replaces the
 * list, a load-more moves to the next page and appends, and a failed load-more rolls the page
 * back.
 */
package com.torvara.android.baihe.activity.weddings;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

import unnamed.ApiEndpoints;
import unnamed.ApiService;
import unnamed.AppEnvironment;
import unnamed.BaseResultAdapter;
import unnamed.DeviceUtils;
import unnamed.Logger5;
import unnamed.PageTracker;
import unnamed.RefreshEvent;
import unnamed.SeriesAdapter;

public class WeddingSeriesListActivity extends BaiheBaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * The adapter receives this list when it is created, and loadData changes it in place before
     * notifyDataSetChanged.
     */
    private ArrayList<SeriesMode> seriesList = new ArrayList<>();
    /**
     * One-based page number of the last request; loadData changes it before each request.
     */
    private int page = 1;
    private SeriesAdapter adapter;

    /**
     * Set while a request is in flight, so repeated scroll or refresh events do not start
     * overlapping loads.
     */
    private boolean isLoading;
    /**
     * Item count reported by the server. It decides whether scrolling loads more and which footer
     * text is shown.
     */
    private int total;
    private TextView footerText;
    /**
     * Only the newest request is held here, and onDestroy disposes it.
     */
    private Disposable disposable;

    private String sId = "";
    /**
     * False when an "s_id" was given. The adapter then gets false and the entry that opens the
     * merchant list is hidden.
     */
    private boolean showBizEntry = true;

    @Override
    public String getPageName() {
        return "\u5a5a\u7eb1\u6444\u5f71_\u7cbe\u54c1\u5957\u9910\u5217\u8868\u9875";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_featured_package);
        PageTracker.trackEvent(context, "26.568.2655.8375.17738");


        // getStringExtra returns null when the extra is absent. TextUtils.isEmpty treats null and
        // "" alike, so either one keeps the entry shown.
        sId = getIntent().getStringExtra("s_id");
        if (!TextUtils.isEmpty(sId)) {
            showBizEntry = false;
        }

        initViews();
        initData();
        refreshLayout.autoRefresh();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the case where no request has been started yet.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.wedding_photography_srl);

        recyclerView = findViewById(R.id.rcv);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SeriesAdapter(context, seriesList, showBizEntry, "1");
        recyclerView.setAdapter(adapter);

        int footerPadding = (int) DeviceUtils.dpToPx(context, 15.0F);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, footerPadding, 0, footerPadding);
        footerText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // For example, at density 2 dms is 30px and dps is 40px. The left column gets 40px on its
        // left and 15px on its right, and the right column the reverse. The two 15px halves make a
        // 30px gap between columns, the same as the 30px bottom spacing.
        int dms = (int) DeviceUtils.dpToPx(this, 15.0F);
        int dps = (int) DeviceUtils.dpToPx(this, 20.0F);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                outRect.bottom = dms;
                if (position == 0) {
                    outRect.left = dps;
                    outRect.right = dms / 2;
                } else {
                    outRect.right = dps;
                    outRect.left = dms / 2;
                }
            }
        };
        recyclerView.addItemDecoration(decoration);
    }

    private void initData() {

    }

    private void onBizClick(View view) {
        Intent intent = new Intent(context, WeddingBizListActivity.class);
        startActivity(intent);
    }

    private void onRefresh(RefreshEvent event) {
        loadData(false);
    }

    private void setListeners() {
        View bizEntryView = findViewById(R.id.tv1);
        // The view is only hidden, but it still receives the click listener below.
        if (!showBizEntry) {
            bizEntryView.setVisibility(View.GONE);
        }
        bizEntryView.setOnClickListener(this::onBizClick);
        refreshLayout = findViewById(R.id.wedding_photography_srl);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Requests another page only while fewer items are loaded than the server's total.
                if (seriesList.size() < total) {
                    Logger5.info("test", "onLoadMore.....");
                    loadData(true);
                }
            }
        });
    }

    private void loadData(boolean loadMore) {
        // Drops the call while another load is still running.
        if (isLoading) return;

        isLoading = true;
        // For example, a load-more after page 2 requests page 3, and any refresh goes back to page
        // 1.
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        String city = AppEnvironment.getCurrentCity().getShortName();
        ApiService apiService = ApiEndpoints.mobileClient;
        // Each request asks for 20 items of the current page, filtered by sId.
        disposable = apiService.getSeriesList(city, "", sId, String.valueOf(page), "20")
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, List<SeriesMode>>() {
                    @Override
                    public List<SeriesMode> apply(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            String data = baseModel.getData();
                            JSONObject jData = JSON.parseObject(data);
                            // total is set on the IO thread in map, before the main-thread
                            // consumer compares it with the list size.
                            total = jData.getInteger("total");
                            JSONArray jList = jData.getJSONArray("list");
                            // Parses the "list" array into SeriesMode objects with fastjson.
                            return JSON.parseArray(jList.toString(), SeriesMode.class);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SeriesMode>>() {
                    @Override
                    public void accept(List<SeriesMode> seriesModes) throws Exception {
                        isLoading = false;

                        refreshLayout.finishRefresh();

                        // A refresh replaces the list, and a load-more appends to it.
                        if (!loadMore) {
                            seriesList.clear();
                        }

                        seriesList.addAll(seriesModes);

                        // For example, with total 45, three pages bring the list to 20, 40 and
                        // then 45 items, and only the third sets the end text.
                        if (seriesList.size() == total) {
                            footerText.setText("\u6ca1\u6709\u66f4\u591a\u4e86");
                        } else {
                            footerText.setText("\u6b63\u5728\u52a0\u8f7d...");
                        }

                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        isLoading = false;

                        refreshLayout.finishRefresh();

                        if (loadMore) {
                            // Undoes the page increase, so the next scroll asks for the same page
                            // again. For example, a failed page 3 resets page to 2, and the retry
                            // requests 3.
                            page--;
                        }

                        footerText.setText("");

                        throwable.printStackTrace();
                    }
                });

    }
}
