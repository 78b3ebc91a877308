/*
 * Shows a paged list of wedding-planning businesses for the current city, which can be filtered by
 * region, price and sort. All data goes through loadData. A refresh resets to page 1 and replaces
 * the list, while a load-more from the scroll listener asks for the next page and appends it. The
 * loading flag and listDisposable keep at most one request live. The first successful response
 * also carries a filter menu, from which a FilterFragment is built once; its choices update the
 * filter fields and start a refresh. A footer row says whether more items follow, and an extra
 * adapter shows a no-data block when the list is empty.
 */
package com.torvara.android.baihe.activity.plan;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.torvara.android.model.BizMode;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.view.hotel.fragment.FilterFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.ApiEndpoints;
import unnamed.BaseResultAdapter;
import unnamed.BizItemClickListener;
import unnamed.BizListAdapter;
import unnamed.DeviceUtils;
import unnamed.FilterFragmentHelper;
import unnamed.Logger5;
import unnamed.PageResult;
import unnamed.PageTracker;
import unnamed.RefreshEvent;
import unnamed.ResultCallback2;
import unnamed.SearchParamsFactoryBiz;

public class PlanBizListActivity extends BaiheBaseActivity {

  private final String tag = getClass().getSimpleName();

  private ImageView searchIv;

  private SmartRefreshLayout refreshLayout;

  /**
   * Set while a request is in flight. A load-more returns at once when it is true, and a refresh
   * cancels the running request, so requests never overlap.
   */
  private boolean loading;

  private Disposable listDisposable;

  /**
   * Item count the server reports for the current filters. Load-more stops asking once bizList
   * reaches it.
   */
  private int total = 0;

  private RecyclerView recyclerView;

  /**
   * Page last requested, starting at 1. A refresh resets it, and a load-more increments it before
   * sending.
   */
  private int page = 1;

  /**
   * Footer row below the items. Its text tells whether more items follow; it is not the no-data
   * block.
   */
  private TextView emptyView;

  private DelegateAdapter delegateAdapter;

  /**
   * Holds the icon-and-text no-data block. It is added to delegateAdapter only after a response
   * leaves the list empty, and removed at the start of every successful response.
   */
  DelegateAdapter.Adapter emptyStateAdapter;
  private BizListAdapter bizAdapter;

  private List<BizMode> bizList = new ArrayList<>();

  /**
   * Filter values sent with every request. They stay empty until the filter fragment reports a
   * choice.
   */
  String region = "";
  String price = "";
  String sort = "";

  /**
   * Set once the filter fragment has been added, so later responses do not add a second one.
   */
  boolean filterShown;

  private void initViews() {
    searchIv = (ImageView) findViewById(R.id.wedding_optimal_merchant_title_search_iv);

    refreshLayout = (SmartRefreshLayout) findViewById(R.id.wedding_photography_srl);

    ImageView imageView = new ImageView(context);
    imageView.setId(R.id.iv);
    imageView.setImageResource(R.drawable.icon_lb_cry);
    RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    iconLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    imageView.setLayoutParams(iconLp);

    TextView textView = new TextView(context);
    textView.setTextSize(14);
    textView.setTextColor(Color.parseColor("#c7c7c7"));
    textView.setText(R.string.no_data);
    RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    textLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // The text is positioned below the icon by id, which is why the icon is given R.id.iv above.
    textLp.addRule(RelativeLayout.BELOW, R.id.iv);
    textLp.topMargin = (int) DeviceUtils.dpToPx(context, 8);
    textView.setLayoutParams(textLp);
    RelativeLayout relativeLayout = new RelativeLayout(context);
    relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    relativeLayout.addView(imageView);
    relativeLayout.addView(textView);
    relativeLayout.setPadding(0, (int) DeviceUtils.dpToPx(context, 30), 0,
        (int) DeviceUtils.dpToPx(context, 40));
    emptyStateAdapter = DelegateAdapter.simpleAdapter(relativeLayout);

    recyclerView = (RecyclerView) findViewById(R.id.rcv);
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);

    delegateAdapter = new DelegateAdapter(layoutManager);
    recyclerView.setAdapter(delegateAdapter);

    bizAdapter = new BizListAdapter(context, bizList, "2");
    // The list adapter is added before the footer adapter, so the footer row renders after the
    // items.
    delegateAdapter.addAdapter(bizAdapter);
    // This listener records an analytics event for each item tap.
    bizAdapter.setOnItemClickListener(new BizItemClickListener() {
      @Override
      public void onItemClick(int position, Object data, String type) {
        Analytics.onEvent(context, "B_HunQing_List_ShangHu");
      }
    });

    int px = (int) DeviceUtils.dpToPx(context, 15);
    emptyView = new TextView(context);
    emptyView.setGravity(Gravity.CENTER);
    emptyView.setPadding(0, px, 0, px);
    emptyView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(emptyView));
  }

  /**
   * Pull-to-refresh reloads from page 1 and cancels any request still running.
   */
  private void onRefresh(RefreshEvent v) {
    loadData(true);
  }

  private void onSearchClick(View v) {
    Analytics.onEvent(context, "B_HunQing_List_Search");
    SearchFragmentContainerActivity.pendingFragment = SearchParamsFactoryBiz.createBizParams(7);
    Intent intent = new Intent(context, SearchFragmentContainerActivity.class);
    startActivity(intent);
  }

  private void bindListeners() {
    refreshLayout.setOnRefreshListener(this::onRefresh);

    final Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Fires as the list nears its end. The size check skips the request once every reported item
    // is loaded, so no page past the last is fetched.
    recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(
        recyclerView.getLayoutManager()) {
      @Override public void onLoadMore() {
        if (bizList.size() < total) {
          Logger5.debug("test", "onLoadMore.....");
          loadData(false);
        }
      }
    });
    searchIv.setOnClickListener(this::onSearchClick);
  }

  @SuppressLint("CheckResult")
  private void loadData(boolean isRefresh) {
    // A load-more asked for during a request is dropped, not queued. A refresh cancels it.
    if (loading) {
      if (!isRefresh) return;
      if (listDisposable != null) listDisposable.dispose();
    }

    loading = true;
    if (isRefresh) {
      page = 1;
    } else {
      // A failed request steps page back, so the next load-more asks for the same page again.
      ++page;
    }


    // Each request carries the current city's short name, the three filter values, a fixed page
    // size of "20" and the page number as text.
    String city = AppEnvironment.getCurrentCity().getShortName();
    listDisposable = ApiEndpoints.apiClient.getBizList(city, region, price, sort, "20", String.valueOf(page))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Function<BaseModel, PageResult<Integer, List<BizMode>>>() {
          @Override public PageResult<Integer, List<BizMode>> apply(BaseModel baseModel) throws Exception {
            // For any code other than "1", map returns null. RxJava 2 does not accept null values,
            // so the stream ends in the error consumer below.
            if ("1".equals(baseModel.getCode())) {
              JSONObject jsonObject = JSON.parseObject(baseModel.getData());
              // Only the first successful response builds the filter fragment from its "menu"
              // object; later responses skip this block.
              if (!filterShown) {
                String menuJson = jsonObject.getJSONObject("menu").toString();

                FilterFragment fragment = new FilterFragment();
                fragment.setFilterJson(menuJson);
                fragment.setFilterListener(new ResultCallback2() {
                  @Override public void onCancel(String s) {

                  }

                  @Override public void onFailure(String s) {

                  }

                  @Override
                  public void onResult(String category, String region, String scid, String price, String sort,
                      String greatCates) {
                    // Each analytics event fires only when the new value is non-empty and differs
                    // from the stored one. The stored values are then replaced, even with empty
                    // strings.
                    if (!TextUtils.isEmpty(price) && !price.equals(PlanBizListActivity.this.price)) {
                      Analytics.onEvent(context, "B_HunQing_List_JiaGe");
                    }
                    if (!TextUtils.isEmpty(region) && !PlanBizListActivity.this.region.equals(region)) {
                      Analytics.onEvent(context, "B_HunQing_List_ShangQu");
                    }
                    if (!TextUtils.isEmpty(sort) && !PlanBizListActivity.this.sort.equals(sort)) {
                      Analytics.onEvent(context, "B_HunQing_List_PaiXu");
                    }
                    PlanBizListActivity.this.region = region;
                    PlanBizListActivity.this.price = price;
                    PlanBizListActivity.this.sort = sort;
                    Logger5.debug(tag,
                        "region: " + region + " price: " + price + " sort: " + sort);
                    // A new filter choice reloads from page 1, which cancels any request that is
                    // still in flight.
                    loadData(true);
                  }
                });

                FilterFragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.frameLayout_sort);

                filterShown = true;
              }

              Integer total = jsonObject.getInteger("total");
              List<BizMode> list = JSON.parseArray(jsonObject.getJSONArray("list").toString(), BizMode.class);
              return new PageResult<>(total, list);
            }

            return null;
          }
        })
        .subscribe(new Consumer<PageResult<Integer, List<BizMode>>>() {
          @Override public void accept(PageResult<Integer, List<BizMode>> result) throws Exception {
            loading = false;
            refreshLayout.finishRefresh();
            // The no-data block is removed before the counts are checked, so it reappears only if
            // this response leaves the list empty.
            delegateAdapter.removeAdapter(emptyStateAdapter);

            total = result.total;
            if (isRefresh) bizList.clear();
            bizList.addAll(result.items);
            int size = bizList.size();
            // Example with total 45 and 20 per page: after page 2 the size is 40, so the footer
            // reads "正在加载..."; page 3 brings the size to 45, equal to total, so it reads "没有更多了".
            if (size == 0) {
              emptyView.setText("");
              delegateAdapter.addAdapter(emptyStateAdapter);
            } else if (size == total) {
              emptyView.setText("没有更多了");
            } else {
              emptyView.setText("正在加载...");
            }
            bizAdapter.notifyDataSetChanged();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            loading = false;
            if (!isRefresh) --page;
            refreshLayout.finishRefresh();
            // On failure the footer text is simply cleared, and whatever items were already shown
            // stay in place.
            emptyView.setText("");
          }
        });

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_plan_biz_list);

    PageTracker.trackEvent(context, "26.568.2656.8377.17740");

    initViews();
    initData();


    refreshLayout.autoRefresh();

    bindListeners();
  }

  private void initData() {
  }

  @Override protected void onDestroy() {
    // Disposing the live request stops its callbacks from touching views after the activity is
    // gone.
    if (listDisposable != null) listDisposable.dispose();
    super.onDestroy();
  }

  @Override public String getPageName() {
    return "婚礼策划_优选商家列表页";
  }
}
