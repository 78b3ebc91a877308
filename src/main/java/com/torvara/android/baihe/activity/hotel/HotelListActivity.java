/*
 * Shows a paged hotel list under a four-tab drop-down filter bar, with a row of toggle tags above
 * the list. The filter choices live in the selected* string fields. initLayout seeds them from the
 * launch intent, and every panel or tag listener rewrites them. Each listener then calls
 * onRefresh, which resets pageIndex to 1. requestHotelList then sends all filters plus pageIndex
 * to the view model and feeds the observed result to onHotelIndexLoaded. The first response that
 * carries a menu builds every panel and the tag row exactly once. onLoadMore advances pageIndex so
 * that later results are appended.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.base.BaseListActivity;
import com.torvara.android.model.hotel.HotelIndexEntity;
import com.torvara.android.model.hotel.HotelItemEntity;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;
import com.torvara.android.view.SearchFragmentContainerActivity;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChatLauncher;
import unnamed.CallDialog;
import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.HotelListAdapter2;
import unnamed.HotelViewModel;
import unnamed.MenuItemAdapter;
import unnamed.RefreshEvent;
import unnamed.SearchParamsFactory;
import unnamed.TradingAdapter;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;

public class HotelListActivity extends BaseListActivity {
    /**
     * Content shown beneath the drop-down tabs; it holds the refresh layout, the list and the tag
     * row, and initData and setupAdapter look those up inside it rather than in the activity
     * layout.
     */
    View refreshView;
    @BindView(R.id.dropdown)
    DropDownMenu dropDownMenu;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.v_status)
    View statusView;
    /**
     * Tab titles (area, price/table count, hotel features, sort); their order must match menuViews
     * because both lists are passed together to setDropDownMenu.
     */
    String[] menuTitles = {"位置区域", "价格/桌数", "酒店特色", "排序"};

    /**
     * Row of toggle tags: index 0 is a local VR tag and the rest come from the menu's clazz list.
     */
    LinearLayout tagContainer;

    View regionMenuView;
    RecyclerView regionRecyclerView;

    View priceDeskMenuView;
    TextView priceDeskConfirmButton;
    TextView priceDeskResetButton;
    RecyclerView priceRecyclerView;
    RecyclerView deskRecyclerView;

    View featureMenuView;
    TextView featureConfirmButton;
    TextView featureResetButton;
    RecyclerView featureRecyclerView;

    View sortMenuView;
    RecyclerView sortRecyclerView;

    /**
     * Panel views in tab order: region, price/desk, features, sort.
     */
    List<View> menuViews;

    private HotelViewModel viewModel;
    private String cityId;
    /**
     * Filter values sent with every search; they stay null until set by an intent extra or a
     * listener, and become "" when reset. selectedFeatures holds ids joined by "_", selectedVr is
     * "1" when the VR tag is checked, and selectedSortId is "", "5" or "6".
     */
    private String selectedType;
    private String selectedDesk;
    private String selectedPrice;
    private String selectedRegion;
    private String selectedFeatures;
    private String selectedSortId;
    private String selectedVr;
    /**
     * Set only after a response actually carries a menu, so later pages and refreshes do not
     * rebuild the adapters or re-attach listeners.
     */
    boolean menuInitialized = false;

    /**
     * Builds the four panels and the tag row from the server menu and pre-checks the items whose
     * names match the price, desk and type extras. Each confirm, select or toggle writes its
     * selected* field, updates the tab text and calls onRefresh to reload page 1.
     */
    private void setupFilterMenus(MenuEntity menu) {
        // 设置区域菜单
        regionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TradingAdapter regionAdapter = new TradingAdapter(this, menu.getRegion());
        regionAdapter.setOnSelectListener(() -> {
            // 区域选择监听
            MenuItemEntity checked = null;
            for (MenuItemEntity areaEntity : regionAdapter.getItems()) {
                if (areaEntity.isCheck()) {
                    checked = areaEntity;
                    // The region filter stores the item's display name, not its id; sort, by
                    // contrast, stores the id.
                    selectedRegion = checked.getName();
                    dropDownMenu.setTabText(checked.getName());
                    dropDownMenu.closeMenu();
                    onRefresh(refreshLayout);
                }
            }
        });
        regionRecyclerView.setAdapter(regionAdapter);

        // 设置价格/桌数菜单
        priceRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MenuItemAdapter priceAdapter = new MenuItemAdapter(this, menu.getPrice(), false);
        priceRecyclerView.setAdapter(priceAdapter);

        // Matching is by name, so a "price" extra only pre-checks an item when it equals that
        // item's display name exactly; an extra that matches nothing leaves every item unchecked.
        if (!TextUtils.isEmpty(selectedPrice)) {
            for (MenuItemEntity item : priceAdapter.getItems()) {
                if (item.getName().equals(selectedPrice)) {
                    item.setCheck(true);
                }
            }
            priceAdapter.notifyDataSetChanged();
        }

        deskRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MenuItemAdapter deskAdapter = new MenuItemAdapter(this, menu.getDesk(), false);
        deskRecyclerView.setAdapter(deskAdapter);

        if (!TextUtils.isEmpty(selectedDesk)) {
            for (MenuItemEntity item : deskAdapter.getItems()) {
                if (item.getName().equals(selectedDesk)) {
                    item.setCheck(true);
                }
            }
            deskAdapter.notifyDataSetChanged();
        }

        // Recomputes both values from scratch from the checked items, so unchecking everything and
        // confirming clears the filters. With price A and desk B checked, the tab reads "A,B";
        // with only A checked it reads "A"; with neither it falls back to the default title.
        priceDeskConfirmButton.setOnClickListener(view -> {
            List<MenuItemEntity> priceList = priceAdapter.getItems();
            List<MenuItemEntity> deskList = deskAdapter.getItems();
            String tab = "";
            selectedPrice = "";
            selectedDesk = "";
            for (MenuItemEntity item : priceList) {
                if (item.isCheck()) {
                    selectedPrice = item.getName();
                    tab = tab + item.getName();
                }
            }
            for (MenuItemEntity item : deskList) {
                if (item.isCheck()) {
                    selectedDesk = item.getName();
                    if (!TextUtils.isEmpty(tab)) {
                        // The comma is added only when tab already holds text, so a desk-only
                        // choice shows "B" rather than ",B".
                        tab = tab + ",";
                    }
                    tab = tab + item.getName();
                }
            }
            if (TextUtils.isEmpty(tab)) {
                tab = "价格/桌数";
            }
            dropDownMenu.setTabText(tab);
            dropDownMenu.closeMenu();
            onRefresh(refreshLayout);
        });

        // Unchecks both lists, clears both values, restores the default title and reloads; unlike
        // confirm, it leaves the panel open.
        priceDeskResetButton.setOnClickListener(view -> {
            List<MenuItemEntity> priceList = priceAdapter.getItems();
            List<MenuItemEntity> deskList = deskAdapter.getItems();
            for (MenuItemEntity item : priceList) {
                item.setCheck(false);
            }
            priceAdapter.notifyDataSetChanged();
            selectedPrice = "";
            for (MenuItemEntity item : deskList) {
                item.setCheck(false);
            }
            selectedDesk = "";
            deskAdapter.notifyDataSetChanged();
            dropDownMenu.setTabText("价格/桌数");
            onRefresh(refreshLayout);
        });

        // 设置酒店特色菜单
        featureRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MenuItemAdapter featureAdapter = new MenuItemAdapter(this, menu.getFeature(), true);
        featureRecyclerView.setAdapter(featureAdapter);
        // Joins the checked ids with "_" and the names with ",", then strips the trailing
        // separator: checking ids 3 and 7 builds "3_7_", which becomes "3_7". With nothing
        // checked, ids stays "" and the tab shows the default title.
        featureConfirmButton.setOnClickListener(view -> {
            List<MenuItemEntity> items = featureAdapter.getItems();
            String ids = "";
            String names = "";
            for (MenuItemEntity position : items) {
                if (position.isCheck()) {
                    ids = ids + position.getId();
                    ids = ids + "_";
                    names = names + position.getName();
                    names = names + ",";
                }
            }
            // The contains check keeps substring away from an empty string, where length() - 1
            // would be -1 and throw.
            if (ids.contains("_")) {
                ids = ids.substring(0, ids.length() - 1);
            }
            if (names.contains(",")) {
                names = names.substring(0, names.length() - 1);
            }
            selectedFeatures = ids;
            if (TextUtils.isEmpty(names)) {
                names = "酒店特色";
            }
            dropDownMenu.setTabText(names);
            dropDownMenu.closeMenu();
            onRefresh(refreshLayout);
        });

        featureResetButton.setOnClickListener(view -> {
            List<MenuItemEntity> list = featureAdapter.getItems();
            for (MenuItemEntity item : list) {
                item.setCheck(false);
            }
            featureAdapter.notifyDataSetChanged();
            selectedFeatures = "";
            dropDownMenu.setTabText("酒店特色");
            onRefresh(refreshLayout);
        });

        // 设置排序菜单
        List<MenuItemEntity> sortItems = new ArrayList<>();
        // Sort options are built locally rather than taken from the server menu: "" for smart
        // sort, "5" for price low to high, "6" for price high to low.
        String[] sortKeys = {"", "5", "6"};
        String[] sortValues = {"智能排序", "价格从低到高", "价格从高到低"};
        for (int i = 0; i < sortKeys.length; i++) {
            MenuItemEntity entity = new MenuItemEntity();
            entity.setId(sortKeys[i]);
            entity.setName(sortValues[i]);
            sortItems.add(entity);
        }
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TradingAdapter sortAdapter = new TradingAdapter(this, sortItems);
        sortAdapter.setOnSelectListener(() -> {
            // 排序选择监听
            MenuItemEntity checked = null;
            for (MenuItemEntity areaEntity : sortAdapter.getItems()) {
                if (areaEntity.isCheck()) {
                    checked = areaEntity;
                    selectedSortId = checked.getId();
                    dropDownMenu.setTabText(checked.getName());
                    dropDownMenu.closeMenu();
                    onRefresh(refreshLayout);
                }
            }
        });
        sortRecyclerView.setAdapter(sortAdapter);


        // The VR tag has no id and is always first; the click handler treats index 0 as VR.
        List<MenuItemEntity> tagItems = new ArrayList<>();
        MenuItemEntity vrItem = new MenuItemEntity();
        vrItem.setName("VR实景");
        tagItems.add(vrItem);
        List<MenuItemEntity> clazz = menu.getClazz();
        if (!TextUtils.isEmpty(selectedType)) {
            for (MenuItemEntity item : clazz) {
                if (item.getName().equals(selectedType)) {
                    item.setCheck(true);
                }
            }
        }
        tagItems.addAll(clazz);

        if (tagItems.size() > 0) {
            tagContainer.removeAllViews();
            tagContainer.setVisibility(View.VISIBLE);
            for (MenuItemEntity entity : tagItems) {
                // Tags are added in tagItems order, so child i of tagContainer is the view for
                // tagItems[i]; the click handler relies on this when it restyles the other tags.
                View view = LayoutInflater.from(this).inflate(R.layout.view_seller_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                textView.setText(entity.getName());
                // Only the first tag gets the extra 20dp left and 8dp right margins.
                if (tagItems.indexOf(entity) == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = DensityUtil2.dpToPx(this, 20.0F);
                    layoutParams.rightMargin = DensityUtil2.dpToPx(this, 8.0F);
                    textView.setLayoutParams(layoutParams);
                }
                textView.setBackground(getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                textView.setSelected(entity.isCheck());
                if (entity.isCheck()) {
                    textView.setTextColor(Color.parseColor("#FF003F"));
                } else {
                    textView.setTextColor(Color.parseColor("#222222"));
                }

                // Toggles the clicked tag, then rebuilds selectedVr and selectedType. Every non-VR
                // tag other than the clicked one is unchecked and restyled, so at most one class
                // tag stays selected. A checked VR tag keeps "1" when a class tag is clicked.
                // Clicking VR while a class tag is checked clears that tag and sets selectedType
                // to "".
                textView.setOnClickListener(view1 -> {
                    entity.setCheck(!entity.isCheck());
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                    textView.setSelected(entity.isCheck());
                    if (entity.isCheck()) {
                        textView.setTextColor(Color.parseColor("#FF003F"));
                    } else {
                        textView.setTextColor(Color.parseColor("#222222"));
                    }
                    // Both values are cleared first so they reflect only the state left after this
                    // click.
                    selectedVr = "";
                    selectedType = "";
                    for (MenuItemEntity entity1 : tagItems) {
                        if (tagItems.indexOf(entity1) == 0 && entity1.isCheck()) {
                            selectedVr = "1";
                        } else {
                            if (!entity1.equals(entity)) {
                                TextView tempTextView = (TextView) tagContainer.getChildAt(tagItems.indexOf(entity1)).findViewById(R.id.tv_tag);
                                tempTextView.setTextColor(Color.parseColor("#222222"));
                                tempTextView.setBackground(getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                                tempTextView.setSelected(false);
                                entity1.setCheck(false);
                            } else {
                                // Toggling the clicked class tag off yields "", which removes the
                                // type filter.
                                selectedType = entity.isCheck() ? entity.getName() : "";
                            }
                        }
                    }
                    // Any tag change reloads from page 1.
                    onRefresh(refreshLayout);
                });

                tagContainer.addView(view);
            }
        } else {
            tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * On page 1, data replaces the list; on later pages it is appended. A null response, null list
     * or empty entities clears the list only on page 1, and in all three cases loadData() is
     * called.
     */
    private void onHotelIndexLoaded(HotelIndexEntity indexEntity) {
        hideLoadingPage();
        if (indexEntity != null) {
            // If the first response lacks a menu, menu setup is retried on the next response.
            if (!menuInitialized) {
                if (indexEntity.getMenu() != null) {
                    setupFilterMenus(indexEntity.getMenu());
                    menuInitialized = true;
                }
            }

            if (indexEntity.getHotelList() != null) {
                List<HotelItemEntity> data = indexEntity.getHotelList().getEntities();
                if (data != null && data.size() > 0) {
                    if (pageIndex == 1) {
                        listAdapter.setNewData(data);
                    } else {
                        listAdapter.addData(data);
                    }
                } else {
                    if (pageIndex == 1) {
                        listAdapter.setNewData(null);
                    }
                    loadData();
                }
            } else {
                if (pageIndex == 1) {
                    listAdapter.setNewData(null);
                }
                loadData();
            }
        } else {
            if (pageIndex == 1) {
                listAdapter.setNewData(null);
            }
            loadData();
        }
    }

    /**
     * Filters never set are passed as null. A fresh LiveData is observed on every call, with this
     * activity as the lifecycle owner.
     */
    private void requestHotelList() {
        viewModel.searchHotels(cityId, selectedRegion, selectedDesk, selectedPrice, selectedFeatures, selectedSortId, selectedType, selectedVr, pageIndex).observe(this, this::onHotelIndexLoaded);
    }

    /**
     * Starts with no extras, so every filter and cityId begin as null.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HotelListActivity.class));
    }

    public static void launchWithCity(Context context, String city) {
        Intent intent = new Intent(context, HotelListActivity.class);
        intent.putExtra("cityId", city);
        context.startActivity(intent);
    }

    /**
     * Extra keys must match those read in initLayout; start() differs from this only in omitting
     * cityId.
     */
    public static void launchWithFilters(Context context, String clazz, String tableNum, String price, String city) {
        Intent intent = new Intent(context, HotelListActivity.class);
        intent.putExtra("type", clazz);
        intent.putExtra("desk", tableNum);
        intent.putExtra("price", price);
        intent.putExtra("cityId", city);
        context.startActivity(intent);
    }

    public static void start(Context context, String clazz, String tableNum, String price) {
        Intent intent = new Intent(context, HotelListActivity.class);
        intent.putExtra("type", clazz);
        intent.putExtra("desk", tableNum);
        intent.putExtra("price", price);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        // Missing extras come back as null, which requestHotelList then passes on unchanged.
        cityId = getIntent().getStringExtra("cityId");
        selectedType = getIntent().getStringExtra("type");
        selectedDesk = getIntent().getStringExtra("desk");
        selectedPrice = getIntent().getStringExtra("price");

        listAdapter = new HotelListAdapter2();
        viewModel = ViewModelProviders.of(this).get(HotelViewModel.class);
    }

    @Override
    protected void initData() {
        // refreshView must already be inflated here; initContent does that.
        refreshLayout = (SmartRefreshLayout) refreshView.findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initContent() {
        // refreshView is inflated before super.initContent so that it exists before that call and
        // before setDropDownMenu uses it.
        setContentView(R.layout.activity_hotel_list);
        refreshView = LayoutInflater.from(this).inflate(R.layout.layout_refresh_list, null);
        super.initContent();
        StatusBarUtil.setTranslucent(getWindow());
        // The window is made translucent, so statusView is sized to the status bar height to fill
        // the strip drawn under it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusView.setLayoutParams(layoutParams);
        tool_bar.setMinimumHeight((int) DeviceUtils.dpToPx(this, 48.0F));

        tagContainer = (LinearLayout) refreshView.findViewById(R.id.ll_tags);

        // Region and sort each inflate their own instance of the same list layout.
        regionMenuView = LayoutInflater.from(this).inflate(R.layout.draop_down_menu_list, null);
        regionRecyclerView = (RecyclerView) regionMenuView.findViewById(R.id.recyclerview);

        priceDeskMenuView = LayoutInflater.from(this).inflate(R.layout.menu_hotel_price_desk, null);
        priceDeskConfirmButton = (TextView) priceDeskMenuView.findViewById(R.id.btn_ok);
        priceDeskResetButton = (TextView) priceDeskMenuView.findViewById(R.id.btn_reset);
        priceRecyclerView = (RecyclerView) priceDeskMenuView.findViewById(R.id.rv_price);
        deskRecyclerView = (RecyclerView) priceDeskMenuView.findViewById(R.id.rv_desk);

        featureMenuView = LayoutInflater.from(this).inflate(R.layout.drop_down_menu_container, null);
        featureConfirmButton = (TextView) featureMenuView.findViewById(R.id.btn_ok);
        featureResetButton = (TextView) featureMenuView.findViewById(R.id.btn_reset);
        featureRecyclerView = (RecyclerView) featureMenuView.findViewById(R.id.recyclerview);

        sortMenuView = LayoutInflater.from(this).inflate(R.layout.draop_down_menu_list, null);
        sortRecyclerView = (RecyclerView) sortMenuView.findViewById(R.id.recyclerview);

        menuViews = new ArrayList<>();
        menuViews.add(regionMenuView);
        menuViews.add(priceDeskMenuView);
        menuViews.add(featureMenuView);
        menuViews.add(sortMenuView);

        // refreshView becomes the content shown below the tabs.
        dropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), menuViews, refreshView);
        // Starts the initial refresh of the list.
        refreshLayout.autoRefresh();
    }

    @Override
    protected boolean hasMorePages() {
        return true;
    }

    @Override
    protected void setupAdapter() {
        // Sets inherited fields to an empty-search drawable and two prompts meaning "nothing
        // matches" and "try filtering again".
        categoryId = R.drawable.icon_empty_search;
        filterName = "没有符合条件的哦～";
        sortType = "重新筛选一下吧";
        recyclerView = (RecyclerView) refreshView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        super.onRefresh(refreshEvent);
        pageIndex = 1;
        requestHotelList();
    }

    @OnClick({R.id.btn_back, R.id.btn_call, R.id.btn_service, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_call:
                new CallDialog(this, permissionHelper).show();
                break;
            case R.id.btn_service:
                ChatLauncher.ServiceChatHelper.launch(this, "婚宴酒店首页");
                break;
            case R.id.btn_search:
                // The search parameters are stored in the container activity's static field before
                // that activity is started.
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactory.create(0);
                startActivity(new Intent(this, SearchFragmentContainerActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        pageIndex++;
        requestHotelList();
    }

    @Override
    public String getPageName() {
        return "新版婚宴酒店";
    }
}
