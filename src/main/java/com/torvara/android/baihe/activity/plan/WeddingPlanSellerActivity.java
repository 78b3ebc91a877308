/*
 * Shows a merchant detail page for a wedding service, chosen by the "bizId" and "mType" intent
 * extras. onCreate reads the extras, builds the views and starts an automatic pull-to-refresh.
 * Each refresh calls requestData, which starts two view-model loads: the merchant info and the
 * first page of comments. Both callbacks count into the shared loadCount, and whichever brings it
 * to 2 stops the spinner and, if both results are non-null, runs the bind methods that fill the
 * page. Scrolling fades the title bar through applyTitleAlpha, which also draws the favorite state
 * that the collect and uncollect callbacks change. Coupon claims are remembered in shared
 * preferences.
 */
package com.torvara.android.baihe.activity.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.BaseDetailActivity;
import com.torvara.android.baihe.activity.weddings.WeddingGoodsListInfoActivity;
import com.torvara.android.baihe.activity.weddings.WeddingSeriesListActivity;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.CommercialTenantInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.CouponsItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.SetOfItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.SlideshowInfo;
import com.torvara.android.baihe.activity.weddings.widget.NewVideoBanner;
import com.torvara.android.baihe.customview.NoSwipeViewPager;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.baihe.fragment.dress.FullDressAllCommActivity;
import com.torvara.android.baihe.images.GalleryActivity;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.hotel.MapActvity;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.fangxu.library.DragContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.CollectChatDialog;
import unnamed.DeviceUtils;
import unnamed.DrawableHelper;
import unnamed.ComboItemAdapter;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ListDataFactory;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.OnRefreshListener;
import com.torvara.android.baihe.activity.weddings.PageResult;
import unnamed.RefreshEvent;
import unnamed.ReserveDialog;
import unnamed.ShareHelper;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingCaseAdapter2;
import unnamed.WeddingCommentAdapter;
import unnamed.WeddingDetailViewModel;
import unnamed.WeddingGoodsAdapter;
import unnamed.WeddingPlanBizAdapter;
import unnamed.BizRouter;
import unnamed.NumberUtils;

public class WeddingPlanSellerActivity extends BaseDetailActivity implements OnRefreshListener {

    /**
     * ButterKnife fills these fields by view id; the methods here touch them only after initViews
     * has set the content view.
     */
    @BindView(R.id.btn_back)
    ImageView backBtn;
    @BindView(R.id.btn_share)
    ImageView shareBtn;
    @BindView(R.id.btn_collect)
    ImageView collectBtn;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    /**
     * titleBgView and titleBgView1 crossfade: applyTitleAlpha gives the first the scroll alpha and
     * the second one minus it.
     */
    @BindView(R.id.title_layout)
    View titleBgView;
    @BindView(R.id.layout_title1)
    View titleBgView1;
    @BindView(R.id.content_sv)
    NestedScrollView contentSv;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.basic_layout)
    RelativeLayout basicLayout;
    @BindView(R.id.header_vp)
    NewVideoBanner videoBanner;
    @BindView(R.id.seller_desc_layout)
    LinearLayout sellerDescLayout;
    @BindView(R.id.seller_desc_tv)
    TextView sellerDescTv;
    @BindView(R.id.seller_icon)
    RoundedImageView sellerLogoIv;
    @BindView(R.id.seller_name)
    TextView sellerNameTv;
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.tv_price)
    TextView prePriceTv;
    @BindView(R.id.tv_current_price)
    TextView priceTv;
    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.caseVp)
    NoSwipeViewPager caseVp;
    @BindView(R.id.caseTabs)
    TopSlidingTabs caseTabs;
    @BindView(R.id.case_layout)
    LinearLayout caseLayout;
    @BindView(R.id.coupons_layout)
    LinearLayout couponsLayout;

    @BindView(R.id.goodsRv)
    RecyclerView goodsRv;
    @BindView(R.id.goods_layout)
    LinearLayout goodsLayout;

    @BindView(R.id.comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.vp_comment)
    RecyclerView commentRv;
    @BindView(R.id.more_comment)
    TextView moreCommentTv;
    @BindView(R.id.address_layout)
    LinearLayout addressBtn;
    @BindView(R.id.tv_empty_comment)
    LinearLayout commentEmptyView;

    @BindView(R.id.more_seller_recycler_view)
    RecyclerView moreSellerRv;
    @BindView(R.id.seller_rec_layout)
    LinearLayout sellerRecLayout;
    @BindView(R.id.tv_goods_title)
    TextView tv_goods_title;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;

    /**
     * One DragContainer page per case group. bindCases rebuilds it, and CasePagerAdapter reads it
     * by position.
     */
    List<View> caseViews;
    private ImageOptions displayOptions;

    /**
     * Comes from the "bizId" extra; initData also copies it into the inherited sid, so the two
     * hold the same value here.
     */
    private String bizId;
    /**
     * Opened on the login preferences file. It also holds one boolean per claimed coupon, keyed by
     * coupon id.
     */
    SharedPreferences prefs;
    /**
     * Set from the server's isFavorite in bindBasicInfo and changed by the collect and uncollect
     * results. It picks the collect icon and which request btn_collect sends.
     */
    private boolean favorite;
    WeddingDetailViewModel viewModel;
    String sellerName;
    /**
     * Counts the loads that have finished since requestData reset it to 0. Binding happens only on
     * the callback that makes it exactly 2.
     */
    int loadCount;
    /**
     * Last title alpha, from 0 at the top of the banner to 1. It is kept so the icons can be
     * redrawn at the same tint when the favorite state changes.
     */
    float headerAlpha = 0f;

    /**
     * The latest results of both loads are kept, so whichever callback arrives second can bind
     * with both.
     */
    CommercialTenantInfo tenantInfo = null;
    PageResult<UserCommentInfo> commentPage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened first because bindCoupons and receiveCoupon read and write coupon flags in it.
        prefs = context.getSharedPreferences(LoginHelper.getPrefsName(), Context.MODE_PRIVATE);
        // The order matters. initData sets serviceType, which initViews calls equals on, so the
        // "mType" extra must be present. setListeners comes last because its auto refresh starts
        // loading into the views.
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "新版婚礼策划商家详情";
    }

    /**
     * The comment section is always made visible. A null or empty list shows the empty placeholder
     * and hides the list and the "more" link. Otherwise a new layout manager and adapter are
     * attached on every call, with nested scrolling off so the list moves with the outer
     * NestedScrollView.
     */
    private void bindComments(List<UserCommentInfo> comments) {
        commentLayout.setVisibility(View.VISIBLE);
        if (comments == null || comments.size() == 0) {
            commentEmptyView.setVisibility(View.VISIBLE);
            commentRv.setVisibility(View.GONE);
            moreCommentTv.setVisibility(View.GONE);
        } else {
            commentRv.setLayoutManager(new LinearLayoutManager(this));
            WeddingCommentAdapter commentAdapter = new WeddingCommentAdapter(this, comments);
            commentRv.setAdapter(commentAdapter);
            commentRv.setNestedScrollingEnabled(false);
            commentRv.setVisibility(View.VISIBLE);
            commentEmptyView.setVisibility(View.GONE);
            moreCommentTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds one row per coupon. Old rows are removed first, so the second call from receiveCoupon
     * after a claim redraws the rows instead of adding to them.
     */
    private void bindCoupons(final CommercialTenantInfo info) {
        couponsLayout.removeAllViews();
        if (info != null && info.getCoupons() != null && info.getCoupons().size() > 0) {
            couponsLayout.setVisibility(View.VISIBLE);
            final List<CouponsItemInfo> couponsItemInfoList = info.getCoupons();
            for (int i = 0; i < couponsItemInfoList.size(); i++) {
                View couponsView = LayoutInflater.from(this).inflate(R.layout.item_wedding_coupons, couponsLayout, false);
                TextView z_tv = (TextView) couponsView.findViewById(R.id.tv_coupon_z);
                TextView y_tv = (TextView) couponsView.findViewById(R.id.tv_coupon_y);
                TextView msgTv = (TextView) couponsView.findViewById(R.id.tv_coupon_msg);
                TextView receiveBtn = (TextView) couponsView.findViewById(R.id.btn_coupon);
                View divider = couponsView.findViewById(R.id.v_divider);

                final CouponsItemInfo itemInfo = couponsItemInfoList.get(i);
                // The claimed state is read only from the local preferences, keyed by coupon id
                // and false when the key is absent; receiveCoupon writes it after a successful
                // claim.
                boolean received = prefs.getBoolean(itemInfo.getId(), false);
                if (received) {
                    // Claimed coupons get no click listener and a gray style with the claimed
                    // label.
                    receiveBtn.setClickable(false);
                    receiveBtn.setTextColor(Color.parseColor("#C3C3CA"));
                    receiveBtn.setText("已领取");
                    receiveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_gray));
                } else {
                    receiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event name takes the coupon type as a suffix. For example, type
                            // "2" logs "N_Bizdetail_Receive2".
                            Analytics.onEvent(WeddingPlanSellerActivity.this, "N_Bizdetail_Receive" + itemInfo.getCouponType());
                            receiveCoupon(itemInfo.getId(), info);
                        }
                    });
                    receiveBtn.setTextColor(Color.WHITE);
                    receiveBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bttom_btn));
                }
                // Coupon type "2" shows the z badge. Any other type, null included, shows the y
                // badge.
                if ("2".equals(itemInfo.getCouponType())) {
                    z_tv.setVisibility(View.VISIBLE);
                    y_tv.setVisibility(View.GONE);
                } else {
                    z_tv.setVisibility(View.GONE);
                    y_tv.setVisibility(View.VISIBLE);
                }
                msgTv.setText(itemInfo.getName());

                // Only the last row hides its divider. With three coupons, rows 0 and 1 keep
                // theirs.
                if (i == (couponsItemInfoList.size() - 1)) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                couponsLayout.addView(couponsView);
            }
        }
    }

    /**
     * Hides the goods section when the info, the selected series or its list is missing or empty,
     * and returns before setting any listener.
     */
    private void bindGoods(final CommercialTenantInfo info) {
        if (info == null || info.getSelectedSeries() == null || info.getSelectedSeries().getList() == null || info.getSelectedSeries().getList().size() <= 0) {
            goodsLayout.setVisibility(View.GONE);
            return;
        }
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" target depends on serviceType. Type "9" opens FullDressAllCommActivity
                // with bizId, type "1" opens the series list with sid and the type, and any other
                // type opens BizGoodsActivity.
                if (serviceType.equals("9")) {
                    Intent intent = new Intent(WeddingPlanSellerActivity.this.context, FullDressAllCommActivity.class);
                    intent.putExtra("s_id", bizId);
                    startActivity(intent);
                } else if (serviceType.equals("1")) {
                    Intent intent = new Intent(WeddingPlanSellerActivity.this, WeddingSeriesListActivity.class);
                    intent.putExtra("s_id", sid);
                    intent.putExtra("type", serviceType);
                    startActivity(intent);
                } else {
                    BizGoodsActivity.start(WeddingPlanSellerActivity.this.context, bizId, serviceType);
                }

                Analytics.onEvent(WeddingPlanSellerActivity.this, "N_Bizdetail_Allset");
            }
        });
        goodsLayout.setVisibility(View.VISIBLE);
        // Types other than "9" keep the vertical LinearLayoutManager set in initViews. Type "9"
        // replaces it with a two-column grid.
        if (!serviceType.equals("9")) {
            WeddingGoodsAdapter goodsAdapter = new WeddingGoodsAdapter(WeddingPlanSellerActivity.this, info.getSelectedSeries().getList(), serviceType);
            goodsRv.setAdapter(goodsAdapter);
        } else {
            ComboItemAdapter fullDreesAdapter = new ComboItemAdapter(WeddingPlanSellerActivity.this, info.getSelectedSeries().getList(), "info_type");
            goodsRv.setLayoutManager(new GridLayoutManager(this, 2));
            goodsRv.setAdapter(fullDreesAdapter);
        }
    }

    /**
     * The brand-introduction value is passed as the page URL for the web view. This method only
     * ever shows the section and sets its click; it never hides it.
     */
    private void bindDesc(final CommercialTenantInfo info) {
        if (!TextUtils.isEmpty(info.getBrandIntroduce())) {
            sellerDescLayout.setVisibility(View.VISIBLE);
            sellerDescLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent(WeddingPlanSellerActivity.this, "N_Bizdetail_Bizintroduce");
                    Intent detailIntent = new Intent(context, BaseWebViewActivity.class);
                    detailIntent.putExtra("url", info.getBrandIntroduce());
                    detailIntent.putExtra("title", "商家品牌介绍");
                    startActivity(detailIntent);
                }
            });
        }

        // The short introduction text is shown only when non-empty.
        if (TextUtils.isEmpty(info.getIntroduce())) {
            sellerDescTv.setVisibility(View.GONE);
        } else {
            sellerDescTv.setVisibility(View.VISIBLE);
            sellerDescTv.setText(info.getIntroduce());
        }
    }

    /**
     * Called only for service types other than "2". An empty or null list hides the section.
     */
    private void bindRecommend(CommercialTenantInfo info) {
        if (info.getRecommend() != null && info.getRecommend().size() > 0) {
            sellerRecLayout.setVisibility(View.VISIBLE);

            WeddingPlanBizAdapter weddingPlanBizAdapter = new WeddingPlanBizAdapter(WeddingPlanSellerActivity.this, info.getRecommend(), serviceType);
            moreSellerRv.setNestedScrollingEnabled(false);
            moreSellerRv.setLayoutManager(new LinearLayoutManager(this));
            moreSellerRv.setAdapter(weddingPlanBizAdapter);
        } else {
            sellerRecLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ViewModelProviders scopes the view model to this activity, so it is the same instance across
     * configuration changes. The business type is set on it before any load starts.
     */
    private void initData() {
        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        bizId = getIntent().getStringExtra("bizId");
        serviceType = getIntent().getStringExtra("mType");
        viewModel.setBusinessType(serviceType);
        onOrderSubmitted("预约成功");
        // sid mirrors bizId, and the order parameters are tagged "merchant_info" with that id.
        sid = bizId;
        setOrderParams(serviceType, "merchant_info", sid);
        setIds(sid, "");

    }

    /**
     * The status spacer is as tall as the status bar. Both title backgrounds are that height plus
     * 44dp. For example, a 24px bar plus 132px for 44dp gives 156px.
     */
    private void initViews() {
        setContentView(R.layout.activity_wedding_plan_seller);
        StatusBarUtil.setTransparentStatusBar(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        titleBgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (statusBarHeight + DeviceUtils.dpToPx(this, 44.0F))));
        titleBgView1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (statusBarHeight + DeviceUtils.dpToPx(this, 44.0F))));
        // This is the default layout for the goods list; bindGoods swaps in a grid for type "9".
        // Nested scrolling is off so the list scrolls with the page.
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        goodsRv.setNestedScrollingEnabled(false);
        ListDataFactory.setPrePriceText(prePriceTv, false, "");
        // The share button is kept only for service type "2".
        if (!serviceType.equals("2")) {
            shareBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Result codes "1" and "-1" both count as favorited: the method shows the chat dialog, sets
     * favorite and adds one to both cached counters. Any other code changes nothing.
     */
    private void onCollectResult(BaseModel model) throws Exception {
        String code = model.getCode();
        if ("1".equals(code) || "-1".equals(code)) {
            new CollectChatDialog(this, orderInfo.getmSharUrl(), orderInfo.getmCommercialName(), orderInfo.getName()).show();
            favorite = true;
            // The counters in the cache entry under tag "51" are strings, so each one is parsed,
            // changed and stored back. For example, "7" becomes "8".
            UserInfoCacheBean infoCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
            infoCacheBean.setAll_count(String.valueOf(NumberUtils.parseInt(infoCacheBean.getAll_count()) + 1));
            infoCacheBean.setFavoriteCount(String.valueOf(NumberUtils.parseInt(infoCacheBean.getFavoriteCount()) + 1));
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        }
    }

    /**
     * Error handler for collect(); it only shows a failure toast.
     */
    private static void onCollectError(Throwable throwable) throws Exception {
        ToastUtil.show("收藏失败");
    }

    /**
     * Keeps every case page attached to the pager. instantiateItem finds a page already added by
     * its Integer tag, which equals its position, and adds it only the first time. destroyItem
     * hides the page instead of removing it, so each page keeps its list state.
     */
    private class CasePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return caseViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //复用已添加到容器中的view
            View view = container.findViewWithTag(position);
            if (view == null) {
                view = caseViews.get(position);
                view.setTag(position);
                container.addView(view);
            }
            // Pages come back from destroyItem INVISIBLE, so every fetch makes the page visible
            // again.
            view.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不移除view，只隐藏
            ((View) object).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Packs the name, address, id and geohash coordinates into an InMapInfo under "in_map_key" for
     * the map screen. The info's geohash must be non-null.
     */
    private void onOpenMap(CommercialTenantInfo info, View view) {
        Intent toMap = new Intent(this, MapActvity.class);
        InMapInfo pInfoTo = new InMapInfo();
        pInfoTo.setName(info.getName());
        pInfoTo.setAddress(info.getAddress());
        pInfoTo.setFromIn("2");
        pInfoTo.setId(info.getBizId());
        pInfoTo.setLatitudeStr(info.getGeohash().getLatitude());
        pInfoTo.setLongitudeStr(info.getGeohash().getLongitude());
        toMap.putExtra("in_map_key", pInfoTo);
        startActivity(toMap);
    }

    /**
     * The gallery gets the whole banner list plus the tapped index, so it opens on the tapped
     * slide.
     */
    private void onOpenGallery(ArrayList<BannerEntity> bannerList, int index) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putParcelableArrayListExtra("data", bannerList);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * Called by a drag on a case page. Type "1" opens the goods list with sid as "s_id"; other
     * types open BizCaseActivity.
     */
    private void onOpenCaseList() {
        if (serviceType.equals("1")) {
            Intent gIntent = new Intent(this, WeddingGoodsListInfoActivity.class);
            gIntent.putExtra("s_id", sid);
            gIntent.putExtra("type", serviceType);
            startActivity(gIntent);
        } else {
            BizCaseActivity.start(this, bizId, serviceType);
        }
    }


    private void selectCaseTab(int position) {
        caseVp.setCurrentItem(position);
    }

    /**
     * Stores the info and counts the load. If the comments arrived first, the count reaches 2 here
     * and everything binds. For example, comments arrive (count 1), then info arrives (count 2,
     * bind). If either result is null, the spinner still stops but nothing is bound.
     */
    private void onInfoLoaded(CommercialTenantInfo info) {
        tenantInfo = info;
        loadCount++;
        if (loadCount == 2) {
            refreshLayout.finishRefresh();
            if (info != null && commentPage != null) {
                bindBasicInfo(info);
                bindCoupons(info);
                bindCases(info);
                bindGoods(info);
                bindDesc(info);
                bindComments(commentPage.getList());
                // The recommendation list is bound only for types other than "2".
                if (!serviceType.equals("2")) {
                    bindRecommend(info);
                }
            }
        }
    }

    /**
     * Mirror of onInfoLoaded for the comment load. It binds with the stored tenantInfo when this
     * callback is the second to arrive.
     */
    private void onCommentsLoaded(PageResult<UserCommentInfo> commentsPageData) {
        loadCount++;
        commentPage = commentsPageData;
        if (loadCount == 2) {
            refreshLayout.finishRefresh();
            if (tenantInfo != null && commentsPageData != null) {
                bindBasicInfo(tenantInfo);
                bindCoupons(tenantInfo);
                bindCases(tenantInfo);
                bindGoods(tenantInfo);
                bindDesc(tenantInfo);
                bindComments(commentPage.getList());
                if (!serviceType.equals("2")) {
                    bindRecommend(tenantInfo);
                }
            }
        }
    }

    /**
     * Used only by the reload in onActivityResult. A null page is ignored and leaves the old
     * comments showing.
     */
    private void onCommentsRefreshed(PageResult<UserCommentInfo> commentsPageData) {
        if (commentsPageData != null) {
            bindComments(commentsPageData.getList());
        }
    }

    /**
     * The counters drop by one only on code "1". favorite is cleared for any code, and the icons
     * are redrawn at the stored headerAlpha.
     */
    private void onUncollectResult(BaseModel model) throws Exception {
        if ("1".equals(model.getCode())) {
            UserInfoCacheBean infoCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
            infoCacheBean.setAll_count(String.valueOf(NumberUtils.parseInt(infoCacheBean.getAll_count()) - 1));
            infoCacheBean.setFavoriteCount(String.valueOf(NumberUtils.parseInt(infoCacheBean.getFavoriteCount()) - 1));
        }
        favorite = false;
        applyTitleAlpha(headerAlpha);
    }

    /**
     * Error handler for cancelCollect(); favorite is left as it was.
     */
    private static void onUncollectError(Throwable throwable) throws Exception {
        ToastUtil.show("取消收藏失败");
    }

    /**
     * The alpha is the scroll offset divided by the banner height, capped at 1. With a 600px
     * banner, scrollY 150 gives 0.25 and scrollY 900 gives 1. A zero-height banner turns any
     * positive scroll into infinity, which the cap makes 1.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha = scrollY * 1.0f / videoBanner.getHeight();
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        applyTitleAlpha(alpha);
        Logger5.debug("viewStatus", "ScrollY=" + scrollY);
        headerAlpha = alpha;
    }

    /**
     * Resets the counter before starting the two loads, so each refresh binds once both have
     * answered. Comments use page "1" and tab "10" for type "2", and tab "3" for other types.
     */
    private void requestData() {
        loadCount = 0;
        viewModel.loadCommercialTenant(bizId, "").observe(this, this::onInfoLoaded);
        String serviceTab = serviceType.equals("2") ? "10" : "3";
        viewModel.loadComments(bizId, "1", serviceTab).observe(this, this::onCommentsLoaded);
    }

    /**
     * Sends the removal on an IO thread and handles the result on the main thread. The returned
     * Disposable is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void cancelCollect() {
        ApiEndpoints.nClient.cancelFavorite(bizId, "ceremony")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUncollectResult, WeddingPlanSellerActivity::onUncollectError);
    }

    /**
     * autoRefresh makes the refresh layout call onRefresh, and that call is the first request of
     * the page.
     */
    private void setListeners() {
        contentSv.setOnScrollChangeListener(this::onScrollChanged);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
    }

    /**
     * The back, collect and share icons are tinted between white and black by the alpha through
     * the inherited setTintedDrawable. When favorite is set, the collected icon is shown untinted.
     * The two title backgrounds crossfade: alpha 0.25 gives 0.25 and 0.75.
     */
    private void applyTitleAlpha(float alpha) {
        headerAlpha = alpha;
        setTintedDrawable(backBtn, R.drawable.back_white, alpha, Color.WHITE, Color.BLACK);
        // The collect button is hidden on every call for types other than "2".
        if (!serviceType.equals("2")) {
            collectBtn.setVisibility(View.GONE);
        }
        if (!favorite) {
            setTintedDrawable(collectBtn, R.drawable.icon_wedding_collect, alpha, Color.WHITE, Color.BLACK);
        } else {
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        }
        setTintedDrawable(shareBtn, R.drawable.icon_wedding_share, alpha, Color.WHITE, Color.BLACK);
        titleBgView.setAlpha(alpha);
        titleBgView1.setAlpha(1 - alpha);
    }

    /**
     * Puts the "bizId" and "mType" extras that initData reads.
     */
    public static void start(Context context, String bizId, String serviceType) {
        Intent intent = new Intent(context, WeddingPlanSellerActivity.class);
        intent.putExtra("bizId", bizId);
        intent.putExtra("mType", serviceType);
        context.startActivity(intent);
    }

    /**
     * Asks the favorites endpoint to add this merchant, with the result handled on the main thread
     * by onCollectResult.
     */
    @SuppressLint("CheckResult")
    private void collect() {
        ApiEndpoints.nClient.addFavorite(bizId, "ceremony", "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectResult, WeddingPlanSellerActivity::onCollectError);
    }

    /**
     * Sets favorite from isFavorite "1" and redraws the title icons. It then fills the share data,
     * banner, logo, name, tags, price and address. A null info hides the whole basic block.
     */
    private void bindBasicInfo(CommercialTenantInfo info) {
        if (info != null) {
            basicLayout.setVisibility(View.VISIBLE);
            favorite = "1".equals(info.getIsFavorite());
            applyTitleAlpha(headerAlpha);
            String shareImgUrl = "";
            // The share image is the first carousel item. For a type "1" item, which also carries
            // a video URL in its banners, the cover is used; otherwise the path is used.
            if (info.getCarousel() != null && info.getCarousel().size() > 0) {
                SlideshowInfo firstSlide = info.getCarousel().get(0);
                shareImgUrl = "1".equals(firstSlide.getType()) ? firstSlide.getCoverPath() : firstSlide.getPath();
            }
            setShareInfo(info.getName(), info.getName(), info.getWapUrl(), shareImgUrl);
            sellerName = info.getName();
            final ArrayList<BannerEntity> banners = new ArrayList<>();
            // An empty or missing carousel still gives the banner one default image entry of type
            // "3".
            if (info.getCarousel() == null || info.getCarousel().size() == 0) {
                BannerEntity bannerEntity = new BannerEntity();
                bannerEntity.type = "3";
                bannerEntity.picUrl = DrawableHelper.getDefaultImageUri("2");
                banners.add(bannerEntity);
            } else {
                for (SlideshowInfo slideshowInfo : info.getCarousel()) {
                    BannerEntity bannerEntity = new BannerEntity();
                    // Type "1" items become banners with their cover as the picture and their path
                    // as the video URL. Every other type becomes an image banner of type "3" using
                    // the path.
                    if ("1".equals(slideshowInfo.getType())) {
                        bannerEntity.picUrl = slideshowInfo.getCoverPath();
                        bannerEntity.type = "1";
                        bannerEntity.videoUrl = slideshowInfo.getPath();
                    } else {
                        bannerEntity.type = "3";
                        bannerEntity.picUrl = slideshowInfo.getPath();
                    }
                    banners.add(bannerEntity);
                }
            }
            videoBanner.setType(serviceType);
            videoBanner.setBannerList(banners);

            // The listener captures this call's banner list, so the gallery gets the banners from
            // the latest bind.
            videoBanner.setOnItemClickListener(position -> onOpenGallery(banners, position));

            displayOptions = new ImageOptions().cacheInMemory(true).placeholder(R.drawable.default_loading_img).error(R.drawable.default_loading_img);

            ImageLoader2.getInstance().displayImage(info.getLogo(), sellerLogoIv, displayOptions);
            sellerNameTv.setText(info.getName());
            // Old tags are removed before one tag view is added per string. An empty or null list
            // hides the row instead.
            if (info.getBizTags() != null && info.getBizTags().size() > 0) {
                tagLayout.removeAllViews();
                tagLayout.setVisibility(View.VISIBLE);
                for (String title : info.getBizTags()) {
                    View firstTagView = LayoutInflater.from(this).inflate(R.layout.view_seller_tag, null);
                    ((TextView) firstTagView.findViewById(R.id.tv_tag)).setText(title);
                    tagLayout.addView(firstTagView);
                }
            } else {
                tagLayout.setVisibility(View.GONE);
            }
            // The price row shows only when both the minimum and maximum are positive, and it
            // displays only the minimum. For example, min 5000 and max 0 hides it.
            if (info.getMinPrice() > 0 && info.getMaxPrice() > 0) {
                ll_price.setVisibility(View.VISIBLE);
                priceTv.setText(info.getMinPrice() + "");
            } else {
                ll_price.setVisibility(View.GONE);
            }
            addressTv.setText(info.getAddress());
            addressBtn.setOnClickListener(v -> onOpenMap(info, v));
        } else {
            basicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * caseViews is replaced on every call, and a new pager adapter is set. Each album group gives
     * one tab, titled by its feature, and one page.
     */
    private void bindCases(final CommercialTenantInfo info) {
        caseViews = new ArrayList<>();
        List<SetOfItemInfo> cases = info.getSelectedAlbum();
        if (cases != null && cases.size() != 0) {
            caseLayout.setVisibility(View.VISIBLE);
            String[] tabs = new String[cases.size()];
            // The header click opens the full case list. For type "1", the id is passed as "CID".
            caseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent(WeddingPlanSellerActivity.this, "N_Bizdetail_Allcase");

                    if (serviceType.equals("1")) {
                        Intent intent = new Intent(WeddingPlanSellerActivity.this, WeddingGoodsListInfoActivity.class);
                        intent.putExtra("CID", sid);
                        intent.putExtra("type", serviceType);
                        startActivity(intent);
                    } else {
                        BizCaseActivity.start(WeddingPlanSellerActivity.this, bizId, serviceType);
                    }
                }
            });
            for (SetOfItemInfo item : cases) {
                int id = cases.indexOf(item);
                tabs[id] = item.getFeature();
                WeddingCaseAdapter2 caseAdapter = new WeddingCaseAdapter2(item.getList(), WeddingPlanSellerActivity.this, serviceType);
                // Each page is a DragContainer around a horizontal list of that group's cases. Its
                // drag listener opens the case list.
                DragContainer view = (DragContainer) LayoutInflater.from(this).inflate(R.layout.itemview_wedding_case, null);
                RecyclerView caseRv = (RecyclerView) view.findViewById(R.id.caseItemRecyclerView);
                caseRv.setLayoutManager(new LinearLayoutManager(WeddingPlanSellerActivity.this, RecyclerView.HORIZONTAL, false));
                caseRv.setAdapter(caseAdapter);
                view.setDragListener(this::onOpenCaseList);
                caseViews.add(view);
            }
            caseTabs.setTabs(tabs);
            // Choosing a tab only moves the pager to the same index.
            caseTabs.setOnTabSelectedListener(this::selectCaseTab);
            caseVp.setAdapter(new CasePagerAdapter());
        } else {
            caseLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Claims through the inherited saveOrder with "activity_oder". On success it writes the
     * claimed flag with a synchronous commit before rebinding, so bindCoupons reads the new state
     * and grays the button. On error only a toast is shown and no flag is written.
     */
    protected void receiveCoupon(final String couponId, final CommercialTenantInfo info) {
        saveOrder("activity_oder", new OrderHelper.OrderCallback() {
            @Override
            public void onSuccess(String resultCode) {
                new ReserveDialog(WeddingPlanSellerActivity.this, "领取成功").show();
                prefs.edit().putBoolean(couponId, true).commit();
                bindCoupons(info);
            }

            @Override
            public void onError(String resultMsg) {
                ToastUtil.show("领取失败..");
            }
        });
    }


    @Override
    public void onRefresh(RefreshEvent refreshLayout) {
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // This reload picks the tab as requestData does and only rebinds comments. The rest of the
            // page and loadCount are left untouched.
            viewModel.loadComments(bizId, "1", serviceType.equals("2") ? "10" : "3").observe(this, this::onCommentsRefreshed);
        }
    }

    /**
     * ButterKnife sends clicks on these eight ids here.
     */
    @OnClick({R.id.btn_order, R.id.btn_call, R.id.btn_back, R.id.btn_share, R.id.btn_more_comment, R.id.btn_comment, R.id.btn_service, R.id.btn_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_service:
                Analytics.onEvent(this, "N_Bizdetail_Service");
                // The service button runs the inherited share() method.
                share();
                break;
            case R.id.btn_order:
                Analytics.onEvent(this, "N_Bizdetail_Consult");
                // The consult button places an order with "make_oder" and shows the success dialog
                // when it succeeds.
                saveOrder("make_oder", new OrderHelper.OrderCallback() {
                    @Override
                    public void onSuccess(String resultCode) {
                        showSuccessDialog();
                    }

                    @Override
                    public void onError(String resultMsg) {
                        ToastUtil.show("预约失败..");
                    }
                });
                break;
            case R.id.btn_collect:
                Analytics.onEvent(this, "N_Bizdetail_Collect");
                // favorite decides whether the tap removes or adds the favorite; the result
                // callbacks update it.
                if (favorite) {
                    cancelCollect();
                } else {
                    collect();
                }
                break;
            case R.id.btn_call:
                Analytics.onEvent(this, "N_Bizdetail_Tel");
                showPromptDialog();
                break;
            case R.id.btn_share:
                Analytics.onEvent(this, "N_Bizdetail_Share");
                // Sharing needs a non-empty share URL in the inherited orderInfo; otherwise only a
                // toast appears.
                if (!TextUtils.isEmpty(orderInfo.getmSharUrl())) {
                    ShareHelper.shareOrder(this, orderInfo, dataHelper);
                } else {
                    ToastUtil.show("分享信息为获取到");
                }
                break;
            case R.id.btn_more_comment:
                Analytics.onEvent(this, "N_Bizdetail_Allappraise");
                // sellerName is set in bindBasicInfo, so it is null until the first successful
                // bind.
                CommentListActivity.start(this, serviceType, bizId, sellerName);
                break;
            case R.id.btn_comment:
                Analytics.onEvent(this, "N_Bizdetail_Appraise");
                BizRouter.startComment(this, serviceType, bizId, sellerName);
                break;
            default:
                break;
        }
    }
}
