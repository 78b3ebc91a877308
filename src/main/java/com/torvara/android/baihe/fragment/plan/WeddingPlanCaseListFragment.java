/*
 * Shows wedding plan cases in a two-column staggered grid beneath a drop-down menu with style,
 * color and price panels, plus a horizontal row of tag toggles. initData takes the short name and
 * preset style tags from the launching intent. initViews inflates the three panels,
 * initRefreshView builds the list area that the menu wraps, and initDropDownMenu starts the first
 * load. The filter fields hold the request parameters, and every filter change calls onRefresh,
 * which resets pageIndex to 1 before requestList asks the view model for data. The first response
 * that carries a menu goes to bindMenu, which fills the panels and the tag row and wires their
 * buttons.
 */
package com.torvara.android.baihe.fragment.plan;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.model.plan.MenuEntity;
import com.torvara.android.model.plan.MenuItemEntity;
import com.torvara.android.model.plan.PlanListEntity;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseListFragment;
import unnamed.DensityUtil2;
import unnamed.ListDataFactory;
import unnamed.Logger;
import unnamed.MenuItemAdapter;
import unnamed.RefreshEvent;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingDetailViewModel;
import unnamed.WeddingPlanCaseAdapter;

public class WeddingPlanCaseListFragment extends BaseListFragment {
    /**
     * Titles are paired by position with pageViews, which initViews fills in the same style,
     * color, price order.
     */
    String[] menuTitles = {"案例风格", "案例颜色", "参考价"};
    List<View> pageViews = new ArrayList<>();

    @BindView(R.id.dropdown)
    DropDownMenu dropDownMenu;
    View refreshView;

    View styleMenuView;
    RecyclerView styleRecycler;
    TextView styleOkButton;
    TextView styleResetButton;

    View priceMenuView;
    TextView priceResetButton;
    TextView priceOkButton;
    RecyclerView priceRecycler;

    View colorMenuView;
    RecyclerView colorRecycler;
    TextView colorOkButton;
    TextView colorResetButton;

    LinearLayout tagLayout;

    WeddingDetailViewModel viewModel;
    String shortName;
    /**
     * Empty means no style filter; otherwise it holds a single name, or several names joined as
     * "(A,B)". colorFilter uses the same format, while priceFilter holds the price value of one
     * checked item.
     */
    String styleTags = "";
    String priceFilter = "";
    String colorFilter = "";
    /**
     * Set to "1" while the matching tag in the row is checked, otherwise empty.
     */
    String videoFlag = "";
    String selectedFlag = "";

    private List<MenuItemEntity> tagStyleList;
    private List<MenuItemEntity> priceList;
    private List<MenuItemEntity> colorStyleList;

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean hasMorePages() {
        return true;
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_filter;
    }

    @Override
    protected void initData() {
        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        viewModel.setBusinessType("2");
        // getStringExtra returns null when the extra is absent, so styleTags can become null here
        // instead of keeping its empty default.
        if (getActivity() != null && getActivity().getIntent() != null) {
            shortName = getActivity().getIntent().getStringExtra("shortName");
            styleTags = getActivity().getIntent().getStringExtra("styleTags");
        }
    }

    @Override
    protected void initViews() {
        emptyIcon = R.drawable.icon_lb_cry;
        emptyText = "暂无数据";

        // Each panel is inflated separately from the same layout, so each has its own recycler and
        // its own ok and reset buttons. It is inflated with no parent so it can be handed to the
        // drop-down menu later.
        styleMenuView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_menu_container, null);
        styleRecycler = styleMenuView.findViewById(R.id.recyclerview);
        styleRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        styleOkButton = styleMenuView.findViewById(R.id.btn_ok);
        styleResetButton = styleMenuView.findViewById(R.id.btn_reset);

        priceMenuView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_menu_container, null);
        priceRecycler = priceMenuView.findViewById(R.id.recyclerview);
        priceResetButton = priceMenuView.findViewById(R.id.btn_reset);
        priceOkButton = priceMenuView.findViewById(R.id.btn_ok);
        priceRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));

        colorMenuView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_menu_container, null);
        colorRecycler = colorMenuView.findViewById(R.id.recyclerview);
        colorRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        colorResetButton = colorMenuView.findViewById(R.id.btn_reset);
        colorOkButton = colorMenuView.findViewById(R.id.btn_ok);

        // The order here must match menuTitles: style, color, price.
        pageViews = new ArrayList<>();
        pageViews.add(styleMenuView);
        pageViews.add(colorMenuView);
        pageViews.add(priceMenuView);

        // Created here so initRecyclerView can attach it and onDataLoaded can fill it.
        adapter = new WeddingPlanCaseAdapter();
    }

    @Override
    protected void initDropDownMenu() {
        super.initDropDownMenu();
        // refreshView, inflated by initRefreshView, becomes the content shown under the menu tabs,
        // so it must exist before this call.
        dropDownMenu.setDropDownMenu(Arrays.asList(menuTitles), pageViews, refreshView);
        // Starts a refresh without a pull gesture, so the first page loads as soon as the menu is
        // set up.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initRefreshView() {
        refreshView = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_list, null);
        refreshLayout = refreshView.findViewById(R.id.refresh_layout);
        tagLayout = refreshView.findViewById(R.id.ll_tags);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView = refreshView.findViewById(R.id.recyclerview);
        // Two vertical columns whose items may differ in height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ListDataFactory.ItemSpaceDecoration(getContext()));
    }

    @Override
    public void onRefresh(RefreshEvent hw) {
        super.onRefresh(hw);
        // Shared by pull-to-refresh and every filter change, so any new filter restarts from page
        // 1 and onDataLoaded replaces the list instead of appending to it.
        pageIndex = 1;
        requestList();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Incremented before the request so that onDataLoaded judges the response against the page
        // that was asked for. For example, from page 2 this fetches page 3.
        pageIndex++;
        requestList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes an open panel when the fragment stops being visible; the null check covers calls
        // made before the view is bound.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.closeMenu();
        }
    }

    private void requestList() {
        showLoading();
        // Sends the current filter fields with pageIndex. The view model returns a LiveData that
        // is observed with this fragment as lifecycle owner, and each result goes to onDataLoaded.
        viewModel.requestGoodsPlans(shortName, styleTags, colorFilter, priceFilter, "", videoFlag, selectedFlag, pageIndex).observe(this, this::onDataLoaded);
    }

    private void onDataLoaded(PlanListEntity entity) {
        hideLoading();
        if (entity != null) {
            // The menu is built only once, because initialized is set at the end of bindMenu.
            // Later pages and refreshes keep the panels and their checked states.
            if (!initialized && entity.getMenu() != null) {
                bindMenu(entity.getMenu());
            }
            List list = entity.getList();
            // A null or empty list shows the empty view only on page 1.
            if (list != null && list.size() > 0) {
                // Page 1 replaces the data and scrolls back to the top; later pages are appended.
                if (pageIndex == 1) {
                    adapter.setData(list);
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    adapter.addData(list);
                }
            } else if (pageIndex == 1) {
                showEmpty();
            }
            // The last page ends load-more, so the footer says there is no more and asks for none.
            if (pageIndex >= entity.getPageTotal()) {
                adapter.loadMoreEnd(false);
            }
        } else {
            // A null response shows the empty view whatever page was requested.
            showEmpty();
        }
    }

    boolean initialized;

    /**
     * Builds the style, price and color panels from the server menu, wires their ok and reset
     * buttons, then fills the tag row. The style panel and the tag row share the same
     * MenuItemEntity objects, so a check made in one is seen by the other the next time it reads
     * them. Sets initialized when done.
     */
    private void bindMenu(MenuEntity menuEntity) {
        tagStyleList = menuEntity.getTagStyle();
        priceList = menuEntity.getPriceActual();
        colorStyleList = menuEntity.getColorStyle();

        MenuItemAdapter styleAdapter = new MenuItemAdapter(getContext(), tagStyleList, true);
        MenuItemAdapter priceAdapter = new MenuItemAdapter(getContext(), priceList, false);
        MenuItemAdapter colorAdapter = new MenuItemAdapter(getContext(), colorStyleList, true);

        styleRecycler.setAdapter(styleAdapter);
        priceRecycler.setAdapter(priceAdapter);
        colorRecycler.setAdapter(colorAdapter);

        // Reused by the style ok listener across clicks and cleared at the start of each click.
        List<String> selectTags = new ArrayList<>();
        List<String> selectTagsText = new ArrayList<>();
        List<MenuItemEntity> selectTagsObject = new ArrayList<>();

        styleOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTags.clear();
                selectTagsText.clear();
                for (MenuItemEntity itemEntity : tagStyleList) {
                    if (itemEntity.isCheck()) {
                        selectTags.add(itemEntity.getName());
                        selectTagsText.add(itemEntity.getName());
                    }
                }
                // Example: checking A and B gives styleTags "(A,B)" and tab text "A,B,". Checking
                // only A gives "A" for both. Checking none restores the default title and clears
                // the filter.
                if (selectTags.size() > 0) {
                    if (selectTags.size() == 1) {
                        styleTags = selectTags.get(0);
                        dropDownMenu.setTabText(selectTagsText.get(0));
                    } else {
                        StringBuilder sb1 = new StringBuilder();
                        StringBuilder sb2 = new StringBuilder();
                        sb1.append("(");
                        for (int i = 0; i < selectTags.size(); i++) {
                            sb1.append(selectTags.get(i));
                            sb2.append(selectTagsText.get(i));
                            sb2.append(",");
                            sb1.append(",");
                        }
                        // Drops the trailing comma before the closing parenthesis.
                        sb1.delete(sb1.length() - 1, sb1.length());
                        sb1.append(")");
                        styleTags = sb1.toString();
                        dropDownMenu.setTabText(sb2.toString());
                    }
                } else {
                    dropDownMenu.setTabText("案例风格");
                    styleTags = "";
                }
                Logger.debug("params", "systemStyle=" + styleTags);
                // The panel is closed first, then onRefresh resets to page 1 and requests with the
                // new styleTags.
                dropDownMenu.closeMenu();
                onRefresh(refreshLayout);
            }
        });

        styleResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every style item, including any checked through the tag row, because
                // the objects are shared. The panel stays open, and notifyDataSetChanged redraws
                // the cleared checks.
                for (MenuItemEntity itemEntity : tagStyleList) {
                    itemEntity.setCheck(false);
                }
                styleTags = "";
                dropDownMenu.setTabText("案例风格");
                onRefresh(refreshLayout);
                styleAdapter.notifyDataSetChanged();
            }
        });

        // The price and color handlers delegate to methods. The reset handlers receive their
        // adapter so they can redraw the panel.
        priceOkButton.setOnClickListener(v -> onPriceOkClick(v));

        priceResetButton.setOnClickListener(v -> onPriceResetClick(priceAdapter, v));

        colorOkButton.setOnClickListener(v -> onColorOkClick(v));

        colorResetButton.setOnClickListener(v -> onColorResetClick(colorAdapter, v));

        // Positions matter for the click logic: index 0 drives selectedFlag, index 1 drives
        // videoFlag, and indexes from 2 up are the style items.
        List<MenuItemEntity> tagList = new ArrayList<>();
        MenuItemEntity selected = new MenuItemEntity();
        selected.setName("精选");
        tagList.add(selected);
        MenuItemEntity video = new MenuItemEntity();
        video.setName("视频");
        tagList.add(video);
        tagList.addAll(tagStyleList);

        if (tagList.size() > 0) {
            // Clearing the row first keeps child i of tagLayout matched to tagList index i, which
            // the click handler relies on through getChildAt.
            tagLayout.removeAllViews();
            tagLayout.setVisibility(View.VISIBLE);
            for (MenuItemEntity entity : tagList) {
                View tagView = LayoutInflater.from(getContext()).inflate(R.layout.view_seller_tag, null);
                TextView tvTag = tagView.findViewById(R.id.tv_tag);
                tvTag.setText(entity.getName());
                // Only the first tag gets custom margins, 20dp on the left and 8dp on the right,
                // so the row starts inset.
                if (tagList.indexOf(entity) == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtil2.dpToPx(getContext(), 20.0F);
                    params.rightMargin = DensityUtil2.dpToPx(getContext(), 8.0F);
                    tvTag.setLayoutParams(params);
                }
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this tag's state and restyles it, with one text color when
                        // checked and another when unchecked.
                        entity.setCheck(!entity.isCheck());
                        tvTag.setBackground(getContext().getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                        tvTag.setSelected(entity.isCheck());
                        if (entity.isCheck()) {
                            tvTag.setTextColor(Color.parseColor("#FF003F"));
                        } else {
                            tvTag.setTextColor(Color.parseColor("#222222"));
                        }
                        // Both flags are rebuilt from the tag states on every click. styleTags,
                        // including one chosen in the style drop-down, is rebuilt only when a
                        // style tag is clicked.
                        videoFlag = "";
                        selectedFlag = "";
                        if (tagList.indexOf(entity) > 1) {
                            styleTags = "";
                        }
                        // When a style tag is clicked, every other entry that is not a checked
                        // flag tag is unchecked and restyled. Style tags therefore act as single
                        // choice, while the two flag tags keep their states, and styleTags takes
                        // the clicked name only if it is now checked.
                        for (MenuItemEntity tagEntity : tagList) {
                            if (tagList.indexOf(tagEntity) == 1 && tagEntity.isCheck()) {//视频
                                videoFlag = "1";
                            } else if (tagList.indexOf(tagEntity) == 0 && tagEntity.isCheck()) {//精选
                                selectedFlag = "1";
                            } else if (tagList.indexOf(entity) > 1) {
                                if (!tagEntity.equals(entity)) {//其他未勾选的
                                    // Relies on child order matching tagList order, as set up when
                                    // the row was filled.
                                    View otherTagView = tagLayout.getChildAt(tagList.indexOf(tagEntity));
                                    TextView otherTagText = otherTagView.findViewById(R.id.tv_tag);
                                    otherTagText.setTextColor(Color.parseColor("#222222"));
                                    otherTagText.setBackground(getContext().getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
                                    otherTagText.setSelected(false);
                                    tagEntity.setCheck(false);
                                } else {//当前点击的item
                                    if (entity.isCheck()) {
                                        styleTags = entity.getName();
                                    } else {
                                        styleTags = "";
                                    }
                                }
                            }
                        }
                        // Each tag click triggers a fresh page 1 request with the rebuilt flags
                        // and styleTags.
                        onRefresh(refreshLayout);
                    }
                });
                tagLayout.addView(tagView);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        initialized = true;
    }

    /**
     * The loop keeps the last checked item, so if two were checked, the later one in priceList
     * sets both priceFilter and the tab text. If none is checked, the filter stays empty.
     */
    private void onPriceOkClick(View view) {
        priceFilter = "";
        dropDownMenu.setTabText("案例价格");
        for (MenuItemEntity item : priceList) {
            if (item.isCheck()) {
                priceFilter = item.getPrice();
                dropDownMenu.setTabText(item.getName());
            }
        }
        onRefresh(refreshLayout);
        dropDownMenu.closeMenu();
    }

    /**
     * Clears the checks and the filter, then requests page 1. The panel stays open and is redrawn.
     */
    private void onPriceResetClick(MenuItemAdapter priceAdapter, View view) {
        for (MenuItemEntity item : priceList) {
            item.setCheck(false);
        }
        priceFilter = "";
        dropDownMenu.setTabText("案例价格");
        onRefresh(refreshLayout);
        priceAdapter.notifyDataSetChanged();
    }

    /**
     * Builds colorFilter from the checked colors the same way styleTags is built: one name as it
     * is, several as "(A,B)".
     */
    private void onColorOkClick(View view) {
        List<String> selectTags = new ArrayList<>();
        List<String> selectTagsText = new ArrayList<>();
        for (MenuItemEntity itemEntity : colorStyleList) {
            if (itemEntity.isCheck()) {
                selectTags.add(itemEntity.getName());
                selectTagsText.add(itemEntity.getName());
            }
        }
        if (selectTags.size() > 0) {
            if (selectTags.size() == 1) {
                colorFilter = selectTags.get(0);
                dropDownMenu.setTabText(selectTagsText.get(0));
            } else {
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                sb1.append("(");
                for (int i = 0; i < selectTags.size(); i++) {
                    sb1.append(selectTags.get(i));
                    sb2.append(selectTagsText.get(i));
                    sb2.append(",");
                    sb1.append(",");
                }
                sb1.delete(sb1.length() - 1, sb1.length());
                sb1.append(")");
                colorFilter = sb1.toString();
                dropDownMenu.setTabText(sb2.toString());
            }
        } else {
            dropDownMenu.setTabText("案例颜色");
            colorFilter = "";
        }
        Logger.debug("params", "systemStyle=" + styleTags);
        dropDownMenu.closeMenu();
        onRefresh(refreshLayout);
    }

    private void onColorResetClick(MenuItemAdapter colorAdapter, View view) {
        // Unchecks every color, clears colorFilter, restores the default tab text and reloads page
        // 1 without closing the panel.
        for (MenuItemEntity item : colorStyleList) {
            item.setCheck(false);
        }
        colorFilter = "";
        dropDownMenu.setTabText("案例颜色");
        onRefresh(refreshLayout);
        colorAdapter.notifyDataSetChanged();
    }

    @Override
    public Object getTitle() {
        return "婚礼策划商家列表";
    }

}
