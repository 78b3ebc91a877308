/*
 * Shows a paged two-column list of banquet listings under a three-tab drop-down filter: business
 * area, banquet type, and a panel for price, tables, sort order and hotel category. initView2
 * builds the list and the three menu views. initData asks the view model for menu data, and
 * bindMenuData fills the menu views with it, so those views must exist when the menu arrives.
 * initListener then hands the views to DropDownMenu. Each confirm or reset handler rewrites the
 * filter fields and calls refreshList, and load-more requests the next page with the same fields.
 */
package com.torvara.android.baihe.fragment.banquet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.banquet.BanquetGoodsActivity;
import com.torvara.android.baihe.activity.banquet.BanquetIndexActivity;
import com.torvara.android.baihe.activity.banquet.BanquetSellerActivity;
import com.torvara.android.model.WeddingBanquetBean;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import unnamed.BanquetViewModel;
import unnamed.BaseFragment;
import unnamed.BaseRecyclerAdapter2;
import unnamed.BaseViewHolder;
import unnamed.DensityUtil2;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ListDataFactory;
import unnamed.MenuItemAdapter;
import unnamed.NumberUtils;
import unnamed.RegionAdapter;
import androidx.lifecycle.Observer;
import unnamed.TagMenuAdapter2;
import unnamed.TradingAdapter;
import androidx.lifecycle.ViewModelProviders;

public class BanquetListFragment extends BaseFragment  implements BaseRecyclerAdapter2.OnLoadMoreListener{

    /**
     * Sent unchanged with every menu and list request.
     */
    private String cityCode;
    private String sourceId;

    @BindView(R.id.dropdown)
    DropDownMenu dropDownMenu;

    /**
     * Filled by initRegionView, initTypeView and initFilterView in that order, which must match
     * tabTitles position by position when initListener passes both to DropDownMenu.
     */
    List<View> filterViews = new ArrayList<>();
    String[] tabTitles = {"商区","宴会类型","筛选"};

    //region menu data
    private String regionName;
    /**
     * An empty string or null in these filter fields means "no filter". showEmptyView treats both
     * the same through TextUtils.isEmpty.
     */
    private String tradingId;
    private String typeId;
    private String priceRange;
    private String deskId;
    private String priceSort;
    private String deskSort;
    private String hotelType;

    private BanquetViewModel viewModel;
    /**
     * 1-based page number: refreshList resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int pageIndex = 1;
    /**
     * Set from the "flag" argument: 0 requests the banquet list and opens the goods screen, any
     * other value requests the hotel list (with hotelType) and opens the seller screen.
     */
    private int listMode = 0;

    //region list views
    View contentView;
    RecyclerView listView;
    /**
     * The defaults set in initData are always overwritten by showEmptyView before the empty view
     * is built.
     */
    protected String emptyTitle;
    protected String emptySubtitle;
    protected int emptyIcon;
    BaseRecyclerAdapter2 listAdapter;



    //region menu
    View regionView;
    RecyclerView regionList;
    RecyclerView tradingList;
    RegionAdapter regionAdapter;
    TradingAdapter tradingAdapter;
    /**
     * tradingItems is replaced with the chosen region's list on every region pick, and
     * onTradingSelected scans whichever list is current.
     */
    List<MenuItemEntity> regionItems;
    List<MenuItemEntity> tradingItems;

    //type menu
    View typeView;
    RecyclerView typeList;
    TextView typeResetButton;
    TextView typeOkButton;
    MenuItemAdapter typeAdapter;
    List<MenuItemEntity> typeItems;

    //multi select menu
    View filterView;
    RecyclerView priceList;
    RecyclerView deskList;
    RecyclerView sortList;
    RecyclerView hotelTypeList;
    LinearLayout hotelTypeLayout;
    TextView resetButton;
    TextView okButton;
    List<MenuItemEntity> priceItems;
    List<MenuItemEntity> deskItems;
    List<MenuItemEntity> sortItems;
    List<MenuItemEntity> categoryItems;
    MenuItemAdapter priceAdapter;
    MenuItemAdapter deskAdapter;
    TagMenuAdapter2 sortAdapter;
    MenuItemAdapter hotelTypeAdapter;


    /**
     * Builds the first tab's view; its adapters are attached later, by bindMenuData for regions
     * and by onRegionSelected for trading areas.
     */
    private void initRegionView() {
        regionView = LayoutInflater.from(getContext()).inflate(R.layout.filter_view_banquet_region, null);
        regionList = regionView.findViewById(R.id.rv_region);
        tradingList = regionView.findViewById(R.id.rv_trading);
        regionList.setLayoutManager(new LinearLayoutManager(getContext()));
        tradingList.setLayoutManager(new LinearLayoutManager(getContext()));
        filterViews.add(regionView);

        regionList.setNestedScrollingEnabled(false);
        tradingList.setNestedScrollingEnabled(false);
    }

    /**
     * Observes the menu with the fragment as lifecycle owner; a null menu is ignored, leaving the
     * menu lists without adapters.
     */
    private void loadFilterData(){
        viewModel.getMenu(cityCode,sourceId).observe(this, new Observer<MenuEntity>() {
            @Override
            public void onChanged(@Nullable MenuEntity menu) {
                if(menu!=null){
                    bindMenuData(menu);
                }
            }
        });
    }

    /**
     * Must run before initListView, which looks up the RecyclerView inside contentView.
     * Pull-to-refresh is turned off, so new pages come only from the adapter's load-more.
     */
    private void initRefreshLayout(){
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_list, null);
        SmartRefreshLayout smartRefreshLayout = contentView.findViewById(R.id.refresh_layout);
        smartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * All four option grids are three columns wide.
     */
    private void initFilterView(){
        filterView = LayoutInflater.from(getContext()).inflate(R.layout.filter_view_banquet_filter, null);
        priceList = filterView.findViewById(R.id.rv_price);
        deskList = filterView.findViewById(R.id.rv_desk);
        sortList = filterView.findViewById(R.id.rv_sort);
        hotelTypeList =  filterView.findViewById(R.id.rv_hotel_type);
        hotelTypeLayout =  filterView.findViewById(R.id.ll_hotel_type);
        resetButton = filterView.findViewById(R.id.btn_reset);
        okButton = filterView.findViewById(R.id.btn_ok);
        priceList.setLayoutManager(new GridLayoutManager(getContext(),3));
        deskList.setLayoutManager(new GridLayoutManager(getContext(),3));
        sortList.setLayoutManager(new GridLayoutManager(getContext(),3));
        priceList.setNestedScrollingEnabled(false);
        deskList.setNestedScrollingEnabled(false);
        sortList.setNestedScrollingEnabled(false);
        hotelTypeList.setNestedScrollingEnabled(false);
        hotelTypeList.setLayoutManager(new GridLayoutManager(getContext(),3));

        // The hotel category section is hidden in mode 0 because the mode 0 request does not send
        // hotelType.
        if(listMode==0){
            hotelTypeLayout.setVisibility(View.GONE);
        }
        filterViews.add(filterView);
    }

    /**
     * Mutates the lists returned by the menu by inserting "all" entries at index 0, then attaches
     * adapters and button listeners.
     */
    private void bindMenuData(MenuEntity menu){
        //binding region data
        regionItems = menu.getRegion();
        MenuItemEntity regionAll = new MenuItemEntity();
        regionAll.setName("全部商区");
        regionAll.setTrading(new ArrayList<MenuItemEntity>());
        // The "all regions" entry is recognised by name in onRegionSelected, which returns early
        // for it, so its empty trading list is never shown.
        regionItems.add(0,regionAll);
        regionAdapter = new RegionAdapter(getContext(),regionItems);
        regionAdapter.setOnSelectListener((region)->onRegionSelected(region));
        regionList.setAdapter(regionAdapter);
        //binding type data
        typeItems = menu.getType();
        if(typeItems!=null){
            List<SearchTag> tags = new ArrayList<>();
            for(MenuItemEntity tag : typeItems) {
                tags.add(new SearchTag(tag.getId(),tag.getName(),tag.getUrl(),""));
            }
            BanquetIndexActivity activity = (BanquetIndexActivity) Objects.requireNonNull(getActivity());
        }
        if(typeItems==null){
            typeItems = new ArrayList<>();
        }
        // Its empty id means picking it sends typeId "" (no type filter), while the tab shows its
        // name.
        MenuItemEntity typeAll = new MenuItemEntity();
        typeAll.setId("");
        typeAll.setName("全部宴会类型");
        typeItems.add(0,typeAll);
        typeAdapter = new MenuItemAdapter(getContext(),typeItems,false);
        typeList.setAdapter(typeAdapter);
        typeOkButton.setOnClickListener((view)->onTypeOk(view));
        typeResetButton.setOnClickListener((view)->onTypeReset(view));

        //binding price data
        priceItems = menu.getPrice();
        // Price and desk adapters are created only for non-empty lists. The reset handler relies
        // on this by testing list size before touching the adapters.
        if(priceItems!=null&&priceItems.size()>0){
            priceAdapter = new MenuItemAdapter(getContext(),priceItems,false);
            priceList.setAdapter(priceAdapter);
        }

        //binding desk data
        deskItems = menu.getDesk();
        if(deskItems!=null&&deskItems.size()>0){
            deskAdapter = new MenuItemAdapter(getContext(),deskItems,false);
            deskList.setAdapter(deskAdapter);
        }

        //binding sort data
        sortItems = new ArrayList<>();
        MenuItemEntity s0 = new MenuItemEntity();
        s0.setId("");
        s0.setSectionId(1);
        s0.setName("智能排序");
        MenuItemEntity s1 = new MenuItemEntity();
        s1.setId("1");
        s1.setSectionId(2);
        s1.setName("价格从低到高");
        MenuItemEntity s2 = new MenuItemEntity();
        s2.setId("-1");
        s2.setSectionId(2);
        s2.setName("价格从高到低");
        MenuItemEntity s3 = new MenuItemEntity();
        s3.setId("1");
        s3.setSectionId(3);
        s3.setName("桌数从少到多");
        MenuItemEntity s4 = new MenuItemEntity();
        s4.setId("-1");
        s4.setSectionId(3);
        s4.setName("桌数从多到少");
        sortItems.add(s0);sortItems.add(s1);sortItems.add(s2);sortItems.add(s3);sortItems.add(s4);
        sortAdapter = new TagMenuAdapter2(getContext(),sortItems,false);
        sortList.setAdapter(sortAdapter);

        //binding category data
        categoryItems = menu.getClazz();
        // The "all" entry has no id; onFilterOk recognises it by name and sends an empty
        // hotelType, and any other pick sends its name, not its id.
        if(categoryItems !=null&&categoryItems.size()>0){
            MenuItemEntity hotelClass0 = new MenuItemEntity();
            hotelClass0.setName("全部");
            categoryItems.add(0,hotelClass0);
            hotelTypeAdapter = new MenuItemAdapter(getContext(),categoryItems,false);
            hotelTypeList.setAdapter(hotelTypeAdapter);
        }

        okButton.setOnClickListener((view)->onFilterOk(view));
        resetButton.setOnClickListener((view)->onFilterReset(view));
    }

    /**
     * For the checked entry, sets tradingId and closes the menu. The "all <region>" entry has id
     * "", so it clears the trading filter and labels the tab with the plain region name instead.
     */
    private void onTradingSelected(MenuItemEntity region){
        for (MenuItemEntity item : tradingItems) {
            if (item.isCheck()) {
                tradingId  = item.getId();
                dropDownMenu.setTabText(item.getName().contains("全部")?region.getName():item.getName());
                dropDownMenu.closeMenu();
                refreshList();
            }
        }
    }
    //"all regions" refreshes the list, any other region shows its trading areas
    private void onRegionSelected(MenuItemEntity region) {
        if ("全部商区".equals(region.getName())) {
            regionName = "";
            tradingId = "";
            dropDownMenu.setTabText("全部商区");
            dropDownMenu.closeMenu();
            refreshList();
            return;
        }
        // regionName changes now, but tradingId keeps its old value until a trading entry is
        // picked.
        regionName = region.getName();
        tradingItems = region.getTrading();
        if (tradingItems != null && tradingItems.size() > 0) {
            // The region's list is mutated in place, so this check stops a second "all" entry from
            // being added when the same region is picked again.
            if (!tradingItems.get(0).getName().contains("全部")) {
                MenuItemEntity regionAll = new MenuItemEntity();
                regionAll.setName("全部"+region.getName());
                regionAll.setId("");
                tradingItems.add(0, regionAll);
            }
        } else {
            // A region without a trading list still gets a one-entry list holding only its "all"
            // option.
            if (tradingItems == null) {
                tradingItems = new ArrayList<>();
            }
            MenuItemEntity regionAll = new MenuItemEntity();
            regionAll.setName("全部"+region.getName());
            regionAll.setId("");
            tradingItems.add(0,regionAll);
        }
        tradingAdapter = new TradingAdapter(getContext(), tradingItems);
        // The listener captures this region so onTradingSelected can put its name on the tab.
        tradingAdapter.setOnSelectListener(()->onTradingSelected(region));
        tradingList.setAdapter(tradingAdapter);
    }

    private void initTypeView(){
        typeView = LayoutInflater.from(getContext()).inflate(R.layout.filter_view_banquet_type, null);
        typeList = typeView.findViewById(R.id.rv_filer_type);
        typeResetButton = typeView.findViewById(R.id.btn_reset);
        typeOkButton = typeView.findViewById(R.id.btn_ok);
        typeList.setLayoutManager(new GridLayoutManager(getContext(),3));
        typeList.setNestedScrollingEnabled(false);
        filterViews.add(typeView);
    }

    /**
     * Starts from no type and the default label; the last checked entry wins. Picking the "all"
     * entry yields typeId "" and the label "全部宴会类型".
     */
    private void onTypeOk(View view){
        typeId = "";
        String typeName = "宴会类型";
        for (MenuItemEntity item : typeAdapter.getItems()) {
            if (item.isCheck()) {
                typeId = item.getId();
                typeName =  item.getName();
            }
        }
        dropDownMenu.setTabText(typeName);
        dropDownMenu.closeMenu();
        refreshList();
    }

    /**
     * Unchecks every type, clears typeId, restores the default tab label and reloads from page 1.
     */
    private void onTypeReset(View view){
        for (MenuItemEntity item : typeAdapter.getItems()) {
            item.setCheck(false);
        }
        typeAdapter.notifyDataSetChanged();
        typeId = "";
        dropDownMenu.setTabText("宴会类型");
        dropDownMenu.closeMenu();
        refreshList();
    }

    private void onFilterOk(View view){
        //price labels become a "min,max" range
        if(priceItems!=null&&priceAdapter!=null){
            priceRange = "";
            for(MenuItemEntity item: priceAdapter.getItems()){
                if(item.isCheck()){
                    if(item.getName().contains("以下")){
                        priceRange = "0," + NumberUtils.extractNumber(item.getName());
                    }
                    if(item.getName().contains("以上")){
                        priceRange = NumberUtils.extractNumber(item.getName());
                    }
                    if(item.getName().contains("-")){
                        String[] split = item.getName().split("-");
                        priceRange = split[0] + "," + split[1];
                    }
                }
            }
        }
        // The desk filter is the number taken from the checked label, not the entry's id.
        if(deskItems!=null&&deskAdapter!=null){
            deskId = "";
            for(MenuItemEntity item: deskAdapter.getItems()){
                if(item.isCheck()){
                    deskId = NumberUtils.extractNumber(item.getName());
                }
            }
        }
        // A checked section 1 (default) entry clears both sorts and stops the scan. Otherwise a
        // price sort and a table sort can both apply; for example, checking only "价格从高到低" gives
        // priceSort "-1" and deskSort "".
        if(sortItems!=null){
            priceSort = "";
            deskSort = "";
            for(MenuItemEntity item: sortAdapter.getMenuItems()){
                if(item.getSectionId()==1&&item.isCheck()){
                    priceSort = "";
                    deskSort = "";
                    break;
                }
                if(item.getSectionId()==2&&item.isCheck()){
                    priceSort = item.getId();
                }
                if(item.getSectionId()==3&&item.isCheck()){
                    deskSort = item.getId();
                }
            }
        }
        if(categoryItems !=null&&hotelTypeAdapter!=null){
            hotelType = "";
            for(MenuItemEntity item: hotelTypeAdapter.getItems()){
                if(item.isCheck()&&"全部".equals(item.getName())){
                    hotelType  = "";
                }else if(item.isCheck())
                    hotelType  = item.getName();
            }
        }

        dropDownMenu.closeMenu();
        // Recolours the tab text to mark that filters are applied; onFilterReset sets it back to
        // #4A4A4A.
        dropDownMenu.setTabTextColor(Color.parseColor("#FF003F"));
        refreshList();
    }

    /**
     * Clears every check in the filter panel and all filter and sort fields, including typeId from
     * the type tab, then reloads page 1.
     */
    private void onFilterReset(View view){

        if(priceItems!=null&&priceItems.size()>0){
            for(MenuItemEntity item: priceAdapter.getItems()){
                item.setCheck(false);
            }
            priceAdapter.notifyDataSetChanged();
        }
        if(deskItems!=null&&deskItems.size()>0){
            for(MenuItemEntity item: deskAdapter.getItems()){
                item.setCheck(false);
            }
            deskAdapter.notifyDataSetChanged();
        }
        if(sortItems!=null&&sortItems.size()>0){
            for(MenuItemEntity item: sortAdapter.getMenuItems()){
                item.setCheck(false);
            }
            sortAdapter.notifyDataSetChanged();
        }
        if(categoryItems !=null&&categoryItems.size()>0){
            for(MenuItemEntity item: hotelTypeAdapter.getItems()){
                item.setCheck(false);
            }
            hotelTypeAdapter.notifyDataSetChanged();
        }
        typeId = "";
        deskId = "";
        priceRange = "";
        hotelType = "";
        deskSort = "";
        priceSort = "";
        dropDownMenu.closeMenu();
        dropDownMenu.setTabTextColor(Color.parseColor("#4A4A4A"));
        refreshList();
    }

    /**
     * Every call observes a fresh LiveData. Both branches handle results the same way; mode 0
     * simply omits hotelType. On data, page 1 replaces the list and scrolls to the top and later
     * pages append. A null or empty result goes to showEmptyView. The host activity is cast to
     * BanquetIndexActivity, so the fragment must live in it.
     */
    private void requestList(){
        if(listMode==0) {
            viewModel.getBanquetList(cityCode, sourceId, regionName, tradingId, typeId, priceRange, deskId, priceSort, deskSort, pageIndex).observe(this, new Observer<List<WeddingBanquetBean>>() {
                @Override
                public void onChanged(@Nullable List<WeddingBanquetBean> banquets) {
                    stopLoading();
                    ((BanquetIndexActivity)getActivity()).hideLoadingPage();
                    if (banquets != null && banquets.size() > 0) {
                        if (pageIndex == 1) {
                            listAdapter.setNewData(banquets);
                            listView.smoothScrollToPosition(0);
                        } else {
                            listAdapter.addData(banquets);
                        }
                    } else {
                        showEmptyView();
                    }
                }
            });
        }else{
            viewModel.getHotelBanquetList(cityCode, sourceId, regionName, tradingId, typeId, priceRange, deskId, priceSort, deskSort, hotelType, pageIndex).observe(this, new Observer<List<WeddingBanquetBean>>() {
                @Override
                public void onChanged(@Nullable List<WeddingBanquetBean> banquets) {
                    stopLoading();
                    ((BanquetIndexActivity)getActivity()).hideLoadingPage();
                    if (banquets != null && banquets.size() > 0) {
                        if (pageIndex == 1) {
                            listAdapter.setNewData(banquets);
                            listView.smoothScrollToPosition(0);
                        } else {
                            listAdapter.addData(banquets);
                        }
                    } else {
                        showEmptyView();
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_filter;
    }

    @Override
    protected void initData() {
        // The view model is scoped to this fragment and must exist before loadFilterData uses it.
        viewModel = ViewModelProviders.of(this).get(BanquetViewModel.class);
        loadFilterData();
        emptyIcon = R.drawable.icon_empty_pay;
        emptyTitle = "暂无数据";
    }

    @Override
    protected void initView2() {
        // The fragment must be created with arguments; a missing "flag" defaults to mode 0.
        Bundle bundle = getArguments();
        listMode = bundle.getInt("flag",0);
        // contentView must exist before initListView uses it, and listMode must be read before
        // initFilterView decides whether to hide the hotel category.
        initRefreshLayout();
        initListView();
        initRegionView();
        initTypeView();
        initFilterView();
    }

    @Override
    protected void initListener() {
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles),filterViews,contentView);
        // Opening any tab collapses the host activity's app bar.
        dropDownMenu.setOnMenuOpenListener(new DropDownMenu.OnMenuOpenListener() {
            @Override
            public void onMenuOpen(int position) {
                  ((BanquetIndexActivity)getActivity()).collapseAppBar();
            }
        });
    }

    /**
     * Ends the adapter's load-more state after a response; does nothing before the list adapter
     * exists.
     */
    public void stopLoading(){
        if(listAdapter==null){
            return;
        }
        if(listAdapter.isLoading()) {
            listAdapter.finishLoadMore();
        }
    }


    protected void initListView(){
        listView = contentView.findViewById(R.id.recyclerview);
        listView.setLayoutManager(new GridLayoutManager(getContext(),2));
        listAdapter = new BaseRecyclerAdapter2<WeddingBanquetBean, BaseViewHolder>(R.layout.item_wedding_banquet) {
            @Override
            protected void convert(BaseViewHolder helper, WeddingBanquetBean item) {
                helper.setText(R.id.name,item.name);
                if(listMode==1){
                    helper.setText(R.id.tv_price,item.payMinNum+"-"+item.payMaxNum);
                }else {
                    helper.setText(R.id.tv_price, item.price);
                    helper.setText(R.id.tv_desk, "/" + item.desk + "桌起");
                }
                ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
                LinearLayout layout = (LinearLayout) helper.getView(R.id.item_wedding_banquet_list);
                int margin_left = DensityUtil2.dp2px(BanquetListFragment.this.getContext(),8.0F);
                int margin_right = DensityUtil2.dp2px(BanquetListFragment.this.getContext(),14.0F);
                int margin_left2 = DensityUtil2.dp2px(BanquetListFragment.this.getContext(),20.0F);
                int margin_top = DensityUtil2.dp2px(BanquetListFragment.this.getContext(),2.0F);

                // Even positions (left column of the two-column grid) get 20dp left and 8dp right
                // padding, odd positions the mirror image. The value named margin_right (14dp) is
                // passed as the bottom padding.
                if(helper.getAdapterPosition()%2==0){
                    layout.setPadding(margin_left2,margin_top,margin_left,margin_right);
                }else{
                    layout.setPadding(margin_left,margin_top,margin_left2,margin_right);
                }
                // Square cover side is (screen width − 56dp) / 2; for example, on a 1080px-wide
                // screen where 56dp is 168px, the side is (1080 − 168) / 2 = 456px.
                int size = (DensityUtil2.getScreenWidth(BanquetListFragment.this.getContext())-DensityUtil2.dp2px(BanquetListFragment.this.getContext(),56.0F))/2;
                LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(size,size);

                ivCover.setLayoutParams(params);
                ImageLoader2.getInstance().displayImage(item.cover, ivCover, new ImageOptions().setCornerRadius(DensityUtil2.dp2px(BanquetListFragment.this.getContext(),8.0F)));
                helper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The goods screen receives the id as it is, while the seller screen
                        // receives it converted to a String.
                        if(listMode==0) {
                            Intent intent = new Intent(BanquetListFragment.this.getContext(), BanquetGoodsActivity.class);
                            intent.putExtra("id", item.id);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(BanquetListFragment.this.getContext(), BanquetSellerActivity.class);
                            intent.putExtra("id", item.id+"");
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        // Load-more events reach onLoadMoreRequested on this fragment.
        listAdapter.setOnLoadMoreListener(this, listView);
        listView.setAdapter(listAdapter);
    }



    /**
     * On page 1, chooses between a plain "nothing found" message and a "no matches, refine the
     * filters" message depending on whether any filter is set. Sort fields are not checked, since
     * sorting does not narrow results. setNewData(null) then clears the list so the empty view
     * shows. On later pages an empty result only ends paging.
     */
    public void showEmptyView() {
        if (listAdapter == null) return;
        if (pageIndex == 1) {
            if ( TextUtils.isEmpty(regionName)
                    && TextUtils.isEmpty(tradingId)
                    && TextUtils.isEmpty(typeId)
                    && TextUtils.isEmpty(priceRange)
                    && TextUtils.isEmpty(deskId)
                    && TextUtils.isEmpty(hotelType)) {
                emptyIcon = R.drawable.icon_empty_banquet;
                emptyTitle = "很抱歉";
                emptySubtitle = "没有找到相关内容";
            } else {
                emptyIcon = R.drawable.icon_empty_search;
                emptyTitle = "没有符合条件的哦~";
                emptySubtitle = "重新筛选一下吧";
            }
            listAdapter.setEmptyView(ListDataFactory.createEmptyView(getContext(), emptyIcon,emptyTitle,emptySubtitle));
            listAdapter.setNewData(null);
        }else {
            listAdapter.setHasMore(false);
        }
    }

    /**
     * Every filter change goes through here, so each new query starts again at page 1.
     */
    public void refreshList() {
        pageIndex = 1;
        requestList();
    }

    @Override
    public void onLoadMoreRequested() {
        onLoadMore();
    }

    /**
     * pageIndex is raised before the request and is not rolled back if the page comes back empty;
     * the next refreshList resets it.
     */
    protected void onLoadMore() {
        pageIndex++;
        requestList();
    }

    @Override
    public Object getStatisticsKey() {
        return "喜宴商家列表页";
    }
}
