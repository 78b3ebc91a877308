/*
 * Drives the app's home screen. initData creates the view model, the ad helper and the city-change
 * listener, then starts the first load. loadHomeData fetches task progress and home data through
 * the view model, and when data arrives it rebuilds the recommendation pager and the horizontal
 * menu list. The needReload flag ties the refresh gesture to loading: it is true until a load
 * result arrives, the data callback clears it, and the refresh listener reloads only while it is
 * false. The selected tab is kept in step between the sliding tab indicator and the pager in both
 * directions, and clicks on header views open other screens or post bus events.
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
import com.torvara.android.baihe.activity.weddingtask.TaskIndexActivity;
import com.torvara.android.baihe.customview.NewTopSlidingTabs;
import com.torvara.android.baihe.customview.OnTouchViewPager;
import com.torvara.android.baihe.tool.CalendarSinglePickActivity;
import com.torvara.android.bin.MenuItemInfo;
import com.torvara.android.bin.home.HomeDataChildInfo;
import com.torvara.android.bin.home.HomeDataInfo;
import com.torvara.android.bin.home.HomeRecommendInfo;
import com.torvara.android.model.HomeTaskEntity;
import com.torvara.android.model.more.City;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.home.NewCityListActivity;
import com.torvara.android.view.home.NewHomeAdvertisingHelp;
import com.torvara.android.view.invitations.InvitationCardListActivityV2;
import com.torvara.android.view.more.MarriageRegistryActivity;
import com.torvara.android.widget.NewSlideView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.AppEnvironment;
import unnamed.AppPrefs;
import unnamed.AssetUtils;
import unnamed.BaseFragment;
import unnamed.BizItemClickListener;
import unnamed.CallDialog;
import unnamed.ChatLauncher;
import unnamed.DensityUtil2;
import unnamed.DeepLinkRouter;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import androidx.fragment.app.FragmentTransaction;
import unnamed.HomeHeaderHelper;
import unnamed.HomeIconAdapter2;
import unnamed.HomeToolsAdapter;
import com.torvara.android.viewmodel.HomeViewModel;
import unnamed.JsonUtils;
import unnamed.MessageBadge;
import unnamed.OnRefreshListener;
import unnamed.RecommendPagerAdapter;
import unnamed.RefreshEvent;
import unnamed.ResultCallback3;
import androidx.lifecycle.Observer;
import unnamed.SearchParamsFactory;
import androidx.lifecycle.ViewModelProviders;

public class NewHomeFragment extends BaseFragment {

    @BindView(R.id.rv_mune_button)
    RecyclerView rv_mune_button;
    @BindView(R.id.home_smar)
    SmartRefreshLayout store_house_ptr_frame;
    @BindView(R.id.id_stickynavlayout_viewpager)
    OnTouchViewPager mViewPager;
    @BindView(R.id.id_stickynavlayout_indicator)
    NewTopSlidingTabs id_stickynavlayout_indicator;
    @BindView(R.id.rv_hy_tool)
    RecyclerView rv_hy_tool;
    @BindView(R.id.home_toolbar)
    Toolbar home_toolbar;
    @BindView(R.id.cl_layout)
    CoordinatorLayout cl_layout;
    HomeIconAdapter2 menuAdapter;
    @BindView(R.id.iv_msg_show)
    ImageView iv_msg_show;
    @BindView(R.id.tv_city_name)
    TextView tv_city_name;
    @BindView(R.id.apl_bt)
    AppBarLayout apl_bt;
    @BindView(R.id.sv)
    NewSlideView sv;
    @BindView(R.id.rl_query)
    View rl_query;
    @BindView(R.id.tv_more)
    View tv_more;
    @BindView(R.id.iv_call_phone)
    View iv_call_phone;
    @BindView(R.id.ll_address)
    View ll_address;
    @BindView(R.id.rl_msg)
    View rl_msg;
    @BindView(R.id.ll_sec)
    View ll_sec;

    /**
     * Kept so the next bindRecommendTabs call can remove the previous adapter's child fragments
     * before installing a new adapter.
     */
    private RecommendPagerAdapter pagerAdapter;
    /**
     * Created on the first phone-icon click and reused on later clicks.
     */
    private CallDialog callDialog;
    private NewHomeAdvertisingHelp advertisingHelp;
    private HomeViewModel viewModel;
    private MessageBadge messageBadge;

    /**
     * Set by bindRecommendTabs to the list behind the current pager, so onPageSelected can look up
     * a tab's name by its position.
     */
    private List<HomeRecommendInfo> recommendList;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Starts true and is set true again on a city change; the home-data callback clears it, and
     * setupRefresh's listener reloads only while it is false.
     */
    private boolean needReload = true;

    /**
     * Runs on each change_city bus event. A reload starts only when the shown label differs from
     * the current city's name, and the label is refreshed in either case.
     */
    private ResultCallback3 cityChangeListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            City currentCity = AppEnvironment.getCurrentCity();
            if (!tv_city_name.getText().equals(currentCity.getNameCn())) {
                needReload = true;
                loadHomeData(false, 3);
            }
            updateCityName();
        }
    };

    private void setupMenuButtons(List<HomeDataChildInfo> bizs) {
        // The slide indicator shows only for more than five entries, counted before the removal
        // below.
        if (bizs.size() > 5) {
            sv.setVisibility(View.VISIBLE);
        } else {
            sv.setVisibility(View.GONE);
        }


        HomeDataChildInfo removeInfo = null;
        // The loop keeps the last entry whose name equals the literal, so at most one entry is
        // removed per call. The list from the view model is changed in place.
        for (HomeDataChildInfo info : bizs) {
            if (info.getName().equals("婚车")) {
                removeInfo = info;
            }
        }

        if (removeInfo != null) {
            bizs.remove(bizs.indexOf(removeInfo));
        }


        // The first call creates the adapter and the layout manager. Later calls reset the
        // accumulated offset, the scroll position and the indicator to zero before swapping items,
        // so the offset and the indicator start from the same point.
        if (menuAdapter == null) {
            menuAdapter = new HomeIconAdapter2(getContext(), bizs);
            rv_mune_button.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv_mune_button.setAdapter(menuAdapter);

            // The scroll listener is attached after the first layout pass, so getChildAt(0) in
            // onScrolled has a measured child to size from. Removing the layout listener right
            // after keeps this to a single scroll listener.
            rv_mune_button.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rv_mune_button.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // Scrollable width is the total item width minus the screen width; the scrolled share drives the slide indicator
                            float scrollw = rv_mune_button.getChildAt(0).getMeasuredWidth() * rv_mune_button.getAdapter().getItemCount() - DeviceUtils.getScreenWidth();
                            // scrollOffset adds up every dx. Example: items 150 px wide, 6 items
                            // and a 720 px screen give scrollw 180, so after 90 px of scrolling
                            // the scale is 0.5.
                            float scale = (scrollOffset += dx) / scrollw;
                            sv.setScale(scale);
                        }
                    });
                    rv_mune_button.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });


        } else {
            scrollOffset = 0;
            rv_mune_button.scrollToPosition(0);
            sv.setScale(0);
            menuAdapter.updateItems(bizs);
        }
    }

    /**
     * Total horizontal scroll of the menu list in pixels since the last reset; it goes back to 0
     * when new items replace the old ones.
     */
    int scrollOffset = 0;


    /**
     * Task progress is requested first. When showLoading is false, the refresh header is started
     * from code. The data observer then finishes the refresh, clears needReload and, for non-null
     * data, rebuilds the tabs before the menu.
     */
    private void loadHomeData(boolean showLoading, int loadType) {
        loadTaskInfo();


        if (!showLoading) {
            store_house_ptr_frame.autoRefresh();
        }
        // Observed with the fragment as lifecycle owner, so the callback runs only while the
        // fragment is at least started and is dropped once it is destroyed.
        viewModel.fetchHomeData().observe(this, new Observer<HomeDataInfo>() {
            @Override
            public void onChanged(HomeDataInfo data) {
                store_house_ptr_frame.finishRefresh();
                needReload = false;
                if (data != null) {
                    bindRecommendTabs(data.getCategorys());
                    setupMenuButtons(data.getBizs());
                }

            }
        });
        advertisingHelp.loadAds(this);
        // The guide shows only while the stored flag is false, and the flag is written right
        // after, so later loads skip it. The cast requires the host activity to be a
        // HomeTabsActivity.
        boolean hasShowedGuide = AppPrefs.getInstance().getBoolean("hasShowedHomeGuide", false);
        if (!hasShowedGuide) {
            ((HomeTabsActivity) getActivity()).showGuide();
            AppPrefs.getInstance().putBoolean("hasShowedHomeGuide", true).apply();
        }
    }

    private void loadTaskInfo() {
        // For a task entity with 2 of 10 tasks done, the labels read 2 and /10, followed by the
        // next-step text.
        viewModel.fetchHomeTask().observe(this, new Observer<HomeTaskEntity>() {
            @Override
            public void onChanged(HomeTaskEntity taskEntity) {
                // This branch hides the entry; the other branch shows it again.
                if (taskEntity == null) {
                    rl_query.setVisibility(View.GONE);
                } else {
                    rl_query.setVisibility(View.VISIBLE);
                    tv_finish.setText("" + taskEntity.getFinishTask());
                    tv_all.setText("/" + taskEntity.getAllTask());
                    tv_next.setText("下一步：" + taskEntity.getText());
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Order matters here. The view model must exist before the ad helper, which is given it, and
     * the ad helper is added as a lifecycle observer after its popup check. The city listener
     * registered here is removed in onDestroyView, and the initial load runs last, once everything
     * it uses is set up.
     */
    @Override
    protected void initData() {
        initPresenter();

        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        messageBadge = new MessageBadge(getContext(), iv_msg_show);

        new HomeHeaderHelper(getContext(), rootView);

        advertisingHelp = new NewHomeAdvertisingHelp(rootView, viewModel);

        advertisingHelp.showPopupIfNeeded((HomeTabsActivity) getActivity());

        getLifecycle().addObserver(advertisingHelp);

        EventBus.getInstance("change_city").register(cityChangeListener);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) apl_bt.getLayoutParams();
        AppBarLayout.Behavior behavior = new FixBounceV26Behavior(getContext(), null);
        // canDrag returning true lets the app bar be dragged by touches on the bar itself, not
        // only through scrolling content.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        layoutParams.setBehavior(behavior);

        // The 20 dp gradient value is converted to pixels for the current screen density before it
        // reaches the indicator.
        id_stickynavlayout_indicator.setLinearGradient(DensityUtil2.dpToPx(getContext(), 20));
        loadHomeData(false, 2);
    }

    /**
     * Wires the refresh, tab and tool-list listeners and registers each header view under its
     * analytics key; none of these calls load data.
     */
    @Override
    protected void initView2() {
        setupRefresh();
        setupTabListeners();

        setupToolsList();

        Analytics.instance.trackView(context, "home_search", ll_sec);

        Analytics.instance.trackView(context, "home_message", rl_msg);
        Analytics.instance.trackView(context, "home_city", ll_address);
        Analytics.instance.trackView(context, "home_phone", iv_call_phone);
        Analytics.instance.trackView(context, "home_tool_more", tv_more);
        Analytics.instance.trackView(context, "home_3oder", rl_query);
    }

    @Override
    protected void initListener() {
    }

    private void setupToolsList() {

        // The tool entries come from a bundled asset parsed into MenuItemInfo items, not from the
        // view model.
        String iconsJson = AssetUtils.readAsset("new_home_tools_list.txt");
        List<MenuItemInfo> iconList = JsonUtils.parseArray(iconsJson, MenuItemInfo.class);

        HomeToolsAdapter adapter = new HomeToolsAdapter(getContext(), iconList);
        adapter.setListener(new BizItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, String data) {
                MenuItemInfo menuItem = (MenuItemInfo) item;

                Intent intent = null;

                // Ids 1 to 4 build an Intent that is started after the switch. Id 5 launches
                // through TaskIndexActivity.start, so intent stays null. Any other id does
                // nothing.
                switch (menuItem.getId()) {
                    case 1://电子请柬
                        intent = new Intent(getActivity(), InvitationCardListActivityV2.class);
                        Analytics.onEvent(getContext(), "N_B_index_GongJu_DianZiQingJian");
                        break;
                    case 2://结婚预算
                        intent = new Intent(getActivity(), BaseWebViewActivity.class);
                        intent.putExtra("url", "http://event.wedding.example/M-tools/yusuan/");
                        Analytics.onEvent(getContext(), "N_B_index_GongJu_JieHunYuSuan");
                        break;
                    case 3://黄道吉日
                        intent = new Intent(getActivity(), CalendarSinglePickActivity.class);
                        Analytics.onEvent(getContext(), "N_B_index_GongJu_HuangDaoJiRi");
                        break;
                    case 4://婚登处
                        intent = new Intent(getActivity(), MarriageRegistryActivity.class);

                        intent.putExtra("WEDDING_CID", "2");
                        Analytics.onEvent(getContext(), "N_B_index_GongJu_HunDengChu");
                        break;
                    case 5://查询婚宴
                        TaskIndexActivity.start(getActivity());
                        Analytics.onEvent(getContext(), "N_B_index_GongJu_ChaXunHunYan");
                        break;

                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        rv_hy_tool.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_hy_tool.setAdapter(adapter);
    }


    /**
     * Pull-to-refresh loads only while needReload is false, so it does not start another load
     * while the first load, or one started by a city change, is still waiting for data.
     */
    private void setupRefresh() {
        store_house_ptr_frame.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshLayout) {
                if (!needReload)
                    loadHomeData(true, 1);
            }
        });
    }

    /**
     * Only a non-null, non-empty list replaces the tabs; an empty or null result leaves the
     * current pager unchanged.
     */
    private void bindRecommendTabs(List<HomeRecommendInfo> list) {
        if (list != null && list.size() > 0) {
            recommendList = list;

            // The old adapter's child fragments are removed in one transaction that is committed
            // at once, so they leave the child fragment manager before the new adapter adds its
            // own. commitNowAllowingStateLoss also avoids the exception a normal commit throws
            // once state has been saved.
            if (pagerAdapter != null) {
                mViewPager.removeAllViews();
                List<Fragment> fragments = pagerAdapter.getFragments();
                if (fragments != null && fragments.size() > 0) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    for (Fragment fragment : fragments) {
                        ft.remove(fragment);
                    }
                    ft.commitNowAllowingStateLoss();
                }
            }

            pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), list);
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setScrollAble(true);
            id_stickynavlayout_indicator.setHomeList(list);
            // Up to three pages on each side of the current page are kept alive. The pager and the
            // indicator then both restart at the first tab.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setCurrentItem(0);
            id_stickynavlayout_indicator.setCheckedIndex(0);


        }
    }

    /**
     * Only three fixed names map to a route, and the name itself is also passed through to the
     * router.
     */
    public void openRecommendUrl(Context context, String mName) {
        String url = null;
        if ("婚宴酒店".equals(mName)) {
            url = "torvara://hy/sj/list";
        } else if ("婚礼策划".equals(mName)) {
            url = "torvara://hq/sj/list";
        } else if ("婚纱摄影".equals(mName)) {
            url = "torvara://hs/sj/list";
        }
        DeepLinkRouter.startUri(context, Uri.parse(url), mName);
    }

    private void switchTab(int index) {
        mViewPager.setCurrentItem(index);
    }

    @OnClick({R.id.tv_more, R.id.rl_msg, R.id.iv_call_phone, R.id.ll_address, R.id.ll_sec, R.id.rl_query})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                Analytics.onEvent(getContext(), "N_B_index_GongJu_more");
                // Posts a null payload on the go_to_search_tab bus instead of starting an
                // activity.
                EventBus.getInstance("go_to_search_tab").post(null);
                break;
            case R.id.rl_msg:
                Analytics.onEvent(getContext(), "N_B_Home_Message");
                ChatLauncher.serviceChatHelper.startChat(getActivity(), "婚礼APP首页");
                break;
            case R.id.iv_call_phone:
                Analytics.onEvent(getContext(), "N_B_Home_Call");
                //联系客服
                if (callDialog == null) {
                    callDialog = new CallDialog(getContext(), presenter);
                }
                callDialog.show();
                break;
            case R.id.ll_address:
                Analytics.onEvent(getContext(), "N_B_Home_City");
                //切换城市
                Intent intent = new Intent(getContext(), NewCityListActivity.class);
                intent.putExtra("flag", true);
                startActivity(intent);
                break;
            case R.id.ll_sec:
                Analytics.onEvent(getContext(), "N_B_Home_Search");
                // The search parameters reach the container activity through a static field that
                // is set before the activity is started.
                SearchFragmentContainerActivity.pendingFragment = SearchParamsFactory.create(0);
                Intent intent1 = new Intent(getContext(), SearchFragmentContainerActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_query:
                Analytics.onEvent(getContext(), "N_B_index_Search_HunYan");
                TaskIndexActivity.start(getContext());
                break;
            default:
                break;

        }
    }

    /**
     * The city listener is unregistered so bus events no longer reach this fragment after its
     * views are gone. The badge is released before the superclass tears the view down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getInstance("change_city").unregister(cityChangeListener);
        if (messageBadge != null) {
            messageBadge.release();
        }
        super.onDestroyView();
    }

    private void setupTabListeners() {
        id_stickynavlayout_indicator.setOnTabSelectedListener(new NewTopSlidingTabs.OnTabSelectedListener() {
            @Override
            public void onSelect(int index) {
                switchTab(index);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page name picks the analytics event, and names not listed log nothing. The
                // indicator is synced for every page, including unlisted ones.
                switch (recommendList.get(i).getName()) {
                    case "婚纱摄影":
                        Analytics.onEvent(context, "N_B_index_SheYing_Tab");
                        break;
                    case "精选酒店":
                        Analytics.onEvent(context, "N_B_index_HotelList_Tab");
                        break;
                    case "婚礼策划":
                        Analytics.onEvent(context, "N_B_index_HunQing_Tab");
                        break;
                    case "旅拍套系":
                        Analytics.onEvent(context, "N_B_index_LvPai_Tab");
                        break;
                    default:
                }
                id_stickynavlayout_indicator.setCheckedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * An empty city name falls back to a fixed default label.
     */
    private void updateCityName() {
        City currentCity = AppEnvironment.getCurrentCity();
        tv_city_name.setText(TextUtils.isEmpty(currentCity.getNameCn()) ? "北京" : currentCity.getNameCn());
    }

    /**
     * The label is refreshed on every resume, so a city picked in another screen shows on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCityName();
    }

    /**
     * Fixed key used for this screen's statistics.
     */
    @Override
    public Object getStatisticsKey() {
        return "新版首页";
    }
}
