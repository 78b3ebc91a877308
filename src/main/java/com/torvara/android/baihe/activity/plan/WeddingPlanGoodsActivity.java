/*
 * Shows one wedding-plan goods item: the goods id and source type arrive as intent extras, and the
 * detail is fetched through a view model whenever the refresh layout refreshes, which happens
 * automatically on start. Each loaded detail fills the header, prices, shop block and banner, and
 * builds a tab strip and pager of two or three fragments. The app bar's scroll offset becomes a
 * header alpha, stored in headerAlpha, that recolours the title buttons and crossfades two title
 * backgrounds. Favourite requests flip isCollected and adjust counters in a cached user bean, and
 * updateHeaderAlpha reads that flag to pick the collect icon.
 */
package com.torvara.android.baihe.activity.plan;


import unnamed.DeviceUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.BaseDetailActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.BannerEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.ShopInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;
import com.torvara.android.baihe.activity.weddings.widget.NewVideoBanner;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.baihe.fragment.plan.WeddingGoodsCaseFragment;
import com.torvara.android.baihe.fragment.plan.WeddingGoodsDetailFragment;
import com.torvara.android.baihe.fragment.plan.WeddingGoodsImageTextFragment;
import com.torvara.android.baihe.images.GalleryActivity;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.util.Analytics;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.DensityUtil2;
import unnamed.DrawableHelper;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ListDataFactory;
import unnamed.Logger;
import unnamed.NumberUtils;
import unnamed.PlanStatistics;
import unnamed.RefreshEvent;
import unnamed.OnRefreshListener;
import unnamed.ShareHelper;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingDetailViewModel;

/**
 * Description: 婚礼策划商品详情
 */
public class WeddingPlanGoodsActivity extends BaseDetailActivity {
  /**
   * Bound views; the code here reads them only after initViews has set the content view.
   */
  @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
  @BindView(R.id.btn_back) ImageView backBtn;
  @BindView(R.id.statusBar) View statusBar;
  @BindView(R.id.titleBgView) View titleBgView;
  @BindView(R.id.titleBgView1) View titleBgView1;
  @BindView(R.id.btn_collect) ImageView collectBtn;
  @BindView(R.id.btn_share) ImageView shareBtn;
  @BindView(R.id.contentLayout) LinearLayout contentLayout;
  @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;

  @BindView(R.id.basicLayout) RelativeLayout basicLayout;
  @BindView(R.id.goods_name_tv) TextView goodsNameTv;
  @BindView(R.id.price_tv) TextView priceTv;
  @BindView(R.id.oprice_tv) TextView oPriceTv;
  @BindView(R.id.tags_tv) TextView tagsTv;
  @BindView(R.id.banner) NewVideoBanner banner;
  @BindView(R.id.id_stickynavlayout_indicator) TopSlidingTabs id_stickynavlayout_indicator;
  @BindView(R.id.price_layout) LinearLayout priceLayout;
  @BindView(R.id.topLayout) LinearLayout topLayout;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.vp_goods) ViewPager vp_goods;
  @BindView(R.id.iv_seller_logo) ImageView iv_seller_logo;
  @BindView(R.id.tv_seller_name) TextView tv_seller_name;
  @BindView(R.id.tv_address) TextView tv_address;
  @BindView(R.id.tv_count) TextView tv_count;
  @BindView(R.id.btn_seller) LinearLayout btn_seller;
  @BindView(R.id.price_end_tv) TextView priceEndTv;
  @BindView(R.id.price_pre_tv) TextView pricePreTv;

  @BindView(R.id.tv_zcr) TextView tv_zcr;
  @BindView(R.id.tv_sys) TextView tv_sys;
  @BindView(R.id.tv_sxs) TextView tv_sxs;
  @BindView(R.id.tv_hzs) TextView tv_hzs;
  @BindView(R.id.ll_sdjg) LinearLayout ll_sdjg;

  /**
   * Last header alpha from the app-bar offset, kept so showDetail and cancelFavorite can repaint
   * the header without a scroll event.
   */
  float headerAlpha = 0f;
  /**
   * Status bar height in pixels, used to size the status bar spacer and both title backgrounds.
   */
  int statusBarHeight;

  String goodsId;
  /**
   * Source type passed to the view model, banner and fragments; the value "2" also turns on the
   * team block in showDetail.
   */
  String sourceType;
  WeddingDetailViewModel goodsViewModel;
  /**
   * Starts false and changes only through favourite responses; the loaded detail never sets it.
   */
  boolean isCollected;

  /**
   * Extra keys "goodsId" and "mType" must match the keys initData reads.
   */
  public static void launch(Context context, String id, String sourceType) {
    Intent intent = new Intent(context, WeddingPlanGoodsActivity.class);
    intent.putExtra("goodsId", id);
    intent.putExtra("mType", sourceType);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: initData sets goodsId and the view model before initListeners calls
    // autoRefresh, whose listener calls loadDetail and uses both.
    initData();
    initViews();
    initListeners();
  }

  private void initData() {
    goodsId = getIntent().getStringExtra("goodsId");
    sourceType = getIntent().getStringExtra("mType");
    // The view model is scoped to this activity, so it is kept across configuration changes.
    goodsViewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
    goodsViewModel.setBusinessType(sourceType);
    onOrderSubmitted("预约成功");
  }

  /**
   * Set from the shop info in showDetail; stays null until a detail with shop info has loaded.
   */
  String sellerId;

  public void initViews() {
    setContentView(R.layout.activity_wedding_plan_goods);
    StatusBarUtil.setTranslucent(getWindow());
    statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
    // 状态栏
    statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
    // Both title backgrounds cover the status bar plus a 44dp title bar, e.g. a 72px status bar at
    // density 3 gives 72 + 132 = 204px; the float result is truncated to int.
    titleBgView.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            (int) (statusBarHeight + DeviceUtils.dpToPx(this, 44.0F))));
    titleBgView1.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            (int) (statusBarHeight + DeviceUtils.dpToPx(this, 44.0F))));
    // Gives the collapsing content the same minimum height as the title area.
    contentLayout.setMinimumHeight((int) (statusBarHeight + DeviceUtils.dpToPx(this, 44.0F)));

    ListDataFactory.setPrePriceText(pricePreTv, false, "");
  }

  private void initListeners() {
    appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
      onOffsetChanged(appBarLayout, verticalOffset);
    });
    // Every refresh, manual or automatic, reloads the full detail.
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshEvent refreshEvent) {
        loadDetail();
      }
    });

    // Triggers the first load through the listener above, so no separate initial request is made.
    refreshLayout.autoRefresh();
  }

  @OnClick({ R.id.btn_back, R.id.btn_call, R.id.btn_collect, R.id.btn_order, R.id.btn_service,
      R.id.btn_share, R.id.btn_to_seller })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_collect:
        // 收藏
        Analytics.onEvent(this, "N_Setdetail_Collect");
        // The choice rests on isCollected, which changes only once the server has answered.
        if (!isCollected) {
          addFavorite();
        } else {
          cancelFavorite();
        }
        break;
      case R.id.btn_share:
        // 分享
        Analytics.onEvent(this, "N_Setdetail_Share");
        // Sharing is refused with a toast while orderInfo carries no share URL.
        if (TextUtils.isEmpty(this.orderInfo.getmSharUrl())) {
          ToastUtil.show("分享信息为获取到");
          return;
        }
        ShareHelper.shareOrder(this, this.orderInfo, this.dataHelper);
        break;
      case R.id.btn_call:
        // 电话联系
        Analytics.onEvent(this, "N_Setdetail_Tel");
        showPromptDialog();
        break;
      case R.id.btn_order:
        // 预约咨询
        Analytics.onEvent(this, "N_Setdetail_Consult");
        // A successful order shows the success dialog; any error only shows a toast.
        this.saveOrder("make_oder", new OrderHelper.OrderCallback() {
          @Override
          public void onSuccess(String source) {
            showSuccessDialog();
          }

          @Override
          public void onError(String msg) {
            ToastUtil.show("预约失败..");
          }
        });
        break;
      case R.id.btn_service:
        // 客服
        Analytics.onEvent(this, "N_Setdetail_Service");
        share();
        break;
      case R.id.btn_to_seller:
        // 进入店铺
        Analytics.onEvent(this, "N_Setdetail_Shop");
        // Passes sellerId as it stands, which is null if the detail has not yet loaded with shop
        // info.
        WeddingPlanSellerActivity.start(this, sellerId, sourceType);
        break;
      default:
        break;
    }
  }

  @SuppressLint("CheckResult")
  private void addFavorite() {
    // The request runs on the IO scheduler and the result is delivered on the main thread, so
    // onCollectSuccess can touch views.
    ApiEndpoints.service.addFavorite(goodsId, "plan", "APP").subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<BaseModel>) model -> onCollectSuccess(model),
            error -> onCollectError(error));
  }

  /**
   * Codes "1" and "-1" both count as collected; any other code leaves the flag, counters and icon
   * unchanged without a message. The cached counters are strings, so "7" becomes 8 and is stored
   * back as "8".
   */
  private void onCollectSuccess(BaseModel model) throws Exception {
    String code = model.getCode();
    if ("1".equals(code) || "-1".equals(code)) {
      isCollected = true;
      UserInfoCacheBean cacheBean =
          (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
      cacheBean.setAll_count(String.valueOf(NumberUtils.toInt(cacheBean.getAll_count()) + 1));
      cacheBean.setFavoriteCount(
          String.valueOf(NumberUtils.toInt(cacheBean.getFavoriteCount()) + 1));
      collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
    }
  }

  /**
   * A failed request only shows a toast; isCollected keeps its old value.
   */
  private static void onCollectError(Throwable error) throws Exception {
    ToastUtil.show("收藏失败");
  }

  /**
   * A null detail leaves the screen untouched. The first carousel image becomes the share image,
   * otherwise an empty string is passed.
   */
  private void showDetail(WeddinDetailInfo detailInfo) {
    if (detailInfo != null) {
      coordinatorLayout.setVisibility(View.VISIBLE);

      String imageUrl = "";
      if (detailInfo.getCarousel() != null && detailInfo.getCarousel().size() > 0) {
        imageUrl = detailInfo.getCarousel().get(0);
      }
      // Repaints the header icons with the current alpha and collected state before the content
      // appears.
      updateHeaderAlpha(headerAlpha);

      appBarLayout.setVisibility(View.VISIBLE);
      goodsNameTv.setText(detailInfo.getName());
      // A price of zero or less hides the whole price layout rather than showing 0.
      if (detailInfo.getPrice() > 0) {
        priceTv.setText(detailInfo.getPrice() + "");
      } else {
        priceLayout.setVisibility(View.GONE);
      }
      // A "start" price type adds the "起" suffix and hides the original price. Otherwise the
      // original price is struck through and shown only when present; if it is empty, the
      // original-price view keeps whatever visibility it already had.
      if ("start".equals(detailInfo.getPriceType())) {
        priceEndTv.setVisibility(View.VISIBLE);
        priceEndTv.setText("起");
        oPriceTv.setVisibility(View.GONE);
      } else {
        priceEndTv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(detailInfo.getPriceOpen())) {
          // OR-ing the flag keeps the paint's existing flags and adds the strike-through.
          oPriceTv.getPaint().setFlags(oPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
          oPriceTv.setText(detailInfo.getPriceOpen());
          oPriceTv.setVisibility(View.VISIBLE);
        }
      }

      if (TextUtils.isEmpty(detailInfo.getDescription())) {
        tagsTv.setVisibility(View.GONE);
      } else {
        tagsTv.setText(detailInfo.getDescription());
      }

      ShopInfo shopInfo = detailInfo.getShopInfo();

      // Source type "2" reports statistics and fills the four team fields; every other type hides
      // that block.
      if (sourceType.equals("2")) {
        PlanStatistics.INSTANCE.report(sourceType, detailInfo);
        ll_sdjg.setVisibility(View.VISIBLE);
        tv_zcr.setText(detailInfo.getIs_teamHost());
        tv_sys.setText(detailInfo.getIs_teamPhoto());
        tv_sxs.setText(detailInfo.getIs_teamVideo());
        tv_hzs.setText(detailInfo.getIs_teamMakeup());
      } else {
        ll_sdjg.setVisibility(View.GONE);
      }

      if (shopInfo != null) {
        if (TextUtils.isEmpty(detailInfo.getShopAddress())) {
          tv_address.setVisibility(View.GONE);
        } else {
          tv_address.setText(detailInfo.getShopAddress());
          tv_address.setVisibility(View.VISIBLE);
        }
        // The shop id goes into both sid and sellerId; it then drives the order parameters, the
        // ids and the seller link.
        sid = sellerId = shopInfo.getId();
        setShareInfo(detailInfo.getName(), detailInfo.getShopInfo().getName(),
            detailInfo.getWapUrl(), imageUrl);
        setOrderParams(sourceType, "commodity_info", sid);
        setIds(sid, goodsId);
        tv_seller_name.setText(detailInfo.getShopInfo().getName());
        // Count label: only albums gives "案例12", only goods gives "套餐5", both give "案例12 | 套餐5";
        // when both are empty the text is left as it was.
        if (!TextUtils.isEmpty(detailInfo.getShopBizAlbumNum()) && TextUtils.isEmpty(
            detailInfo.getShopGoodsNum())) {
          tv_count.setText("案例" + detailInfo.getShopBizAlbumNum());
        } else if (TextUtils.isEmpty(detailInfo.getShopBizAlbumNum()) && !TextUtils.isEmpty(
            detailInfo.getShopGoodsNum())) {
          tv_count.setText("套餐" + detailInfo.getShopGoodsNum());
        } else if (!TextUtils.isEmpty(detailInfo.getShopBizAlbumNum()) && !TextUtils.isEmpty(
            detailInfo.getShopGoodsNum())) {
          tv_count.setText(
              "案例" + detailInfo.getShopBizAlbumNum() + " | " + "套餐" + detailInfo.getShopGoodsNum());
        }
        // The logo is circle-cropped, and the default image is used both while loading and on
        // error.
        ImageLoader2.getInstance()
            .displayImage(detailInfo.getShopLogo(), iv_seller_logo,
                new ImageOptions().placeholder(R.mipmap.list_defult_image)
                    .error(R.mipmap.list_defult_image)
                    .circleCrop(true));
        // Opens the same seller screen as the btn_to_seller case in onClick.
        btn_seller.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            WeddingPlanSellerActivity.start(WeddingPlanGoodsActivity.this, sellerId, sourceType);
          }
        });
      } else {
        // Without shop info the seller block is hidden and sellerId keeps its previous value.
        btn_seller.setVisibility(View.GONE);
      }

      ArrayList<BannerEntity> bannerList = new ArrayList<>();

      // Each carousel URL becomes a type "3" banner entry; an empty or missing carousel gets one
      // default image entry instead, so the list is never empty.
      if (detailInfo.getCarousel() != null && detailInfo.getCarousel().size() > 0) {
        for (String url : detailInfo.getCarousel()) {
          BannerEntity bannerBean = new BannerEntity();
          bannerBean.type = "3";
          bannerBean.picUrl = url;
          bannerList.add(bannerBean);
        }
      } else {
        BannerEntity bannerBean = new BannerEntity();
        bannerBean.type = "3";
        bannerBean.picUrl = DrawableHelper.getDefaultImageUri("2");
        bannerList.add(bannerBean);
      }

      if (bannerList.size() > 0) {
        banner.setType(sourceType);
        banner.setBannerList(bannerList);
        // A banner tap opens the gallery on the full list at the tapped index.
        banner.setOnItemClickListener(position -> openGallery(bannerList, position));
      }

      List<AlbumInfo> cases = detailInfo.getAlbums();
      String[] mTitles;
      List<Fragment> fragments = new ArrayList<>();
      // Titles and fragments must stay in the same order and count, because pager positions map
      // directly onto tab indices and onto the analytics cases below; the cases tab appears only
      // when albums exist.
      if (cases != null && cases.size() > 0) {
        mTitles = new String[] { "图文详情", "套餐内容", "相关案例" };
        fragments.add(WeddingGoodsImageTextFragment.newInstance(detailInfo, sourceType));
        fragments.add(WeddingGoodsDetailFragment.newInstance(detailInfo, sourceType));
        fragments.add(WeddingGoodsCaseFragment.newInstance(detailInfo, sourceType));
      } else {
        mTitles = new String[] { "图文详情", "套餐内容" };
        fragments.add(WeddingGoodsImageTextFragment.newInstance(detailInfo, sourceType));
        fragments.add(WeddingGoodsDetailFragment.newInstance(detailInfo, sourceType));
      }

      id_stickynavlayout_indicator.setTabs(mTitles);
      // Every refresh builds new fragments and a new adapter over them.
      vp_goods.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
        @Override
        public int getCount() {
          return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
          return fragments.get(position);
        }
      });
      id_stickynavlayout_indicator.setLinearGradient(DensityUtil2.dp2px(this, 48.0F));
      id_stickynavlayout_indicator.setShouldExpand(true);
      // Tab taps scroll the pager smoothly through selectTab.
      id_stickynavlayout_indicator.setOnTabSelectedListener(this::selectTab);
      id_stickynavlayout_indicator.setLinearGradient(DensityUtil2.dp2px(this, 16.0F));
      // Clearing first stops repeated refreshes from stacking duplicate page listeners, since each
      // load re-runs this method.
      vp_goods.clearOnPageChangeListeners();
      vp_goods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          // Position 2 exists only in the three-tab layout.
          switch (position) {
            case 0:
              Analytics.onEvent(WeddingPlanGoodsActivity.this, "N_Setdetail_Graphic");
              break;
            case 1:
              Analytics.onEvent(WeddingPlanGoodsActivity.this, "N_Setdetail_Package");
              break;
            case 2:
              Analytics.onEvent(WeddingPlanGoodsActivity.this, "N_Setdetail_Relatedcases");
              break;
          }
          // Keeps the tab strip in step with swipes.
          id_stickynavlayout_indicator.setCheckedIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });

      // Marks the first tab, matching the new adapter's starting page.
      id_stickynavlayout_indicator.setCheckedIndex(0);

      vp_goods.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Counters are decremented only on code "1", but any response clears isCollected and repaints
   * the header, which puts the unfilled collect icon back.
   */
  private void cancelFavorite() {
    ApiEndpoints.service.cancelFavorite(goodsId, "plan").subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<BaseModel>() {
          @Override
          public void accept(BaseModel model) throws Exception {
            if ("1".equals(model.getCode())) {
              UserInfoCacheBean cacheBean =
                  (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
              cacheBean.setAll_count(String.valueOf(NumberUtils.toInt(cacheBean.getAll_count()) - 1));
              cacheBean.setFavoriteCount(
                  String.valueOf(NumberUtils.toInt(cacheBean.getFavoriteCount()) - 1));
            }

            isCollected = false;
            updateHeaderAlpha(headerAlpha);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            ToastUtil.show("取消收藏失败");
          }
        });
  }

  /**
   * The list goes out as a parcelable-list extra, so its entries must be Parcelable; the gallery
   * receives them under "data" and the start position under "index".
   */
  private void openGallery(ArrayList albumImages, int pos) {
    Intent intent = new Intent(this, GalleryActivity.class);
    intent.putParcelableArrayListExtra("data", albumImages);
    intent.putExtra("index", pos);
    startActivity(intent);
  }

  private void selectTab(int position) {
    vp_goods.setCurrentItem(position, true);
  }

  /*
   * 详情页加载完毕
   * */
  private void onDetailLoaded(WeddinDetailInfo detailInfo) {
    // The refresh indicator is stopped before rendering, so it also stops when the detail is null.
    refreshLayout.finishRefresh();
    showDetail(detailInfo);
  }

  /*
   * 头部移动事件
   * */
  private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    Logger.debug("verticalOffset", "verticalOffset=" + verticalOffset);
    // The offset is 0 when fully expanded and negative while collapsing, giving alpha 0 and
    // upward. E.g. a 600px banner at offset -300 gives 0.5, and at -900 gives 1.5, which is capped
    // to 1.
    float alpha = -verticalOffset * 1.0f / banner.getHeight();
    if (alpha > 1) alpha = 1f;
    updateHeaderAlpha(alpha);
    // Stored after painting, so later repaints reuse the same value.
    headerAlpha = alpha;
  }

  /*
   *  透明度叠加
   * */
  private void updateHeaderAlpha(float alpha) {
    // The back, collect and share icons are drawn with this alpha and the colours white and black.
    setTintedDrawable(backBtn, R.drawable.back_white, alpha, Color.WHITE, Color.BLACK);
    if (!isCollected) {
      setTintedDrawable(collectBtn, R.drawable.icon_wedding_collect, alpha, Color.WHITE,
          Color.BLACK);
    } else {
      // The collected icon is shown as is, whatever the alpha.
      collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
    }
    setTintedDrawable(shareBtn, R.drawable.icon_wedding_share, alpha, Color.WHITE, Color.BLACK);
    // The two backgrounds crossfade: alpha 0.25 gives 0.25 on titleBgView and 0.75 on
    // titleBgView1.
    titleBgView.setAlpha(alpha);
    titleBgView1.setAlpha(1 - alpha);
  }

  /*
   *  加载详情
   * */
  private void loadDetail() {
    // The result is observed with this activity as lifecycle owner, and each delivered detail goes
    // to onDetailLoaded.
    goodsViewModel.requestDetail(goodsId).observe(this, detailInfo -> onDetailLoaded(detailInfo));
  }

  @Override
  public String getPageName() {
    return "新版婚礼策划商品详情";
  }
}
