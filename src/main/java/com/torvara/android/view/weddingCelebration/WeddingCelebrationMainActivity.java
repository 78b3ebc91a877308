/*
 * Shows a scrolling list page with two tabs, one of businesses and one of case works, beneath
 * header rows for a banner, a steps image, a row of style tags and a tab bar. initView builds the
 * header views, binds listeners and calls loadData, which starts the banner, tag and filter-data
 * loads; when the filter model arrives, switchTab shows or loads the current tab's list. Business
 * pages come from ApiRequest with an offset of pageSize times the page, while case pages come from
 * a WeddingCelebrationWorksLoader whose callback appends to caseItems. Each tab has its own filter
 * popup, which replaces that tab's filter fields and reloads from the first page. Both tabs share
 * listView, the paging counters and headerCount, and the parameter builders read filterModel's
 * price lists, so filterModel must be set before either list is requested.
 */
package com.torvara.android.view.weddingCelebration;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCacheBean;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.TagModel;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.AdModel;
import com.torvara.android.model.travel.WeddingCelebrationFilterModel;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
import com.torvara.android.view.SearchFragment;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.widget.DxlCustomHorizontalScrollView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.FilterPopup;
import com.torvara.android.widget.swiperefresh.VerticalSwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.torvara.android.util.Analytics;
import unnamed.BannerLoader;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.EmptyStateAdapter;
import unnamed.DeepLinkRouter;
import unnamed.ScrollHeaderHelper;

/**
 * The activity is its own click listener for the steps image, the tab views of both tab bars and
 * both filter entries; onClick tells them apart by identity or by view id.
 */
public class WeddingCelebrationMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selects which list the shared listView shows; initView starts on CASES.
     */
    public enum ListTab implements Serializable {CASES, BIZ}

    /**
     * Despite their names, these hold the indicator views (ids sticky_biz_indicator and
     * sticky_case_indicator) of the tab bar that scrolls inside the list header, not the tab views
     * themselves.
     */
    private View headerBizTabs, headerCaseTabs;
    /**
     * Part of stickyBar; the scroll listener makes it visible when the pinned bar appears.
     */
    private View stickyTopBar;
    /**
     * The header_tab_bar inside the inflated tab header; its on-screen top decides whether the
     * pinned bar shows, and it goes INVISIBLE rather than GONE so the header row keeps its height
     * and the list does not jump.
     */
    private View stickyBizTabs;
    private View stickyBizIndicator;
    private View stickyCaseIndicator;
    /**
     * Both filter views share the id sticky_filter_item, so one onClick case serves both, but the
     * popup always drops down from stickyFilter.
     */
    private View headerFilter, stickyFilter;
    private View stickyBar;
    /**
     * Made visible while a filter popup is open and hidden again by each popup's dismiss listener.
     */
    private View popupAnchor;
    // Core UI components
    private TextView headerBizLabel, headerCaseLabel;
    private TextView stickyBizLabel, stickyCaseLabel;
    private DxlTitleView titleView;
    private DxlLoadingLayout loadingLayout;
    private VerticalSwipeRefreshLayout refreshLayout;
    private DxlImageRollView bannerRoll;
    private ImageView stepsImage;
    private LinearLayout tagLayout;
    private DxlCustomHorizontalScrollView tagScrollView;
    private DxlLoadMoreListView listView;
    /**
     * Read after all list headers are added; listView positions count header rows, so position
     * minus headerCount indexes bizItems or caseItems, and headerCount - 1 is the tab-bar header
     * row.
     */
    private int headerCount;

    // State
    private ListTab currentTab;
    /**
     * Tracks what is on listView so showCases and showBizList only swap adapters when the shown
     * one differs; it is kept in step by setListAdapter.
     */
    private ListAdapter currentAdapter;
    private BizListAdapter bizAdapter;
    private CaseListAdapter caseAdapter;
    /**
     * Supplies nKeyword, sent with every business-list request.
     */
    private WeddingCelebrationCacheBean cacheBean;
    /**
     * Text color for the selected tab label in both tab bars; the unselected label is set to
     * black.
     */
    private int accentColor = Color.parseColor("#ff3366");
    // Pagination
    private int bizPage = 0;
    private int casePage = 1;
    /**
     * Sent as the limit and used for the offset, so page 2 requests items from offset 30.
     */
    private int pageSize = 15;
    /**
     * While true, scrollToListTop leaves the list where it is; the first shown list clears it and
     * a pull-to-refresh sets it again.
     */
    private boolean firstLoad = true;
    // Business item filters
    public ArrayList<SearchTag> selectedBizPrices = new ArrayList<>();
    /**
     * URL of the selected sort tag, sent as the sort parameter; empty until the business popup is
     * confirmed.
     */
    private String bizSortUrl = "";
    /**
     * Accumulates business pages; when empty, the next response list object replaces it instead of
     * being copied in.
     */
    private ArrayList<WeddingCelebrationModel> bizItems = new ArrayList<>();
    /**
     * The last business page requested, or -1 for none; loadBizPage returns early for a repeat of
     * this page, and a failed request puts it back to -1 so the page can be retried.
     */
    private int loadedPage = -1;
    /**
     * Created on first use in loadCases and reused, so it carries its own page and total across
     * loads.
     */
    private WeddingCelebrationWorksLoader worksLoader;
    /**
     * Query for case loads; it is also given to the case adapter and sent to the works detail
     * screen, carrying the current page and loaded items set in showCases.
     */
    private WeddingCelebrationWorksParamModel worksParam;
    /**
     * caseStyleTags, caseColorTags, casePriceTags and caseSortUrl come from groups 0 to 3 of the
     * case popup and feed buildWorksParams.
     */
    private ArrayList<SearchTag> caseStyleTags = new ArrayList<>();
    private ArrayList<SearchTag> caseColorTags = new ArrayList<>();
    public ArrayList<SearchTag> casePriceTags = new ArrayList<>();
    private String caseSortUrl = "";
    /**
     * Only ever cleared and appended, never replaced, so the CaseListAdapter built on this list
     * sees later pages after notifyDataSetChanged.
     */
    private ArrayList<WeddingCelebrationCaseListModel> caseItems = new ArrayList<>();
    /**
     * Null until StyleDataManager delivers it; showFilterPopup does nothing while it is null.
     */
    private WeddingCelebrationFilterModel filterModel;
    /**
     * Appends each loaded batch to caseItems and redraws with the loader's total; the cast takes
     * the result to be a list of case models.
     */
    private WeddingCelebrationWorksLoader.Callback worksLoadCallback = new WeddingCelebrationWorksLoader.Callback() {
        @Override
        public void onSuccess(Object result) {
            finishLoading(true);
            ArrayList<WeddingCelebrationCaseListModel> list = (ArrayList<WeddingCelebrationCaseListModel>) result;
            caseItems.addAll(list);
            showCases(worksLoader.getTotal(), caseItems);
        }
    };
    /**
     * Each popup is built once, on first open of its tab's filter, with groups taken from
     * filterModel at that time, and then reused.
     */
    private FilterPopup bizFilterPopup, caseFilterPopup;

    /**
     * Resets both tabs together, so a refresh or a business filter change also restarts case
     * paging.
     */
    private void resetPaging() {
        // Setting loadedPage to -1 lets loadBizPage request page 0 again even when page 0 was the
        // last page requested.
        casePage = 0;
        bizPage = 0;
        loadedPage = -1;
    }

    private void scrollToListTop() {
        // Puts the row at headerCount - 1, the tab bar added last in initView, at the top, so the
        // banner, steps and tags scroll out of view while the tabs stay; for example, with 4
        // header rows, position 3.
        if (!firstLoad) {
            listView.setSelectionFromTop(headerCount - 1, 0);
        }
    }

    /**
     * Picks the popup for currentTab, building it if needed, then shows popupAnchor and drops the
     * popup below stickyFilter; it returns early until filterModel has loaded.
     */
    private void showFilterPopup() {
        if (filterModel == null) {
            return;
        }
        FilterPopup popup = null;
        // The business popup has two groups in a fixed order, price (RANGE) then sort (GRID, first
        // sort item as default), and onConfirm reads the selections by those indices.
        if (ListTab.BIZ == currentTab) {
            Analytics.track(this, "婚庆列表", "B_HunQing_List_SJSX", "婚庆列表_商户筛选", null);
            if (bizFilterPopup == null) {
                bizFilterPopup = new FilterPopup(this);
                bizFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                bizFilterPopup.setHeight(DensityUtil2.dpToPx(this, 300));
                bizFilterPopup.setOutsideTouchable(true);
                bizFilterPopup.setFocusable(true);
                bizFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupAnchor.setVisibility(View.GONE);
                    }
                });
                bizFilterPopup.setListener(new FilterPopup.Listener() {
                    @Override
                    public void onConfirm(List<ArrayList<SearchTag>> selectedItems) {
                        // Index 0 holds the selected price tags and index 1 the sort tags, whose
                        // first entry gives the sort URL; if nothing comes back, the previous
                        // filters stay but the list still reloads.
                        if (selectedItems != null && !selectedItems.isEmpty()) {
                            selectedBizPrices = selectedItems.get(0);
                            bizSortUrl = selectedItems.get(1).get(0).getUrl();
                        }
                        // Clearing counters and items first means loadBizPage gets page 0, which
                        // loadedPage -1 will not skip; resetPaging also sets casePage back to 0.
                        resetPaging();
                        if (bizItems != null) {
                            bizItems.clear();
                        }
                        loadBizPage(bizPage);
                        // Builds the analytics option as price names each followed by a comma,
                        // then "|" and the sort name; prices A and B with sort S give "A,B,|S".
                        StringBuffer stringBuffer = new StringBuffer();
                        String productOption = "";
                        ArrayList<SearchTag> priceTags = selectedBizPrices;
                        if (null != priceTags && priceTags.size() > 0) {
                            for (SearchTag city : selectedBizPrices) {
                                productOption += city.getName() + ",";
                            }
                            stringBuffer.append(productOption);
                        }
                        stringBuffer.append("|").append(selectedItems.get(1).get(0).getName());
                        Map<String, String> values = new HashMap<>();
                        values.put("option", stringBuffer.toString());
                        Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表", "B_HunQing_List_SJSX_Ok_Order", "婚庆列表_商家筛选_确定", values);
                    }
                });
                List<FilterPopup.FilterGroup> groups = new ArrayList<>();
                FilterPopup.FilterGroup bizPriceGroup = new FilterPopup.FilterGroup();
                bizPriceGroup.setTitle("价格");
                bizPriceGroup.setItems(filterModel.getSjPriceList());
                bizPriceGroup.setType(FilterPopup.FilterType.RANGE);
                groups.add(bizPriceGroup);
                FilterPopup.FilterGroup bizSortGroup = new FilterPopup.FilterGroup();
                bizSortGroup.setTitle("排序");
                bizSortGroup.setItems(filterModel.getSjSortList());
                // The sort list must be non-empty, since its first item is read as the default.
                bizSortGroup.setDefault(filterModel.getSjSortList().get(0));
                bizSortGroup.setType(FilterPopup.FilterType.GRID);
                groups.add(bizSortGroup);
                bizFilterPopup.setGroups(groups);
            }
            popup = bizFilterPopup;
        } else if (ListTab.CASES == currentTab) {
            Analytics.track(this, "婚庆列表", "B_HunQing_List_ALSX", "婚庆列表_案例筛选", null);
            // The case popup has four groups in order, style, color, price and sort; style and
            // color allow several picks and default to their first item, and onConfirm reads them
            // by index 0 to 3.
            if (caseFilterPopup == null) {
                caseFilterPopup = new FilterPopup(this);
                caseFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                caseFilterPopup.setHeight(DensityUtil2.dpToPx(this, 400));
                caseFilterPopup.setOutsideTouchable(true);
                caseFilterPopup.setFocusable(true);
                caseFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupAnchor.setVisibility(View.GONE);
                    }
                });
                caseFilterPopup.setListener(new FilterPopup.Listener() {
                    @Override
                    public void onConfirm(List<ArrayList<SearchTag>> selectedItems) {
                        if (selectedItems != null && !selectedItems.isEmpty()) {
                            caseStyleTags = selectedItems.get(0);
                            caseColorTags = selectedItems.get(1);
                            casePriceTags = selectedItems.get(2);
                            caseSortUrl = selectedItems.get(3).get(0).getUrl();
                        }
                        // loadCases(true) also resets the loader and starts from a fresh
                        // worksParam, so no earlier price bound carries over.
                        caseItems.clear();
                        loadCases(true);
                        // The option string lists style names, then "|" plus color names only if
                        // any colors, then "|" plus price names only if any prices; styles X and Y
                        // alone give "X,Y,". The sort is not included.
                        StringBuffer stringBuffer = new StringBuffer();
                        String productOption = "";
                        if (null != caseStyleTags && caseStyleTags.size() > 0) {
                            for (SearchTag city : caseStyleTags) {
                                productOption += city.getName() + ",";
                            }
                            stringBuffer.append(productOption);
                        }
                        productOption = "";
                        if (null != caseColorTags && caseColorTags.size() > 0) {
                            for (SearchTag city : caseColorTags) {
                                productOption += city.getName() + ",";
                            }
                            stringBuffer.append("|");
                            stringBuffer.append(productOption);
                        }
                        productOption = "";
                        if (null != casePriceTags && casePriceTags.size() > 0) {
                            for (SearchTag city : casePriceTags) {
                                productOption += city.getName() + ",";
                            }
                            stringBuffer.append("|");
                            stringBuffer.append(productOption);
                        }
                        Map<String, String> values = new HashMap<>();
                        values.put("option", stringBuffer.toString());
                        Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表", "B_HunQing_List_ALSX_Ok_Order", "婚庆列表_案例筛选_确定", values);
                    }
                });
                List<FilterPopup.FilterGroup> groups = new ArrayList<>();
                FilterPopup.FilterGroup styleGroup = new FilterPopup.FilterGroup();
                styleGroup.setTitle("风格");
                styleGroup.setItems(filterModel.getZpStyleList());
                styleGroup.setDefault(filterModel.getZpStyleList().get(0));
                styleGroup.setType(FilterPopup.FilterType.GRID);
                styleGroup.setMultiSelect(true);
                groups.add(styleGroup);
                FilterPopup.FilterGroup colorGroup = new FilterPopup.FilterGroup();
                colorGroup.setTitle("颜色");
                colorGroup.setItems(filterModel.getZpColorList());
                colorGroup.setDefault(filterModel.getZpColorList().get(0));
                colorGroup.setType(FilterPopup.FilterType.GRID);
                colorGroup.setMultiSelect(true);
                groups.add(colorGroup);
                FilterPopup.FilterGroup priceGroup = new FilterPopup.FilterGroup();
                priceGroup.setTitle("价格");
                priceGroup.setItems(filterModel.getZpPriceList());
                priceGroup.setType(FilterPopup.FilterType.RANGE);
                groups.add(priceGroup);
                FilterPopup.FilterGroup sortGroup = new FilterPopup.FilterGroup();
                sortGroup.setTitle("排序");
                sortGroup.setItems(filterModel.getZpSortList());
                sortGroup.setDefault(filterModel.getZpSortList().get(0));
                sortGroup.setType(FilterPopup.FilterType.GRID);
                groups.add(sortGroup);
                caseFilterPopup.setGroups(groups);
            }
            popup = caseFilterPopup;
        }
        // The drop-down is anchored at stickyFilter whichever filter view was tapped.
        if (popup != null) {
            popupAnchor.setVisibility(View.VISIBLE);
            popup.reset();
            popup.showAsDropDown(stickyFilter, 0, 0);
        }
    }

    /**
     * Replaces the list with EmptyStateAdapter, removes item clicks so taps on its rows open
     * nothing, and marks the list fully loaded so load-more stops.
     */
    private void showEmptyState() {
        listView.setOnItemClickListener(null);
        ListAdapter adapter = new EmptyStateAdapter(this);
        setListAdapter(adapter);
        listView.onAllLoaded();
        scrollToListTop();
    }

    /**
     * Called once from initView after every view it uses has been found.
     */
    private void bindListeners() {
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public void onRightButton2Click() {

            }

            @Override
            public void onRightButton1Click() {
                // The search fragment is handed over through the static
                // SearchFragmentContainerActivity.pendingFragment field rather than through the
                // intent.
                Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_Search", "婚庆列表页_搜索", null);
                SearchFragmentContainerActivity.pendingFragment = SearchFragment.newInstance(7);
                jumpActivity(SearchFragmentContainerActivity.class);
            }

            @Override
            public boolean handleBack() {
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts everything: paging and both item lists are cleared and
                // loadData(false) reloads the banner, tags and filter data; the lists are rebuilt
                // when the filter callback calls switchTab(currentTab), which finds the current
                // tab's items empty and loads them.
                firstLoad = true;
                resetPaging();
                if (bizItems != null) {
                    bizItems.clear();
                }
                if (caseItems != null) {
                    caseItems.clear();
                }
                loadData(false);
            }
        });

        // The header tab bar and the pinned bar use the same tab ids, so one onClick switch serves
        // both.
        stepsImage.setOnClickListener(this);
        stickyBizTabs.findViewById(R.id.sticky_biz_tab).setOnClickListener(this);
        stickyBizTabs.findViewById(R.id.sticky_case_tab).setOnClickListener(this);

        stickyBar.findViewById(R.id.sticky_biz_tab).setOnClickListener(this);
        stickyBar.findViewById(R.id.sticky_case_tab).setOnClickListener(this);
        headerFilter.setOnClickListener(this);
        stickyFilter.setOnClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Screen coordinates let the in-list tab bar be compared with the bottom of the
                // title bar.
                int[] titleLocation = new int[2];
                titleView.getLocationOnScreen(titleLocation);
                int titleBottom = titleLocation[1] + titleView.getMeasuredHeight();

                int[] stepsLocation = new int[2];
                stepsImage.getLocationOnScreen(stepsLocation);

                if (stepsLocation[1] <= titleLocation[1] && firstVisibleItem > 0) {
                    ScrollHeaderHelper.from(titleView).update();
                } else {
                    ScrollHeaderHelper.from(titleView).update();
                }

                int[] tabLocation = new int[2];
                stickyBizTabs.getLocationOnScreen(tabLocation);
                // The pinned bar shows once the in-list tab bar's top reaches the title's bottom,
                // e.g. title at y 50 with height 100 gives 150 and a tab top at 140 pins it;
                // titleBottom > 0 skips the check before the title is laid out, and
                // firstVisibleItem > 0 keeps it off while the banner row is first.
                if (tabLocation[1] <= titleBottom && titleBottom > 0 && firstVisibleItem > 0) {
                    stickyBizTabs.setVisibility(View.INVISIBLE);
                    stickyTopBar.setVisibility(View.VISIBLE);
                    stickyBar.setVisibility(View.VISIBLE);
                } else {
                    stickyBar.setVisibility(View.GONE);
                    stickyBizTabs.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Business load-more passes the new page to loadBizPage; case load-more relies on
                // worksLoader's own paging through loadCases(false).
                if (ListTab.BIZ == currentTab) {
                    bizPage++;
                    loadBizPage(bizPage);
                } else if (ListTab.CASES == currentTab) {
                    casePage++;
                    loadCases(false);
                }
            }
        });
    }

    /**
     * Loads banner ads into bannerRoll with auto-play off and a placeholder image; a tap opens the
     * ad's target through DeepLinkRouter when the target is non-empty.
     */
    private void loadBanner() {
        BannerLoader.Builder builder = new BannerLoader.Builder();
        builder.setCallback(new BannerLoader.Callback() {
            @Override
            public boolean onSuccess(Object o) {
                List<AdModel> list = (List<AdModel>) o;
                // With fewer than two ads, or none, the page indicator is hidden.
                if (list == null || list.size() < 2) {
                    bannerRoll.showIndicator(false);
                }
                return false;
            }

            @Override
            public boolean onError(RequestError e) {
                return false;
            }
        });
        builder.setAutoPlay(false);
        builder.setPlaceholder(R.mipmap.default_60);
        builder.setItemClickListener(new BannerLoader.ItemClickListener() {
            @Override
            public boolean onItemClick(View v, AdModel data) {
                Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_Banner", "大图");
                if (data != null) {
                    String url = data.getTarget();
                    if (!TextUtils.isEmpty(url)) {
                        DeepLinkRouter.openUri(WeddingCelebrationMainActivity.this, WeddingCelebrationMainActivity.this, Uri.parse(url), data.getTitle());
                    }
                }
                return false;
            }
        });
        BannerLoader loader = builder.build();
        String cid = "67";
        loader.load(this, bannerRoll, cid);
    }

    /**
     * The tag row is filled by showTopTags on success and hidden on failure.
     */
    private void loadTags() {
        OrderApi api = new OrderApi();
        BusinessHandler handler = new BusinessHandler(this) {
            @Override
            public void onSuccess(Object obj) {
                List<TagModel> list = (List<TagModel>) obj;
                showTopTags(list);
            }

            @Override
            public void onFailure(RequestError error) {
                tagLayout.setVisibility(View.GONE);
            }
        };
        api.loadAppTags(handler, "14");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.weddingcelebration_main_activity);
        // Set before loadData so the filter callback's switchTab(currentTab) has a tab to open.
        currentTab = ListTab.CASES;
        cacheBean = (WeddingCelebrationCacheBean) ViewCacheManager.getCacheFromTag("88");
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        titleView.addLeftImage(R.mipmap.back, 20, 20);
        titleView.addRight1Image(R.mipmap.search, 20, 20);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.main_loading_layout);
        refreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.main_refresh_list_layout);

        listView = (DxlLoadMoreListView) findViewById(R.id.wedding_celebration_list_view);
        listView.setLoadMoreViewBackgroundColor(Color.WHITE);

        LinearLayout rollLayout = new LinearLayout(this);
        bannerRoll = new DxlImageRollView(this);
        bannerRoll.setInfinite(false);
        // Height keeps a 640:300 ratio to screen width; 1080 px wide gives 506 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtil2.getScreenWidth() / 640f * 300));
        bannerRoll.setLayoutParams(params);
        bannerRoll.addOnPageChangListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While the pager is mid-swipe (offset strictly between 0 and 1), pull-to-refresh
                // is off so a sideways drag is not taken as a refresh; selecting a page or going
                // idle turns it back on.
                if (positionOffset != 0 && positionOffset != 1) {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                refreshLayout.setEnabled(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    refreshLayout.setEnabled(true);
                }
            }
        });
        rollLayout.addView(bannerRoll);
        listView.addHeaderView(rollLayout);

        stepsImage = new ImageView(this);
        // Height keeps a 640:160 ratio to screen width; 1080 px wide gives 270 px.
        AbsListView.LayoutParams params1 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (DensityUtil2.getScreenWidth() / 640f * 160));
        stepsImage.setLayoutParams(params1);
        stepsImage.setImageResource(R.mipmap.weddingcelebration_step3);
        stepsImage.setScaleType(ImageView.ScaleType.FIT_XY);
        stepsImage.setPadding(0, 0, 0, DensityUtil2.dpToPx(this, 10));
        listView.addHeaderView(stepsImage);

        // A vertical wrapper around the horizontal tag scroll view, so the whole tag row can be
        // hidden when there are no tags.
        tagLayout = new LinearLayout(this);
        tagLayout.setOrientation(LinearLayout.VERTICAL);
        AbsListView.LayoutParams params2 = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        tagLayout.setLayoutParams(params2);
        tagLayout.setPadding(0, 0, 0, DensityUtil2.dpToPx(WeddingCelebrationMainActivity.this, 10));

        tagScrollView = new DxlCustomHorizontalScrollView(this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagScrollView.setLayoutParams(params3);
        tagScrollView.setBackgroundColor(Color.WHITE);
        tagScrollView.setPadding(DensityUtil2.dpToPx(this, 10), DensityUtil2.dpToPx(this, 10), 0, DensityUtil2.dpToPx(WeddingCelebrationMainActivity.this, 10));
        tagScrollView.setHorizontalScrollBarEnabled(false);
        tagLayout.addView(tagScrollView);

        listView.addHeaderView(tagLayout);

        // The pinned bar comes from the activity layout, outside the list, and holds copies of the
        // tab labels, indicators and filter view.
        stickyBar = findViewById(R.id.sticky_bar);
        stickyBizLabel = (TextView) stickyBar.findViewById(R.id.sticky_biz_label);
        stickyCaseLabel = (TextView) stickyBar.findViewById(R.id.sticky_case_label);
        stickyBizIndicator = stickyBar.findViewById(R.id.sticky_biz_indicator);
        stickyCaseIndicator = stickyBar.findViewById(R.id.sticky_case_indicator);
        stickyFilter = stickyBar.findViewById(R.id.sticky_filter_item);
        stickyTopBar = stickyBar.findViewById(R.id.sticky_top_bar);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The in-list tab bar uses the same child ids as stickyBar, so both sets of labels and
        // indicators are found with the same ids and kept in step by switchTab.
        View tabs = inflater.inflate(R.layout.weddingcelebration_searchbar, null);
        stickyBizTabs = tabs.findViewById(R.id.header_tab_bar);
        stickyBizTabs.setVisibility(View.VISIBLE);
        headerBizLabel = (TextView) tabs.findViewById(R.id.sticky_biz_label);
        headerCaseLabel = (TextView) tabs.findViewById(R.id.sticky_case_label);
        headerBizTabs = tabs.findViewById(R.id.sticky_biz_indicator);
        headerCaseTabs = tabs.findViewById(R.id.sticky_case_indicator);
        headerFilter = tabs.findViewById(R.id.sticky_filter_item);

        // Added last, so it sits at position headerCount - 1, the row scrollToListTop aims for.
        listView.addHeaderView(tabs);

        headerCount = listView.getHeaderViewsCount();

        popupAnchor = findViewById(R.id.popup_anchor);

        bindListeners();
        loadData(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // stepsImage is matched by identity since no id is set on it.
        if (v == stepsImage) {
            Analytics.track(this, "婚庆列表页", "B_HunQing_List_3Steps", "3步下单");
            Intent intent = new Intent(WeddingCelebrationMainActivity.this, WeddingCelebrationThreddStepActivity.class);
            jumpActivity(intent);
        } else {
            int id = v.getId();
            switch (id) {
                // Either tab bar lands here; the list is scrolled to the tab row before switching.
                case R.id.sticky_biz_tab: {
                    Analytics.track(this, "婚庆列表页", "B_HunQing_List_TabSJ", "婚庆列表页_商家tab", null);
                    scrollToListTop();
                    switchTab(ListTab.BIZ);
                    break;
                }
                case R.id.sticky_case_tab: {
                    Analytics.track(this, "婚庆列表页", "B_HunQing_List_TabZP", "婚庆列表页_作品tab", null);
                    scrollToListTop();
                    switchTab(ListTab.CASES);
                    break;
                }
                // Either filter view lands here; the list is scrolled to the tab row before the
                // popup opens.
                case R.id.sticky_filter_item: {
                    Analytics.track(this, "婚庆列表页", "B_HunQing_List_ShaiXuan", "婚庆列表页_筛选", null);
                    scrollToListTop();
                    showFilterPopup();
                    break;
                }
            }
        }
        // Every click is reported to the auto-track helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Joins the URLs of the selected style tags, and then color tags, with commas, skipping empty
     * URLs; style URLs "a", "" and "b" give "a,b". It needs filterModel and worksParam already
     * set.
     */
    public void buildWorksParams() {
        StringBuffer style = new StringBuffer();
        if (caseStyleTags != null && !caseStyleTags.isEmpty()) {
            int size = caseStyleTags.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(caseStyleTags.get(i).getUrl())) {
                    style.append(caseStyleTags.get(i).getUrl());
                    if (i < size - 1) {
                        style.append(",");
                    }
                }
            }
        }
        StringBuffer colors = new StringBuffer();
        if (caseColorTags != null && !caseColorTags.isEmpty()) {
            int size = caseColorTags.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.isEmpty(caseColorTags.get(i).getUrl())) {
                    colors.append(caseColorTags.get(i).getUrl());
                    if (i < size - 1) {
                        colors.append(",");
                    }
                }
            }
        }
        // Writes price bounds into worksParam using the same rules as addPriceParams.
        applyPriceRange(casePriceTags, filterModel.getZpPriceList());
        worksParam.setStyle(style.toString());
        worksParam.setColors(colors.toString());
        // Empty until the case popup is confirmed.
        worksParam.setSort(caseSortUrl);
    }

    private void loadCases(boolean reset) {
        if (worksLoader == null) {
            worksLoader = new WeddingCelebrationWorksLoader(this);
        }
        if (worksParam == null) {
            worksParam = new WeddingCelebrationWorksParamModel();
        }
        // A reset restarts paging, the loader and the item list, and uses a new worksParam because
        // applyPriceRange only ever sets bounds and never clears them.
        if (reset) {
            casePage = 0;
            worksLoader.reset();
            caseItems.clear();
            worksParam = new WeddingCelebrationWorksParamModel();
        }
        // Parameters are rebuilt on every load, load-more included, from the current filter
        // fields.
        buildWorksParams();
        worksLoader.setParam(worksParam);
        worksLoader.setCallback(worksLoadCallback);
        worksLoader.load();
        // Only a reset load shows the progress dialog; finishLoading dismisses it when the
        // callback runs.
        if (reset) {
            showProgress("", false, null);
        }
    }

    /**
     * The reset flag only reaches the filter-data load; the banner and tags reload every time.
     */
    private void loadData(boolean reset) {
        loadBanner();
        loadTags();
        loadFilterData(reset);
    }

    private void loadBizPage(int page) {
        // Returns early for the page already requested, so a repeated load-more or tab switch does
        // not send a second request for it.
        if (page == loadedPage) {
            return;
        }
        // Page 0 restarts all counters, including casePage and loadedPage.
        if (page == 0) {
            resetPaging();
        }
        ApiRequest api = new ApiRequest();
        BusinessHandler handler = new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                finishLoading(true);
                // The response pairs the total count (first) with this page's list (second); any
                // other result type leaves the list as it was.
                if (result instanceof KeyValuePair) {
                    KeyValuePair pair = (KeyValuePair) result;
                    int total = (int) pair.first;
                    if (bizItems != null && !bizItems.isEmpty()) {
                        bizItems.addAll((ArrayList<WeddingCelebrationModel>) pair.second);
                    } else {
                        bizItems = (ArrayList<WeddingCelebrationModel>) pair.second;
                    }
                    showBizList(total, bizItems);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                finishLoading(false);
                loadedPage = -1;
            }
        };
        ArrayList<NameValuePair> params = buildBizParams();
        String word = cacheBean.nKeyword;
        // The offset is pageSize times the page: page 0 starts at 0 and page 1 at 15.
        api.requestBizList(handler, params, word, pageSize * page);
        if (page == 0) {
            showProgress("", false, null);
        }
        // Set as soon as the request is sent, so calls for the same page while it is pending
        // return early.
        loadedPage = page;
    }

    /**
     * Sends sort and limit always, and priceMin and priceMax only when addPriceParams finds a real
     * range.
     */
    public ArrayList<NameValuePair> buildBizParams() {
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("sort", bizSortUrl));
        list.add(new BasicNameValuePair("limit", pageSize + ""));
        addPriceParams(list, selectedBizPrices, filterModel.getSjPriceList());
        return list;
    }

    /**
     * Clears the progress dialog and refresh spinner, then tells the list whether its load-more
     * finished or failed.
     */
    private void finishLoading(boolean isSuccess) {
        dismissProgress();
        refreshLayout.setRefreshing(false);
        if (isSuccess) {
            listView.onLoadMoreComplete();
        } else {
            listView.onLoadFail();
        }
    }

    private void showCases(int total, ArrayList<WeddingCelebrationCaseListModel> cases) {
        if (null != cases && cases.size() > 0) {
            // The adapter is made once over caseItems and given worksParam; later pages only need
            // a notify.
            if (caseAdapter == null) {
                caseAdapter = new CaseListAdapter(this, cases);
                caseAdapter.setParam(worksParam);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            // The adapter is attached only if the cases tab is current, so a load that ends after
            // the user switched tabs leaves the other list on screen.
            if (currentAdapter != caseAdapter && ListTab.CASES == currentTab) {
                listView.setOnItemClickListener(caseItemClickListener);
                setListAdapter(caseAdapter);
                scrollToListTop();
            }
            // With a total of 20 and 15 items loaded, load-more stays on; at 20 of 20 the list is
            // marked fully loaded.
            if (total <= caseItems.size()) {
                listView.onAllLoaded();
            } else {
                listView.setIsAllLoaded(false);
                listView.onLoadMoreComplete();
            }
            // Copies the loader's page and the loaded items into worksParam, which is sent to the
            // works detail screen.
            worksParam.setCurrentPage(worksLoader.getCurrentPage());
            worksParam.setDatas(caseItems);
        } else {
            showEmptyState();
        }
        firstLoad = false;
    }

    /**
     * Resets load-more state, recolors both tab bars, then shows the new tab's loaded items or
     * starts loading them; currentTab changes only at the end, after any load has been started.
     */
    private void switchTab(ListTab newTab) {
        listView.onLoadMoreComplete();
        listView.setIsAllLoaded(false);
        if (ListTab.CASES == newTab) {
            headerCaseLabel.setTextColor(accentColor);
            headerCaseTabs.setVisibility(View.VISIBLE);
            stickyCaseLabel.setTextColor(accentColor);
            stickyCaseIndicator.setVisibility(View.VISIBLE);
            headerBizLabel.setTextColor(Color.BLACK);
            headerBizTabs.setVisibility(View.GONE);
            stickyBizLabel.setTextColor(Color.BLACK);
            stickyBizIndicator.setVisibility(View.GONE);
            // Loaded cases are shown again without a new request.
            if (caseItems != null && !caseItems.isEmpty()) {
                setListAdapter(caseAdapter);
                listView.setOnItemClickListener(caseItemClickListener);
            } else {
                loadCases(true);
            }
            scrollToListTop();
        } else if (ListTab.BIZ == newTab) {
            headerCaseLabel.setTextColor(Color.BLACK);
            headerCaseTabs.setVisibility(View.GONE);
            stickyCaseLabel.setTextColor(Color.BLACK);
            stickyCaseIndicator.setVisibility(View.GONE);
            headerBizLabel.setTextColor(accentColor);
            headerBizTabs.setVisibility(View.VISIBLE);
            stickyBizLabel.setTextColor(accentColor);
            stickyBizIndicator.setVisibility(View.VISIBLE);
            if (bizItems != null && !bizItems.isEmpty()) {
                setListAdapter(bizAdapter);
                listView.setOnItemClickListener(bizItemClickListener);
            } else {
                // If bizPage equals loadedPage, loadBizPage sends nothing and the list stays as it
                // is.
                loadBizPage(bizPage);
            }
            scrollToListTop();
        }
        currentTab = newTab;
    }

    /**
     * Registers the callback on the shared StyleDataManager and lets it drive the loading view;
     * the manager is a singleton, so the callback must be removed when done.
     */
    private void loadFilterData(boolean reset) {
        StyleDataManager manager = StyleDataManager.getInstance();
        manager.setLoadingView(loadingLayout);
        manager.addCallback(filterLoadCallback);
        manager.load(reset, this);
    }

    /**
     * Each branch removes the callback before anything else, so a registration is served once; on
     * success it stores the model and calls switchTab(currentTab) to build the list.
     */
    private StyleDataManager.StyleDataCallback filterLoadCallback = new StyleDataManager.StyleDataCallback() {
        @Override
        public void onSuccess(Object result) {
            StyleDataManager.getInstance().removeCallback(filterLoadCallback);
            refreshLayout.setRefreshing(false);
            if (result instanceof WeddingCelebrationFilterModel) {
                filterModel = (WeddingCelebrationFilterModel) result;
                switchTab(currentTab);
            }
        }

        @Override
        public void onError(RequestError error) {
            StyleDataManager.getInstance().removeCallback(filterLoadCallback);
            refreshLayout.setRefreshing(false);
        }
    };

    @Override
    protected void onDestroy() {
        // The singleton manager outlives the activity, so the callback is removed so it never runs
        // after destroy.
        StyleDataManager.getInstance().removeCallback(filterLoadCallback);
        super.onDestroy();
    }

    /**
     * Needs at least two selected tags, the ends of a range. priceMin is the first end unless its
     * URL is "0", and priceMax is the last end unless it equals the last entry of the full list.
     * With list URLs 0, 1000, 3000, 5000, picking 1000 to 5000 sends only priceMin=1000, and 0 to
     * 3000 sends only priceMax=3000.
     */
    private void addPriceParams(List<NameValuePair> params, ArrayList<SearchTag> selectedPrices, ArrayList<SearchTag> priceList) {
        if (params == null || selectedPrices == null || selectedPrices.size() <= 1) {
            return;
        }
        if (!"0".equals(selectedPrices.get(0).getUrl())) {
            params.add(new BasicNameValuePair("priceMin", selectedPrices.get(0).getUrl()));
        }
        // Despite its name, selectMin holds the top entry of the full price list.
        String selectMin = priceList.get(priceList.size() - 1).getUrl();
        String selectMax = selectedPrices.get(selectedPrices.size() - 1).getUrl();
        if (!selectMin.equals(selectMax)) {
            params.add(new BasicNameValuePair("priceMax", selectMax));
        }
    }

    /**
     * Same range rules as addPriceParams, written into worksParam; a single selected tag sets
     * nothing.
     */
    private void applyPriceRange(ArrayList<SearchTag> selectedPrices, ArrayList<SearchTag> priceList) {
        if (selectedPrices == null) {
            return;
        }
        if (selectedPrices.size() > 1) {
            if (!"0".equals(selectedPrices.get(0).getUrl())) {
                worksParam.setPriceMin(selectedPrices.get(0).getUrl());
            }
            String minPrice = priceList.get(priceList.size() - 1).getUrl();
            String maxPrice = selectedPrices.get(selectedPrices.size() - 1).getUrl();
            if (!minPrice.equals(maxPrice)) {
                worksParam.setPriceMax(maxPrice);
            }
        }
    }

    /**
     * Builds one row of tag tiles, each a 110 by 75 dp image from the tag's first image URL with
     * the name centered over it in white; a tap opens the tag URL, and an empty or null list hides
     * the row.
     */
    private void showTopTags(List<TagModel> tagList) {
        if (tagList != null && !tagList.isEmpty()) {
            LinearLayout container = new LinearLayout(this);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setOrientation(LinearLayout.HORIZONTAL);
            for (final TagModel tag : tagList) {
                FrameLayout item = new FrameLayout(this);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                item.setLayoutParams(params2);
                item.setPadding(0, 0, DensityUtil2.dpToPx(WeddingCelebrationMainActivity.this, 10), 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Six known tag names each send their own analytics event; other names
                        // send none but still open their URL.
                        if ("户外".equals(tag.getName())) {
                            Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_StyleHW", "婚庆列表页_风格_户外", null);
                        } else if ("草坪".equals(tag.getName())) {
                            Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_StyleCP", "婚庆列表页_风格_草坪", null);
                        } else if ("海洋".equals(tag.getName())) {
                            Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_StyleHY", "婚庆列表页_风格_海洋", null);
                        } else if ("清新".equals(tag.getName())) {
                            Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_StyleQX", "婚庆列表页_风格_清新", null);
                        } else if ("更多推荐".equals(tag.getName())) {
                            Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_StyleGDTJ", "婚庆列表页_风格_更多推荐", null);
                        } else if ("森系".equals(tag.getName())) {
                            Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_StyleSX", "婚庆列表页_风格_森系", null);
                        }
                        DeepLinkRouter.openUri(WeddingCelebrationMainActivity.this, WeddingCelebrationMainActivity.this, Uri.parse(tag.getUrl()));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                DxlImageLayout imageLayout = new DxlImageLayout(this);
                FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(DensityUtil2.dpToPx(WeddingCelebrationMainActivity.this, 110), DensityUtil2.dpToPx(WeddingCelebrationMainActivity.this, 75));
                imageLayout.setLayoutParams(params3);
                imageLayout.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
                List<String> imgs = tag.getImgs();
                if (imgs != null && !imgs.isEmpty()) {
                    imageLayout.displayImage(imgs.get(0));
                }
                item.addView(imageLayout);
                TextView label = new TextView(this);
                FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params4.gravity = Gravity.CENTER;
                label.setLayoutParams(params4);
                label.setTextColor(Color.WHITE);
                label.setTextSize(DensityUtil2.dpToPx(this, 17));
                label.setText(tag.getName());
                item.addView(label);
                container.addView(item);
            }
            // Old tiles are removed first so a refresh does not stack a second row.
            tagScrollView.removeAllViews();
            tagScrollView.addView(container);
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the list fully loaded once the total is reached, updates or creates the adapter, and
     * attaches it only while the business tab is current.
     */
    private void showBizList(int total, ArrayList<WeddingCelebrationModel> result) {
        if (result != null && result.size() > 0) {
            if (total <= result.size()) {
                listView.onAllLoaded();
            } else {
                listView.setIsAllLoaded(false);
            }
            if (bizAdapter == null) {
                bizAdapter = new BizListAdapter(result, this);
            } else {
                // setItems is needed because bizItems can be a new list object after a reset,
                // unlike caseItems.
                bizAdapter.setItems(result);
                bizAdapter.notifyDataSetChanged();
            }
            if (currentAdapter != bizAdapter && ListTab.BIZ == currentTab) {
                setListAdapter(bizAdapter);
                listView.setOnItemClickListener(bizItemClickListener);
                scrollToListTop();
            }
        } else {
            showEmptyState();
        }
        firstLoad = false;
    }

    /**
     * Always set adapters through here so currentAdapter matches what listView shows.
     */
    private void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
        currentAdapter = adapter;
    }

    private AdapterView.OnItemClickListener bizItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header rows are ignored; with headerCount 4, position 4 opens bizItems[0].
            if (position >= headerCount) {
                Map<String, String> values = new HashMap<>();
                values.put("itemId", bizItems.get(position - headerCount).getBiz_id());
                Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_ItemSJ", "婚庆列表页_item_商家", values);
                Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQingList_ShangHu", "婚庆列表_查看商户", null);
                Intent intent = new Intent(WeddingCelebrationMainActivity.this, WeddingCelebrationDetailActivity.class);
                intent.putExtra("biz_id", bizItems.get(position - headerCount).getBiz_id());
                jumpActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Opens the works detail for the tapped case, passing its album and business fields, its index
     * in caseItems and worksParam with the loaded page and items.
     */
    private AdapterView.OnItemClickListener caseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= headerCount) {
                Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQing_List_ItemZP", "婚庆列表页_item_作品", null);
                Analytics.track(WeddingCelebrationMainActivity.this, "婚庆列表页", "B_HunQingList_Anli", "婚庆列表_查看案例", null);
                WeddingBizWorksModel model = caseItems.get(position - headerCount);
                Intent intent = new Intent(WeddingCelebrationMainActivity.this,
                        WeddingCelebrationWorksDetailActivity.class);
                intent.putExtra("album_id", model.getId());
                intent.putExtra("biz_id", model.getBiz_id());
                intent.putExtra("album_name", model.getName());
                intent.putExtra("biz_name", model.getBiz());
                intent.putExtra("position", (position - headerCount));
                intent.putExtra("param", worksParam);
                intent.putExtra("cover", model.getCover());
                jumpActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    @Override
    public Object initAnalyticsScreenName() {
        return "WeddingCelebrationMainActivity";
    }
}
