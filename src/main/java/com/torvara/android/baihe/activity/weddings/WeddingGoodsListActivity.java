/*
 * Shows a two-column staggered grid of goods for the current city, with pull-to-refresh and paging
 * driven by scrolling. loadGoods fetches twenty items per page and parses the total and the list
 * from the response data on an IO thread. It then replaces or extends goodsList on the main
 * thread. page, totalCount and loading are shared between the refresh path and the scroll
 * listener. The tv1 view opens the merchant list screen.
 */
package com.torvara.android.baihe.activity.weddings;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

public class WeddingGoodsListActivity extends BaiheBaseActivity {

    private SmartRefreshLayout refreshLayout;
    private Toolbar toolbar;
    private GoodsListAdapter goodsAdapter;
    private RecyclerView recyclerView;

    private int page = 1, totalCount;
    private boolean loading;
    private Disposable goodsDisposable;
    private ArrayList<GoodsMode> goodsList = new ArrayList();

    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.wedding_classic_sample_title_toolbar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.wedding_photography_srl);
        recyclerView = (RecyclerView) findViewById(R.id.wedding_classic_sample_list_rv);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        goodsAdapter = new GoodsListAdapter(context, goodsList, true, "1");
        recyclerView.setAdapter(goodsAdapter);

        int padding2 = (int) DeviceUtils.dpToPx(this, 15);
        int padding3 = (int) DeviceUtils.dpToPx(this, 20);
        // Each column gets 20dp on its outer edge and half of 15dp on its inner edge, so the gap
        // between the columns matches the 15dp space below each item. Example at a density of 2:
        // padding2 is 30px and padding3 is 40px. The left column gets left 40 and right 15, and
        // the right column gets left 15 and right 40. That leaves a 30px gap, equal to the 30px
        // bottom.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The column comes from the span index in the item's layout params, not from its
                // adapter position.
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

                int sp = lp.getSpanIndex(); // 获得该view在第几列
                int bottom = padding2;
                if (sp == 0) {
                    outRect.left = padding3;
                    outRect.right = bottom / 2;
                } else {
                    outRect.right = padding3;
                    outRect.left = bottom / 2;
                }

                outRect.bottom = bottom;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_classic_sample);

        PageTracker.trackEvent(context, "26.568.2654.8373.17736");
        initViews();
        setupData();
        // Listeners are bound before autoRefresh, so the refresh listener is already in place when
        // the first refresh starts.
        bindListeners();
        refreshLayout.autoRefresh();

    }

    private void setupData() {

    }

    private void openBizList(View view) {
        Intent intent = new Intent(context, WeddingBizListActivity.class);
        startActivity(intent);
    }


    private void onRefresh(RefreshEvent event) {
        loadGoods(false);
    }

    private void bindListeners() {

        findViewById(R.id.tv1).setOnClickListener(this::openBizList);
        // Each pull-to-refresh reloads page 1 and replaces the rows.
        refreshLayout.setOnRefreshListener_2(this::onRefresh);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Loads more only while fewer rows are held than the server total. totalCount is 0 until
        // the first response, so scrolling loads nothing before then.
        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (goodsList.size() < totalCount) {
                    Logger5.debug("test", "onLoadMore.....");
                    loadGoods(true);
                }
            }
        });

    }

    private void loadGoods(boolean loadMore) {

        // Returns at once while a load is running, whether the new call came from a pull or a
        // scroll. Only the success and error callbacks clear the flag.
        if (loading) {
            return;
        }
        loading = true;
        // Example: with a total of 45 and a page size of 20, pages 1 and 2 give 40 rows. A scroll
        // then asks for page 3, whose 5 rows bring the list to 45, and after that the scroll
        // listener stops asking.
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        String shortName = AppEnvironment.getCurrentCity().getShortName();

        // The arguments are the city short name, an empty string, the page number and the page
        // size. totalCount is written in the map step on the IO thread, before the list reaches
        // the main thread.
        goodsDisposable = ApiEndpoints.mobileClient.getWeddingGoodsList(shortName, "", String.valueOf(page), "20")
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, List<GoodsMode>>() {
                    @Override
                    public List<GoodsMode> apply(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject jsonObject = JSON.parseObject(baseModel.getData());
                            totalCount = jsonObject.getInteger("total");
                            return JSON.parseArray(jsonObject.getJSONArray("list").toString(), GoodsMode.class);
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GoodsMode>>() {
                    @Override
                    public void accept(List<GoodsMode> goodsModes) throws Exception {
                        loading = false;
                        // The refresh animation is stopped for both kinds of load, because the
                        // guard also drops pulls made during a load-more.
                        refreshLayout.finishRefresh_2(); // 停止刷新动画
                        if (!loadMore) {
                            // 如果非加载更多，就清空原来的数据
                            goodsList.clear();
                        }
                        goodsList.addAll(goodsModes);
                        boolean isComplete = goodsList.size() == totalCount;
                        goodsAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                        refreshLayout.finishRefresh_2(); // 停止刷新动画
                        // On error the rows already shown are kept and a load-more page is requested again.
                        if (loadMore) {
                            page--;
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Since loading keeps one request at a time, disposing the last subscription drops any
        // result that would arrive after the activity is destroyed.
        if (goodsDisposable != null) {
            goodsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "婚纱摄影_必看案例列表页";
    }
}
