/*
 * Shows a wedding-vendor home screen whose title and visible tiles depend on the "WEDDING_CID"
 * extra, and fills two areas from the network. onCreate calls initViews, initData, loadData and
 * setListeners in that order, so the view fields are bound before initData styles them. loadData
 * starts two independent requests on the IO scheduler and handles their results on the main
 * thread. One request fills the three-column top-seller grid and shows its header. The other turns
 * the returned tag names into the sliding tabs and the ViewPager pages, which listeners on both
 * sides keep in step. Both subscriptions share one CompositeDisposable, which onDestroy clears.
 */
package com.torvara.android.baihe.activity.weddings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingSellerEntity;
import com.torvara.android.baihe.customview.StatusLayout;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.util.Analytics;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppEnvironment;
import unnamed.ApiEndpoints;
import unnamed.ApiService;
import unnamed.DeepLinkRouter;
import unnamed.DeviceUtils;
import unnamed.DensityUtil2;
import unnamed.FeaturePagerAdapter;
import unnamed.PageTracker;
import unnamed.RefreshEvent;
import unnamed.SellerTopAdapter;
import unnamed.TrackJsonBuilder;
import unnamed.WeddingCategory;

/**
 * 婚纱摄影（旅拍同用）主页
 */

public class WeddingPhotographyActivity extends BaiheBaseActivity {

    private Toolbar toolbar;
    private TextView titleText;
    private ImageView searchIcon;
    private LinearLayout adTitleLayout;
    private LinearLayout adMoreLayout;
    private RecyclerView topDataRecycler;
    private RelativeLayout optimalMerchantLayout;
    private RelativeLayout featuredPackageLayout;
    private RelativeLayout classicSampleLayout;
    private RelativeLayout avoidFaultLayout;
    private ImageButton footprintButton;
    private TopSlidingTabs categoryTabs;
    private ViewPager viewPager;
    private SmartRefreshLayout refreshLayout;

    private FeaturePagerAdapter sellerAdapter;
    /**
     * Filled from the "shortName" extra in initData. When it is null or empty, loadData uses the
     * current city's short name for its requests, but the pager adapter still receives this raw
     * value.
     */
    private String shortName; // 城市简码
    private SellerTopAdapter sellerAdapterView;

    /**
     * Category id from the "WEDDING_CID" extra. It picks the title in initData, goes into the
     * search, tile and footprint tracking events, and is passed as "CID" to the package and sample
     * lists.
     */
    private String cid;

    /**
     * Holds both loadData subscriptions so that onDestroy can dispose them together. This stops
     * late network results from touching views after the screen is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public String getPageName() {
        return "\u5a5a\u7eb1\u6444\u5f71\u4e3b\u754c\u9762";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_photography);
        PageTracker.trackEvent(context, "26.568.2657.8393.17756");
        // initData needs the views bound here, and loadData runs after initData so shortName has
        // already been read. The listeners are attached last, in the same main-thread pass, before
        // any network result can be delivered.
        initViews();
        initData();
        loadData(false);
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Clears pending requests before the base class tears down, so no callback runs against a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    private void initViews() {
        toolbar = findViewById(R.id.wedding_photography_title_toolbar);
        titleText = findViewById(R.id.wedding_photography_title_tv);
        searchIcon = findViewById(R.id.wedding_photography_title_search_iv);

        ImageView adDivider = findViewById(R.id.wedding_photography_ad_div);
        adTitleLayout = findViewById(R.id.wedding_photography_ad_title_ll);
        adMoreLayout = findViewById(R.id.wedding_photography_ad_more_ll);
        TextView adTitleText = findViewById(R.id.wedding_photography_ad_title_tv);
        topDataRecycler = findViewById(R.id.wedding_photography_seller_top_data_rv);

        RecyclerView planningSampleRecycler = findViewById(R.id.wedding_planning_sample_data_rv);
        categoryTabs = findViewById(R.id.wedding_photography_tst);
        viewPager = findViewById(R.id.wedding_photography_vp);
        StatusLayout statusLayout = findViewById(R.id.wedding_photography_sl);
        refreshLayout = findViewById(R.id.wedding_photography_srl);

        optimalMerchantLayout = findViewById(R.id.wedding_photography_optimal_merchant_rl);
        featuredPackageLayout = findViewById(R.id.wedding_photography_featured_package_rl);
        classicSampleLayout = findViewById(R.id.wedding_photography_classic_sample_rl);
        avoidFaultLayout = findViewById(R.id.wedding_photography_avoid_fault_rl);

        footprintButton = findViewById(R.id.footprint_icon);

        // Starts the ad header with no top margin; the top-seller callback sets a 25dp margin when
        // it shows the header.
        LinearLayout.LayoutParams adTitleLp = (LinearLayout.LayoutParams) adTitleLayout.getLayoutParams();
        adTitleLp.topMargin = 0;
        adTitleLayout.setLayoutParams(adTitleLp);
    }

    private void initData() {

        // May be null if the extra is missing. Each comparison below calls equals on the enum
        // value, so a null cid matches no branch and the layout's own title stays.
        cid = getIntent().getStringExtra("WEDDING_CID");

        if (WeddingCategory.PHOTO_GRAPHY.getValue().equals(cid)) {
            titleText.setText("\u5a5a\u7eb1\u6444\u5f71");
        } else if (WeddingCategory.GLOBAL_TRIP_SHOOT.getValue().equals(cid)) {
            // 旅拍
            avoidFaultLayout.setVisibility(View.INVISIBLE);
            footprintButton.setVisibility(View.GONE);
            titleText.setText("\u5168\u7403\u65c5\u62cd");
        } else if (WeddingCategory.PLANNING.getValue().equals(cid)) {
            // 策划
            titleText.setText("\u5a5a\u793c\u7b56\u5212");
        }

        shortName = getIntent().getStringExtra("shortName");

        // Converts 25dp to pixels for the tab gradient, so it looks the same at every screen
        // density.
        categoryTabs.setLinearGradient(DensityUtil2.dpToPx(this, 25.0F));
        DensityUtil2.dpToPx(this, 10.0F);
        DensityUtil2.dpToPx(this, 15.0F);

        // Shows the top sellers three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        topDataRecycler.setVisibility(View.VISIBLE);
        topDataRecycler.setLayoutManager(layoutManager);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        PageTracker.trackEventWithData(context, "26.568.2657.8391.17754", new TrackJsonBuilder().cid(cid).build());
    }

    private void onMerchantClick(View view) {
        PageTracker.trackEventWithData(context, "26.568.2657.8390.17753", new TrackJsonBuilder().cid(cid).build());

        // Unlike the package and sample entries, this intent carries no extras.
        startActivity(new Intent(context, WeddingBizListActivity.class));

        Analytics.onEvent(context, "B_HunSha_List_ItemSJ");
    }

    private void onPackageClick(View view) {
        PageTracker.trackEventWithData(context, "26.568.2657.8389.17752", new TrackJsonBuilder().cid(cid).build());

        // Passes the category id on, so the package list can use it.
        Intent intent = new Intent(context, WeddingSeriesListActivity.class);
        intent.putExtra("CID", cid);
        startActivity(intent);

        Analytics.onEvent(context, "B_HunSha_List_ItemTC");
    }

    private void onClassicSampleClick(View view) {
        PageTracker.trackEventWithData(context, "26.568.2657.8388.17751", new TrackJsonBuilder().cid(cid).build());

        Intent intent = new Intent(context, WeddingGoodsListActivity.class);
        intent.putExtra("CID", cid);
        startActivity(intent);

        Analytics.onEvent(context, "B_HunSha_List_ItemAL");
    }

    private void onAvoidFaultClick(View view) {
        // Opens a fixed guide page through the deep-link router. Setting "hiddenTitleView" to
        // false keeps its title bar visible.
        Intent intent = DeepLinkRouter.buildIntentFromUri(context, Uri.parse("https://m.wedding.example/zhinan/hunshasheying"), "");
        intent.putExtra("hiddenTitleView", false);
        startActivity(intent);
        Analytics.onEvent(context, "B_HunSha_List_ItemSQ");
    }

    /**
     * 点击广告多图时
     */
    private void onAdMoreClick(View view) {
        // Uses the current city's short name, not the shortName extra. For example, city "bj" ends
        // the query with "city=bj&type=3".
        String url = "https://testing.wedding.example/home/detail/?city=" + AppEnvironment.getCurrentCity().getShortName() + "&type=3";
        Intent i = DeepLinkRouter.buildIntentFromUri(context, Uri.parse(url), "");
        i.putExtra("hiddenTitleView", false);
        startActivity(i);
        Analytics.onEvent(context, "B_HunSha_Top_More");
    }

    /**
     * Tabs 0 to 5 each log their own tracking event; a higher position only switches the page. The
     * tab index is used as the page index, which holds because both are built from the same tag
     * array.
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

    private void onRefresh(RefreshEvent event) {
        // Only ends the pull-to-refresh indicator.
        refreshLayout.finishRefresh();
    }

    private void setListeners() {
        toolbar.setNavigationOnClickListener(this::onBackClick);
        searchIcon.setOnClickListener(this::onSearchClick);
        optimalMerchantLayout.setOnClickListener(this::onMerchantClick);
        featuredPackageLayout.setOnClickListener(this::onPackageClick);
        classicSampleLayout.setOnClickListener(this::onClassicSampleClick);
        avoidFaultLayout.setOnClickListener(this::onAvoidFaultClick);
        adMoreLayout.setOnClickListener(this::onAdMoreClick);

        footprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 足迹
                PageTracker.trackEventWithData(context, "60.621.2883.9921.19296", new TrackJsonBuilder().cid(cid).build());
            }
        });

        // Tab taps drive the pager, and the page listener below moves the tab check mark back when
        // the user swipes.
        categoryTabs.setOnTabSelectedListener(this::onTabSelected);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                categoryTabs.setCheckedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Pull-to-refresh is routed to onRefresh.
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @SuppressLint("CheckResult")
    private void loadData(boolean containHeader) {

        // 获取当前城市名简称
        String city = TextUtils.isEmpty(shortName) ? AppEnvironment.getCurrentCity().getShortName() : shortName;
        // Both requests use the city chosen above, which prefers the shortName extra over the
        // current city.
        ApiService apiService = ApiEndpoints.mobileClient;
        // Only a response code of "1" with a non-empty "list" changes the UI. Any other reply
        // leaves the grid and header as they were.
        disposables.add(apiService.getTopSellers(city, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            String data = baseModel.getData();
                            JSONObject jData = JSON.parseObject(data);
                            JSONArray jList = jData.getJSONArray("list");
                            if (jList != null && jList.size() > 0) {
                                ArrayList<WeddingSellerEntity> sellerList = new ArrayList<>();
                                // Maps each item's keys onto the entity: bizId to cid, cover to
                                // picUrl, name to sname and price to minPrice. For example,
                                // {"bizId":"12","name":"A"} gives cid "12" and sname "A", and the
                                // missing keys read as null.
                                for (int i = 0; i < jList.size(); i++) {
                                    JSONObject itemObject = jList.getJSONObject(i);
                                    WeddingSellerEntity item = new WeddingSellerEntity();
                                    item.cid = itemObject.getString("bizId");
                                    item.picUrl = itemObject.getString("cover");
                                    item.sname = itemObject.getString("name");
                                    item.minPrice = itemObject.getString("price");
                                    sellerList.add(item);
                                }

                                // Restores the 25dp top margin that initViews removed, at the
                                // moment the header becomes visible.
                                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) adTitleLayout.getLayoutParams();
                                titleParams.topMargin = (int) DeviceUtils.dpToPx(context, 25.0F);
                                adTitleLayout.setLayoutParams(titleParams);

                                adTitleLayout.setVisibility(View.VISIBLE);

                                // A new adapter is built on each successful response, so the grid
                                // shows exactly the latest list.
                                sellerAdapterView = new SellerTopAdapter(context, "1", sellerList);
                                topDataRecycler.setAdapter(sellerAdapterView);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; the grid and header keep their earlier state.
                        throwable.printStackTrace();
                    }
                }));

        // Requests the series list only for its "tags" array; this screen does not use the series
        // items.
        disposables.add(apiService.getSeriesList(city, "", "", "0", "0")
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, String[]>() {
                    @Override
                    public String[] apply(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            String data = baseModel.getData();
                            JSONObject jData = JSON.parseObject(data);
                            JSONArray jTags = jData.getJSONArray("tags");
                            if (jTags != null && jTags.size() > 0) {
                                // Copies the tags into a String array. For example, ["A","B","C"]
                                // gives three tabs and three pages.
                                return jTags.toArray(new String[jTags.size()]);
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] strings) throws Exception {
                        // The tabs and the pager adapter come from the same array, so tab i always
                        // matches page i.
                        categoryTabs.setTabs(strings);

                        sellerAdapter = new FeaturePagerAdapter(getSupportFragmentManager(), Arrays.asList(strings), "1", shortName);
                        viewPager.setAdapter(sellerAdapter);
                        // Keeps up to three pages on each side of the current one alive, so short
                        // swipes do not rebuild their fragments.
                        viewPager.setOffscreenPageLimit(3);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));

    }
}
