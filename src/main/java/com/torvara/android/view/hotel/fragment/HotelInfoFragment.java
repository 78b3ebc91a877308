/*
 * Runs the hotel detail screen. It has a pager with a site-image page and a feature page, tab
 * buttons kept in step with the pager, and buttons for favorite, phone, consult or gift, share and
 * back. initData reads the HotelInfo and the store-gift flag from the host activity's intent. It
 * then builds the pager, sets the consult button text and the favorite icon, and creates an
 * OerInfo used by the phone and gift flows. The favorite state is read from FlagStore by hotel id.
 * The favor callback and onResume repaint the icon.
 */
package com.torvara.android.view.hotel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.bin.OerInfo;
import com.torvara.android.cachebean.HotelInfo;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.helper.PhoneHelper;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.TabSelectView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.ChatLauncher;
import unnamed.FavorHelper;
import unnamed.FlagStore;
import unnamed.ItemIdHelper;
import unnamed.ShareHelper;
import unnamed.FragmentListAdapter;
import unnamed.TextStyleUtils;
import unnamed.ToastUtil;
import unnamed.TrackNameHelper;

/***
 * 酒店介绍
 *
 */
public class HotelInfoFragment extends BaseFragment implements TabSelectView.OnTabClickListener, OrderHelper.OrderCallback {

    @BindView(R.id.tb_bo)
    TabSelectView tb_bo;
    @BindView(R.id.tv_make)
    TextView tv_make;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.collect)
    ImageView collect; //收藏

    /**
     * Created on the first gift tap. This fragment is its callback for onSuccess and onError.
     */
    private OrderHelper imHelper;
    private FavorHelper collectHelper; // 收藏帮助类
    /**
     * Boxed because FlagStore.getFlag can return null. initData turns a null into false.
     */
    private Boolean isFavorite; // 收藏状态
    /**
     * Comes from the intent's storeGift extra and switches tv_make between the gift action and the
     * online-consult action.
     */
    private boolean hasStoreGift;
    private PhoneHelper phoneHelper;
    /**
     * Order details for the phone and gift flows. Left null when no hotel arrives in the intent.
     */
    private OerInfo orderInfo;
    private HotelInfo hotelInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_info_layout;
    }

    @Override
    public Object getStatisticsKey() {
        return "酒店详情-场地图片-酒店特色";
    }

    @Override
    protected void initData() {

        // initPresenter runs first because the phone flow later passes presenter to PhoneHelper.
        initPresenter();

        Intent in = getActivity().getIntent();

        if (in != null) {
            hotelInfo = (HotelInfo) in.getSerializableExtra("hotel");
            // A missing extra defaults to false, which gives the online-consult button.
            hasStoreGift = in.getBooleanExtra("storeGift", false);
        }

        // Pager pages are fixed: 0 is site images and 1 is features. Tab positions map straight to
        // these.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SiteImgFragment());
        fragments.add(new HotelFeatureFragment());
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        if (hasStoreGift) {
            tv_make.setText("领取到店礼");
        } else {
            tv_make.setText("在线咨询");
        }

        // A non-null stored flag shows the red icon. Null means no record, so the state becomes
        // false and the icon stays as laid out.
        isFavorite = FlagStore.getFlag(hotelInfo.getId());
        if (isFavorite != null) {
            setCollectIcon(true);
        } else {
            isFavorite = false;
        }

        if (hotelInfo !=null) {
            orderInfo = new OerInfo();
            orderInfo.setHotel(hotelInfo.getName());
            orderInfo.setHotel_id(""+hotelInfo.getId());
            orderInfo.setOrder_from(TrackNameHelper.getTrackName(55));
        }
    }

    @OnClick(value = {R.id.iv_back, R.id.iv_share, R.id.tv_call_phone, R.id.tv_make, R.id.collect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect: // 收藏
                Analytics.sendEvent(context, "酒店介绍页",
                        "HotelDetail_Intro_Favorite", "收藏");
                if (hotelInfo == null) {
                    ToastUtil.show("数据为空");
                    return;
                }

                Analytics.onEventWithParams(getContext(), "酒店介绍页",
                        "HotelDetail_Intro_Favorite", "收藏",
                        ItemIdHelper.INSTANCE.buildParams("" + hotelInfo.getId()));

                // Built once for type "hotel". Its callback stores the reported result as the new
                // state and repaints the icon.
                if (collectHelper == null) {
                    collectHelper = new FavorHelper("hotel", new FavorHelper.FavorCallback() {
                        @Override
                        public void onFavorChanged(boolean isSuccess) {
                            isFavorite = isSuccess;
                            setCollectIcon(isFavorite);
                        }
                    });
                }
                collectHelper.toggleFavor(getActivity(), hotelInfo.getId(), isFavorite);
                break;
            case R.id.tv_call_phone: // 拨打电话
                Analytics.sendEvent(context, "酒店介绍页-电话",
                        "HotelDetail_Intro_Phone", "拨打电话");

                Analytics.onEventWithParams(getContext(), "酒店介绍页-电话",
                        "HotelDetail_Intro_Phone", "拨打电话",
                        ItemIdHelper.INSTANCE.buildParams("" + hotelInfo.getId()));

                // Built once with the hotel's business phone and the pending order info. Later
                // taps reuse it.
                if (phoneHelper == null) {
                    phoneHelper = new PhoneHelper(getActivity(), presenter, hotelInfo.getBizphone());
                    phoneHelper.setPendingInfo(orderInfo);
                }
                phoneHelper.showDialog();
                break;
            case R.id.tv_make:
                Analytics.sendEvent(context, "酒店介绍页-在线咨询",
                        "HotelDetail_Intro_IM", "在线咨询");

                if (hotelInfo == null) {
                    return;
                }
                Analytics.onEventWithParams(getContext(), "酒店介绍页-在线咨询",
                        "HotelDetail_Intro_IM", "在线咨询",
                        ItemIdHelper.INSTANCE.buildParams("" + hotelInfo.getId()));

                // With a store gift, the tap submits orderInfo through OrderHelper, and results
                // arrive in onSuccess or onError.
                if (hasStoreGift) { // 显示到店礼
                    if (imHelper == null) {
                        imHelper = new OrderHelper(this);
                    }
                    imHelper.submit(orderInfo);
                } else {
                    // Otherwise chat opens with only the hotel name filled in, and the other two
                    // text arguments are empty.
                    ChatLauncher.INSTANCE.startChat(getActivity(), "",
                            hotelInfo.getName(), "");
                }
                break;
            case R.id.iv_back:
                if(getActivity()!=null){
                    getActivity().onBackPressed();
                }
                break;
            case R.id.iv_share:
                if (hotelInfo == null) {
                    ToastUtil.show("分享内容为空");
                    return;
                }
                final String pic = TextStyleUtils.checkText(hotelInfo.getCover());
                ShareHelper.share(getActivity(), pic, hotelInfo.getName(),
                        "" + hotelInfo.getId(), hotelInfo.getUrl());
                break;
        }
    }

    /**
     * Tab taps move the pager, and initListener sends page changes back to the tabs, so both stay
     * in step.
     */
    @Override
    public void onTabSelected(int position) {
        view_pager.setCurrentItem(position);
    }

    /**
     * true draws the red favorite icon and false draws the white one.
     */
    private void setCollectIcon(boolean isFirst) {

        if (isFirst) {
            collect.setBackgroundResource(R.mipmap.icon_fav_red);
        } else {
            collect.setBackgroundResource(R.mipmap.icon_fav_white);
        }
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onSuccess(String message) {
        // The message passed in is not shown. A fixed success text is shown instead.
        ToastUtil.show("领取成功");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the flag each time the screen resumes, so the icon matches FlagStore.
        isFavorite =FlagStore.getFlag(hotelInfo.getId());
        setCollectIcon(isFavorite);
    }

    @Override
    protected void initListener() {
        tb_bo.setmOnTabClickLinsener(this);
        // Swipes update the tab highlight. Only onPageSelected does any work.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tb_bo.setTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    protected void initView2() {

    }

}
