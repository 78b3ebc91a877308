/*
 * Shows the travel-photo channel screen. On create it finds its views, hides one entry row,
 * adjusts the ad header and reads an optional shortName extra. It then requests the tag list and
 * builds one pager page per tag. The tab strip and the ViewPager are kept on the same index in
 * both directions: a tab tap moves the pager, and a swipe checks the tab. Three entry rows each
 * log a tracking event and open a list screen. The tag request is held in a field so onDestroy can
 * dispose it.
 */
package com.torvara.android.baihe.activity.travel;

import android.os.Bundle;
import android.view.View;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;

import unnamed.AppEnvironment;
import unnamed.ApiEndpoints;
import unnamed.DensityUtil2;
import unnamed.FeaturePagerAdapter;
import unnamed.PageTracker;
import unnamed.RefreshEvent;
import unnamed.TrackJsonBuilder;

public class TravelActivity extends BaiheBaseActivity {
    private android.widget.ImageButton footprintButton;
    private com.torvara.android.baihe.customview.TopSlidingTabs tabs;
    private FeaturePagerAdapter pagerAdapter;
    private androidx.viewpager.widget.ViewPager viewPager;
    private com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    private android.widget.RelativeLayout merchantLayout;
    private android.widget.RelativeLayout packageLayout;
    private android.widget.RelativeLayout sampleLayout;
    private android.widget.RelativeLayout avoidFaultLayout;
    private android.widget.LinearLayout adTitleLayout;
    /**
     * City short name from the launching intent. When it is null or empty, loadTags falls back to
     * the current city.
     */
    private String shortName;
    private androidx.appcompat.widget.Toolbar toolbar;
    private android.widget.TextView titleView;
    /**
     * Sent as the source id with every click-tracking event on this screen.
     */
    private String sourceId;
    /**
     * Kept so onDestroy can cancel the tag request if the screen closes before the response
     * arrives.
     */
    private io.reactivex.disposables.Disposable tagsDisposable;

    @Override
    public String getPageName() {
        return "旅拍频道界面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);
        // 页面访问统计
        PageTracker.trackEvent(context, "26.568.2657.8393.17756");
        // Order matters: initData reads views that initViews has just found, and loadTags reads
        // the shortName that initData sets.
        initViews();
        initData();
        loadTags(false);
        bindListeners();
    }

    /**
     * Stores in fields the views that later steps read. Views used only here are fetched into
     * locals.
     */
    private void initViews() {
        toolbar = findViewById(R.id.wedding_photography_title_toolbar);
        titleView = findViewById(R.id.wedding_photography_title_tv);
        android.widget.ImageView searchIv = findViewById(R.id.wedding_photography_title_search_iv);
        android.widget.ImageView div = findViewById(R.id.wedding_photography_ad_div);
        adTitleLayout = findViewById(R.id.wedding_photography_ad_title_ll);
        android.widget.TextView adTitleTv = findViewById(R.id.wedding_photography_ad_title_tv);

        androidx.recyclerview.widget.RecyclerView sellerTopRv = findViewById(R.id.wedding_photography_seller_top_data_rv);
        androidx.recyclerview.widget.RecyclerView sampleRv = findViewById(R.id.wedding_planning_sample_data_rv);

        tabs = findViewById(R.id.wedding_photography_tst);
        viewPager = findViewById(R.id.wedding_photography_vp);
        refreshLayout = findViewById(R.id.wedding_photography_srl);
        merchantLayout = findViewById(R.id.wedding_photography_optimal_merchant_rl);
        packageLayout = findViewById(R.id.wedding_photography_featured_package_rl);
        sampleLayout = findViewById(R.id.wedding_photography_classic_sample_rl);
        avoidFaultLayout = findViewById(R.id.wedding_photography_avoid_fault_rl);

        footprintButton = findViewById(R.id.footprint_icon);
    }

    private void initData() {
        // The avoid-fault entry row is never shown on this screen.
        avoidFaultLayout.setVisibility(View.GONE);
        // The gradient width is 25dp, converted to pixels for the device density.
        tabs.setLinearGradient(DensityUtil2.dp2px(this, 25.0F));
        // The top margin is changed on the existing params, then the params are set back so the
        // view lays itself out again.
        android.widget.LinearLayout.LayoutParams adLytParams = (android.widget.LinearLayout.LayoutParams) adTitleLayout.getLayoutParams();
        adLytParams.topMargin = 0;
        adTitleLayout.setLayoutParams(adLytParams);
        titleView.setText("全球旅拍");

        // Stays null when the launcher passes no extra. loadTags handles that case.
        shortName = getIntent().getStringExtra("shortName");
    }

    private void bindListeners() {
        toolbar.setNavigationOnClickListener((v) -> onBackClick(v));
        merchantLayout.setOnClickListener((v) -> onMerchantClick(v));
        packageLayout.setOnClickListener((v) -> onPackageClick(v));
        sampleLayout.setOnClickListener((v) -> onSampleClick(v));
        // The footprint button only logs a tracking event. It opens nothing.
        footprintButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTracker.trackEventWithData(context, "60.621.2883.9921.19296", new TrackJsonBuilder().setSourceId(sourceId).build());
            }
        });
        // Tab taps move the pager, and the page-change listener below checks the tab on a swipe,
        // so the two stay in step.
        tabs.setOnTabSelectedListener((position) -> onTabSelected(position));
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.setCheckedIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        refreshLayout.setOnRefreshListener((RefreshEvent) -> onRefresh(RefreshEvent));
    }

    private void onBackClick(android.view.View v) {
        finish();
    }

    private void onMerchantClick(android.view.View v) {
        // 商家列表
        PageTracker.trackEventWithData(context, "26.568.2657.8390.17753", new TrackJsonBuilder().setSourceId(sourceId).build());
        startActivity(new android.content.Intent(context, TravelBizListActivity.class));
        com.torvara.android.util.Analytics.onEvent(context, "B_LvPai_List_ItemSJ");
    }

    private void onPackageClick(android.view.View v) {
        // 旅拍系列
        PageTracker.trackEventWithData(context, "26.568.2657.8389.17752", new TrackJsonBuilder().setSourceId(sourceId).build());
        startActivity(new android.content.Intent(context, TravelSeriesListActivity.class));
        com.torvara.android.util.Analytics.onEvent(context, "B_LvPai_List_ItemTC");
    }

    private void onSampleClick(android.view.View v) {
        // 旅拍案例
        PageTracker.trackEventWithData(context, "26.568.2657.8388.17751", new TrackJsonBuilder().setSourceId(sourceId).build());
        startActivity(new android.content.Intent(context, TravelGoodsListActivity.class));
        com.torvara.android.util.Analytics.onEvent(context, "B_LvPai_List_ItemAL");
    }

    /**
     * Logs a separate tracking event for each of positions 0 to 5. Position 6 or higher logs
     * nothing but still moves the pager.
     */
    private void onTabSelected(int position) {
        if (position == 0) {
            PageTracker.trackEvent(context, "26.568.2657.8385.17748");
        } else if (position == 1) {
            PageTracker.trackEvent(context, "26.568.2657.8384.17747");
        } else if (position == 2) {
            PageTracker.trackEvent(context, "26.568.2657.8383.17746");
        } else if (position == 3) {
            PageTracker.trackEvent(context, "26.568.2657.8382.17745");
        } else if (position == 4) {
            PageTracker.trackEvent(context, "26.568.2657.8381.17744");
        } else if (position == 5) {
            PageTracker.trackEvent(context, "26.568.2657.8380.17743");
        }

        viewPager.setCurrentItem(position);
    }

    /**
     * Fetches the tag names for one city, then rebuilds the tab strip and the pager from them on
     * the main thread.
     */
    private void loadTags(boolean append) {
        String cityShortName = shortName;
        // A null or empty extra, for example a launch without shortName, uses the app's current
        // city instead.
        if (android.text.TextUtils.isEmpty(cityShortName)) {
            cityShortName = AppEnvironment.getCurrentCity().getShortName();
        }

        // Parsing in map runs on the IO scheduler because it comes after subscribeOn. Only the
        // consumers are switched to the main thread.
        tagsDisposable = ApiEndpoints.mobileClient
                .getTravelTags(cityShortName, "", "", "0", "0")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new io.reactivex.functions.Function<BaseModel, String[]>() {
                    @Override
                    public String[] apply(BaseModel model) throws Exception {
                        // Only code "1" counts as success. Any other code, or a missing or empty
                        // tags array, returns null. RxJava 2 rejects a null from map as an error,
                        // so the error consumer runs and the tabs stay unchanged.
                        if ("1".equals(model.getCode())) {
                            com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(model.getData());
                            com.alibaba.fastjson.JSONArray tagArray = data.getJSONArray("tags");
                            if (tagArray != null && tagArray.size() > 0) {
                                // Copies the JSON array into a String[] of the same size for both
                                // the tab strip and the adapter.
                                return tagArray.toArray(new String[tagArray.size()]);
                            }
                        }

                        return null;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String[]>() {
                    @Override
                    public void accept(final String[] tags) throws Exception {
                        tabs.setTabs(tags);

                        // The adapter builds one page per tag. The "4" and the intent's shortName
                        // are passed on as given.
                        pagerAdapter = new FeaturePagerAdapter(getSupportFragmentManager(),
                                java.util.Arrays.asList(tags), "4", shortName);
                        viewPager.setAdapter(pagerAdapter);
                        // Keeps three pages on each side of the current one alive, so moving
                        // between nearby tags doesn't recreate their fragments.
                        viewPager.setOffscreenPageLimit(3);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is only printed, so the tabs and pager stay empty.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Pull-to-refresh only closes the refresh header. It does not request the tags again.
     */
    private void onRefresh(RefreshEvent event) {
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending response from touching views after the activity is gone.
        if (tagsDisposable != null) {
            tagsDisposable.dispose();
        }
        super.onDestroy();
    }

}
