/*
 * Shows a paged list of goods items for the current city. It follows the same refresh and
 * load-more pattern as the business list, but without filters. loadData(false) resets to page 1
 * and replaces the list, and loadData(true) asks for the next page and appends it. A single
 * loading flag drops every call made while a request is running, including a refresh. Tapping the
 * tv1 view opens PlanBizListActivity, and a footer row below the list says whether more items
 * follow.
 */
package com.torvara.android.baihe.activity.plan;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.GoodsMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.AppEnvironment;
import unnamed.BaseResultAdapter;
import unnamed.DeviceUtils;
import unnamed.GoodsListAdapter;
import unnamed.Logger5;
import unnamed.PageTracker;
import unnamed.RefreshEvent;

public class PlanGoodsListActivity extends BaiheBaseActivity {

  private Toolbar toolbar;

  private SmartRefreshLayout refreshLayout;

  private RecyclerView recyclerView;

  /**
   * True while a request is in flight. Any loadData call made meanwhile, whether refresh or
   * load-more, returns at once without cancelling anything.
   */
  private boolean loading;

  private TextView emptyView;

  /**
   * Item count reported by the server. It is written inside map on the io thread and compared on
   * the main thread after the list is appended.
   */
  private int total;

  /**
   * Page last requested, starting at 1.
   */
  private int page = 1;

  private GoodsListAdapter goodsAdapter;

  private ArrayList<GoodsMode> goodsList = new ArrayList<>();

  private Disposable disposable;

  private void initViews() {
    toolbar = (Toolbar) findViewById(R.id.wedding_classic_sample_title_toolbar);
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.wedding_photography_srl);
    recyclerView = (RecyclerView) findViewById(R.id.wedding_classic_sample_list_rv);

    VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);

    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
    recyclerView.setAdapter(delegateAdapter);

    goodsAdapter = new GoodsListAdapter(context, goodsList, true, "2");
    // The goods adapter is added before the footer adapter, so the footer row shows below the
    // items.
    delegateAdapter.addAdapter(goodsAdapter);

    int px = (int) DeviceUtils.dpToPx(context, 15);
    emptyView = new TextView(context);
    emptyView.setGravity(Gravity.CENTER);
    emptyView.setPadding(0, px, 0, px);
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(emptyView));
  }

  private void jumpToBizList(View v) {
    Intent intent = new Intent(context, PlanBizListActivity.class);
    startActivity(intent);
  }

  /**
   * Pull-to-refresh passes false, meaning not load-more, so page returns to 1 and the list is
   * replaced.
   */
  private void onRefresh(RefreshEvent v) {
    loadData(false);
  }

  private void bindListeners() {
    View tv1 = findViewById(R.id.tv1);
    tv1.setOnClickListener(this::jumpToBizList);

    refreshLayout.setOnRefreshListener(this::onRefresh);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(
        recyclerView.getLayoutManager()) {
      @Override public void onLoadMore() {
        // Stops asking once goodsList holds every reported item. For example, with total 30 and 20
        // per page, page 2 brings the size to 30 and no third page is requested.
        if (goodsList.size() < total) {
          Logger5.debug("test", "onLoadMore.....");
          loadData(true);
        }
      }
    });
  }

  private void loadData(boolean loadMore) {
    if (loading) return;

    loading = true;
    if (loadMore) {
      // page is rolled back if the request fails.
      ++page;
    } else {
      page = 1;
    }

    String city = AppEnvironment.getCurrentCity().getShortName();
    disposable = ApiEndpoints.apiClient.getGoodsList(city, "20", String.valueOf(page), "")
        .subscribeOn(Schedulers.io())
        .map(new Function<BaseModel, List<GoodsMode>>() {
          @Override public List<GoodsMode> apply(BaseModel baseModel) throws Exception {
            if ("1".equals(baseModel.getCode())) {
              JSONObject jsonObject = JSON.parseObject(baseModel.getData());
              total = jsonObject.getInteger("total");
              return JSON.parseArray(jsonObject.getJSONArray("list").toString(), GoodsMode.class);
            }

            // RxJava 2 turns a null from map into an error, so any code other than "1" lands in
            // the failure consumer.
            return null;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<GoodsMode>>() {
          @Override public void accept(List<GoodsMode> list) throws Exception {
            loading = false;
            refreshLayout.finishRefresh();
            // A refresh clears the list first, so page 1 replaces the old items instead of adding
            // to them.
            if (!loadMore) goodsList.clear();
            goodsList.addAll(list);

            int size = goodsList.size();
            // Equal counts mean the last page has arrived; otherwise the footer says more is
            // loading. With no items and a total of 0, this branch also shows "没有更多了", since 0
            // equals 0.
            if (size == total) {
              emptyView.setText("没有更多了");
            } else {
              emptyView.setText("正在加载...");
            }
            goodsAdapter.notifyDataSetChanged();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            loading = false;
            if (loadMore) --page;
            refreshLayout.finishRefresh();
            emptyView.setText("");
            throwable.printStackTrace();
          }
        });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_plan_anli_list);

    PageTracker.trackEvent(context, "26.568.2654.8373.17736");

    initViews();
    initData();
    // Listeners are bound before autoRefresh, so the refresh listener is already in place when the
    // refresh starts.
    bindListeners();

    refreshLayout.autoRefresh();
  }

  private void initData() {
  }

  @Override protected void onDestroy() {
    // Disposing the live request keeps a late response from updating the views of a destroyed
    // activity.
    if (disposable != null) disposable.dispose();
    super.onDestroy();
  }

  @Override public String getPageName() {
    return "婚礼策划_必看案例列表页";
  }
}
