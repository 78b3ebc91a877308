/*
 * Shows a paged list of series items for the current city, optionally narrowed to one series id
 * passed in the intent. Pull-to-refresh and the scroll listener both go through loadSeries, which
 * fetches twenty items per page on an IO thread, parses the total and the list from the response
 * data, and then replaces or extends the rows on the main thread. page, totalCount, loading and
 * seriesList are shared by those two paths. loading lets only one request run at a time, and
 * totalCount decides both when load-more stops and what the footer says.
 */
package com.torvara.android.baihe.activity.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import unnamed.ApiEndpoints;
import unnamed.DeviceUtils;
import unnamed.Logger5;
import unnamed.PageTracker;
import unnamed.RefreshEvent;
import unnamed.SeriesAdapter;

public class TravelSeriesListActivity extends BaiheBaseActivity {

    private SeriesAdapter seriesAdapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private int page = 1, totalCount;
    private boolean loading;
    private ArrayList<SeriesMode> seriesList = new ArrayList();
    private String seriesId = "";
    private boolean showEntry = true;
    private TextView footerView;
    private Disposable seriesDisposable;


    /**
     * Builds a list with two stacked sections under one VirtualLayoutManager: first the series
     * rows, then a single centred footer TextView padded 15dp above and below. The adapter takes
     * the current showEntry value when it is created, so this must run after onCreate has read the
     * intent.
     */
    private void initList() {

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.wedding_photography_srl);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        seriesAdapter = new SeriesAdapter(context, seriesList, showEntry, "4");
        delegateAdapter.addAdapter(seriesAdapter);

        int fhp = (int) DeviceUtils.dpToPx(context, 15);
        footerView = new TextView(context);
        footerView.setGravity(android.view.Gravity.CENTER);
        footerView.setPadding(0, fhp, 0, fhp);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DelegateAdapter.Adapter footerAdapter = DelegateAdapter.simpleAdapter(footerView);
        delegateAdapter.addAdapter(footerAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_featured_package);

        PageTracker.trackEvent(context, "26.568.2655.8375.17738");

        // A non-empty s_id extra turns the entry off. The adapter is told so, and bindListeners
        // hides the tv1 view. A missing or empty extra leaves showEntry true.
        seriesId = getIntent().getStringExtra("s_id");
        if (!TextUtils.isEmpty(seriesId)) {
            showEntry = false;
        }

        initList();
        setupData();
        // Starts a refresh. The first page arrives through onRefresh, which bindListeners
        // registers as the refresh listener.
        refreshLayout.autoRefresh();
        bindListeners();
    }

    private void setupData() {

    }

    private void openBizList(View view) {
        Intent intent = new Intent(context, TravelBizListActivity.class);
        startActivity(intent);
    }


    /**
     * Pull-to-refresh always reloads from page 1 and replaces the rows.
     */
    private void onRefresh(RefreshEvent event) {
        loadSeries(false);
    }

    private void bindListeners() {

        View tv = findViewById(R.id.tv1);
        if (!showEntry) {
            tv.setVisibility(View.GONE);
        }
        tv.setOnClickListener(this::openBizList);

        ((SmartRefreshLayout) findViewById(R.id.wedding_photography_srl)).setOnRefreshListener_2(this::onRefresh);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Asks for the next page only while fewer rows are held than the server's total. With a
        // total of 45 and 40 rows held, page 3 is requested; once 45 are held, scrolling fetches
        // nothing more. totalCount is 0 until the first response, so nothing loads from here
        // before then.
        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (seriesList.size() < totalCount) {
                    Logger5.debug("test", "onLoadMore.....");
                    loadSeries(true);
                }
            }
        });

    }

    private void loadSeries(boolean loadMore) {

        // Returns at once while a request is in flight, so a pull or scroll during a load is
        // dropped. The pending request's callback still stops the refresh animation.
        if (loading) {
            return;
        }
        loading = true;
        // Load-more moves to the next page, and a refresh goes back to page 1. Example: after
        // pages 1 and 2, a load-more asks for page 3, and a failure sets page back to 2, so the
        // next attempt asks for 3 again.
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }

        String shortName = AppEnvironment.getCurrentCity().getShortName();

        // The arguments are the city short name, an empty string, the series id, the page number,
        // a page size of 20 and the fixed value 4. The map step runs on the IO thread and writes
        // totalCount there from the data's total field. Both callbacks run on the main thread.
        seriesDisposable = ApiEndpoints.mobileClient.getSeriesList(shortName, "", seriesId, String.valueOf(page), "20", "4")
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, List<SeriesMode>>() {
                    @Override
                    public List<SeriesMode> apply(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject jsonObject = JSON.parseObject(baseModel.getData());
                            totalCount = jsonObject.getInteger("total");
                            return JSON.parseArray(jsonObject.getJSONArray("list").toString(), SeriesMode.class);
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SeriesMode>>() {
                    @Override
                    public void accept(List<SeriesMode> goodsModes) throws Exception {
                        loading = false;
                        refreshLayout.finishRefresh_2(); // 停止刷新动画
                        if (!loadMore) {
                            // 如果非加载更多，就清空原来的数据
                            seriesList.clear();
                        }
                        seriesList.addAll(goodsModes);
                        // The footer shows end-of-list text once the held rows equal the total,
                        // and loading text otherwise. With 20 per page and a total of 45, it
                        // switches when the third page brings the count to 45. With a total of 15,
                        // it switches after the first page.
                        if (seriesList.size() == totalCount) {
                            footerView.setText("没有更多了");
                        } else {
                            footerView.setText("正在加载...");
                        }
                        seriesAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Clearing loading lets the next pull or scroll try again. The footer text
                        // is emptied and the rows already shown stay.
                        loading = false;
                        refreshLayout.finishRefresh_2(); // 停止刷新动画
                        if (loadMore) {
                            page--;
                        }
                        footerView.setText("");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The loading guard keeps at most one request alive, so disposing the last subscription
        // drops any result that would arrive after the activity is gone.
        if (seriesDisposable != null) {
            seriesDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "旅拍_精品套餐列表页";
    }

}
