/*
 * Builds the home screen: a refreshable collapsing header, a horizontal business menu with a
 * SlideView position indicator, a tools row read from a bundled asset, and a pager of
 * recommendation tabs fed by HomeViewModel. initData wires the helpers, installs
 * FixBounceV26Behavior on the app bar and starts the first load. loadHomeData shows the spinner,
 * observes the view model's home data and rebuilds tabs and menu when it arrives, then requests
 * ads. The dataLoaded flag is shared by the load, pull-to-refresh and city-change paths.
 */
package com.torvara.android.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.OnTouchViewPager;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.bin.MenuItemInfo;
import com.torvara.android.bin.home.HomeDataChildInfo;
import com.torvara.android.bin.home.HomeDataInfo;
import com.torvara.android.bin.home.HomeRecommendInfo;
import com.torvara.android.model.more.City;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.home.HomeAdvertisingHelp;
import com.torvara.android.view.home.NewCityListActivity;
import com.torvara.android.view.hotel.HotelFastQueryFragment;
import com.torvara.android.view.hotel.HotelSearchInfoActivity;
import com.torvara.android.view.invitations.InvitationCardListActivityV2;
import com.torvara.android.view.more.LuckyDaysActivity;
import com.torvara.android.view.more.MarriageRegistryActivity;
import com.torvara.android.widget.SlideView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.AppEnvironment;
import unnamed.AssetUtils;
import unnamed.BaseFragment;
import unnamed.BizItemClickListener;
import unnamed.CallDialog;
import unnamed.ChatLauncher;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtil2;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HomeHeaderHelper;
import unnamed.HomeIconAdapter;
import unnamed.RecommendPagerAdapter;
import com.torvara.android.viewmodel.HomeViewModel;
import unnamed.JsonUtils;
import unnamed.MenuAdapter;
import unnamed.MsgBadgeHelper;
import unnamed.OnRefreshListener;
import unnamed.RefreshEvent;
import unnamed.ResultCallback3;
import androidx.lifecycle.Observer;
import unnamed.SearchParamsFactory;
import androidx.lifecycle.ViewModelProviders;

public class HomeFragment extends BaseFragment {
    /**
     * Set true before the initial and city-change loads and cleared when data arrives;
     * pull-to-refresh reloads only while it is false, so a refresh event raised during one of
     * those loads is ignored.
     */
    private boolean dataLoaded = true;

    @BindView(R.id.id_stickynavlayout_viewpager)
    OnTouchViewPager mViewPager;

    @BindView(R.id.rv_hy_tool)
    RecyclerView rv_hy_tool;

    @BindView(R.id.rv_mune_button)
    RecyclerView rv_mune_button;

    /**
     * Its presence decides whether updateBizList builds the menu row or only swaps its items.
     */
    HomeIconAdapter menuAdapter;

    @BindView(R.id.sv)
    SlideView sv;

    @BindView(R.id.home_smar)
    SmartRefreshLayout store_house_ptr_frame;
    @BindView(R.id.id_stickynavlayout_indicator)
    TopSlidingTabs id_stickynavlayout_indicator;
    private RecommendPagerAdapter pagerAdapter;

    @BindView(R.id.home_toolbar)
    Toolbar home_toolbar;

    @BindView(R.id.cl_layout)
    CoordinatorLayout cl_layout;

    @BindView(R.id.apl_bt)
    AppBarLayout apl_bt;

    @BindView(R.id.iv_msg_show)
    ImageView iv_msg_show;

    @BindView(R.id.tv_city_name)
    TextView tv_city_name;

    @BindView(R.id.v_lable_emp)
    View v_lable_emp;

    @BindView(R.id.ll_address)
    View ll_address;
    @BindView(R.id.ll_sec)
    View ll_sec;
    @BindView(R.id.rl_msg)
    View rl_msg;
    @BindView(R.id.iv_call_phone)
    View iv_call_phone;
    @BindView(R.id.rl_query)
    View rl_query;
    @BindView(R.id.tv_more)
    View tv_more;

    private MsgBadgeHelper msgBadgeHelper;
    private CallDialog phoneDialog;
    private HomeAdvertisingHelp advertisingHelp;

    private HomeViewModel homeViewModel;
    /**
     * Kept so onPageSelected can read the name of the selected page; position indexes it directly.
     */
    private List<HomeRecommendInfo> recommendList;

    private ResultCallback3 cityChangeListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            City city = AppEnvironment.getCurrentCity();
            // Reloads only when the current city differs from the label on screen; the label is
            // updated either way.
            if (!tv_city_name.getText().equals(city.getNameCn())) {
                dataLoaded = true;
                loadHomeData(false, 3);
            }
            updateCityName();
        }
    };

    private void updateBizList(List<HomeDataChildInfo> result) {
        // The SlideView indicator is shown only for six or more items; with five or fewer it is
        // hidden. result must not be null.
        if (result.size() > 5) {
            sv.setVisibility(View.VISIBLE);
        } else {
            sv.setVisibility(View.GONE);
        }

        if (menuAdapter == null) {
            menuAdapter = new HomeIconAdapter(getContext(), result);
            rv_mune_button.setLayoutManager(
                    new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_mune_button.setAdapter(menuAdapter);

            // The scroll listener is attached after the first layout pass because the scroll
            // length needs the first child's measured width; the layout listener then removes
            // itself so only one scroll listener is added.
            rv_mune_button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rv_mune_button.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // Scrollable width assumes every item is as wide as the first child: 6
                            // items of 150 px on a 720 px screen give 900 - 720 = 180 px.
                            float scrollLength = rv_mune_button.getChildAt(0).getMeasuredWidth() * rv_mune_button
                                    .getAdapter().getItemCount() - DeviceUtils.getScreenWidth();
                            // In that example, scrolling 90 px right gives a scale of 90 / 180 =
                            // 0.5, which is passed to the indicator.
                            scrollOffset = scrollOffset + dx;
                            float scale = scrollOffset / scrollLength;
                            sv.setScale(scale);
                        }
                    });
                    rv_mune_button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            // New items start from the left edge, so the offset, list position and indicator scale
            // are reset to zero before the items are swapped.
            scrollOffset = 0;
            // 回到最左侧
            rv_mune_button.scrollToPosition(0);
            sv.setScale(0);
            menuAdapter.setItems(result);
        }
    }

    /**
     * Builds the tools row from the JSON in the home_tools_list.txt asset; each parsed item's id
     * picks the screen a click opens.
     */
    private void initTools() {
        String toolsStr = AssetUtils.readText("home_tools_list.txt");
        List toolList = JsonUtils.parseArray(toolsStr, MenuItemInfo.class);
        MenuAdapter toolAdapter = new MenuAdapter(getContext(), toolList);
        toolAdapter.setItemClickListener(new BizItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData, String eventPage) {
                Intent intent = null;
                MenuItemInfo item = (MenuItemInfo) itemData;
                int id = item.getId();
                // Ids 1 to 5 each open a screen and log an event; any other id leaves intent null,
                // so the click does nothing.
                switch (id){
                    case 1:
                        intent = new Intent(getActivity(), InvitationCardListActivityV2.class);
                        Analytics.onEvent(getContext(), "B_index_GongJu_DianZiQingJian");
                        break;
                    case 2:
                        intent = new Intent(getActivity(), BaseWebViewActivity.class);
                        intent.putExtra("url", "http://event.example/M-tools/yusuan/");
                        Analytics.onEvent(getContext(), "B_index_GongJu_JieHunYuSuan");
                        break;
                    case 3:
                        intent = new Intent(getActivity(), LuckyDaysActivity.class);
                        Analytics.onEvent(getContext(), "B_index_GongJu_HuangDaoJiRi");
                        break;
                    case 4:
                        intent = new Intent(getActivity(), MarriageRegistryActivity.class);
                        intent.putExtra("WEDDING_CID", "2");
                        Analytics.onEvent(getContext(), "B_index_GongJu_HunDengChu");
                        break;
                    case 5:
                        // The fragment is handed over through the static field that
                        // FragmentContainerActivity reads in initView, so it must be set before
                        // the activity starts.
                        FragmentContainerActivity.pendingFragment = new HotelFastQueryFragment();
                        intent = new Intent(getContext(), FragmentContainerActivity.class);
                        Analytics.onEvent(getContext(), "B_index_GongJu_ChaXunHunYan");
                        break;
                    default:
                        break;
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        rv_hy_tool.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_hy_tool.setAdapter(toolAdapter);
    }

    /**
     * Order matters: the view model must exist before the advertising helper that takes it, and
     * the helper before loadHomeData, which calls its loadAds.
     */
    @Override
    protected void initData() {
        initPresenter();
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        msgBadgeHelper = new MsgBadgeHelper(getContext(), iv_msg_show);
        new HomeHeaderHelper(getContext(), rootView);
        advertisingHelp = new HomeAdvertisingHelp(rootView, homeViewModel);
        advertisingHelp.checkActivityPopup((HomeTabsActivity) getActivity());
        getLifecycle().addObserver(advertisingHelp);

        EventBus.getInstance("change_city").register(cityChangeListener);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) apl_bt.getLayoutParams();
        // Replaces the app bar's layout behavior so flings can be stopped; the AttributeSet is
        // null because the behavior is built in code.
        AppBarLayout.Behavior behavior = new FixBounceV26Behavior(getContext(), null);
        // Returning true for canDrag lets the user drag the app bar itself, not only scroll it
        // through the content.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        layoutParams.setBehavior(behavior);

        id_stickynavlayout_indicator.setLinearGradient(DensityUtil2.dp2px(getContext(), 30));
        loadHomeData(false, 2);
    }

    /**
     * Sets up refresh, the tab pager and the tools row, then binds analytics keys to the six
     * header views that onClick handles.
     */
    @Override
    protected void initView2() {
        initRefresh();
        initViewPager();
        initTools();

        Analytics tracker = Analytics.INSTANCE;
        tracker.bindView(context, "home_search", ll_sec);
        tracker.bindView(context, "home_message", rl_msg);
        tracker.bindView(context, "home_city", ll_address);
        tracker.bindView(context, "home_phone", iv_call_phone);
        tracker.bindView(context, "home_tool_more", tv_more);
        tracker.bindView(context, "home_3oder", rl_query);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    /**
     * refresh is true only from the pull-to-refresh listener, where the spinner is already
     * showing; other callers pass false so autoRefresh starts it here.
     */
    private void loadHomeData(boolean refresh, int initType) {
        if (!refresh) {
            store_house_ptr_frame.autoRefresh();
        }

        // Each call attaches a new observer, tied to this fragment's lifecycle; on arrival the
        // spinner closes and dataLoaded clears even when the result is null.
        homeViewModel.fetchHomeData().observe(this, new Observer<HomeDataInfo>() {
            @Override
            public void onChanged(HomeDataInfo result) {
                store_house_ptr_frame.finishRefresh();
                dataLoaded = false;
                if (result != null) {
                    bindRecommendTabs(result.getCategorys());
                    updateBizList(result.getBizs());
                }
            }
        });

        advertisingHelp.loadAds(this);
    }

    private void initRefresh() {
        store_house_ptr_frame.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent event) {
                // Passes refresh=true so the spinner the user pulled is not restarted.
                if (!dataLoaded) {
                    loadHomeData(true, 1);
                }
            }
        });
    }

    /**
     * Rebuilds the recommendation pager for a non-empty list; a null or empty list keeps the
     * current tabs and recommendList.
     */
    private void bindRecommendTabs(List<HomeRecommendInfo> list) {
        if (list != null && list.size() > 0) {
            recommendList = list;

            // On a rebuild the old page fragments are removed from the child fragment manager and
            // committed immediately, so they are gone before the new adapter is attached.
            if (this.pagerAdapter != null) {
                mViewPager.removeAllViews();
                List<Fragment> oldFragments = pagerAdapter.getFragments();
                if (oldFragments != null && oldFragments.size() > 0) {
                    FragmentTransaction transactor = getChildFragmentManager().beginTransaction();
                    for (Fragment fragment : oldFragments) {
                        transactor.remove(fragment);
                    }
                    transactor.commitNowAllowingStateLoss();
                }
            }
            this.pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), list);

            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setScrollAble(true);
            // The tab strip gets the same list as the adapter so a tab index and a page position
            // name the same item; the pager keeps up to three pages each side alive and both start
            // on index 0.
            id_stickynavlayout_indicator.setHomeList(list);
            // 预加载
            mViewPager.setOffscreenPageLimit(3);
            // 默认选中第1页
            mViewPager.setCurrentItem(0);
            id_stickynavlayout_indicator.setCheckedIndex(0);
        }
    }

    private void selectTab(int tabIndex) {
        this.mViewPager.setCurrentItem(tabIndex);
    }

    /**
     * Shows getNameCn of the current city, or a fixed default when that is empty; the city-change
     * listener compares this label's text with the current name.
     */
    private void updateCityName() {
        String cityName = "";
        City city = AppEnvironment.getCurrentCity();
        cityName = city.getNameCn();
        if(TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }
        tv_city_name.setText(cityName);
    }

    /**
     * Horizontal scroll position of the business menu in pixels, summed from onScrolled dx and
     * reset to zero whenever the menu items are replaced.
     */
    int scrollOffset = 0;

    /**
     * Keeps the tab strip and pager in step both ways: a tab tap selects the page, and a page
     * change marks the tab and logs an event for four known tab names.
     */
    private void initViewPager() {
        id_stickynavlayout_indicator.setOnTabSelectedListener((tabIndex) -> selectTab(tabIndex));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String name = recommendList.get(position).getName();
                switch (name) {
                    case "精选酒店":
                        Analytics.onEvent(context, "B_index_HotelList_Tab");
                        break;
                    case "旅拍套系":
                        Analytics.onEvent(context, "B_index_LvPai_Tab");
                        break;
                    case "婚礼策划":
                        Analytics.onEvent(context, "B_index_HunQing_Tab");
                        break;
                    case "婚纱摄影":
                        Analytics.onEvent(context, "B_index_SheYing_Tab");
                        break;
                    default:
                        break;
                }

                id_stickynavlayout_indicator.setCheckedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps three category titles to in-app deep links and opens them through DeepLinkRouter with
     * the title; any other title leaves url null.
     */
    public void openCategory(Context activity, String title) {
        String url = null;
        if ("婚宴酒店".equals(title)) {
            url = "torvara://hy/sj/list";
        } else if ("婚礼策划".equals(title)) {
            url = "torvara://hq/sj/list";
        } else if ("婚纱摄影".equals(title)) {
            url = "torvara://hs/sj/list";
        }
        DeepLinkRouter.startUri(activity, Uri.parse(url), title);
    }

    /**
     * Each branch logs an analytics event, then opens its target; the search branch hands its
     * fragment over through a static field set before the activity starts.
     */
    @OnClick({R.id.ll_sec, R.id.ll_address, R.id.rl_msg, R.id.iv_call_phone, R.id.rl_query, R.id.tv_more})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_sec:
                Analytics.sendEvent(getContext(), "首页", "B_Home_Search", "搜索");
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactory.create(0);
                intent = new Intent(getContext(), SearchFragmentContainerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_address:
                Analytics.onEvent(getContext(), "B_Home_City");
                intent = new Intent(getContext(), NewCityListActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            case R.id.rl_msg:
                Analytics.sendEvent(getContext(), "首页", "B_Home_Message", "消息通知");
                ChatLauncher.INSTANCE.openServiceChat(getActivity(), "示例APP首页");
                break;
            case R.id.iv_call_phone:
                Analytics.onEvent(getContext(), "B_Home_Call");
                // The call dialog is created on the first tap and reused on later taps.
                if (phoneDialog == null) {
                    phoneDialog = new CallDialog(getContext(), presenter);
                }
                phoneDialog.show();
                break;
            case R.id.rl_query:
                Analytics.onEvent(getContext(), "B_index_Search_HunYan");
                HotelSearchInfoActivity.start(getActivity());
                break;
            case R.id.tv_more:
                Analytics.onEvent(getContext(), "B_index_GongJu_more");
                EventBus.getInstance("go_to_search_tab").post(null);
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters the city listener added in initData and releases the badge helper before the
     * views go away.
     */
    @Override
    public void onDestroyView() {
        EventBus.getInstance("change_city").unregister(cityChangeListener);
        if (msgBadgeHelper != null) {
            msgBadgeHelper.release();
        }
        super.onDestroyView();
    }

    @Override
    public Object getStatisticsKey() {
        return "旧版首页";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The city label is re-read on every resume, so a city picked in another screen shows on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCityName();
    }
}
