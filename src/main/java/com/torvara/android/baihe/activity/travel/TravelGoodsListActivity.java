/*
 * Shows the travel sample list for the current city in pages of 20, with a footer that says
 * whether more remain. Pull-to-refresh calls loadGoods(false) to fetch page 1 and replace the
 * list. Scrolling near the end calls loadGoods(true) to append the next page while fewer than
 * total items are held. The loading flag blocks overlapping requests, and a failed load-more steps
 * pageIndex back. A view with id tv1 opens the merchant list screen.
 */
package com.torvara.android.baihe.activity.travel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.GoodsMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.ApiEndpoints;
import unnamed.BaseResultAdapter;
import unnamed.DeviceUtils;
import unnamed.GoodsListAdapter2;
import unnamed.Logger5;
import unnamed.PageTracker;
import unnamed.RefreshEvent;

public class TravelGoodsListActivity extends BaiheBaseActivity {
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private android.widget.TextView footerView;
    private ArrayList<GoodsMode> goodsList = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Written by the map step on the IO thread after each successful response. It is read by the
     * main-thread consumer and by the load-more check.
     */
    private int total;
    private GoodsListAdapter2 goodsAdapter;
    /**
     * True while a request is pending. loadGoods returns at once while it is set.
     */
    private boolean loading;
    private com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    private io.reactivex.disposables.Disposable goodsDisposable;

    private androidx.appcompat.widget.Toolbar toolbar;

    @Override
    public String getPageName() {
        return "旅拍_必看案例列表页";
    }

    @Override
    protected void onDestroy() {
        if (goodsDisposable != null) {
            goodsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_classic_sample);
        // 页面访问统计
        PageTracker.trackEvent(context, "26.568.2654.8373.17736");

        initViews();
        initPlaceholder();
        bindListeners();
        // Listeners are bound first, so the refresh this triggers reaches onRefresh and loads page
        // 1.
        refreshLayout.autoRefresh();
    }

    private void initPlaceholder() {
    }

    private void initViews() {
        toolbar = findViewById(R.id.wedding_classic_sample_title_toolbar);
        refreshLayout = findViewById(R.id.wedding_photography_srl);
        recyclerView = findViewById(R.id.wedding_classic_sample_list_rv);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        goodsAdapter = new GoodsListAdapter2(context, goodsList, true);
        delegateAdapter.addAdapter(goodsAdapter);
        int padding = (int) DeviceUtils.dpToPx(context, 15);
        footerView = new android.widget.TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        ViewGroup.LayoutParams fvLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(fvLp);
        // The footer text section comes after the goods rows.
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerView));
    }

    private void onBizListClick(android.view.View v) {
        startActivity(new android.content.Intent(context, TravelBizListActivity.class));
    }

    private void onRefresh(RefreshEvent event) {
        // Here the flag means load more, so false restarts at page 1 and replaces the list.
        loadGoods(false);
    }

    private void bindListeners() {
        findViewById(R.id.tv1).setOnClickListener((v) -> onBizListClick(v));
        refreshLayout.setOnRefreshListener((RefreshEvent) -> onRefresh(RefreshEvent));
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // Stops asking for pages once every item is held. For example, 45 of 45 loaded
                // starts no request.
                if (goodsList.size() < total) {
                    Logger5.debug("test", "onLoadMore.....");
                    loadGoods(true);
                }
            }
        });
    }

    /**
     * loadmore true requests pageIndex + 1 and appends. False resets to page 1 and replaces the
     * list.
     */
    private void loadGoods(boolean loadmore) {
        if (loading) {
            return;
        }
        loading = true;
        if (loadmore) {
            ++pageIndex;
        } else {
            pageIndex = 1;
        }
        String cityShortName = AppEnvironment.getCurrentCity().getShortName();
        // Requests 20 items per page. Parsing runs on the IO scheduler and the consumers run on
        // the main thread.
        goodsDisposable = ApiEndpoints.mobileClient
                .getTravelGoodsList(cityShortName, "", String.valueOf(pageIndex), "20")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<BaseModel, List<GoodsMode>>() {
                    @Override
                    public List<GoodsMode> apply(BaseModel model) throws Exception {
                        // Any code other than "1" returns null. RxJava 2 treats that as an error,
                        // so the error consumer runs instead.
                        if ("1".equals(model.getCode())) {
                            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(model.getData());
                            total = data.getInteger("total");
                            return com.alibaba.fastjson.JSON.parseArray(data.getJSONArray("list").toString(), GoodsMode.class);
                        }
                        return null;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<GoodsMode>>() {
                    @Override
                    public void accept(List<GoodsMode> goodsModes) throws Exception {
                        loading = false;
                        refreshLayout.finishRefresh();
                        if (!loadmore) {
                            goodsList.clear();
                        }
                        goodsList.addAll(goodsModes);
                        // With total 45, the pages bring the size to 20, 40, then 45. Only the
                        // last shows the no-more text. An empty result with a total of 0 also
                        // matches and shows the no-more text.
                        if (goodsList.size() == total) {
                            footerView.setText("没有更多了");
                        } else {
                            footerView.setText("正在加载...");
                        }
                        goodsAdapter.notifyDataSetChanged();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                        // Undoes the page step from this failed load-more, so the next scroll
                        // requests the same page again.
                        if (loadmore) {
                            --pageIndex;
                        }
                        refreshLayout.finishRefresh();
                        footerView.setText("");
                        throwable.printStackTrace();
                    }
                });
    }
}
