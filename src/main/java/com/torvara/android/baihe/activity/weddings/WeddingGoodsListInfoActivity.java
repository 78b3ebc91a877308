/*
 * Shows a two-column goods grid for one category. The type extra picks which of three list
 * endpoints is called, and the CID extra is passed to it as the category. The first page is loaded
 * straight from onCreate, and later pages come from the scroll listener. Results are parsed on an
 * IO thread and always appended. A failure rolls back a load-more page and shows a toast.
 */
package com.torvara.android.baihe.activity.weddings;

import android.annotation.SuppressLint;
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

import io.reactivex.Observable;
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
import unnamed.ToastUtil;

/**
 * Goods grid driven by the "CID" and "type" extras. It has no pull-to-refresh; an in-flight
 * flag and the size check in the scroll listener gate further loads.
 */
public class WeddingGoodsListInfoActivity extends BaiheBaseActivity {

    private Toolbar toolbar;
    private GoodsListAdapter goodsAdapter;
    private RecyclerView recyclerView;

    private int page = 1, totalCount;
    private boolean loading;
    private Disposable disposable;
    private ArrayList<GoodsMode> goodsList = new ArrayList();
    private String categoryId = "", goodsType;

    private void initViews() {

        toolbar = (Toolbar) findViewById(R.id.wedding_classic_sample_title_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.wedding_classic_sample_list_rv);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The false flag and goodsType are fixed when the adapter is created, so onCreate reads
        // the type extra before calling initViews.
        goodsAdapter = new GoodsListAdapter(context, goodsList, false, goodsType);
        recyclerView.setAdapter(goodsAdapter);

        int padding2 = (int) DeviceUtils.dpToPx(this, 15);
        int padding3 = (int) DeviceUtils.dpToPx(this, 20);
        // Each column gets 20dp on its outer edge, half of 15dp on its inner edge, and 15dp below
        // each item. At a density of 2, that puts the two columns 30px apart with 30px between
        // rows.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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

    private void bindListeners() {

        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        recyclerView.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // loading is checked here because loadGoods does not check it. Without this, fast
                // scrolling could start several requests for successive pages at once.
                if (!loading && goodsList.size() < totalCount) {
                    Logger5.debug("test", "onLoadMore.....");
                    loadGoods(true);
                }
            }
        });

    }

    @SuppressLint("CheckResult")
    private void loadGoods(final boolean loadMore) {

        // page moves forward for each load-more, and back when that load fails. The single
        // non-load-more call from onCreate fetches page 1.
        if (loadMore) {
            page++;
        }

        String shortName = AppEnvironment.getCurrentCity().getShortName();

        Observable<BaseModel> observable = null;
        // Types 1 and 4 go to mobileClient with the category before the page. Type 2 goes to
        // apiClient with the page size before the page and the category last. Any other type
        // leaves observable null.
        switch (goodsType) {
            case "1":
                observable = ApiEndpoints.mobileClient.getWeddingGoodsList(shortName, categoryId, String.valueOf(page), "20");
                break;
            case "2":
                observable = ApiEndpoints.apiClient.getGoodsList(shortName, "20", String.valueOf(page), categoryId);
                break;
            case "4":
                observable = ApiEndpoints.mobileClient.getCategoryGoodsList(shortName, categoryId, String.valueOf(page), "20");
                break;
        }
        if (observable == null) {
            // No request is sent for an unrecognised type, and loading has not been set yet, so
            // later scrolls are not locked out.
            return;
        }

        loading = true;
        disposable = observable.subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, List<GoodsMode>>() {
                    @Override
                    public List<GoodsMode> apply(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject jsonObject = JSON.parseObject(baseModel.getData());
                            totalCount = jsonObject.getInteger("total");
                            return JSON.parseArray(jsonObject.getJSONArray("list").toString(), GoodsMode.class);
                        } else {
                            // A response whose code is not 1 gives an empty list, so nothing is
                            // appended and totalCount keeps its last value.
                            return new ArrayList<GoodsMode>();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GoodsMode>>() {
                    @Override
                    public void accept(List<GoodsMode> goodsModes) throws Exception {
                        loading = false;
                        // Rows are only ever appended here, since this screen has no refresh path
                        // that clears them.
                        goodsList.addAll(goodsModes);
                        goodsAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                        if (loadMore) {
                            page--;
                        }
                        throwable.printStackTrace();
                        // The toast is shown for both first-page and load-more failures.
                        ToastUtil.show("加载失败");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_classic_sample);

        PageTracker.trackEvent(context, "26.568.2654.8373.17736");
        categoryId = getIntent().getStringExtra("CID");
        goodsType = getIntent().getStringExtra("type");
        findViewById(R.id.tv1).setVisibility(View.GONE);

        initViews();
        setupData();
        // Page 1 is requested before the scroll listener is attached.
        loadGoods(false);
        bindListeners();
    }

    private void setupData() {

    }

    @Override
    protected void onDestroy() {
        // Only the most recent subscription is held, and disposing it drops a result that would
        // arrive after the activity is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public String getPageName() {
        return "必看案例";
    }

}
