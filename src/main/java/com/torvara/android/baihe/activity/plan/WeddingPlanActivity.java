/*
 * Builds a wedding category landing page whose category comes from the WEDDING_CID extra, which
 * sets the title and, for global trip shoots, hides the guide and footprint entries. onCreate
 * finds the views, prepares the horizontal sample list and the tab gradient, requests the first
 * ten series for the current city to obtain tag names, and then wires listeners. When the tags
 * arrive they become both the TopSlidingTabs labels and the pages of a FeaturePagerAdapter. The
 * tab listener and the page-change listener keep tabs and pager in step. The entry tiles log an
 * analytics event and then open the business, series or goods list, or a guide page.
 */
package com.torvara.android.baihe.activity.plan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.baihe.customview.StatusLayout;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.util.Analytics;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import unnamed.AppEnvironment;
import unnamed.PlanSampleAdapter;
import unnamed.TrackJsonBuilder;
import unnamed.PageTracker;
import unnamed.DensityUtil2;
import unnamed.RefreshEvent;
import unnamed.FeaturePagerAdapter;
import unnamed.ApiEndpoints;
import unnamed.DeepLinkRouter;
import unnamed.PhotoSampleAdapter;
import unnamed.WeddingCategory;

public class WeddingPlanActivity extends BaiheBaseActivity {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView searchIcon;

    private RecyclerView sampleList;
    private PhotoSampleAdapter sampleAdapter;
    private PlanSampleAdapter decorator;

    private ViewPager viewPager;
    private TopSlidingTabs tabs;
    private FeaturePagerAdapter pagerAdapter;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout businessLayout;
    private RelativeLayout featuredLayout;
    private RelativeLayout caseLayout;
    private RelativeLayout extraLayout;
    private ImageButton footprintButton;

    /**
     * Set in initList from the WEDDING_CID extra; stays null when the extra matches none of the
     * three categories.
     */
    private WeddingCategory planType;
    /**
     * Raw category id from the intent; forwarded as the CID extra to the series and goods lists
     * and attached to the search and footprint tracking data.
     */
    private String weddingCid;
    /**
     * Holds the tag request so onDestroy can dispose it if the activity goes away before the
     * response arrives.
     */
    private Disposable tagsDisposable;

    private void initViews() {
        toolbar = findViewById(R.id.wedding_photography_title_toolbar);
        titleView = findViewById(R.id.wedding_photography_title_tv);
        searchIcon = findViewById(R.id.wedding_photography_title_search_iv);
        ImageView bottomDiv = findViewById(R.id.wedding_photography_ad_div);
        TextView bottomTitleView = findViewById(R.id.wedding_photography_ad_title_tv);

        sampleList = findViewById(R.id.wedding_planning_sample_data_rv);
        tabs = findViewById(R.id.wedding_photography_tst);
        viewPager = findViewById(R.id.wedding_photography_vp);
        StatusLayout statusLayout = findViewById(R.id.wedding_photography_sl);
        refreshLayout = findViewById(R.id.wedding_photography_srl);

        businessLayout = findViewById(R.id.plan_shangjia_layout);
        featuredLayout = findViewById(R.id.plan_jingxuan_layout);
        caseLayout = findViewById(R.id.plan_anli_layout);
        extraLayout = findViewById(R.id.plan_bikeng_layout);
        footprintButton = findViewById(R.id.footprint_icon);
    }


    private void initList() {
        // Compared by calling equals on each category's cid, so a missing extra simply matches no
        // branch and leaves the title unset.
        weddingCid = getIntent().getStringExtra("WEDDING_CID");
        if (WeddingCategory.PHOTO_GRAPHY.getCid().equals(weddingCid)){
            planType = WeddingCategory.PHOTO_GRAPHY;
            titleView.setText("婚纱摄影");
        } else if(WeddingCategory.GLOBAL_TRIP_SHOOT.getCid().equals(weddingCid)){
            planType = WeddingCategory.GLOBAL_TRIP_SHOOT;
            titleView.setText("全球旅拍");
            // Trip-shoot pages hide the guide tile and the footprint button, so the listeners
            // attached to them later in bindListeners cannot be triggered.
            extraLayout.setVisibility(View.GONE);
            footprintButton.setVisibility(View.GONE);
        } else if(WeddingCategory.PLANNING.getCid().equals(weddingCid)){
            planType = WeddingCategory.PLANNING;
            titleView.setText("婚礼策划");
        }

        tabs.setLinearGradient(DensityUtil2.dip2px(this, 20));

        // Spacing for the horizontal sample strip: 10dp between items and 15dp at the outer edges,
        // converted to pixels once and captured by the decoration below.
        final int SMALL_MARGIN = DensityUtil2.dip2px(this, 10);
        final int LARGE_MARGIN = DensityUtil2.dip2px(this, 15);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Gives each sample item its horizontal spacing. For photography with 3 items, index 0
        // gets 15dp left and 10dp right, index 1 gets 0 left and 10dp right, and index 2 gets 0
        // left and 15dp right. The last-item test runs first, so a single item (index 0 is also
        // the last) gets 0 left and 15dp right.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                if (planType == WeddingCategory.PHOTO_GRAPHY) {
                    if (index == sampleAdapter.getItemCount() - 1) {
                        outRect.left = 0;
                        outRect.right = LARGE_MARGIN;
                    } else if (index == 0) {
                        outRect.left = LARGE_MARGIN;
                        outRect.right = SMALL_MARGIN;
                    } else {
                        outRect.left = 0;
                        outRect.right = SMALL_MARGIN;
                    }
                } else {
                    // the decorator field is never assigned
                    throw new NullPointerException();
                }
            }
        };
        sampleList.setVisibility(View.VISIBLE);
        sampleList.setLayoutManager(layoutManager);
        sampleList.addItemDecoration(itemDecoration);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_plan_main);

        // Page-view tracking is sent before any view is set up.
        PageTracker.trackEvent(context, "26.568.2657.8393.17756");

        initViews();

        initList();
        // Tabs and pager pages exist only after this request returns, so the pager has no adapter
        // until then.
        loadTags(false);
        bindListeners();
    }

    @Override
    public String getPageName() {
        return "婚礼策划主页";
    }

    @Override
    protected void onDestroy() {
        if (tagsDisposable != null) {
            tagsDisposable.dispose();
        }
        super.onDestroy();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        // Only sends a tracking event carrying the category id; it starts no search screen.
        PageTracker.trackEventWithData(context, "26.568.2657.8391.17754", new TrackJsonBuilder().setCid(weddingCid).build());

    }

    private void onBizClick(View view) {

        Analytics.onEvent(context, "B_HunQing_List_ItemSJ");

        startActivity(new Intent(context, PlanBizListActivity.class));

    }

    private void onSeriesClick(View view) {

        Analytics.onEvent(context, "B_HunQing_List_ItemTC");

        // Opens the series list with the category id under the CID key; the boolean and page state
        // of that screen are set up in its own onCreate.
        Intent intent = new Intent(context, PlanSeriesListActivity.class);
        intent.putExtra("CID", weddingCid);
        startActivity(intent);
    }

    private void onGoodsClick(View view) {

        Analytics.onEvent(context, "B_HunQing_List_ItemAL");

        Intent intent = new Intent(context, PlanGoodsListActivity.class);
        intent.putExtra("CID", weddingCid);
        startActivity(intent);
    }

    private void onGuideClick(View view) {

        Analytics.onEvent(context, "B_HunQing_List_ItemSQ");

        // Opens a fixed guide URL through DeepLinkRouter; hiddenTitleView false keeps the title
        // bar visible on the resulting page.
        Intent intent = DeepLinkRouter.buildIntentFromUri(context, Uri.parse("https://m.wedding.example/zhinan/zhenshihunli"), "");
        intent.putExtra("hiddenTitleView", false);
        startActivity(intent);
    }

    /**
     * Sends a distinct tracking event for tab indexes 0 to 5 and none for any other index, then
     * moves the pager to the selected page.
     */
    private void onTabSelected(int index) {
        if (index == 0) {
            PageTracker.trackEvent(context, "26.568.2657.8385.17748");
        } else if (index == 1) {
            PageTracker.trackEvent(context, "26.568.2657.8384.17747");
        } else if (index == 2) {
            PageTracker.trackEvent(context, "26.568.2657.8383.17746");
        } else if (index == 3) {
            PageTracker.trackEvent(context, "26.568.2657.8382.17745");
        } else if (index == 4) {
            PageTracker.trackEvent(context, "26.568.2657.8381.17744");
        } else if (index == 5) {
            PageTracker.trackEvent(context, "26.568.2657.8380.17743");
        }

        viewPager.setCurrentItem(index);
    }

    /**
     * Only ends the pull-to-refresh animation; nothing is reloaded.
     */
    private void onRefresh(RefreshEvent refreshEvent) {
        refreshLayout.finishRefresh();
    }

    private void bindListeners() {
        toolbar.setNavigationOnClickListener(this::onBackClick);
        searchIcon.setOnClickListener(this::onSearchClick);
        businessLayout.setOnClickListener(this::onBizClick);
        featuredLayout.setOnClickListener(this::onSeriesClick);
        caseLayout.setOnClickListener(this::onGoodsClick);
        extraLayout.setOnClickListener(this::onGuideClick);
        footprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageTracker.trackEventWithData(context, "60.621.2883.9921.19296", new TrackJsonBuilder().setCid(weddingCid).build());
            }
        });

        tabs.setOnTabSelectedListener(this::onTabSelected);

        // Mirrors pager swipes back onto the tabs, while onTabSelected drives the pager from tab
        // taps, so both always show the same index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabs.setCheckedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        refreshLayout.setOnRefreshListener(this::onRefresh);

    }

    /**
     * The returned Disposable is kept in tagsDisposable and released in onDestroy.
     */
    @SuppressLint("CheckResult")
    private void loadTags(boolean more) {

        final String shortName = AppEnvironment.getCurrentCity().getShortName();

        // Asks for page 1 with a page size of 10 from the series-list endpoint, but only the tags
        // array of the response is used, not the series themselves.
        tagsDisposable = ApiEndpoints.service.getSeriesList(shortName, "", "", "10", "1")
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseModel, String[]>() {
                    @Override
                    public String[] apply(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            JSONObject jsonObject = JSON.parseObject(baseModel.getData());
                            JSONArray jsonArray = jsonObject.getJSONArray("tags");
                            // Converts the tags to an array only when the key is present and
                            // non-empty; otherwise the map step returns null.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                return jsonArray.toArray(new String[jsonArray.size()]);
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String[]>() {
                    @Override
                    public void accept(String[] strings) throws Exception {
                        tabs.setTabs(strings);
                        // The same tag list labels the tabs and defines the pager pages, so tab
                        // index i and page i refer to the same tag; the city short name is passed
                        // along for the page contents.
                        pagerAdapter = new FeaturePagerAdapter(getSupportFragmentManager(), Arrays.asList(strings), "2", shortName);
                        viewPager.setAdapter(pagerAdapter);
                        // Keeps up to three pages on each side of the current one alive, so
                        // switching among nearby tabs does not rebuild their fragments.
                        viewPager.setOffscreenPageLimit(3);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request leaves the tabs and pager empty; the only trace is the
                        // printed stack trace.
                        throwable.printStackTrace();
                    }
                });

    }

}
