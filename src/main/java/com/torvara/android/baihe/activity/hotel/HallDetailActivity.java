/*
 * Shows a hotel's banquet halls as swipeable pages, with one tab per hall, and offers collect,
 * share, call, order, shop and chat actions for the hall on screen. start packs the city, code,
 * collected flag, hotel, hall list and starting index into intent extras, and onCreate reads them
 * back, builds one HallDetailFragment per hall and styles the custom tabs. The page listener keeps
 * currentHall in step with the visible page. The collect, share and chat paths all build the same
 * hall link from snCode or the current city plus currentHall's id. Network calls go through
 * HotelViewModel, and their LiveData results reach the on...Result callbacks, which are tied to
 * this activity's lifecycle.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.fragment.hotel.HallDetailFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.HallInfoEntity;
import com.torvara.android.model.hotel.HotelInfoEntity;
import com.torvara.android.util.Analytics;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.CallDialog;
import unnamed.ChatLauncher;
import unnamed.CollectChatDialog;
import unnamed.DensityUtil2;
import unnamed.FragmentListAdapter;
import unnamed.HotelViewModel;
import unnamed.ReserveDialog;
import unnamed.ShareBase;
import unnamed.ShareManager;
import unnamed.StatusBarUtil;
import unnamed.TextStyleUtils;
import unnamed.TipType;
import unnamed.ToastUtil;
import unnamed.TrackNameHelper;
import androidx.lifecycle.ViewModelProviders;

public class HallDetailActivity extends BaiheBaseActivity {

    @BindView(R.id.btn_collect)
    ImageView collectBtn;


    @BindView(R.id.v_status)
    View statusBar;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Hall list from the intent; each entry becomes one page and one tab in the same order, so tab
     * i, page i and halls.get(i) line up.
     */
    List<HallInfoEntity> halls;

    /**
     * Hall of the visible page; set in onCreate from currentPos and afterwards only by
     * onPageSelected, so the links and names built for sharing and chat follow the page the user
     * is on.
     */
    HallInfoEntity currentHall = null;

    HotelInfoEntity hotelInfo;

    /**
     * Whether the hotel is collected; starts from the intent extra and decides in onClick whether
     * the collect button runs collect or cancelCollect.
     */
    boolean collected;

    String cityId;

    /**
     * When empty, the hall links use the current city's short name in its place.
     */
    String snCode;

    /**
     * Index of the starting hall; it must lie within halls, or onCreate throws on halls.get and
     * getTabAt.
     */
    private int currentPos;

    HotelViewModel hallService;

    /**
     * Observing with this activity as owner means onCollectResult runs only while the activity is
     * active. hotelInfo must be non-null here, unlike in order, which checks it.
     */
    private void collect() {
        hallService.queryHotel(hotelInfo.getId()).observe(this, this::onCollectResult);
    }

    private void order() {
        // Without hotel info nothing is sent and no loading indicator appears.
        if(hotelInfo != null) {
            // The loading shown here is dismissed at the top of onOrderResult, before any branch
            // of the result handling.
            showLoading();
            hallService.createOrder(hotelInfo.getId(),
                    hotelInfo.getName(),
                    "",
                    cityId,
                    "App查询档期",
                    TrackNameHelper.getTrackName(9)).observe(this, this::onOrderResult);
        }
    }

    private void onCollectResult(BaseModel model) {

        // Both "1" and "-1" count as collected; any other code leaves the flag and the icon as
        // they were.
        collected = "1".equals(model.getCode()) || "-1".equals(model.getCode());
        if (collected) {
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        }

        // The chat dialog opens whatever the code was, with a link to the current hall; for
        // example, hall id 12 ends the link with -Hall?hallId=12 followed by the share tracking
        // parameters.
        String url = "http://m.shop.example/" + (TextUtils.isEmpty(snCode) ? AppEnvironment.getCurrentCity().getShortName():snCode)
                + "/"
                + "HunYan/"
                + hotelInfo.getUrl()
                + "-Hall?hallId=" + currentHall.getId()
                + "&utm_source=SNS&utm_medium=share";
        new CollectChatDialog(this, url, hotelInfo.getName(), currentHall.getName())
                .show();
    }


    private void onOrderResult(BaseModel model) {
        dismissLoading();
        // A null model is treated as a network failure and gets the fixed network message; a
        // non-null model with a code other than "1" shows the server's message.
        if(model != null && "1".equals(model.getCode())) {
            new ReserveDialog(this, "提交成功")
                    .show();
        } else if(model != null) {
            ToastUtil.show(model.getMsg());
        } else {
            ToastUtil.show("网络异常");
        }
    }

    private void cancelCollect() {
        hallService.getHotelInfo(hotelInfo.getId()).observe(this, this::onCancelCollectResult);
    }

    private void onCancelCollectResult(BaseModel model) {
        // Only "1" and "-1" clear the flag. On any other code the icon stays collected while
        // collected stays true.
        if("1".equals(model.getCode()) || "-1".equals(model.getCode())) {
            collected = false;
            collectBtn.setImageResource(R.drawable.icon_wedding_collect_dark);
        }
        ToastUtil.show(model.getMsg());
    }

    private void share() {
        // The cast assumes that the cache under tag "61" holds a CommUseCacheBean.
        CommUseCacheBean cacheFromTag = (CommUseCacheBean) ViewCacheManager
                .getCacheFromTag("61");
        String desc = cacheFromTag.getCopywriterTips(TipType.ShareHotelDetail).getContent();
        // Empty or null copy from the cache falls back to the fixed share text.
        if(TextUtils.isEmpty(desc)) {
            desc = "在示例网订婚宴不但轻松还能享受各种优惠喔～";
        }
        // Disk caching and RGB_565 keep the bitmap handed to the share calls small.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        String shareImgUrl = TextStyleUtils.checkText(hotelInfo.getCover());
        // Effectively final copy, so the anonymous listeners below can read it.
        String finalDesc = desc;
        // The share dialog opens only after the cover image loads, from onLoadingComplete; the
        // loader's other callbacks do nothing here, so a failed load shows no dialog.
        ImageLoader.getInstance().loadImage(shareImgUrl, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  final Bitmap loadedImage) {
                        ShareManager.getInstance().showShareDialog(HallDetailActivity.this, new SharParamter().getData("" + hotelInfo.getId(),
                                hotelInfo.getName(), "1"), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                                // The names and the link are read when an item is clicked, so they
                                // reflect currentHall at that moment rather than when the image
                                // loaded.
                                String name = hotelInfo.getName();
                                String hallName = currentHall.getName();
                                String hotelUrl = hotelInfo.getUrl();
                                final String url = "http://m.shop.example/"
                                        + (TextUtils.isEmpty(snCode) ? AppEnvironment.getCurrentCity().getShortName():snCode)
                                        + "/"
                                        + "HunYan/"
                                        + hotelUrl
                                        + "-Hall?hallId=" + currentHall.getId()
                                        + "&utm_source=SNS&utm_medium=share";
                                // Positions 0, 1 and 2 are the WeChat mini program, WeChat webpage
                                // and QQ shares; any other position is logged as a cancel and
                                // shares nothing.
                                switch (position) {
                                    case 0:
                                        Analytics.sendEvent(HallDetailActivity.this, "酒店详情", "HotelDetail_Share_weixinfriend", "分享给微信好友");
                                        HashMap<String, Object> params = new HashMap<>();

                                        params.put("url", url);
                                        // The mini program share carries the loaded bitmap itself,
                                        // while the QQ branch passes only the image URL.
                                        params.put("img", loadedImage);
                                        params.put("desc", finalDesc);
                                        params.put("uri", Uri.parse("wx:/hy/detail?id=" + hotelInfo.getId()));
                                        params.put("title", name + hallName);

                                        ShareManager.getInstance().shareMiniProgram(HallDetailActivity.this,
                                                params);
                                        break;
                                    case 1:
                                        Analytics.sendEvent(HallDetailActivity.this, "酒店详情", "HotelDetail_Share_weixinfriends", "分享到微信朋友圈");
                                        ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWechatWebpage(HallDetailActivity.this,
                                                loadedImage, name + hallName, name + " 预订婚宴就赠超值大礼包！【示例网】", url, true);
                                        break;
                                    case 2:
                                        ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareQqFriend(
                                                HallDetailActivity.this, name + hallName, "通过示例网预定，享受全网低价折扣！", url, shareImgUrl);
                                        break;
                                    default:
                                        Analytics.sendEvent(HallDetailActivity.this, "酒店详情", "HotelDetail_Share_Cancel", "取消");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * The extra keys here must match the ones onCreate reads. The list is cast to Serializable, so
     * callers must pass a serializable list such as ArrayList, or the cast throws.
     */
    public static void start(Context context, String cityId, String sn, boolean collected, HotelInfoEntity hotelInfo, List<HallInfoEntity> list, int currentPos) {
        Intent intent = new Intent(context, HallDetailActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("collected", collected);
        intent.putExtra("currPos", currentPos);
        intent.putExtra("sn", sn);
        intent.putExtra("halls", (Serializable) list);
        intent.putExtra("hotelInfo", hotelInfo);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_back, R.id.btn_collect, R.id.btn_share, R.id.btn_call,
            R.id.btn_order, R.id.btn_to_seller, R.id.btn_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_collect:
                Analytics.onEvent(this, "N_Banquetdetail_Collect");
                // collected changes only when a result arrives, so two quick taps made before a
                // reply both take the same branch.
                if (collected) {
                    cancelCollect();
                } else {
                    collect();
                }
                break;
            case R.id.btn_share:
                Analytics.onEvent(this, "N_Banquetdetail_Collect");
                share();
                break;
            case R.id.btn_call:
                Analytics.onEvent(this, "N_Banquetdetail_Tel");
                new CallDialog(this, permissionHelper)
                        .show();
                break;
            case R.id.btn_order:
                Analytics.onEvent(this, "N_Banquetdetail_Consult");
                order();
                break;
            case R.id.btn_to_seller:
                Analytics.onEvent(this, "N_Banquetdetail_Shop");
                HotelDetailActivity.launchWithHotelId(this, hotelInfo.getId());
                break;
            case R.id.btn_service:
                // The same hall link as in sharing, built from the current page's hall.
                String url = "http://m.shop.example/" + (TextUtils.isEmpty(snCode) ? AppEnvironment.getCurrentCity().getShortName():snCode)
                        + "/"
                        + "HunYan/"
                        + hotelInfo.getUrl()
                        + "-Hall?hallId=" + currentHall.getId()
                        + "&utm_source=SNS&utm_medium=share";
                Analytics.onEvent(this, "N_Banquetdetail_Service");
                ChatLauncher.ServiceChatHelper.openChat(this, url, hotelInfo.getName(), currentHall.getName());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hall_detail);

        // The ViewModel is scoped to this activity, so it survives configuration changes of it.
        hallService = ViewModelProviders.of(HallDetailActivity.this).get(HotelViewModel.class);

        // Unchecked cast of the extra. halls must be non-empty, since currentHall, the tab widths
        // and getTabAt all need an entry.
        halls = (List<HallInfoEntity>) getIntent().getSerializableExtra("halls");
        hotelInfo = (HotelInfoEntity) getIntent().getSerializableExtra("hotelInfo");
        cityId = getIntent().getStringExtra("cityId");
        snCode = getIntent().getStringExtra("sn");
        currentPos = getIntent().getIntExtra("currPos", 0);
        currentHall = halls.get(currentPos);
        collected = getIntent().getBooleanExtra("collected", false);

        // With a translucent status bar the layout draws beneath it, so the placeholder view below
        // is given the bar's height.
        StatusBarUtil.setTranslucentStatusBar(getWindow());
        int statusBarH = StatusBarUtil.getStatusBarHeight(this);

        List<Fragment> fragments = new ArrayList<>();
        for (HallInfoEntity h : halls) {
            fragments.add(HallDetailFragment.newInstance(h));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarH);
        statusBar.setLayoutParams(layoutParams);

        if (collected) {
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        }

        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < halls.size(); i++) {
            // getTabAt(i) is non-null here because setupWithViewPager has just made one tab per
            // fragment.
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View view = View.inflate(context, R.layout.hall_title, null);

            //适配,设置Textview的minWidth
            if (halls.size() > 4) {
                // With four halls or fewer, the halls share the screen width; with more, each tab
                // takes a fifth. For example, a 1080 px screen gives 216 px per tab with 6 halls
                // and 360 px per tab with 3 halls.
                view.setMinimumWidth(DensityUtil2.getScreenWidth(HallDetailActivity.this) / 5);
            } else {
                view.setMinimumWidth(DensityUtil2.getScreenWidth(HallDetailActivity.this) / halls.size());
            }
            tabAt.setCustomView(view);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            String name = halls.get(i).getName();
            // Names of eight characters or more keep their first eight and gain "...", so a
            // ten-character name shows eight characters plus the dots; an eight-character name
            // also gets the dots.
            int subLen = name.length() > 8 ? 8 : name.length();
            if (subLen == 8) {
                name = name.substring(0, 8) + "...";
            }
            tv1.setText(name);
            tv2.setText("最多" + halls.get(i).getDeskMax() + "桌");
            // Tab 0 starts red because TabLayout already treats it as selected, so selecting it
            // again later fires onTabReselected, which does nothing.
            if (i == 0) {
                int mColor = Color.parseColor("#e83123");
                tv1.setTextColor(mColor);
                tv2.setTextColor(mColor);
            }
        }

        // This listener must be registered before the select call below, so that a starting
        // position other than 0 recolours the old and the new tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                View customView = tab.getCustomView();
                int mColor = Color.parseColor("#e83123");
                TextView tv1 = (TextView) customView.findViewById(R.id.tv1);
                TextView tv2 = (TextView) customView.findViewById(R.id.tv2);

                tv1.setTextColor(mColor);
                tv2.setTextColor(mColor);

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

        // For currentPos 2, the listener turns tab 0 black and tab 2 red, and the linked ViewPager
        // moves to page 2.
        tabLayout.getTabAt(currentPos).select();

        // Added after the initial select, so the jump to currentPos does not pass through it;
        // currentHall was already set from currentPos above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentHall = halls.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getPageName() {
        // Fixed Chinese title for this page.
        return "宴会厅详情";
    }
}
