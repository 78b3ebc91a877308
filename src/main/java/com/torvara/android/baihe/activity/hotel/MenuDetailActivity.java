/*
 * Shows a hotel's banquet menus as swipeable pages, one MenuFragment per entry, under a tab strip
 * whose custom tabs give each menu's name and per-table price. Everything it needs arrives as
 * intent extras that start writes and onCreate reads back, so the two must use the same keys.
 * currPos starts at the requested menu and then follows the pager, and the service-chat action
 * uses it to pick the current menu. The collect, order and share actions go through HotelViewModel
 * LiveData or the image loader, and their callbacks update the collect icon, the collected flag,
 * toasts and dialogs.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.NoSwipeViewPager;
import com.torvara.android.baihe.fragment.hotel.MenuFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.HotelInfoEntity;
import com.torvara.android.model.hotel.MenuInfoEntity;
import com.torvara.android.util.Analytics;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.CallDialog;
import unnamed.ChatLauncher;
import unnamed.DensityUtil2;
import unnamed.HotelViewModel;
import unnamed.FragmentListAdapter;
import unnamed.ReserveDialog;
import androidx.lifecycle.Observer;
import unnamed.StatusBarUtil;
import unnamed.TextStyleUtils;
import unnamed.ToastUtil;
import unnamed.TipType;
import unnamed.TrackNameHelper;
import androidx.lifecycle.ViewModelProviders;

public class MenuDetailActivity extends BaiheBaseActivity {
    @BindView(R.id.v_status)
    View statusBar;
    @BindView(R.id.btn_collect)
    ImageView collectBtn;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoSwipeViewPager viewPager;
    /**
     * Besides the click handlers, ShareImageListener and ShareItemListener read hotelInfo and sn
     * straight from these fields.
     */
    HotelInfoEntity hotelInfo;
    /**
     * Chooses in onClick whether tapping the collect button cancels or collects; the two result
     * callbacks rewrite it.
     */
    boolean collected;
    List<MenuInfoEntity> menuList;
    String cityId;
    /**
     * When empty or null, the current city's short name takes its place in the page URLs.
     */
    String sn;

    HotelViewModel viewModel;
    /**
     * Seeded from the "currPos" extra, then kept in step with the pager by onPageSelected.
     */
    private int currPos;

    /**
     * The list goes in as a Serializable extra, so its implementation and its MenuInfoEntity
     * elements must be serializable, and onCreate reads hotelInfo back with getSerializableExtra.
     * currPos must be a valid index into menuList, because onCreate selects that tab.
     */
    public static void start(Context context, String cityId,String sn,  boolean collected, HotelInfoEntity hotelInfo, List<MenuInfoEntity> menuList, int currPos) {
        Intent i = new Intent(context, MenuDetailActivity.class);
        i.putExtra("cityId", cityId);
        i.putExtra("collected", collected);
        i.putExtra("currPos", currPos);
        i.putExtra("sn", sn);
        i.putExtra("menu", (Serializable) menuList);
        i.putExtra("hotelInfo", hotelInfo);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_detail);
        viewModel = ViewModelProviders.of(this).get(HotelViewModel.class);
        // menuList must be non-null, because it is iterated below to build one fragment per menu.
        menuList = (List<MenuInfoEntity>) getIntent().getSerializableExtra("menu");
        hotelInfo = (HotelInfoEntity) getIntent().getSerializableExtra("hotelInfo");
        cityId = getIntent().getStringExtra("cityId");
        sn = getIntent().getStringExtra("sn");
        currPos = getIntent().getIntExtra("currPos", 0);
        collected = getIntent().getBooleanExtra("collected", false);
        StatusBarUtil.setWindowTransparent(getWindow());
        // The window is made transparent, so the spacer view is sized to this height to push
        // content below the system status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);

        List<Fragment> fragments = new ArrayList<>();
        for (MenuInfoEntity it : menuList) {
            fragments.add(MenuFragment.newInstance(it));
        }
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        if (collected) {
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        }
        // setupWithViewPager creates one tab per page of this adapter, so tab i, page i and
        // menuList entry i all refer to the same menu.
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < menuList.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View tablayout_a = View.inflate(context, R.layout.hall_title, null);
            // Up to four menus share the screen width equally; with more, each tab gets a fifth.
            // For example, on a 1080 px screen three menus give 360 px per tab and seven give 216
            // px.
            if (menuList.size() > 4) {
                tablayout_a.setMinimumWidth(DensityUtil2.getScreenWidth(this) / 5);
            } else {
                tablayout_a.setMinimumWidth(DensityUtil2.getScreenWidth(this) / menuList.size());
            }

            tabAt.setCustomView(tablayout_a);
            TextView tv1 = (TextView) tablayout_a.findViewById(R.id.tv1);
            TextView tv2 = (TextView) tablayout_a.findViewById(R.id.tv2);
            // Names of 8 or more characters show their first 8 followed by "...". A 10-character
            // name is cut to 8 plus "...", a 5-character name is shown as is, and an exactly
            // 8-character name also gets "...".
            String shNameAll = menuList.get(i).getName();
            int length = shNameAll.length();
            String substring;
            if (length > 8) {
                substring = shNameAll.substring(0, 8);
            } else {
                substring = shNameAll;
            }
            if (substring.length() == 8) {
                substring += "...";
            }
            tv1.setText(substring);
            tv2.setText(menuList.get(i).getPrice() + "/桌");
            // Tab 0 starts highlighted because TabLayout selects the first tab by default; the
            // listener below moves the highlight.
            if (i == 0) {
                tv1.setTextColor(Color.parseColor("#e83123"));
                tv2.setTextColor(Color.parseColor("#e83123"));
            }

        }
        // Repaints only the two text views of the custom tab: red on the newly selected tab, black
        // on the one left. Reselecting a tab changes nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv1 = (TextView) customView.findViewById(R.id.tv1);
                TextView tv2 = (TextView) customView.findViewById(R.id.tv2);
                tv1.setTextColor(Color.parseColor("#e83123"));
                tv2.setTextColor(Color.parseColor("#e83123"));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tv1 = (TextView) customView.findViewById(R.id.tv1);
                TextView tv2 = (TextView) customView.findViewById(R.id.tv2);
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.BLACK);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setClipToPadding(false);
        // This runs after the listener is added, so selecting a tab other than 0 fires
        // onTabUnselected and onTabSelected and moves the highlight off tab 0. With currPos 0 it
        // is a reselect, and tab 0 keeps its initial colours.
        tabLayout.getTabAt(currPos).select();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currPos on the visible page, so btn_service sends the menu the user is
                // looking at.
                currPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The generated binding routes clicks on all seven listed ids here, and the id picks the
     * action.
     */
    @OnClick({R.id.btn_collect, R.id.btn_back, R.id.btn_share, R.id.btn_call, R.id.btn_service, R.id.btn_to_seller, R.id.btn_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_collect:
                // The icon and the flag change only when the LiveData result arrives, not on the
                // tap itself.
                if (collected) {
                    cancelCollect();
                } else {
                    collectHotel();
                }
                break;
            case R.id.btn_share:
                share();
                break;
            case R.id.btn_call:
                Analytics.onEvent(this, "N_Menudetail_Tel");
                new CallDialog(this, permissionHelper).show();
                break;
            case R.id.btn_service:     //在线客服
                Analytics.onEvent(this, "N_Menudetail_Service");
                // The chat link combines the city part (sn or the current city's short name), the
                // hotel's url part with "-Menu", the id of the menu at currPos and share tracking
                // parameters.
                String sn0 = TextUtils.isEmpty(sn) ? AppEnvironment.getCurrentCity().getShortName() : sn;
                String partUrl = hotelInfo.getUrl();
                String url = "http://m.wedding.example/" + sn0 + "/HunYan/" + partUrl + "-Menu?menuId=" + menuList.get(currPos).getId() + "&utm_source=SNS&utm_medium=share";
                ChatLauncher.ServiceChatHelper
                        .openServiceChat(this
                                , url
                                , hotelInfo.getName()
                                , menuList.get(currPos).getName());
                break;
            case R.id.btn_to_seller:
                Analytics.onEvent(this, "N_Menudetail_Shop");
                HotelDetailActivity.launchWithHotelId(this, hotelInfo.getId());
                break;
            case R.id.btn_order:
                Analytics.onEvent(this, "N_Menudetail_Consult");
                placeOrder();
                break;
            default:
                break;

        }

    }

    /**
     * Uses the cached copywriter tip as share text, with a fixed fallback when its content is
     * empty. The cover is then loaded with disk caching and RGB_565 (2 bytes per pixel), and
     * ShareImageListener opens the share dialog once the bitmap is ready.
     */
    private void share() {
        CommUseCacheBean mCommUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        String content = mCommUseCacheBean.getCopywriterTips(TipType.ShareHotelDetail).getContent();
        final String shareText = TextUtils.isEmpty(content) ? "在婚礼汇订婚宴不但轻松还能享受各种优惠喔～" : content;

        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        String finalImageUrl = TextStyleUtils.checkText(hotelInfo.getCover());
        ImageLoader.getInstance().loadImage(finalImageUrl, defaultOptions, new ShareImageListener(this, shareText, finalImageUrl));
    }

    private void cancelCollect() {
        viewModel.getHotelInfo(hotelInfo.getId())
                .observe(this, this::onCancelCollectResult);
    }

    private void collectHotel() {
        viewModel.queryHotel(hotelInfo.getId()).observe(this, new Observer<BaseModel>() {
            @Override
            public void onChanged(BaseModel baseModel) {
                // Codes "1" and "-1" count as collected and any other code sets the flag false.
                // The icon still switches to the collected image and the server message is shown
                // either way.
                collected = "1".equals(baseModel.getCode()) || "-1".equals(baseModel.getCode());
                collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
                ToastUtil.show(baseModel.getMsg());
            }
        });

    }

    /**
     * Only codes "1" and "-1" clear the flag; the icon resets to the uncollected image and the
     * message is shown whatever the code.
     */
    private void onCancelCollectResult(BaseModel baseModel) {
        if ("1".equals(baseModel.getCode()) || "-1".equals(baseModel.getCode())) {
            collected = false;
        }
        collectBtn.setImageResource(R.drawable.icon_collect_black);
        ToastUtil.show(baseModel.getMsg());
    }


    private void placeOrder() {
        // With no hotel, nothing is sent and no loading indicator is shown, so onOrderResult never
        // runs.
        if (hotelInfo != null) {
            showLoading();
            viewModel.createOrder(hotelInfo.getId(), hotelInfo.getName(), "", cityId, "App查询档期",
                    TrackNameHelper.getTrackName(9)).observe(this, this::onOrderResult);
        }
    }

    private void onOrderResult(BaseModel baseModel) {
        // Dismisses the indicator from placeOrder first, whatever the outcome. Only code "1" opens
        // the reservation dialog; a non-null failure shows the server message and a null result
        // shows a fixed network-error toast.
        dismissLoading();
        if (baseModel != null && "1".equals(baseModel.getCode())) {
            ReserveDialog dialog = new ReserveDialog(this, "预约成功");
            dialog.show();
        } else {
            if (baseModel != null) {
                ToastUtil.show(baseModel.getMsg());
            } else {
                ToastUtil.show("网络异常");
            }

        }
    }

    @Override
    public String getPageName() {
        return "宴会厅详情";
    }
}
