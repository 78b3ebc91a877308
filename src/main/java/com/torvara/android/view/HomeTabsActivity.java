/*
 * Hosts a five-tab bottom bar, with one fragment per tab. All five fragments are built in the
 * constructor, and switchFragment shows or hides them inside R.id.container while selectTabButton
 * keeps each button's highlight in step. initView picks the first tab from an intent tab URI, the
 * static pendingTabTarget, or a category option extra. It also registers EventBus observers that
 * restyle the tabs from server modules, toggle the profile-completion banner, or jump to a tab
 * through tabHandler. The click, category and handler paths write the static pendingTabTarget, and
 * the next instance reads it at start. onDestroy unregisters every observer registered here.
 */
package com.torvara.android.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.more.HomeIndexModel;
import com.torvara.android.view.profile.NewMyFragment;
import com.torvara.android.view.profile.UserInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiEndpoints;
import com.torvara.android.util.Analytics;
import unnamed.DiscoveryFragment;
import unnamed.EventBus;
import unnamed.FilterFragmentHelper;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LoginHelper;
import unnamed.LoginViewModel;
import unnamed.Logger5;
import unnamed.MarriageHelperFragment;
import unnamed.PreferenceStore;
import unnamed.ResultCallback3;
import unnamed.StrategyFragment;
import unnamed.StringSplitter;
import unnamed.UserInfoState;
import androidx.lifecycle.ViewModelProviders;

/**
 * Implements the click listener itself, so one onClick handles all five tab buttons and the
 * setting-info banner.
 */
public class HomeTabsActivity extends BaseHomeActivity implements View.OnClickListener {
    /**
     * -1 means no pending tab. A value equal to strategyTabTarget makes the next initView without
     * a tab URI open toolFragment. Because the field is static, the value outlives this instance.
     */
    public static int pendingTabTarget = -1;

    /**
     * Marker compared against pendingTabTarget; only equality with it matters.
     */
    public static int strategyTabTarget = 32;


    /**
     * Registered on "refresh_MyFragment" in initView. It shows the settingInfoView banner while
     * UserInfoState reports the profile as unfilled, and hides it once the profile is filled.
     */
    ResultCallback3 myFragmentRefreshObserver;
    private LoginViewModel viewModel;

    public TextView settingInfoView;

    RelativeLayout guideLayout;

    {
        myFragmentRefreshObserver = new ResultCallback3() {

            @Override
            public void onResult(Object object) {
                if (!UserInfoState.isFilled()) {
                    settingInfoView.setVisibility(View.VISIBLE);
                } else {
                    settingInfoView.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Returns the first of the five fragments whose isVisible() is true, or null if none is. The
     * back key and banner click use it to tell which tab is showing.
     */
    private Fragment getVisibleFragment() {
        Fragment[] mFragments = new Fragment[]{homeFragment, toolFragment, myFragment, guwenFragment, discoveryFragment};
        for (Fragment f : mFragments) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Fetches the user's options on the io scheduler and handles the result on the main thread. On
     * code "1", the data string is parsed as JSON and its role, city and tos fields are written to
     * PreferenceStore. Any other code writes nothing, and a failure is only printed.
     */
    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        ApiEndpoints.apiClient.getUserOption(LoginHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel model) throws Exception {
                        if ("1".equals(model.getCode())) {
                            JSONObject json = JSON.parseObject(model.getData());
                            String role = json.getString("role");
                            String city = json.getString("city");
                            String tos = json.getString("tos");

                            PreferenceStore.getInstance().putString("user_option_role", role);
                            PreferenceStore.getInstance().putString("user_option_city", city);
                            PreferenceStore.getInstance().putString("user_option_tos", tos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public Object initAnalyticsScreenName() {
        // Screen name reported to analytics for this activity.
        return "首页";
    }

    /**
     * Tab fragments: toolFragment sits behind the zhushou button, guwenFragment behind guwen and
     * myFragment behind more. discoveryFragment and homeFragment sit behind their own buttons.
     */
    private StrategyFragment toolFragment;
    Fragment homeFragment;

    private DiscoveryFragment discoveryFragment;
    private NewMyFragment myFragment;
    private MarriageHelperFragment guwenFragment;

    /**
     * Fragments already added to the container. switchFragment adds a fragment only on first use
     * and afterwards only hides and shows it, so each fragment keeps its state across tab
     * switches.
     */
    private ArrayList<Fragment> addedFragments;
    /**
     * The fragment the next switchFragment hides; it starts as homeFragment.
     */
    private Fragment currentFragment;

    // 底部图标
    private int[] tabIconIds = new int[]{R.id.ic_home_tab_1, R.id.ic_home_tab_2, R.id.ic_home_tab_3, R.id.ic_home_tab_4,
            R.id.ic_home_tab_5};
    // 底部图标文字
    private int[] tabTextIds = new int[]{R.id.text_home_tab_1, R.id.text_home_tab_2, R.id.text_home_tab_3,
            R.id.text_home_tab_4, R.id.text_home_tab_5};

    /**
     * Server-loaded tab icons keyed by tab index. updateTabIcon needs both the normal and the
     * selected entry for an index before it changes that icon.
     */
    private SparseArray<Drawable> normalIcons = new SparseArray<Drawable>();
    private SparseArray<Drawable> selectedIcons = new SparseArray<Drawable>();

    /**
     * Creates all five tab fragments up front, so the fields are non-null and getVisibleFragment
     * can call isVisible on each one.
     */
    public HomeTabsActivity() {
        this.toolFragment = new StrategyFragment();
        this.homeFragment = new NewHomeFragment();
        this.discoveryFragment = new DiscoveryFragment();
        this.myFragment = new NewMyFragment();
        this.guwenFragment = new MarriageHelperFragment();
        addedFragments = new ArrayList<Fragment>();
        currentFragment = homeFragment;
    }

    /**
     * Receives the module list posted on "refresh_home_tab_info" and rebuilds the tab bar from it.
     * Each module enables one tab, loads its two icons and may relabel it. Tabs that no module
     * enabled are hidden, and a null post is ignored.
     */
    private ResultCallback3 tabInfoObserver = new ResultCallback3() {
        @Override
        public void onResult(final Object object) {
            if (object == null) {
                return;
            }

            @SuppressWarnings("unchecked")
            List<HomeIndexModel.HomeModule> homeModules = (List<HomeIndexModel.HomeModule>) object;

            // The order here (home, discovery, guwen, zhushou, more) is the index space that
            // module ids map onto. The same index j also selects tabIconIds and tabTextIds.
            int[] tabBtnIds = {R.id.homebtn_tab_home, R.id.homebtn_tab_discovery, R.id.homebtn_tab_guwen,
                    R.id.homebtn_tab_zhushou, R.id.homebtn_tab_more};
            boolean[] enable = new boolean[tabBtnIds.length];

            for (int i = 0; i < homeModules.size(); i++) {
                final HomeIndexModel.HomeModule homeModule = homeModules.get(i);

                // module ids start at 14; on a bad id the list position is used
                int j = i;
                // Example: id "16" gives 16 - 14 = 2, which enables tabBtnIds[2] and makes 2 the
                // icon and text index. A non-numeric id throws NumberFormatException. An id
                // outside 14..18 throws ArrayIndexOutOfBoundsException on the enable write, before
                // j is reassigned. Both cases fall back to the list position i.
                try {
                    int id = Integer.parseInt(homeModule.getId()) - 14;
                    enable[id] = true;
                    j = id;
                } catch (Exception e) {
                    e.printStackTrace();
                    for (int k = 0; k < tabBtnIds.length; k++) {
                        // The fallback enables the tab at list position i only when i is within
                        // the five buttons, so a sixth or later module enables nothing.
                        if (i < enable.length) {
                            enable[i] = true;
                        }
                    }
                }

                // Final copy of j for the image callbacks. An index of 5 or more still starts both
                // loads, but updateTabIcon ignores it.
                final int a = j;
                // The getPath image goes into normalIcons and the getUrlType image into
                // selectedIcons. The two loads finish in either order, and each one calls
                // updateTabIcon, so whichever completes second applies the pair.
                ImageLoader.getInstance().loadImage(homeModule.getPath(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        normalIcons.put(a, new BitmapDrawable(getResources(), loadedImage));
                        updateTabIcon(a);
                    }
                });
                ImageLoader.getInstance().loadImage(homeModule.getUrlType(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        selectedIcons.put(a, new BitmapDrawable(getResources(), loadedImage));
                        updateTabIcon(a);
                    }
                });

                // Relabels only when j is a valid text index and the module text is non-empty;
                // otherwise the layout's label stays.
                if (j < tabTextIds.length && !TextUtils.isEmpty(homeModule.getText())) {
                    ((TextView) findViewById(tabTextIds[j])).setText(homeModule.getText());
                }

            }

            // Shows enabled buttons that are GONE and hides the rest. An enabled button that is
            // INVISIBLE keeps that state, since only GONE is switched back.
            for (int i = 0; i < tabBtnIds.length; i++) {
                View view = findViewById(tabBtnIds[i]);
                if (enable[i]) {
                    if (View.GONE == view.getVisibility()) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * Logs each post on "home_page_tab_icon", including the -4 sent by the more-tab click, then
     * calls refreshTabs.
     */
    private ResultCallback3 pushObserver = new ResultCallback3() {
        @Override
        public void onResult(final Object object) {
            Logger5.log("--push--", String.valueOf(object));
            refreshTabs();
        }
    };

    private void refreshTabs() {
    }

    /**
     * Builds the state list only after both icons for this index are loaded. An out-of-range index
     * or a missing half leaves the layout's icon in place.
     */
    private void updateTabIcon(int index) {
        if (index < 0 || index >= tabIconIds.length) {
            return;
        }

        ImageView tabIcon = (ImageView) findViewById(tabIconIds[index]);
        Drawable selectedIcon = selectedIcons.get(index);
        Drawable normalIcon = normalIcons.get(index);

        if (selectedIcon == null || normalIcon == null) {
            return;
        }

        StateListDrawable drawable = new StateListDrawable();
        // The selected state is added before the empty state because StateListDrawable uses the
        // first matching entry, and the empty set matches every state. In the reverse order the
        // selected icon would never show.
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedIcon);
        drawable.addState(new int[]{}, normalIcon);

        tabIcon.setImageDrawable(drawable);
    }

    /**
     * Marks as selected only the button whose id equals id and clears the other four; an id not in
     * the list clears all five.
     */
    private void selectTabButton(int id) {
        int[] ids = {R.id.homebtn_tab_home, R.id.homebtn_tab_zhushou, R.id.homebtn_tab_guwen, R.id.homebtn_tab_more,
                R.id.homebtn_tab_discovery};

        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setSelected(ids[i] == id);
        }
    }

    /**
     * Leaves an already visible target alone. Otherwise it adds the target to the container on
     * first use, then hides the current fragment and shows the target in one commit. The base
     * class's removeAllTopFragment runs before the transaction.
     */
    private void switchFragment(Fragment target) {
        if (target.isVisible()) {
            return;
        }
        removeAllTopFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!addedFragments.contains(target)) {
            addedFragments.add(target);
            transaction.add(R.id.container, target);
        }
        transaction.hide(currentFragment);
        transaction.show(target);
        transaction.commit();
        // currentFragment has to track the fragment on screen, because the next call hides exactly
        // this one.
        currentFragment = target;
    }

    public void showGuide() {
        guideLayout.setVisibility(View.VISIBLE);
    }

    public void hideGuide() {
        guideLayout.setVisibility(View.GONE);
    }
    /**
     * Category option from the launching intent; it is read once, in initView.
     */
    private String selectCategoryOption;


    @Override
    public void initView(Bundle savedInstanceState) {
        // Observers registered in this method stay registered until onDestroy, which unregisters
        // each one.
        EventBus.getInstance("refresh_MyFragment").register(myFragmentRefreshObserver);

        loadUserInfo();

        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        viewModel.refreshUserInfo();

        setSwipeBackEnable(false);
        // setContentView has to come before every findViewById below; otherwise those lookups
        // return null.
        setContentView(R.layout.new_main_tab_layout);
        currentFragment = homeFragment;
        selectCategoryOption = getIntent().getStringExtra("USER_SELECT_CATEGORY_OPTION");
        settingInfoView = (TextView) findViewById(R.id.tv_setting_info);
        ImageView tabMoreTip = (ImageView) findViewById(R.id.iv_tab_more_tip);

        View homeTabButton = findViewById(R.id.homebtn_tab_home);
        View guwenButton = findViewById(R.id.homebtn_tab_guwen);
        View discoveryButton = findViewById(R.id.homebtn_tab_discovery);
        View toolTapButton = findViewById(R.id.homebtn_tab_zhushou);
        View myTabButton = findViewById(R.id.homebtn_tab_more);

        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide);

        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuide();
            }
        });

        // Attaches analytics tracking tags to each tab button.
        Analytics.INSTANCE.trackView(this, "home_home", homeTabButton);
        Analytics.INSTANCE.trackView(this, "home_tool", guwenButton);
        Analytics.INSTANCE.trackView(this, "home_rank", discoveryButton);
        Analytics.INSTANCE.trackView(this, "home_bbs", toolTapButton);
        Analytics.INSTANCE.trackView(this, "home_account", myTabButton);

        homeTabButton.setOnClickListener(this);
        guwenButton.setOnClickListener(this);
        discoveryButton.setOnClickListener(this);
        toolTapButton.setOnClickListener(this);
        myTabButton.setOnClickListener(this);
        settingInfoView.setOnClickListener(this);
        EventBus.getInstance("refresh_home_tab_info").register(tabInfoObserver);

        String uriTargetTab = getIntent().getStringExtra("uri_target_tab");
        // A tab URI from the intent takes priority. Without one, a pending strategy target opens
        // toolFragment. Otherwise homeFragment is added directly through FilterFragmentHelper and
        // recorded in addedFragments, so switchFragment will not add it a second time.
        if (TextUtils.isEmpty(uriTargetTab)) {
            // 获取备婚攻略的页面
            if (HomeTabsActivity.pendingTabTarget == HomeTabsActivity.strategyTabTarget) {
                switchFragment(toolFragment);
                selectTabButton(R.id.homebtn_tab_zhushou);
            } else {
                addedFragments.add(homeFragment);
                FilterFragmentHelper.addFragment(this, homeFragment, R.id.container);
                selectTabButton(R.id.homebtn_tab_home);
            }
        } else {
            handleTabUri(uriTargetTab);
            // handleTabUri adds nothing for an unmatched URI, so an empty addedFragments means
            // nothing was shown, and the home tab is used.
            if (addedFragments.isEmpty()) {
                switchFragment(homeFragment);
                selectTabButton(R.id.homebtn_tab_home);
            }
        }

        EventBus.getInstance("home_page_tab_icon").register(pushObserver);

        refreshTabs();

        // A known single value picks the tab. For the first three values, it also asks
        // homeFragment to open that category, through whichever home fragment type is in use. Only
        // the strategy option sets pendingTabTarget to strategyTabTarget; the others clear it.
        if (!TextUtils.isEmpty(selectCategoryOption)) {
            if ("婚宴酒店".equals(selectCategoryOption)) {
                switchFragment(homeFragment);
                if (homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).openCategory(this, "婚宴酒店");
                } else if (homeFragment instanceof NewHomeFragment) {
                    ((NewHomeFragment) homeFragment).openRecommendUrl(this, "婚宴酒店");
                }

                pendingTabTarget = -1;
            } else if ("婚礼策划".equals(selectCategoryOption)) {
                switchFragment(homeFragment);
                if (homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).openCategory(this, "婚礼策划");
                } else if (homeFragment instanceof NewHomeFragment) {
                    ((NewHomeFragment) homeFragment).openRecommendUrl(this, "婚礼策划");
                }

                pendingTabTarget = -1;
            } else if ("婚纱摄影".equals(selectCategoryOption)) {
                switchFragment(homeFragment);
                if (homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).openCategory(this, "婚纱摄影");
                } else if (homeFragment instanceof NewHomeFragment) {
                    ((NewHomeFragment) homeFragment).openRecommendUrl(this, "婚纱摄影");
                }

                pendingTabTarget = -1;
            } else if ("备婚攻略".equals(selectCategoryOption)) {
                switchFragment(toolFragment);
                selectTabButton(R.id.homebtn_tab_zhushou);
                pendingTabTarget = strategyTabTarget;
            } else if ("备婚工具".equals(selectCategoryOption)) {
                switchFragment(guwenFragment);
                selectTabButton(R.id.homebtn_tab_guwen);

                pendingTabTarget = -1;
            } else if ("其他".equals(selectCategoryOption)) {
                switchFragment(homeFragment);

                pendingTabTarget = -1;
            }

            // Runs after the single-value match. When the splitter yields more than one part, the
            // home tab is shown. If the parts include the first category handled above, its page
            // also opens on about half of launches.
            String[] arr = StringSplitter.split(selectCategoryOption);

            if (arr.length > 1) {
                List<String> list = Arrays.asList(arr);

                if (list.contains("婚宴酒店")) {
                    double random = Math.random();
                    // A random value above 0.5 only shows the home tab; otherwise the category is
                    // opened as well.
                    if (random > 0.5) {
                        switchFragment(homeFragment);

                        pendingTabTarget = -1;
                    } else {
                        switchFragment(homeFragment);

                        if (homeFragment instanceof HomeFragment) {
                            ((HomeFragment) homeFragment).openCategory(this, "婚宴酒店");
                        } else if (homeFragment instanceof NewHomeFragment) {
                            ((NewHomeFragment) homeFragment).openRecommendUrl(this, "婚宴酒店");
                        }

                        pendingTabTarget = -1;
                    }
                } else {
                    switchFragment(homeFragment);

                    pendingTabTarget = -1;
                }
            }
        }
    }

    /**
     * Maps a tab URI prefix to its fragment and button. Prefixes are matched with startsWith, so
     * any text after them is accepted, and an unmatched URI changes nothing. The story-list prefix
     * shares the guwen tab.
     */
    private void handleTabUri(String uri) {
        if (uri.startsWith("torvara://tab/sy")) {
            switchFragment(homeFragment);
            selectTabButton(R.id.homebtn_tab_home);
        } else if (uri.startsWith("torvara://tab/fx")) {
            switchFragment(discoveryFragment);
            selectTabButton(R.id.homebtn_tab_discovery);
        } else if (uri.startsWith("torvara://tab/xr")) {
            switchFragment(guwenFragment);
            selectTabButton(R.id.homebtn_tab_guwen);
        } else if (uri.startsWith("torvara://tab/zs")) {
            switchFragment(toolFragment);
            selectTabButton(R.id.homebtn_tab_zhushou);
        } else if (uri.startsWith("torvara://tab/wd")) {
            switchFragment(myFragment);
            selectTabButton(R.id.homebtn_tab_more);
        } else if (uri.startsWith("torvara://story/list")) {
            switchFragment(guwenFragment);
            selectTabButton(R.id.homebtn_tab_guwen);
        }
    }

    // 搜索TAB
    ResultCallback3 searchTabObserver = new ResultCallback3() {
        @Override
        public void onResult(final Object object) {
            Logger5.debug("thread", "goToSearchObserver:" + Thread.currentThread().getName());
            // The observer only sends message 1, so the fragment switch runs in tabHandler on the
            // handler's thread rather than on the posting thread.
            HomeTabsActivity.this.tabHandler.sendEmptyMessage(1);
        }
    };

    ResultCallback3 moreTabObserver = new ResultCallback3() {
        @Override
        public void onResult(final Object object) {
            Logger5.debug("thread", "goToMoreObserver:" + Thread.currentThread().getName());
            // Same handoff as searchTabObserver, using message 2 for the my tab.
            HomeTabsActivity.this.tabHandler.sendEmptyMessage(2);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 跳转到搜索/更多tab的消息
        EventBus.getInstance("go_to_search_tab").register(searchTabObserver);
        EventBus.getInstance("go_to_more_tab").register(moreTabObserver);
    }

    /**
     * Created during construction with no Looper argument, so it binds to the constructing
     * thread's looper. Each handled message switches fragment, selects a button and sets
     * pendingTabTarget, then returns true to mark the message consumed.
     */
    private Handler tabHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Logger5.debug("thread", "goToSearchObserver:" + Thread.currentThread().getName());

                    switchFragment(guwenFragment);

                    selectTabButton(R.id.homebtn_tab_guwen);

                    HomeTabsActivity.pendingTabTarget = -1;
                    break;
                case 2:
                    Logger5.debug("thread", "goToMoreObserver:" + Thread.currentThread().getName());
                    switchFragment(myFragment);
                    selectTabButton(R.id.homebtn_tab_more);
                    HomeTabsActivity.pendingTabTarget = -1;
                    break;
                case 3:
                    Logger5.debug("thread", "goToMoreObserver:" + Thread.currentThread().getName());
                    switchFragment(toolFragment);
                    selectTabButton(R.id.homebtn_tab_more);
                    HomeTabsActivity.pendingTabTarget = HomeTabsActivity.strategyTabTarget;
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment back stack is empty, back is consumed here. On the home tab it asks
        // for exit confirmation. On any other tab it goes through onClick as if the home button
        // were tapped, which also updates the banner, analytics and selection. When the back stack
        // has entries, the default handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count < 1) {
                if (homeFragment == getVisibleFragment()) {
                    AlertDialog dialog = new AlertDialog.Builder(HomeTabsActivity.this).setMessage("确定退出吗？")
                            .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    quitApp();
                                }
                            }).create();

                    dialog.show();
                    // getButton returns the button only after the dialog is shown, so the bold
                    // typeface is applied after show().
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    this.onClick(findViewById(R.id.homebtn_tab_home));
                }

                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregisters all five observers from initView and onResume before the base class tears
        // down.
        EventBus.getInstance("go_to_search_tab").unregister(searchTabObserver);
        EventBus.getInstance("go_to_more_tab").unregister(moreTabObserver);
        EventBus.getInstance("home_page_tab_icon").unregister(pushObserver);

        EventBus.getInstance("refresh_home_tab_info").unregister(tabInfoObserver);
        EventBus.getInstance("refresh_MyFragment").unregister(myFragmentRefreshObserver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Each tab case logs an analytics event, updates the setting-info banner, switches
        // fragment and sets pendingTabTarget. The banner case instead opens UserInfoActivity with
        // request code 100, which onActivityResult handles.
        switch (view.getId()) {
            case R.id.homebtn_tab_home:
                com.torvara.android.util.Analytics.onEvent(this, "N_B_Home_Index");
                if (!UserInfoState.isFilled()) {
                    settingInfoView.setVisibility(View.VISIBLE);
                }
                switchFragment(homeFragment);
                pendingTabTarget = -1;
                break;
            case R.id.homebtn_tab_guwen:
                settingInfoView.setVisibility(View.GONE);
                com.torvara.android.util.Analytics.onEvent(this, "N_B_Home_Tool");
                switchFragment(guwenFragment);
                pendingTabTarget = -1;
                break;
            case R.id.homebtn_tab_zhushou:
                com.torvara.android.util.Analytics.onEvent(this, "N_B_Home_Strategy");
                settingInfoView.setVisibility(View.GONE);
                switchFragment(toolFragment);
                pendingTabTarget = strategyTabTarget;
                break;
            case R.id.homebtn_tab_discovery:
                com.torvara.android.util.Analytics.onEvent(this, "N_B_Home_Rank");
                if (!UserInfoState.isFilled()) {
                    settingInfoView.setVisibility(View.VISIBLE);
                }
                settingInfoView.setVisibility(View.GONE);
                com.torvara.android.util.Analytics.sendEvent(HomeTabsActivity.this, "首页", "Faxian", "发现");
                switchFragment(discoveryFragment);
                pendingTabTarget = -1;
                break;
            case R.id.homebtn_tab_more:
                com.torvara.android.util.Analytics.onEvent(this, "N_B_Home_My");
                if (!UserInfoState.isFilled()) {
                    settingInfoView.setVisibility(View.VISIBLE);
                }
                // Posts -4 on "home_page_tab_icon", which reaches this activity's pushObserver as
                // well as any other subscriber.
                EventBus.getInstance("home_page_tab_icon").post(-4);
                switchFragment(myFragment);
                pendingTabTarget = -1;
                break;
            case R.id.tv_setting_info:
                if (getVisibleFragment() == myFragment) {
                    Analytics.INSTANCE.trackView(this, "personal_beihun_buttom", settingInfoView);
                } else if (getVisibleFragment() == homeFragment) {
                    Analytics.INSTANCE.trackView(this, "home_beihun_buttom", settingInfoView);
                }
                startActivityForResult(new Intent(this, UserInfoActivity.class), 100);
                break;
            default:
                break;
        }
        // Runs for every click. The banner's id matches no tab id, so a banner click leaves every
        // tab button unselected.
        selectTabButton(view.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After either request returns, hides the banner only if the profile is now filled; an
        // unfilled profile leaves the banner as it was.
        if (requestCode == 100 || requestCode == 10001) {
            if (UserInfoState.isFilled()) {
                settingInfoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the running activity for a new tab URI. An intent without one leaves the current
        // tab, and the category extra is not read again.
        String uriTargetTab = intent.getStringExtra("uri_target_tab");
        if (!TextUtils.isEmpty(uriTargetTab)) {
            handleTabUri(uriTargetTab);
        }
    }
}
