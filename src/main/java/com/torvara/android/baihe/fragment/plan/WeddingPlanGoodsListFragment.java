/*
 * Shows a paged list of wedding plan series under a drop-down menu with three filter tabs: style,
 * price and sort. initView2 builds the tab panels and a list that stacks goods, an optional empty
 * view and a footer; initListener must run after it because it uses refreshLayout and listRecycler
 * and then starts an auto refresh. Each load passes page and the three filter strings to the view
 * model and hands the result to onPlanListLoaded. That method builds the filter menu from the
 * first response that carries one, and replaces or appends goods. Every filter action sets page
 * back to 1 and reloads, so new results replace the old ones.
 */
package com.torvara.android.baihe.fragment.plan;


import unnamed.DeviceUtils;
import android.graphics.Color;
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
import com.torvara.android.model.SeriesMode;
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
import unnamed.MenuItemAdapter;
import unnamed.OnRefreshListener;
import unnamed.RefreshEvent;
import unnamed.SeriesAdapter;
import unnamed.FilterMenuAdapter;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingDetailViewModel;

/**
 * 婚礼策划-商家列表
 */

public class WeddingPlanGoodsListFragment extends BaseFragment {

    @BindView(R.id.dropdown)
    DropDownMenu dropDownMenu;

    View styleView;
    RecyclerView styleRecycler;
    TextView styleOkButton, styleResetButton;
    View priceView;
    TextView priceResetButton, priceOkButton;
    RecyclerView priceRecycler;
    View sortView;
    RecyclerView sortRecycler;
    /**
     * Built locally in initMenu with ids "0", "1" and "2"; the checked item's id becomes
     * sortFilter.
     */
    private List<MenuItemEntity> sortItems;

    List<View> dropDownViews = new ArrayList<>();
    WeddingDetailViewModel viewModel;

    View listView;
    RecyclerView listRecycler;
    TextView footerText;

    DelegateAdapter.Adapter emptyAdapter;
    DelegateAdapter delegateAdapter;
    SeriesAdapter goodsAdapter;

    /**
     * Item count the server reports for the whole query; load-more stops once goods reaches it.
     */
    int total;

    SmartRefreshLayout refreshLayout;
    boolean hasMore = true;
    private List<MenuItemEntity> styleItems;
    private List<MenuItemEntity> priceItems;
    /**
     * Set at the end of initMenu so that the menu from later responses is ignored and the adapters
     * are built once.
     */
    boolean menuInitialized;

    /**
     * Each filter string is empty when no filter is set, and all three go unchanged into every
     * request.
     */
    String styleFilter = "";
    String priceFilter = "";
    String sortFilter = "";

    private String shortName;

    private void initMenu(MenuEntity menu) {
        styleItems = menu.getSystemStyle();
        priceItems = menu.getPriceActual();
        String[] names = {"综合排序", "价格从低到高", "价格从高到低"};
        sortItems = new ArrayList<>();
        // The loop index becomes the id, so the sort options are sent as "0", "1" and "2" in
        // display order.
        for (int i = 0; i < 3; i++) {
            MenuItemEntity menuItemEntity = new MenuItemEntity();
            menuItemEntity.setName(names[i]);
            menuItemEntity.setId(i + "");
            sortItems.add(menuItemEntity);
        }
        final MenuItemAdapter styleAdapter = new MenuItemAdapter(getContext(), styleItems, true);
        final MenuItemAdapter priceAdapter = new MenuItemAdapter(getContext(), priceItems, false);
        final FilterMenuAdapter sortAdapter = new FilterMenuAdapter(getContext(), sortItems);

        List<String> styles = new ArrayList<>();
        List<String> prices = new ArrayList<>();

        styleRecycler.setAdapter(styleAdapter);
        priceRecycler.setAdapter(priceAdapter);
        sortRecycler.setAdapter(sortAdapter);

        // Two or more checked styles join into "(id,id,...)": ids 3 and 7 give "(3,7)" and the two
        // names joined with no separator as the tab text; one checked style gives the bare id.
        styleOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                List<String> names = new ArrayList<>();
                for (MenuItemEntity item : styleItems) {
                    if (item.isCheck() && item.isCheck()) {
                        ids.add(item.getId());
                        names.add(item.getName());
                    }
                }
                if (ids.size() > 0) {
                    if (ids.size() == 1) {
                        styleFilter = ids.get(0);
                        dropDownMenu.setTabText(names.get(0));
                    } else {
                        StringBuilder sb = new StringBuilder();
                        StringBuilder nameSb = new StringBuilder();
                        sb.append("(");
                        for (int i = 0; i < ids.size(); i++) {
                            sb.append(ids.get(i));
                            nameSb.append(names.get(i));
                            sb.append(",");
                        }
                        // Drops the trailing comma that the loop leaves after the last id.
                        sb.delete(sb.length() - 1, sb.length());
                        sb.append(")");
                        styleFilter = sb.toString();
                        dropDownMenu.setTabText(nameSb.toString());
                    }
                } else {
                    // With nothing checked, the tab shows its default title again and the style
                    // filter is cleared.
                    dropDownMenu.setTabText("套餐风格");
                    styleFilter = "";
                }
                dropDownMenu.closeMenu();
                // Going back to page 1 makes onPlanListLoaded clear goods instead of appending to
                // them.
                page = 1;
                loadData();
            }
        });
        // Unchecks every style and reloads, but leaves the panel open because closeMenu is not
        // called here.
        styleResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (MenuItemEntity item : styleItems) {
                    item.setCheck(false);
                }
                styleAdapter.notifyDataSetChanged();
                styleFilter = "";
                dropDownMenu.setTabText("套餐风格");
                page = 1;
                loadData();
            }
        });
        // The sort list has no confirm button; picking an item applies it at once.
        sortAdapter.setOnSelectedListener(this::applySortFilter);
        priceOkButton.setOnClickListener( v->applyPriceFilter(v));
        priceResetButton.setOnClickListener(v-> resetPriceFilter(priceAdapter, v));

        menuInitialized = true;
    }

    /**
     * If several items are checked, the last one wins; if none is checked, sortFilter keeps its
     * previous value.
     */
    private void applySortFilter() {
        for (MenuItemEntity item : sortItems) {
            if (item.isCheck()) {
                sortFilter = item.getId();
                dropDownMenu.setTabText(item.getName());
            }
        }
        dropDownMenu.closeMenu();
        page = 1;
        loadData();
    }

    /**
     * Clears the filter and the tab title first, so with no checked item the price filter ends
     * empty; otherwise the last checked item's price value, not its id, is used.
     */
    private void applyPriceFilter(View v) {
        priceFilter = "";
        dropDownMenu.setTabText("套餐价格");
        for (MenuItemEntity item : priceItems) {
            if (item.isCheck()) {
                priceFilter = item.getPrice();
                dropDownMenu.setTabText(item.getName());
            }
        }
        page = 1;
        loadData();
        dropDownMenu.closeMenu();
    }

    /**
     * Unchecks all prices and redraws the panel; like the style reset, it reloads without closing
     * the menu.
     */
    private void resetPriceFilter(MenuItemAdapter priceAdapter, View v) {
        for (MenuItemEntity item : priceItems) {
            item.setCheck(false);
        }
        priceFilter = "";
        dropDownMenu.setTabText("套餐价格");
        page = 1;
        loadData();
        priceAdapter.notifyDataSetChanged();
    }

    /**
     * A null entity skips all list updates but still reaches finishRefresh, so the refresh
     * indicator always stops.
     */
    private void onPlanListLoaded(PlanListEntity entity) {
        if (entity != null) {
            if (!menuInitialized && entity.getMenu() != null) {
                initMenu(entity.getMenu());
            }
            List<SeriesMode> list = entity.getList();
            total = entity.getTotal();
            // The empty view is removed on every response and added again only when page 1 comes
            // back empty.
            delegateAdapter.removeAdapter(emptyAdapter);
            // For example, page 2 of 3 gives hasMore true and the footer says loading; page 3 of 3
            // gives false.
            hasMore = page < entity.getPageTotal();
            if (hasMore) {
                footerText.setText("正在加载...");
            } else {
                footerText.setText("没有更多了");
            }
            // An empty page after the first leaves the goods already shown untouched.
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    goods.clear();
                }
                goods.addAll(list);
                goodsAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    goods.clear();
                    goodsAdapter.notifyDataSetChanged();
                    // The footer text is cleared so that only the empty view's message shows.
                    delegateAdapter.addAdapter(emptyAdapter);
                    footerText.setText("");
                }
            }
            if (page == 1) {
                // New first-page results, such as after a filter change, scroll the list back to
                // the top.
                listRecycler.smoothScrollToPosition(0);
            }
        }
        refreshLayout.finishRefresh();
    }

    private void loadData() {
        if (page == 1) {
            hasMore = true;
        }
        // The fragment is the lifecycle owner of the observation; results go to onPlanListLoaded.
        viewModel.requestSeriesPlanRemote(shortName, styleFilter, priceFilter, sortFilter, "", page).observe(this, this::onPlanListLoaded);
    }

    @Override
    protected void initData() {
        // Created here, before initListener triggers the first loadData, because loadData depends
        // on viewModel.
        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        viewModel.setBusinessType("2");
        // shortName stays null when there is no host activity or intent, and is passed to every
        // request as it is.
        if (getActivity() != null && getActivity().getIntent() != null) {
            shortName = getActivity().getIntent().getStringExtra("shortName");
        }
    }

    @Override
    protected void initView2() {
        // The panels are inflated without a parent because the drop-down menu attaches them later.
        styleView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_menu_container, null);
        styleRecycler = styleView.findViewById(R.id.recyclerview);
        styleRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

        styleOkButton = (TextView) styleView.findViewById(R.id.btn_ok);
        styleResetButton = (TextView) styleView.findViewById(R.id.btn_reset);

        priceView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_menu_container, null);
        priceRecycler = priceView.findViewById(R.id.recyclerview);
        priceResetButton = priceView.findViewById(R.id.btn_reset);
        priceOkButton = priceView.findViewById(R.id.btn_ok);
        priceRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

        sortView = LayoutInflater.from(getContext()).inflate(R.layout.draop_down_menu_list, null);
        sortRecycler = sortView.findViewById(R.id.recyclerview);
        sortRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        listView = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_list, null);
        refreshLayout = listView.findViewById(R.id.refresh_layout);
        listRecycler = listView.findViewById(R.id.recyclerview);

        // The order must match tabTitles (style, price, sort), because the menu pairs each title
        // with the panel at the same position.
        dropDownViews = new ArrayList<>();
        dropDownViews.add(styleView);
        dropDownViews.add(priceView);
        dropDownViews.add(sortView);

        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        listRecycler.setLayoutManager(virtualLayoutManager);
        // The delegate adapter stacks sub-adapters into one list: the goods first, then the
        // footer, and the empty view only when it is added.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        listRecycler.setAdapter(delegateAdapter);

        /**
         * 空状态
         */
        ImageView iv = new ImageView(getContext());
        // The id lets the text below be placed with the BELOW rule.
        iv.setId(R.id.iv);
        iv.setImageResource(R.drawable.icon_lb_cry);
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv.setLayoutParams(ivLp);

        TextView tv = new TextView(context);
        tv.setTextSize(14);
        tv.setTextColor(Color.parseColor("#c7c7c7"));
        tv.setText(R.string.no_data);

        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvLp.addRule(RelativeLayout.BELOW, iv.getId());
        tvLp.topMargin = (int) DeviceUtils.dpToPx(context, 8);
        tv.setLayoutParams(tvLp);

        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        layout.addView(iv);
        layout.addView(tv);
        layout.setPadding(0, (int) DeviceUtils.dpToPx(context, 30), 0, (int) DeviceUtils.dpToPx(context, 40));
        // Only created here; onPlanListLoaded adds it when page 1 comes back empty.
        emptyAdapter = DelegateAdapter.simpleAdapter(layout);

        // Shares the goods list itself, so clearing or appending to goods and then notifying is
        // enough to redraw.
        goodsAdapter = new SeriesAdapter(getContext(), goods, true, "2");
        delegateAdapter.addAdapter(goodsAdapter);

        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, DensityUtil2.dp2px(getContext(), 15), 0, DensityUtil2.dp2px(getContext(), 15));
        footerText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer is its own one-view section after the goods, and its text shows the loading
        // or end state.
        delegateAdapter.addAdapter(DelegateAdapter.simpleAdapter(footerText));

        //init dropdwonMenu
        List<String> priceItems = Arrays.asList(tabTitles);
        // Passes the tab titles, the three panels in matching order, and the list page as the
        // content shown under the tabs.
        dropDownMenu.setDropDownMenu(priceItems, dropDownViews, listView);
        footerText.setText("");
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshlayout) {
                // Pull-to-refresh always starts again from page 1 with the current filters.
                page = 1;
                loadData();
            }
        });

        listRecycler.addOnScrollListener(new BaseResultAdapter.LoadMoreScrollListener(listRecycler.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // For example, with total 25 and 20 goods loaded, page goes up by one and the next
                // page is appended; at 25 the scroll does nothing.
                if (goods.size() < total) {
                    page++;
                    loadData();
                }
            }
        });
        // Triggers the refresh listener, which makes the first request.
        refreshLayout.autoRefresh();
    }
    /**
     * Page numbers start at 1 and are shared by the refresh, load-more and filter paths.
     */
    int page = 1;
    /**
     * These default texts are what the style and price tabs show again after a reset or when
     * nothing is chosen.
     */
    String[] tabTitles = {"套餐风格", "套餐价格", "排序"};
    private List<SeriesMode> goods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_filter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes an open panel when the fragment is hidden; the null check covers calls made
        // before the view is bound.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.closeMenu();
        }
    }

    @Override
    public Object getStatisticsKey() {
        return "婚礼策划商家列表";
    }
}
