/*
 * Paged list of wedding planning businesses, filtered through a three-tab drop-down for region,
 * price and sort. initView2 builds the panels and list by hand, initData gets the view model and
 * the shop short name, and initListener starts the first load through autoRefresh. Each load goes
 * through loadData, which sends the current filters and page to the view model and hands the
 * result to onListLoaded. That callback binds the menu the first time one arrives, then replaces
 * or extends bizList. Changing a filter or pulling to refresh resets page to 1; scrolling to the
 * end raises it.
 */
package com.torvara.android.baihe.fragment.plan;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torvara.android.R;
import com.torvara.android.model.BizMode;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;
import com.torvara.android.model.plan.PlanListEntity;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BaseResultAdapter;
import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.FilterMenuAdapter;
import unnamed.MenuItemAdapter;
import unnamed.OnRefreshListener;
import unnamed.RefreshEvent;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingDetailViewModel;
import unnamed.WeddingPlanBizAdapter;

public class WeddingPlanBizListFragment extends BaseFragment {
    @BindView(R.id.dropdown)
    DropDownMenu dropDownMenu;

    /**
     * Inflated in initView2 rather than bound, since they live in the drop-down panels and the
     * refresh content handed to dropDownMenu.
     */
    View refreshView, regionView, priceView, sortView;
    RecyclerView listRecycler;
    RecyclerView regionRecycler, priceRecycler, sortRecycler;
    TextView resetButton, okButton, footerText;
    SmartRefreshLayout refreshLayout;

    DelegateAdapter delegateAdapter;
    /**
     * Empty-state row; it sits in delegateAdapter only while page 1 has returned no items.
     */
    DelegateAdapter.Adapter emptyAdapter;

    List<View> dropViews = new ArrayList<>();
    WeddingDetailViewModel viewModel;
    WeddingPlanBizAdapter listAdapter;
    /**
     * Set once a menu has been bound, so later results do not rebuild the panel adapters and
     * listeners.
     */
    boolean menuLoaded;
    boolean hasMore = true;
    /**
     * Filters sent with every request; they start empty and change only through the menu handlers.
     */
    String regionUrl = "", priceUrl = "";
    String sortParam = "";

    private List<MenuItemEntity> regions, prices, sortItems;

    /**
     * Starting tab labels, in the same order as the panels added to dropViews.
     */
    String[] dropTitles = {"全部商区", "商家价格", "排序"};

    /**
     * page is 1-based and names the page to request; total is the item count from the latest
     * result and caps load-more.
     */
    int page = 1, total;
    /**
     * Passed to listAdapter at construction; onListLoaded edits this list in place and then
     * notifies the adapter.
     */
    private List<BizMode> bizList = new ArrayList<>();
    String shortName;

    /**
     * Business type from the "type" argument; it defaults to "2".
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_filter;
    }

    /**
     * Takes the region, price and sort lists from the menu and gives each panel its adapter. A
     * region or sort choice applies as soon as its adapter reports it, while price changes wait
     * for the ok or reset button.
     */
    private void bindMenu(MenuEntity menu) {
        regions = menu.getRegions();
        prices = menu.getPrices();
        sortItems = menu.getSort();

        FilterMenuAdapter regionMenuAdapter = new FilterMenuAdapter(getContext(), regions);
        MenuItemAdapter priceFilterAdapter = new MenuItemAdapter(getContext(), prices, false);
        FilterMenuAdapter sortMenuAdapter = new FilterMenuAdapter(getContext(), sortItems);

        regionRecycler.setAdapter(regionMenuAdapter);
        priceRecycler.setAdapter(priceFilterAdapter);
        sortRecycler.setAdapter(sortMenuAdapter);

        List<String> priceUrls = new ArrayList<>();
        regionMenuAdapter.setOnSelectedListener(this::onRegionSelected);
        sortMenuAdapter.setOnSelectedListener(() -> onSortSelected(menu));

        okButton.setOnClickListener(this::onPriceConfirm);
        resetButton.setOnClickListener(view1 -> onPriceReset(priceFilterAdapter, view1));
        menuLoaded = true;
    }

    /**
     * Any checked region sets the filter and the tab text, and if several are checked the last one
     * wins. It then closes the menu and reloads from page 1.
     */
    private void onRegionSelected() {
        for (MenuItemEntity region : regions) {
            if (region.isCheck()) {
                regionUrl = region.getUrl();
                dropDownMenu.setTabText(region.getName());
            }
        }
        dropDownMenu.closeMenu();
        page = 1;
        loadData();
    }

    /**
     * Applies the checked sort item, closes the menu and reloads from page 1.
     */
    private void onSortSelected(MenuEntity menu) {
        for (MenuItemEntity item : sortItems) {
            if (item.isCheck()) {
                String param = "";
                // The first sort option sends an empty parameter and any other sends its position;
                // for example, the third item sends "2".
                if (sortItems.indexOf(item) != 0) {
                    param = sortItems.indexOf(item) + "";
                }
                sortParam = param;
                dropDownMenu.setTabText(item.getName());
            }
        }
        dropDownMenu.closeMenu();
        page = 1;
        loadData();
    }

    private void onPriceConfirm(View v) {
        // Cleared first, so with no price checked the request drops the price filter and the tab
        // falls back to its default title.
        priceUrl = "";
        dropDownMenu.setTabText("商家价格");
        for (MenuItemEntity price : prices) {
            if (price.isCheck()) {
                priceUrl = price.getUrl();
                dropDownMenu.setTabText(price.getName());
            }
        }
        page = 1;
        loadData();
        dropDownMenu.closeMenu();
    }

    /**
     * Unchecks every price, clears the filter and reloads from page 1 while the menu stays open;
     * notifyDataSetChanged redraws the cleared checks.
     */
    private void onPriceReset(MenuItemAdapter priceMenuAdapter, View view) {
        for (MenuItemEntity price : prices) price.setCheck(false);
        priceUrl = "";
        dropDownMenu.setTabText("商家价格");
        page = 1;
        loadData();
        priceMenuAdapter.notifyDataSetChanged();
    }

    private void onListLoaded(PlanListEntity result) {
        // A null result only ends the refresh animation.
        if (result != null) {
            if (!menuLoaded) {
                if (result.getMenu() != null) bindMenu(result.getMenu());
            }
            List<BizMode> planList = result.getList();
            total = result.getTotal();
            // Removed on every result and added back below only for an empty first page, so it
            // does not stay once items arrive.
            delegateAdapter.removeAdapter(emptyAdapter);
            // More pages exist while page is below pageTotal. Page 2 of 3 gives true and the
            // loading footer; page 3 of 3 gives the end footer.
            hasMore = page < result.getPageTotal();
            if (hasMore) {
                footerText.setText("正在加载...");
            } else {
                footerText.setText("没有更多了");
            }
            if (planList != null && planList.size() > 0) {
                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) {
                    bizList.clear();
                }
                bizList.addAll(planList);
                listAdapter.notifyDataSetChanged();
            } else {
                // An empty later page keeps what is shown. An empty first page clears the list,
                // shows the empty row and blanks the footer.
                if (page == 1) {
                    bizList.clear();
                    listAdapter.notifyDataSetChanged();
                    delegateAdapter.addAdapter(emptyAdapter);
                    footerText.setText("");
                }
            }
            // Returns to the top after a fresh first page.
            if (page == 1) listRecycler.smoothScrollToPosition(0);
        }
        // Runs for null results too, so the refresh indicator stops either way.
        refreshLayout.finishRefresh();
    }

    private void loadData() {
        // hasMore is reset for a fresh first page before the request; the result arrives in
        // onListLoaded with this fragment as the lifecycle owner.
        if (page == 1) hasMore = true;
        viewModel.requestBizPlans(shortName, regionUrl, priceUrl, sortParam, page).observe(this, this::onListLoaded);
    }

    @Override
    protected void initListener() {
        // Pull to refresh restarts at page 1 with the current filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshlayout) {
                page = 1;
                loadData();
            }

        });

        // Asks for the next page only while fewer items are held than total; with total 25 and 20
        // shown, page goes up by one and loads.
        listRecycler.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(listRecycler.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                if (bizList.size() < total) {
                    page++;
                    loadData();
                }
            }
        });
        // Triggers the first load through the refresh listener above; it needs refreshLayout and
        // listRecycler from initView2.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        if (getActivity() != null && getActivity().getIntent() != null) {
            // Every request sends this short name taken from the host activity's intent.
            shortName = getActivity().getIntent().getStringExtra("shortName");
        }
        // Falls back to "2" while type is unset, the same default initView2 applies.
        if (TextUtils.isEmpty(type)) {
            viewModel.setBusinessType("2");
        } else
            viewModel.setBusinessType(type);

    }

    @Override
    protected void initView2() {
        // Reads the business type; a missing or empty value falls back to "2".
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        if (TextUtils.isEmpty(type)) {
            type = "2";
        }
        // The three panels are inflated without a parent; dropDownMenu receives them below in
        // region, price, sort order.
        regionView = LayoutInflater.from(getContext()).inflate(R.layout.draop_down_menu_list, null);
        regionRecycler = regionView.findViewById(R.id.recyclerview);
        regionRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        priceView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_menu_container, null);
        priceRecycler = priceView.findViewById(R.id.recyclerview);
        resetButton = priceView.findViewById(R.id.btn_reset);
        okButton = priceView.findViewById(R.id.btn_ok);
        // Price options are shown in three columns.
        priceRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

        sortView = LayoutInflater.from(getContext()).inflate(R.layout.draop_down_menu_list, null);
        sortRecycler = sortView.findViewById(R.id.recyclerview);
        sortRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Holds the refresh layout and the result list, and is passed to dropDownMenu as its
        // content.
        refreshView = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_list, null);
        refreshLayout = refreshView.findViewById(R.id.refresh_layout);
        listRecycler = refreshView.findViewById(R.id.recyclerview);

        dropViews = new ArrayList<>();
        dropViews.add(regionView);
        dropViews.add(priceView);
        dropViews.add(sortView);

        // The list uses vlayout, so the business rows, footer and empty row can be separate
        // adapters in one RecyclerView.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        listRecycler.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        listRecycler.setAdapter(delegateAdapter);
        ImageView emptyImageView = new ImageView(getContext());
        // The id lets the text be placed under the image through the BELOW rule.
        emptyImageView.setId(R.id.iv);
        emptyImageView.setImageResource(R.drawable.icon_lb_cry);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        emptyImageView.setLayoutParams(imageParams);

        TextView emptyTextView = new TextView(context);
        emptyTextView.setTextSize(14);
        emptyTextView.setTextColor(Color.parseColor("#c7c7c7"));
        emptyTextView.setText(R.string.no_data);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.addRule(RelativeLayout.BELOW, R.id.iv);
        textParams.topMargin = (int) DeviceUtils.dpToPx(context, 8);
        emptyTextView.setLayoutParams(textParams);

        RelativeLayout emptyView = new RelativeLayout(context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.addView(emptyImageView);
        emptyView.addView(emptyTextView);
        emptyView.setPadding(0, (int) DeviceUtils.dpToPx(context, 30), 0, (int) DeviceUtils.dpToPx(context, 40));
        // Built now but added to delegateAdapter only by onListLoaded.
        emptyAdapter = DelegateAdapter.simpleAdapter(emptyView);

        listAdapter = new WeddingPlanBizAdapter(getContext(), bizList, type);
        // Business rows come first, then the footer added below.
        delegateAdapter.addAdapter(listAdapter);

        // Footer row whose text onListLoaded switches between loading, end-of-list and blank.
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);

        footerText.setPadding(0, DensityUtil2.dpToPx(getContext(), 15), 0, DensityUtil2.dpToPx(getContext(), 15));
        footerText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerText));
        dropDownMenu.setDropDownMenu(Arrays.asList(dropTitles), dropViews, refreshView);
        footerText.setText("");
    }

    @Override
    public Object getStatisticsKey() {
        return "婚礼策划商家列表";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (dropDownMenu != null) {
                dropDownMenu.closeMenu();
            }
        }
    }


}
