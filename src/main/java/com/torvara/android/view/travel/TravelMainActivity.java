/*
 * Runs a list screen whose single load-more ListView carries four fixed headers (a banner, a steps
 * image, a horizontal tag strip and a tab bar) above rows for one of three tabs: series, works or
 * biz. Each tab keeps its own page counter, model list, adapter and lazily built filter popup, and
 * `setListAdapter` swaps the tab's adapter into the shared list. `initView` builds the headers,
 * binds listeners and calls `reloadAll`, which loads the banner, the tags and the filter model.
 * When the filter model arrives, its callback re-selects `currentTab`. `switchTab` then either
 * rebinds that tab's cached rows or requests its first page. Load-more raises the active tab's
 * counter, and a confirmed filter clears that tab's rows and reloads it. `needsReset` keeps
 * `scrollListToTop` from jumping until a tab has shown its first result.
 */
package com.torvara.android.view.travel;


import unnamed.AppEnvironment;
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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.apihepler.TravelApi;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.TagModel;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.AdModel;
import com.torvara.android.model.travel.TravelBizListModel;
import com.torvara.android.model.travel.TravelFilterModel;
import com.torvara.android.model.travel.TravelModel;
import com.torvara.android.model.travel.TravelWorksModel;
import com.torvara.android.model.travel.WorksParamModel;
import com.torvara.android.model.wedding.WeddingBizModel;
import com.torvara.android.view.SearchFragmentContainerActivity;
import unnamed.SearchParamsFactory;
import com.torvara.android.widget.DxlCustomHorizontalScrollView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.FilterPopupWindow;
import com.torvara.android.widget.swiperefresh.VerticalSwipeRefreshLayout;
import com.torvara.library.controller.BusinessHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.torvara.android.util.Analytics;
import unnamed.BannerLoader;
import unnamed.WeddingBusinessAdapter;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.EmptyStateAdapter;
import unnamed.DeepLinkRouter;
import unnamed.ScrollHeaderHelper;
import com.torvara.android.view.travel.SeriesAdapter;
import unnamed.WorkType;

/**
 * Implements View.OnClickListener so the steps image, both tab bars and both filter buttons all
 * share the single `onClick` handler below.
 */
public class TravelMainActivity extends BaseActivity implements View.OnClickListener {

    private DxlTitleView titleView;
    private DxlLoadingLayout loadingLayout;
    private DxlLoadMoreListView listView;
    private VerticalSwipeRefreshLayout refreshLayout;
    /**
     * Dim overlay that is shown while any filter popup is open; each popup's dismiss listener
     * hides it again.
     */
    private View shadowView;

    private DxlImageRollView imageRollView;
    /**
     * Second list header. Taps on it open the three-step screen only once `filterModel` is loaded,
     * and the scroll listener reads its on-screen position.
     */
    private ImageView stepsImage;

    private LinearLayout tagContainer;
    private DxlCustomHorizontalScrollView tagScrollView;

    /**
     * Tab bar from the activity layout, outside the list. The scroll listener shows it pinned
     * under the title once the in-list copy scrolls up to the title's bottom edge.
     */
    private View tabBar;
    private TextView seriesText;
    private TextView worksText;
    private TextView bizText;
    private View seriesLine;
    private View worksLine;
    private View bizLine;
    private View filterButton;
    private View stickyShadow;

    /**
     * Copy of the tab bar, inflated and added as the last list header, so it scrolls with the
     * rows. Its children use the same ids as `tabBar`, so `onClick` handles both bars alike.
     */
    private View floatingTabBar;
    private TextView floatingSeriesText;
    private TextView floatingWorksText;
    private TextView floatingBizText;
    private View floatingSeriesLine;
    private View floatingWorksLine;
    private View floatingBizLine;
    private View floatingFilterButton;

    /**
     * Tab whose adapter, load-more and filter popup are active. It comes from the "select_tab"
     * intent extra, defaults to SERIES, and is reassigned at the end of `switchTab`.
     */
    private TravelTab currentTab;
    /**
     * Header count taken after the last `addHeaderView` in `initView`. Item clicks subtract it
     * from list positions, and `scrollListToTop` selects index `headerCount - 1`, which is the
     * floating tab bar.
     */
    private int headerCount;
    private int highlightColor = Color.parseColor("#ff3366");

    /**
     * One-based page counters per tab; `resetPaging` sets all three back to 1 together.
     */
    private int bizPage = 1;
    private int seriesPage = 1;
    private int worksPage = 1;
    /**
     * True at start and after pull-to-refresh. While it is true, `scrollListToTop` does nothing,
     * so the first result keeps the banner in view. Each show method sets it to false.
     */
    private boolean needsReset = true;

    private FilterPopupWindow bizFilterPopup;
    /**
     * Selected price range tags from the biz popup; `addPriceParams` reads the first and last
     * entries as the bounds.
     */
    public ArrayList<SearchTag> bizPriceTags = new ArrayList<SearchTag>();
    /**
     * URL of the chosen biz sort tag, sent as "sort". It stays empty until the biz filter is
     * confirmed.
     */
    private String bizSort = "";
    private WeddingBusinessAdapter bizAdapter;
    private ArrayList<WeddingBizModel> bizModels = new ArrayList<>();
    /**
     * Page of the latest biz request. `loadBiz` drops a second request for the same page, which
     * stops repeated load-more calls from fetching a page twice; -1 lets any page through.
     */
    private int lastBizPage = -1;

    private FilterPopupWindow seriesFilterPopup;
    private ArrayList<SearchTag> seriesDestTags = new ArrayList<>();
    public ArrayList<SearchTag> seriesPriceTags = new ArrayList<SearchTag>();
    public ArrayList<SearchTag> seriesTypeTags = new ArrayList<SearchTag>();
    /**
     * Sort URL for series requests; it stays empty until the series filter is confirmed.
     */
    private String seriesSort = "";
    private SeriesAdapter seriesAdapter;
    private ArrayList<TravelModel> seriesModels = new ArrayList<TravelModel>();

    private FilterPopupWindow worksFilterPopup;
    private ArrayList<SearchTag> worksFeatureTags = new ArrayList<>();
    /**
     * Value from the works popup's type section. `loadWorks` maps "KeZhao" (in any case) to KEZHAO
     * and every other value to GUANZHAO.
     */
    private String worksType = WorkType.GUANZHAO.getValue();
    /**
     * Request state handed to `worksLoader`. `showWorks` also stores the loaded rows and current
     * page in it, and each works row's click puts it into the detail intent.
     */
    private WorksParamModel worksParam;
    private TravelWorksLoader worksLoader;
    private WorksAdapter worksAdapter;
    private ArrayList<TravelWorksModel> worksModels = new ArrayList<>();
    /**
     * Shared callback for every works load. It appends the loader's page to `worksModels` and
     * renders the list against the loader's total.
     */
    private TravelWorksLoader.Callback worksCallback = new TravelWorksLoader.Callback() {
        @Override
        public void onSuccess(Object response) {
            finishLoading(true);
            // Unchecked cast; the loader's response must be an ArrayList of TravelWorksModel.
            worksModels.addAll((ArrayList<TravelWorksModel>) response);
            showWorks(worksLoader.getTotal(), worksModels);
        }
    };

    /**
     * Null until the filter request succeeds. `showFilterPopup` and the steps-image click check
     * for null, and both param builders read its price lists.
     */
    private TravelFilterModel filterModel;
    /**
     * One-shot listener that removes itself on success and on error. `loadFilter` adds it again on
     * each call, so a pull-to-refresh does not stack duplicates.
     */
    private TravelFilterManager.TravelFilterListener filterCallback = new TravelFilterManager.TravelFilterListener() {
        @Override
        public void onSuccess(Object response) {
            TravelFilterManager.getInstance().removeListener(filterCallback);
            refreshLayout.setRefreshing(false);
            if (response instanceof TravelFilterModel) {
                filterModel = (TravelFilterModel) response;
                // Re-selecting the current tab either rebinds its cached rows or, when the list is
                // empty (as after a refresh), starts a first-page load. This works because the
                // param builders can now read `filterModel`.
                switchTab(currentTab);
            }
        }

        @Override
        public void onError(RequestError error) {
            TravelFilterManager.getInstance().removeListener(filterCallback);
            refreshLayout.setRefreshing(false);
        }
    };

    /**
     * Mirrors the adapter set on `listView`. The show methods compare against it to decide whether
     * to swap adapters, and it stays accurate only because every swap goes through
     * `setListAdapter`.
     */
    private ListAdapter currentAdapter;

    /**
     * Resets all three tabs' counters at once, not just the active one. Clearing `lastBizPage` to
     * -1 keeps a following `loadBiz(1)` from being dropped as a duplicate.
     */
    private void resetPaging() {
        worksPage = seriesPage = bizPage = 1;
        lastBizPage = -1;
    }

    /**
     * Selecting index `headerCount - 1` with offset 0 puts the floating tab bar at the top with
     * the rows below it. With four headers, it selects index 3. The call is skipped while
     * `needsReset` is set.
     */
    private void scrollListToTop() {
        if (!needsReset) {
            listView.setSelectionFromTop(headerCount - 1, 0);
        }
    }

    /**
     * Builds each tab's popup on first use and caches it, so the filter sections are read from
     * `filterModel` only once. Nothing happens until the filter model has loaded.
     */
    private void showFilterPopup() {
        if (filterModel == null) {
            return;
        }
        android.widget.PopupWindow popup = null;
        if (TravelTab.BIZ == currentTab) {
            Analytics.trackWithData(this, "旅拍列表", "B_LvPai_List_SJSX", "旅拍列表_商家筛选", null);
            if (bizFilterPopup == null) {
                bizFilterPopup = new FilterPopupWindow(this);
                bizFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                // Each tab's popup gets its own fixed height: 300 dp for biz, 500 dp for series
                // and 400 dp for works.
                bizFilterPopup.setHeight(DensityUtil2.dip2px(this, 300));
                bizFilterPopup.setOutsideTouchable(true);
                bizFilterPopup.setFocusable(true);
                bizFilterPopup.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        shadowView.setVisibility(View.GONE);
                    }
                });
                bizFilterPopup.setOnConfirmListener(new FilterPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(List<ArrayList<SearchTag>> tags) {
                        // The tag lists arrive in section order, so index 0 holds the selected
                        // price range and index 1 the sort choice, whose first tag's URL becomes
                        // the sort value.
                        if (tags != null && !tags.isEmpty()) {
                            bizPriceTags = tags.get(0);
                            bizSort = tags.get(1).get(0).getUrl();
                        }

                        // Resets every tab's counters and `lastBizPage`, so the page-1 load that
                        // follows is not skipped as a repeat.
                        resetPaging();
                        bizModels.clear();
                        loadBiz(bizPage);

                        // add track here
                        StringBuffer sb = new StringBuffer();
                        if (tags.get(0) != null && tags.get(0).size() > 0) {
                            String price = "";
                            for (SearchTag tag : tags.get(0)) {
                                price += tag.getName() + ",";
                            }
                            sb.append(price);
                        }

                        if (tags.get(1).get(0) != null) {
                            sb.append("|");
                            sb.append(tags.get(1).get(0).getName());
                        }
                        Map<String, String> data = new HashMap<>();
                        data.put("option", sb.toString());
                        Analytics.trackWithData(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_SJSX_Ok_Order",
                                "旅拍列表_商户筛选_确定", data);
                        // track end
                    }
                });

                // Section order here fixes the index order of the lists passed to `onConfirm`.
                List<FilterPopupWindow.FilterSection> priceAndSort = new ArrayList<>();
                FilterPopupWindow.FilterSection priceFilter = new FilterPopupWindow.FilterSection();
                priceFilter.setTitle("价格");
                priceFilter.setTags(filterModel.getSjPriceList());
                priceFilter.setType(FilterPopupWindow.SectionType.RANGE);
                priceAndSort.add(priceFilter);

                FilterPopupWindow.FilterSection sortFilter = new FilterPopupWindow.FilterSection();
                sortFilter.setTitle("排序");
                sortFilter.setTags(filterModel.getSjSortList());
                // Preselects the first sort entry so the sort section always starts with a choice.
                sortFilter.setSelectedTag(filterModel.getSjSortList().get(0));
                sortFilter.setType(FilterPopupWindow.SectionType.GRID);
                priceAndSort.add(sortFilter);

                bizFilterPopup.setSections(priceAndSort);
            }
            popup = bizFilterPopup;
        } else if (TravelTab.SERIES == currentTab) {
            Analytics.trackWithData(this, "旅拍列表", "B_LvPai_List_TXSX", "旅拍列表_套系筛选", null);
            if (seriesFilterPopup == null) {
                seriesFilterPopup = new FilterPopupWindow(this);
                seriesFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                seriesFilterPopup.setHeight(DensityUtil2.dip2px(this, 500));
                seriesFilterPopup.setOutsideTouchable(true);
                seriesFilterPopup.setFocusable(true);
                seriesFilterPopup.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        shadowView.setVisibility(View.GONE);
                    }
                });
                seriesFilterPopup.setOnConfirmListener(new FilterPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(List<ArrayList<SearchTag>> tags) {
                        // Four sections in order: destination, product type, price range and sort.
                        if (tags != null && !tags.isEmpty()) {
                            seriesDestTags = tags.get(0);
                            seriesTypeTags = tags.get(1);
                            seriesPriceTags = tags.get(2);
                            seriesSort = tags.get(3).get(0).getUrl();
                        }
                        seriesModels.clear();
                        // `loadSeries(true)` resets `seriesPage`. The request offset is
                        // `seriesModels.size()`, which the line above just cleared, so fetching
                        // restarts from offset 0.
                        loadSeries(true);

                        // Analytics value: destination, type, price names and sort, joined with
                        // "|"; only the first tag of the destination, type and sort sections is
                        // recorded.
                        StringBuffer sb = new StringBuffer();
                        if (tags.get(0) != null && tags.get(0).size() > 0 && tags.get(0).get(0) != null) {
                            sb.append(tags.get(0).get(0).getName());
                        }

                        if (tags.get(1) != null && tags.get(1).size() > 0 && tags.get(1).get(0) != null) {
                            sb.append("|");
                            sb.append(tags.get(1).get(0).getName());
                        }

                        if (tags.get(2) != null && tags.get(2).size() > 0) {
                            String price = "";
                            for (SearchTag tag : tags.get(2)) {
                                price += tag.getName() + ",";
                            }
                            sb.append("|");
                            sb.append(price);
                        }

                        if (tags.get(3) != null && tags.get(3).size() > 0 && tags.get(3).get(0) != null) {
                            sb.append("|");
                            sb.append(tags.get(3).get(0).getName());
                        }
                        Map<String, String> data = new HashMap<>();
                        data.put("option", sb.toString());
                        Analytics.trackWithData(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_TXSX_Ok_Order",
                                "旅拍列表_套系筛选_确定", data);
                    }
                });

                List<FilterPopupWindow.FilterSection> filters = new ArrayList<>();
                FilterPopupWindow.FilterSection destFilter = new FilterPopupWindow.FilterSection();
                destFilter.setTitle("选择目的地");
                destFilter.setTags(filterModel.getTxDestList());
                destFilter.setSelectedTag(filterModel.getTxDestList().get(0));
                destFilter.setType(FilterPopupWindow.SectionType.GRID);
                filters.add(destFilter);

                FilterPopupWindow.FilterSection typeFilter = new FilterPopupWindow.FilterSection();
                typeFilter.setTitle("产品类型");
                typeFilter.setTags(filterModel.getTxTypeList());
                typeFilter.setSelectedTag(filterModel.getTxTypeList().get(0));
                typeFilter.setType(FilterPopupWindow.SectionType.GRID);
                // Type is the only multi-select section; `buildSeriesParams` joins every selected
                // type URL with commas.
                typeFilter.setMultiSelect(true);
                filters.add(typeFilter);

                FilterPopupWindow.FilterSection priceFilter = new FilterPopupWindow.FilterSection();
                priceFilter.setTitle("价格");
                priceFilter.setTags(filterModel.getTxPriceList());
                priceFilter.setType(FilterPopupWindow.SectionType.RANGE);
                filters.add(priceFilter);

                FilterPopupWindow.FilterSection sortFilter = new FilterPopupWindow.FilterSection();
                sortFilter.setTitle("排序");
                sortFilter.setTags(filterModel.getTxSortList());
                sortFilter.setSelectedTag(filterModel.getTxSortList().get(0));
                sortFilter.setType(FilterPopupWindow.SectionType.GRID);
                filters.add(sortFilter);

                seriesFilterPopup.setSections(filters);

            }
            popup = seriesFilterPopup;

        } else if (TravelTab.WORKS == currentTab) {
            Analytics.trackWithData(this, "旅拍列表", "B_LvPai_List_ZPSX", "旅拍列表_作品筛选", null);
            if (worksFilterPopup == null) {
                worksFilterPopup = new FilterPopupWindow(this);
                worksFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                worksFilterPopup.setHeight(DensityUtil2.dip2px(this, 400));
                worksFilterPopup.setOutsideTouchable(true);
                worksFilterPopup.setFocusable(true);
                worksFilterPopup.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        shadowView.setVisibility(View.GONE);
                    }
                });
                worksFilterPopup.setOnConfirmListener(new FilterPopupWindow.OnConfirmListener() {
                    @Override
                    public void onConfirm(List<ArrayList<SearchTag>> tags) {
                        // Index 0 is the destination section, which is stored in
                        // `worksFeatureTags`; `loadWorks` sends its first URL as the works
                        // feature. Index 1 supplies `worksType`.
                        if (tags != null && !tags.isEmpty()) {
                            worksFeatureTags = tags.get(0);
                            worksType = tags.get(1).get(0).getUrl();
                        }
                        worksModels.clear();
                        // `loadWorks(true)` resets the loader and the param object before fetching
                        // the first page.
                        loadWorks(true);

                        StringBuffer sb = new StringBuffer();
                        if (tags.get(0) != null && tags.get(0).size() > 0 && tags.get(0).get(0) != null) {
                            sb.append(tags.get(0).get(0).getName());
                        }

                        if (tags.get(1) != null && tags.get(1).size() > 0 && tags.get(1).get(0) != null) {
                            sb.append("|");
                            sb.append(tags.get(1).get(0).getName());
                        }

                        Map<String, String> data = new HashMap<>();
                        data.put("option", sb.toString());
                        Analytics.trackWithData(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_ZPSX_Ok_Order",
                                "旅拍列表_作品筛选_确定", data);
                    }
                });

                // The works popup has two sections, destination and works type, matching the two
                // indexes read in `onConfirm`.
                List<FilterPopupWindow.FilterSection> filters = new ArrayList<>();
                FilterPopupWindow.FilterSection destFilter = new FilterPopupWindow.FilterSection();
                destFilter.setTitle("目的地");
                destFilter.setTags(filterModel.getZpDestList());
                destFilter.setSelectedTag(filterModel.getZpDestList().get(0));
                destFilter.setType(FilterPopupWindow.SectionType.GRID);
                filters.add(destFilter);

                FilterPopupWindow.FilterSection typeFilter = new FilterPopupWindow.FilterSection();
                typeFilter.setTitle("作品类型");
                typeFilter.setTags(filterModel.getZpPageTypeList());
                typeFilter.setSelectedTag(filterModel.getZpPageTypeList().get(0));
                typeFilter.setType(FilterPopupWindow.SectionType.GRID);
                filters.add(typeFilter);

                worksFilterPopup.setSections(filters);
            }
            popup = worksFilterPopup;
        }
        // Each popup drops down from `filterButton` in the pinned tab bar, whichever bar's filter
        // button was tapped.
        if (popup != null) {

            shadowView.setVisibility(View.VISIBLE);
            popup.showAsDropDown(filterButton, 0, 0);
        }

    }

    /**
     * Removes the item click listener so taps on placeholder rows never index into a model list.
     * It also marks the list fully loaded to stop load-more. Because the swap goes through
     * `setListAdapter`, the next non-empty result reinstalls its own adapter.
     */
    private void showEmptyState() {
        listView.setOnItemClickListener(null);
        setListAdapter(new EmptyStateAdapter(this));
        listView.onAllLoaded();
        scrollListToTop();
    }

    /**
     * Wires the title search button, pull-to-refresh, all tab and filter clicks, the sticky-tab
     * scroll logic and load-more. It must run after `initView` has found every view.
     */
    private void bindListeners() {
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public void onRightButton1Click() {
                Analytics.track(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_Search", "搜索");
                // The search parameters go over in a static field set before the launch.
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactory.create(555);
                jumpActivity(SearchFragmentContainerActivity.class);
            }

            @Override
            public boolean handleBack() {
                return false;
            }

            @Override
            public void onRightButton2Click() {
                // do nothing
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing all three lists means the filter callback's `switchTab` reloads page
                // one instead of rebinding stale rows. `needsReset` keeps that reload from
                // scrolling past the banner.
                needsReset = true;
                resetPaging();

                if (null != bizModels) {
                    bizModels.clear();
                }

                if (null != seriesModels) {
                    seriesModels.clear();
                }

                if (null != worksModels) {
                    worksModels.clear();
                }

                // Passes false so no progress dialog is shown; the refresh spinner stays until the
                // filter callback or `finishLoading` stops it.
                reloadAll(false);
            }
        });

        stepsImage.setOnClickListener(this);
        // Both bars register the same listener. `onClick` switches on view id, and the ids match
        // in both bars, so either bar's tabs behave the same.
        floatingTabBar.findViewById(R.id.tab_series_container).setOnClickListener(this);
        floatingTabBar.findViewById(R.id.tab_works_container).setOnClickListener(this);
        floatingTabBar.findViewById(R.id.tab_biz_container).setOnClickListener(this);

        tabBar.findViewById(R.id.tab_series_container).setOnClickListener(this);
        tabBar.findViewById(R.id.tab_works_container).setOnClickListener(this);
        tabBar.findViewById(R.id.tab_biz_container).setOnClickListener(this);
        floatingFilterButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares screen y positions. For example, a title at y=50 with height 100 has
                // its bottom at 150; a floating tab bar at y=140 is at or above that line, so the
                // pinned bar takes over.
                int[] location = new int[2];
                titleView.getLocationOnScreen(location);

                int titleViewBottom = location[1] + titleView.getMeasuredHeight();
                int[] stepImageLocation = new int[2];
                stepsImage.getLocationOnScreen(stepImageLocation);

                if (stepImageLocation[1] <= location[1] && firstVisibleItem > 0) {
                    ScrollHeaderHelper.with(titleView).apply();
                } else {
                    ScrollHeaderHelper.with(titleView).apply();
                }

                int[] floatTabLocation = new int[2];
                floatingTabBar.getLocationOnScreen(floatTabLocation);

                // once the in-list tab bar reaches the title bottom, show the pinned tab bar instead
                if (floatTabLocation[1] <= titleViewBottom && titleViewBottom > 0 && firstVisibleItem > 0) {
                    // INVISIBLE, not GONE, keeps the header's height in the list so the rows do
                    // not jump when the pinned bar appears. The `firstVisibleItem > 0` check
                    // requires the banner row to have scrolled off first.
                    floatingTabBar.setVisibility(View.INVISIBLE);
                    stickyShadow.setVisibility(View.VISIBLE);
                    tabBar.setVisibility(View.VISIBLE);
                } else {
                    tabBar.setVisibility(View.GONE);
                    floatingTabBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Raises only the active tab's counter before loading. Biz passes the page number, while
        // series sends its current row count as the offset.
        listView.setOnLoadMoreListener(new DxlLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (TravelTab.BIZ == currentTab) {
                    bizPage++;
                    loadBiz(bizPage);
                } else if (TravelTab.SERIES == currentTab) {
                    seriesPage++;
                    loadSeries(false);
                } else if (TravelTab.WORKS == currentTab) {
                    worksPage++;
                    loadWorks(false);
                }
            }
        });
    }

    /**
     * Fetches banner ads into `imageRollView` with auto-play off and a default image. A banner tap
     * opens the ad's target URI if it has one.
     */
    private void loadBanner() {
        // 广告位
        BannerLoader.Builder builder = new BannerLoader.Builder();
        builder.setCallback(new BannerLoader.Callback() {
            @Override
            public boolean onSuccess(Object object) {
                List<?> list = (List<?>) object;
                // With no banners or only one, the page indicator is hidden because there is
                // nothing to page through.
                if (list == null || list.size() < 2) {
                    imageRollView.showIndicator(false);
                }
                return false;
            }

            @Override
            public boolean onError(RequestError error) {
                return false;
            }
        });
        builder.setAutoPlay(false);
        builder.setDefaultImage(R.drawable.banner_default);

        builder.setClickListener(new BannerLoader.ClickListener() {
            @Override
            public boolean onBannerClick(View view, AdModel model) {
                Analytics.track(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_Banner", "大图");
                if (model != null) {
                    String url = model.getTarget();
                    if (!TextUtils.isEmpty(url)) {
                        // Opens the ad's target through the deep-link router and passes the ad
                        // title along; empty targets are ignored.
                        DeepLinkRouter.openUri(TravelMainActivity.this, TravelMainActivity.this, Uri.parse(url), model.getTitle());
                    }
                }
                return false;
            }

        });

        builder.build().load(this, imageRollView, "65");
    }

    /**
     * Fetches the tag strip. On failure the whole tag header is hidden rather than left empty.
     */
    private void loadTags() {
        OrderApi requester = new OrderApi();
        requester.loadAppTags(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object response) {
                @SuppressWarnings("unchecked")
                List<TagModel> tags = (List<TagModel>) response;
                showTags(tags);
            }

            @Override
            public void onFailure(RequestError error) {
                tagContainer.setVisibility(View.GONE);
            }
        }, "13");
    }

    /**
     * Builds the screen. Headers are added in a fixed order (banner, steps image, tag strip,
     * floating tab bar), and that order matters because `headerCount - 1` must point at the tab
     * bar.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_travel_main);
        Intent intent = getIntent();
        currentTab = (TravelTab) intent.getSerializableExtra("select_tab");
        if (null == currentTab) {
            currentTab = TravelTab.SERIES;
        }
        titleView = (DxlTitleView) findViewById(R.id.titleView);
        titleView.addLeftImage(R.drawable.title_btn_back_drawable, 20, 20);
        titleView.addRightImageButton1(R.drawable.search_btn_white, 20, 20);

        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        refreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (DxlLoadMoreListView) findViewById(R.id.listview);
        listView.setLoadMoreViewBackgroundColor(Color.WHITE);

        LinearLayout bannerContainer = new LinearLayout(this);
        imageRollView = new DxlImageRollView(this);
        imageRollView.setInfinite(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil2.getScreenWidth() / 640f * 300));
        imageRollView.setLayoutParams(params);
        imageRollView.addOnPageChangListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selecting a page also re-enables pull-to-refresh, as a safeguard in case the
                // idle state is missed.
                refreshLayout.setEnabled(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // disable pull-to-refresh while a banner page is being dragged
                if (0 != positionOffset && 1 != positionOffset) {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is allowed again once the drag settles.
                if (ViewPager.SCROLL_STATE_IDLE == state) {
                    refreshLayout.setEnabled(true);
                }
            }
        });

        bannerContainer.addView(imageRollView);
        listView.addHeaderView(bannerContainer);

        stepsImage = new ImageView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil2.getScreenWidth() / 640f * 160));
        stepsImage.setLayoutParams(layoutParams);
        stepsImage.setImageResource(R.drawable.travel_steps);
        stepsImage.setScaleType(ImageView.ScaleType.FIT_XY);
        stepsImage.setPadding(0, 0, 0, DensityUtil2.dip2px(this, 10));
        listView.addHeaderView(stepsImage);

        tagContainer = new LinearLayout(this);
        tagContainer.setOrientation(LinearLayout.VERTICAL);
        tagContainer.setLayoutParams(new AbsListView.LayoutParams(
                                         ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tagContainer.setPadding(0, 0, 0, DensityUtil2.dip2px(this, 10));

        tagScrollView = new DxlCustomHorizontalScrollView(this);
        tagScrollView.setLayoutParams(new LinearLayout.LayoutParams(
                                          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tagScrollView.setBackgroundColor(Color.WHITE);
        tagScrollView.setPadding(DensityUtil2.dip2px(this, 10), DensityUtil2.dip2px(this, 10),
                                 0, DensityUtil2.dip2px(this, 10));
        tagScrollView.setHorizontalScrollBarEnabled(false);
        tagContainer.addView(tagScrollView);
        listView.addHeaderView(tagContainer);

        tabBar = findViewById(R.id.tab_container);
        seriesText = (TextView) tabBar.findViewById(R.id.tab_series_text);
        worksText = (TextView) tabBar.findViewById(R.id.tab_works_text);
        bizText = (TextView) tabBar.findViewById(R.id.tab_biz_text);

        seriesLine = tabBar.findViewById(R.id.tab_series_bottom_line);
        worksLine = tabBar.findViewById(R.id.tab_works_bottom_line);
        bizLine = tabBar.findViewById(R.id.tab_biz_bottom_line);
        filterButton = tabBar.findViewById(R.id.filter_button);
        stickyShadow = tabBar.findViewById(R.id.sticky_shadow);

        // Inflated with no parent so its root can be added as a list header. The inner
        // `travel_tab_layout` is the view the scroll listener hides and shows.
        View floatTabBar = LayoutInflater.from(this).inflate(R.layout.layout_travel_tabs, null);

        floatingTabBar = floatTabBar.findViewById(R.id.travel_tab_layout);
        floatingTabBar.setVisibility(View.VISIBLE);
        floatingSeriesText = (TextView) floatTabBar.findViewById(R.id.tab_series_text);
        floatingWorksText = (TextView) floatTabBar.findViewById(R.id.tab_works_text);
        floatingBizText = (TextView) floatTabBar.findViewById(R.id.tab_biz_text);

        floatingSeriesLine = floatTabBar.findViewById(R.id.tab_series_bottom_line);
        floatingWorksLine = floatTabBar.findViewById(R.id.tab_works_bottom_line);
        floatingBizLine = floatTabBar.findViewById(R.id.tab_biz_bottom_line);
        floatingFilterButton = floatTabBar.findViewById(R.id.filter_button);
        listView.addHeaderView(floatTabBar);
        // Counted after the fourth and last `addHeaderView`, so it covers every header.
        headerCount = listView.getHeaderViewsCount();

        shadowView = findViewById(R.id.shadow_view);

        bindListeners();

        // Passes true so the first filter load shows progress; the first tab's content then
        // follows from the filter callback.
        reloadAll(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The steps image has no case in the id switch below, so a tap before `filterModel`
        // arrives does nothing. Once loaded, the biz service, destination and price lists are
        // passed as extras.
        if (v == stepsImage && filterModel != null) {
            Analytics.track(this, "旅拍列表", "B_LvPai_List_3Steps", "3步下单");
            Intent intent = new Intent(this, TravelThreddStepActivity.class);
            intent.putExtra("key_services_list", filterModel.getSjServiceList());
            intent.putExtra("key_dest_list", filterModel.getSjDestList());
            intent.putExtra("key_price_list", filterModel.getSjPriceList());
            jumpActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.filter_button:
                    Analytics.trackWithData(this, "旅拍列表", "B_LvPai_List_ShaiXuan", "旅拍列表_筛选", null);
                    // When `needsReset` is clear, this brings the tab bar to the list top before
                    // the popup opens beneath the pinned filter button.
                    scrollListToTop();
                    showFilterPopup();
                    break;
                case R.id.tab_biz_container:
                    scrollListToTop();
                    switchTab(TravelTab.BIZ);
                    break;
                case R.id.tab_series_container:
                    scrollListToTop();
                    switchTab(TravelTab.SERIES);
                    break;
                case R.id.tab_works_container:
                    scrollListToTop();
                    switchTab(TravelTab.WORKS);
                    break;
                default:
                    break;
            }
        }
        // Reports every click to the Sensors Data auto-track helper after it has been handled,
        // whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Builds the series query. Only the first destination tag is sent, and type URLs are
     * comma-joined (selected "a" and "b" give "a,b"). Price bounds come from `addPriceParams`.
     * "type" and "sort" are always sent, even when empty, and "limit" is fixed at 15.
     */
    public ArrayList<NameValuePair> buildSeriesParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();

        if (null != seriesDestTags && !seriesDestTags.isEmpty()) {
            params.add(new BasicNameValuePair("travelDestAll", seriesDestTags.get(0).getUrl()));
        }

        String typeStr = "";
        if (seriesTypeTags != null && !seriesTypeTags.isEmpty()) {
            for (int i = 0; i < seriesTypeTags.size(); i++) {
                if (i > 0) {
                    typeStr += ",";
                }
                typeStr += seriesTypeTags.get(i).getUrl();
            }
        }

        // Reads `filterModel`, so this must only run after the filter model has loaded.
        addPriceParams(params, seriesPriceTags, filterModel.getTxPriceList());
        params.add(new BasicNameValuePair("type", typeStr));
        params.add(new BasicNameValuePair("sort", seriesSort));
        params.add(new BasicNameValuePair("limit", "15"));

        return params;
    }

    /**
     * Adds `filterCallback` before starting the request, so a result delivered during `loadCached`
     * still reaches it.
     */
    private void loadFilter(boolean showProgress) {
        TravelFilterManager requestHandler = TravelFilterManager.getInstance();
        requestHandler.setLoadingLayout(loadingLayout);
        requestHandler.addListener(filterCallback);
        requestHandler.loadCached(showProgress, this);
    }

    /**
     * Sends one biz page request. A repeat of the page already requested is dropped, and page 1
     * resets every tab's counters first.
     */
    private void loadBiz(final int page) {
        if (page == lastBizPage) {
            return;
        }

        if (page == 1) {
            resetPaging();
        }

        TravelApi travelApi = new TravelApi();
        travelApi.loadBizList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object response) {
                finishLoading(true);
                if (response instanceof TravelBizListModel) {
                    TravelBizListModel model = (TravelBizListModel) response;
                    int total = model.getTotal();
                    // A non-empty list means this is a load-more, so the new page is appended.
                    // Otherwise `bizModels` is replaced by the response's own list, and `showBiz`
                    // hands that list to the adapter.
                    if (null != bizModels && !bizModels.isEmpty()) {
                        //在加载更多时
                        bizModels.addAll(model.getBizModels());
                    } else {
                        //在刷新时
                        bizModels = model.getBizModels();
                    }
                    showBiz(total, bizModels);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                finishLoading(false);
                // The failed page is asked for again on the next load-more.
                if (page == lastBizPage) {
                    if (page > 1) {
                        bizPage = page - 1;
                    }
                    lastBizPage = -1;
                }
            }

        }, page, null, buildBizParams());

        if (page == 1) {
            // Only a first-page load shows the progress dialog; load-more relies on the list's
            // footer.
            showProgress("", false, null);
        }

        // Set after the request is issued and checked by both the duplicate guard and the failure
        // rollback.
        lastBizPage = page;
    }

    /**
     * `showProgress` true means a fresh start: page 1, a reset loader and a new param object that
     * drops any earlier page and data. Feature and type are reapplied on every call, including
     * load-more.
     */
    private void loadWorks(boolean showProgress) {
        if (null == worksLoader) {
            worksLoader = new TravelWorksLoader(this);
        }

        if (null == worksParam) {
            worksParam = new WorksParamModel();
        }

        if (showProgress) {
            worksPage = 1;
            worksLoader.reset();
            worksParam = new WorksParamModel();
        }

        if (null != worksFeatureTags && !worksFeatureTags.isEmpty()) {
            // add tag to work params
            worksParam.setWorksFeature(worksFeatureTags.get(0).getUrl());
        } else {
            // No feature selected sends an empty feature rather than leaving an earlier value in
            // `worksParam`.
            worksParam.setWorksFeature("");
        }

        WorkType workType = WorkType.GUANZHAO;
        // For example, "kezhao" maps to KEZHAO, while "" or any other string stays GUANZHAO.
        if ("KeZhao".equalsIgnoreCase(worksType)) {
            workType = WorkType.KEZHAO;
        }

        worksParam.setWorksType(workType.getValue());

        worksLoader.setParam(worksParam);
        worksLoader.setCallback(worksCallback);
        worksLoader.load();

        if (showProgress) {
            showProgress("", false, null);
        }
    }

    /**
     * Builds the biz query: current city short name, sort (empty until the filter is confirmed), a
     * fixed page size of 15 and optional price bounds.
     */
    public ArrayList<NameValuePair> buildBizParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("city_name",
                                          AppEnvironment.getCurrentCity().getShortName()));
        params.add(new BasicNameValuePair("sort", bizSort));
        params.add(new BasicNameValuePair("page_size", "15"));
        addPriceParams(params, bizPriceTags, filterModel.getSjPriceList());
        return params;
    }

    /**
     * Stops the progress dialog and the refresh spinner either way. It then tells the list whether
     * to accept another load-more or show its failure state.
     */
    private void finishLoading(boolean shouldShowResult) {
        dismissProgress();
        refreshLayout.setRefreshing(false);
        if (shouldShowResult) {
            listView.onLoadMoreComplete();
        } else {
            listView.onLoadFail();
        }
    }

    /**
     * Starts three independent requests; only the filter request goes on to load list rows,
     * through `filterCallback`.
     */
    private void reloadAll(boolean showProgress) {
        loadBanner();
        loadTags();
        loadFilter(showProgress);
    }

    /**
     * Renders series rows. With a total of 40 and 15 loaded, load-more stays on; at 40 loaded, the
     * list is marked all loaded. `seriesModels` is only cleared and appended, never replaced, so
     * the adapter built from it once needs just `notifyDataSetChanged`.
     */
    private void showSeries(int total, ArrayList<TravelModel> models) {
        if (null == models || models.isEmpty()) {
            listView.onAllLoaded();
            showEmptyState();
            needsReset = false;
            return;
        }

        if (total <= models.size()) {
            listView.onAllLoaded();
        } else {
            listView.onLoadMoreComplete();
            listView.setIsAllLoaded(false);
        }

        if (seriesAdapter == null) {
            seriesAdapter = new SeriesAdapter(models, "", this);
            seriesAdapter.setLayoutType(SeriesAdapter.LayoutType.LIST);
        } else {
            seriesAdapter.notifyDataSetChanged();
        }

        // The adapter is swapped only when another tab's adapter is showing, so appending a page
        // keeps the scroll position.
        if (currentAdapter != seriesAdapter) {
            setListAdapter(seriesAdapter);
            listView.setOnItemClickListener(seriesItemClickListener);
            scrollListToTop();
        }

        needsReset = false;
    }

    /**
     * Renders works rows from `worksModels`. It then stores the loader's current page and the
     * loaded rows in `worksParam`, which each row's click puts into the detail intent.
     */
    private void showWorks(int total, ArrayList<TravelWorksModel> models) {
        if (null == models || models.size() <= 0) {
            showEmptyState();
            needsReset = false;
            return;
        }

        if (null == worksAdapter) {
            worksAdapter = new WorksAdapter();
        } else {
            worksAdapter.notifyDataSetChanged();
        }

        if (currentAdapter != worksAdapter) {
            setListAdapter(worksAdapter);
            scrollListToTop();
        }

        // Unlike the other tabs, load-more is never re-enabled here. `finishLoading` has already
        // completed the footer, and `switchTab` clears the all-loaded flag.
        if (total <= worksModels.size()) {
            listView.onAllLoaded();
        }

        worksParam.setCurrentPage(worksLoader.getCurrentPage());
        worksParam.setDatas(worksModels);

        needsReset = false;
    }

    /**
     * Clears the list's all-loaded flag so the previous tab's end state cannot block load-more. It
     * highlights the chosen tab on both bars, then rebinds cached rows or starts a first load.
     * `currentTab` is assigned last, so code inside the branches still sees the previous tab.
     */
    private void switchTab(TravelTab tab) {
        listView.onLoadMoreComplete();
        listView.setIsAllLoaded(false);
        if (TravelTab.SERIES == tab) {
            Analytics.trackWithData(this, "旅拍列表", "B_LvPai_List_TabTX", "套系Tab", null);
            floatingSeriesText.setTextColor(highlightColor);
            floatingSeriesLine.setVisibility(View.VISIBLE);
            seriesText.setTextColor(highlightColor);
            seriesLine.setVisibility(View.VISIBLE);
            floatingWorksText.setTextColor(Color.BLACK);
            floatingWorksLine.setVisibility(View.GONE);
            worksText.setTextColor(Color.BLACK);
            worksLine.setVisibility(View.GONE);
            floatingBizText.setTextColor(Color.BLACK);
            floatingBizLine.setVisibility(View.GONE);
            bizText.setTextColor(Color.BLACK);
            bizLine.setVisibility(View.GONE);
            if (null != seriesModels && !seriesModels.isEmpty()) {
                setListAdapter(seriesAdapter);
                listView.setOnItemClickListener(seriesItemClickListener);
            } else {
                loadSeries(true);
            }
            scrollListToTop();
        } else if (TravelTab.WORKS == tab) {
            Analytics.trackWithData(this, "旅拍列表", "B_LvPai_List_TabZP", "作品Tab", null);
            floatingWorksText.setTextColor(highlightColor);
            floatingWorksLine.setVisibility(View.VISIBLE);
            worksText.setTextColor(highlightColor);
            worksLine.setVisibility(View.VISIBLE);
            floatingSeriesText.setTextColor(Color.BLACK);
            floatingSeriesLine.setVisibility(View.GONE);
            seriesText.setTextColor(Color.BLACK);
            seriesLine.setVisibility(View.GONE);
            floatingBizText.setTextColor(Color.BLACK);
            floatingBizLine.setVisibility(View.GONE);
            bizText.setTextColor(Color.BLACK);
            bizLine.setVisibility(View.GONE);
            // The works branch sets no item click listener because each works row sets its own
            // click listener in `getView`.
            if (null != worksModels && !worksModels.isEmpty()) {
                setListAdapter(worksAdapter);
            } else {
                loadWorks(true);
            }
            scrollListToTop();
        } else if (TravelTab.BIZ == tab) {
            Analytics.trackWithData(this, "旅拍列表", "B_LvPai_List_TabSJ", "商家Tab", null);
            floatingBizText.setTextColor(highlightColor);
            floatingBizLine.setVisibility(View.VISIBLE);
            bizText.setTextColor(highlightColor);
            bizLine.setVisibility(View.VISIBLE);
            floatingWorksText.setTextColor(Color.BLACK);
            floatingWorksLine.setVisibility(View.GONE);
            worksText.setTextColor(Color.BLACK);
            worksLine.setVisibility(View.GONE);
            floatingSeriesText.setTextColor(Color.BLACK);
            floatingSeriesLine.setVisibility(View.GONE);
            seriesText.setTextColor(Color.BLACK);
            seriesLine.setVisibility(View.GONE);
            if (null != bizModels && !bizModels.isEmpty()) {
                setListAdapter(bizAdapter);
                listView.setOnItemClickListener(bizItemClickListener);
            } else {
                // `bizPage` is 1 after a reset, so an empty biz list starts from the first page.
                loadBiz(bizPage);
            }
            scrollListToTop();
        }
        currentTab = tab;
    }

    /**
     * Series paging sends `seriesModels.size()` as the offset instead of `seriesPage`. After two
     * pages of 15, the next request starts at 30. Passing true resets the counter and shows
     * progress.
     */
    private void loadSeries(boolean showProgress) {
        if (showProgress) {
            seriesPage = 1;
        }

        TravelApi travelApi = new TravelApi();
        travelApi.loadSeriesList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object results) {
                finishLoading(true);
                // The response pairs the total count (`first`, an Integer) with the page's rows
                // (`second`), which are appended to the shared list.
                if (results instanceof KeyValuePair) {
                    KeyValuePair response = (KeyValuePair) results;
                    seriesModels.addAll((Collection) response.second);
                    showSeries((Integer) response.first, seriesModels);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                finishLoading(false);
            }

        }, seriesModels.size(), buildSeriesParams());
        if (showProgress) {
            showProgress("", false, null);
        }
    }

    /**
     * A price range arrives as ordered tags, and fewer than two means no range, so nothing is
     * added. With list URLs 0, 1000, 3000, 5000: a selection of 1000 to 3000 adds minPrice=1000
     * and maxPrice=3000, while 0 to 5000 adds neither, since "0" and the list's last URL count as
     * open ends.
     */
    private void addPriceParams(List<NameValuePair> params, ArrayList<SearchTag> selectedPrices, ArrayList<SearchTag> priceList) {
        if (null == params) {
            return;
        }

        if (null == selectedPrices || selectedPrices.size() <= 1) {
            // no price selected or only one price selected
            return;
        }

        if (!"0".equals(selectedPrices.get(0).getUrl())) {
            params.add(new BasicNameValuePair("minPrice", selectedPrices.get(0).getUrl()));
        }

        String max = priceList.get(priceList.size() - 1).getUrl();
        String selectedMax = selectedPrices.get(selectedPrices.size() - 1).getUrl();
        if (!max.equals(selectedMax)) {
            params.add(new BasicNameValuePair("maxPrice", selectedMax));
        }
    }

    /**
     * Rebuilds the whole tag strip from the response. Each tag becomes a 110×75 dp image with its
     * name centered in white, and a tap opens the destination screen titled with the tag name.
     */
    private void showTags(List<TagModel> tags) {
        if (null == tags || tags.isEmpty()) {
            tagContainer.setVisibility(View.GONE);
            return;
        }
        tagContainer.setVisibility(View.VISIBLE);

        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                                      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.HORIZONTAL);

        for (final TagModel tag : tags) {

            FrameLayout cell = new FrameLayout(this);
            cell.setLayoutParams(new LinearLayout.LayoutParams(
                                     ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setPadding(0, 0, DensityUtil2.dip2px(this, 10), 0);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(TravelMainActivity.this, TravelDestActivity.class);
                    intent.putExtra("key_title_name", tag.getName());
                    jumpActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            DxlImageLayout image = new DxlImageLayout(this);
            image.setLayoutParams(new FrameLayout.LayoutParams(
                                      DensityUtil2.dip2px(this, 110), DensityUtil2.dip2px(this, 75)));
            image.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            List<String> images = tag.getImgs();
            if (null != images && !images.isEmpty()) {
                image.displayImage(images.get(0));
            }
            cell.addView(image);

            TextView name = new TextView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            name.setLayoutParams(params);
            name.setTextColor(Color.WHITE);
            name.setText(tag.getName());
            name.setTextSize(17);
            cell.addView(name);
            container.addView(cell);
        }

        // Old content is removed first so a reload replaces the row instead of adding a second
        // one.
        tagScrollView.removeAllViews();
        tagScrollView.addView(container);
    }

    /**
     * Renders biz rows. The adapter gets the list through `setItems` because `loadBiz` may have
     * replaced `bizModels` with a new list object on refresh.
     */
    private void showBiz(int total, ArrayList<WeddingBizModel> models) {
        if (null == models || models.size() <= 0) {
            showEmptyState();
            needsReset = false;
            return;
        }

        if (total <= models.size()) {
            listView.onAllLoaded();
        } else {
            listView.setIsAllLoaded(false);
        }

        if (null == bizAdapter) {
            bizAdapter = new WeddingBusinessAdapter(models, this);
        } else {
            bizAdapter.setItems(models);
            bizAdapter.notifyDataSetChanged();
        }

        if (currentAdapter != bizAdapter) {
            setListAdapter(bizAdapter);
            listView.setOnItemClickListener(bizItemClickListener);
            scrollListToTop();
        }
        needsReset = false;
    }

    private AdapterView.OnItemClickListener bizItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count the header views too, so the row index is position - headerCount. With
            // four headers, position 4 is bizModels entry 0. Taps on headers fall below
            // headerCount and open nothing.
            if (position >= headerCount) {
                Intent intent = new Intent(TravelMainActivity.this, TravelBizDetailActivity.class);
                intent.putExtra("biz_id", bizModels.get(position - headerCount).getBiz_id());
                jumpActivity(intent);
                //track
                Map<String, String> data = new HashMap<>();
                data.put("itemId", bizModels.get(position - headerCount).getBiz_id());
                Analytics.trackWithData(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_ItemSJ", "item_商家", data);

                Analytics.trackWithData(TravelMainActivity.this, "旅拍列表", "B_LvPaiList_ShangHu", "旅拍列表_查看商户", null);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Same header offset as the biz listener: for a position at or past `headerCount`, the row's
     * series and biz ids are passed to the detail screen.
     */
    private AdapterView.OnItemClickListener seriesItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            if (position >= headerCount) {
                Analytics.track(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_ItemTX", "item_套系");
                Intent intent = new Intent(TravelMainActivity.this, TravelDetailActivity.class);
                TravelModel model = seriesModels.get(position - headerCount);
                intent.putExtra("biz_id", model.getmBizId());
                intent.putExtra("series_id", model.getTid());
                jumpActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackListView(av, view, position);

        }
    };

    @Override
    public Object initAnalyticsScreenName() {
        return "TravelMainActivity";
    }

    /**
     * Reads the `worksModels` field directly on every call, so clearing or appending to that list
     * takes effect after `notifyDataSetChanged`.
     */
    private class WorksAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return worksModels.size();
        }

        @Override
        public Object getItem(int position) {
            return worksModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View cell, ViewGroup parent) {
            WorksViewHolder holder;
            if (null == cell) {
                holder = new WorksViewHolder();
                cell = LayoutInflater.from(TravelMainActivity.this).inflate(R.layout.layout_travel_grid_cell, null);
                holder.image = (DxlImageLayout) cell.findViewById(R.id.cell_image);
                holder.visitCountContainer = cell.findViewById(R.id.children_container);
                holder.destContainer = cell.findViewById(R.id.dest_container);
                holder.visitCountText = (TextView) cell.findViewById(R.id.children_text);
                holder.destText = (TextView) cell.findViewById(R.id.dest_text);
                cell.findViewById(R.id.photo_count_container);
                cell.setTag(holder);
            } else {
                holder = (WorksViewHolder) cell.getTag();
            }
            final TravelWorksModel model = worksModels.get(position);
            if (null != model) {
                holder.image.displayImage(model.getImage());

                // The visit-count badge is hidden when the count is empty or "0"; the destination
                // badge is hidden when no destination is set.
                if (model.getVisitCount().isEmpty() || model.getVisitCount().equals("0")) {
                    holder.visitCountContainer.setVisibility(View.GONE);
                } else {
                    holder.visitCountContainer.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(model.getTravelDest())) {
                    holder.destContainer.setVisibility(View.GONE);
                } else {
                    holder.destContainer.setVisibility(View.VISIBLE);
                }

                holder.visitCountText.setText(model.getVisitCount());
                holder.destText.setText(model.getTravelDest());

                // A listener is set on each bind so it captures this row's model and position and
                // not a recycled row's.
                cell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        Analytics.track(TravelMainActivity.this, "旅拍列表", "B_LvPai_List_ItemZP", "旅拍列表_item_作品");
                        Intent intent = new Intent(TravelMainActivity.this, TravelWorksDetailActivity.class);
                        intent.putExtra("album_id", model.getAlbumId());
                        intent.putExtra("biz_id", model.getBizId());
                        intent.putExtra("album_name", model.getName());
                        intent.putExtra("biz_name", model.getBizName());
                        // This position is the adapter index within `worksModels`, with headers
                        // not counted.
                        intent.putExtra("position", position);
                        intent.putExtra("param", worksParam);
                        intent.putExtra("cover", model.getImage());
                        jumpActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return cell;
        }

        class WorksViewHolder {
            DxlImageLayout image;
            View visitCountContainer;
            View destContainer;
            TextView visitCountText;
            TextView destText;
        }
    }

    /**
     * Passed through the "select_tab" intent extra to choose the starting tab.
     */
    public static enum TravelTab implements Serializable {
        SERIES, WORKS, BIZ
    }

    /**
     * The only place the list adapter changes, so `currentAdapter` always matches what `listView`
     * shows.
     */
    private void setListAdapter(ListAdapter listAdapter) {
        listView.setAdapter(listAdapter);
        currentAdapter = listAdapter;
    }

}
