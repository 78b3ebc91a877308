/*
 * Shows one wedding ceremony package in a single list view that carries three header views (cover
 * and price, shop info, tab bar) and swaps its adapter among three tabs: package detail, reference
 * works fetched page by page through WorksLoader, and other packages fetched with
 * getRelatedSeries. initView reads biz_id and cases_id from the intent, inflates and binds the
 * headers, attaches listeners, then starts the works and detail requests. The detail response
 * fills seriesModel, which favorites, sharing, calling, coupons and ordering all read afterwards.
 * Scroll callbacks swap in a sticky copy of the tab bar, switch the title bar style and show or
 * hide the back-to-top button. Favorite state is kept in step through posts on the
 * "celebration_favorite_status" event bus channel, registered in initView and unregistered in
 * onDestroy.
 */
package com.torvara.android.view.weddingCelebration;


import unnamed.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;
import unnamed.ResultCallback3;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationRelatedModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesDetailModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.profile.order.AppointmentHelper;
import com.torvara.android.widget.DxlBackTopView;
import com.torvara.android.widget.DxlDropDownListView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTopControllerViewNew;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.gift.CouponNewLayout;
import com.torvara.android.widget.pay.DiscountLayout;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheetDialog;
import unnamed.RequestError;
import unnamed.TipType;
import unnamed.DensityUtil2;
import unnamed.RelatedListAdapter;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.SeriesListAdapter;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.BlankPage;
import unnamed.AppPage;
import unnamed.ParamSigner;

public class WeddingCelebrationSeriesDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    protected TextView					seriesNameText;
    private DxlImageLayout					coverImageLayout;
    private View							coverPlaceholderView;
    /**
     * Built from the loaded cover bitmap; fitCoverImage applies its crop matrix only when this is
     * non-null.
     */
    private Drawable						coverDrawable;
    protected TextView					priceText;
    protected TextView					marketPriceText;
    protected TextView					payButton;
    protected TextView					salesNumText;
    protected TextView					sellingPoint1Text, sellingPoint2Text, sellingPoint3Text;
    private ImageView						sellingPoint2Icon, sellingPoint3Icon;
    /**
     * Null until loadSeriesDetail succeeds; refreshFavState and favListener check for null, but
     * the click handlers, callBusiness, shareTo and submitFreeDesign read it directly and so
     * depend on the detail having arrived.
     */
    protected WeddingCelebrationSeriesDetailModel seriesModel;
    private View							shopEntryView;
    private CouponNewLayout					couponLayout;
    protected TextView					bizNameText, bizAddrText;
    private ImageView						levelBadgeImage;
    private RatingBar						ratingBar;
    private RoundedImageView				bizLogoImage;
    private SeriesListAdapter				seriesAdapter;
    private DxlDropDownListView			listView;
    /**
     * True only while a finger drags the list; flings and the idle state set it false, and
     * onScroll updates the back-to-top button only while it is true.
     */
    private boolean						isScrolling;
    protected DxlTopControllerViewNew		topController;
    private DxlBackTopView					backTopView;
    protected DxlLoadingLayout				loadingLayout;
    /**
     * Read from the intent extras in initView and passed to every request and analytics tag;
     * getStringExtra gives null when an extra is absent.
     */
    protected String						bizId, casesId;
    private RelatedListAdapter			relatedAdapter;
    private CaseListAdapter				worksAdapter;
    private WorksLoader					worksLoader;
    /**
     * Created in loadWorks with the business id; refreshWorksView copies the current page and the
     * loaded list into it, and onItemClick hands it to the works detail screen as "param".
     */
    private WeddingCelebrationWorksParamModel		worksParam;
    /**
     * Count of related pages received; loadRelated builds its offset argument from relatedPage *
     * 10 before the increment, so the first call sends 0 and the second sends 10.
     */
    private int							relatedPage	= 0;
    /**
     * Total taken from data.first of the last related response; once relatedList holds this many
     * items the list is marked all loaded.
     */
    private int							relatedTotal;
    /**
     * 0 is package detail, 1 reference works, 2 other packages; load-more, item clicks and the
     * refresh methods read it to decide which list is on screen.
     */
    private int							currentTab	= 0;
    /**
     * Backing list for the series adapter; each successful detail response is appended to it.
     */
    private List<WeddingCelebrationSeriesDetailModel>	seriesList		= new ArrayList<WeddingCelebrationSeriesDetailModel>();
    protected ArrayList<WeddingCelebrationRelatedModel>	relatedList		= new ArrayList<WeddingCelebrationRelatedModel>();
    private ArrayList<WeddingCelebrationCaseListModel>	worksList		= new ArrayList<WeddingCelebrationCaseListModel>();
    /**
     * Both start true and gate onLoadMore for their tab.
     */
    private boolean						relatedHasMore	= true;
    private boolean						worksHasMore	= true;
    /**
     * Cover image for the share channels that take a bitmap; stays null until the cover finishes
     * loading.
     */
    private Bitmap							coverBitmap	= null;
    /**
     * topTabBar sits inside the third list header and scrolls away with it, while stickyTabBar is
     * a copy in the activity layout shown in its place once it passes under the title bar.
     */
    private LinearLayout					topTabBar, stickyTabBar;
    private RelativeLayout					tabSeriesBottomEntry, tabSeriesEntry;
    private RelativeLayout					tabWorksBottomEntry, tabWorksEntry;
    private RelativeLayout					tabOtherBottomEntry, tabOtherEntry;
    private TextView						tabSeriesBottomText, tabWorksBottomText, tabOtherBottomText;
    private TextView						tabSeriesText, tabWorksText, tabOtherText;
    private View							tabSeriesIndicator,tabWorksIndicator, tabOtherIndicator;
    private View							tabSeriesLine,tabWorksLine, tabOtherLine;
    private LinearLayout					sellingPointsLayout;

    /** 头部View定义 */
    private View							headerView1;					// 封面和标题部分
    private View							headerView2;					// 商家信息部分
    private View							headerView3;					// Tab部分

    /**
     * Each tab exists twice, once in the header bar and once in the sticky bar, so both ids of a
     * pair fall through to the same case.
     */
    View.OnClickListener						tabClickListener	= new View.OnClickListener() {

                                                                @Override
                                                                @SensorsDataInstrumented
                                                                public void onClick(View v) {
                                                                    // The load-more text is switched on first and only
                                                                    // the package detail tab switches it off again,
                                                                    // because that tab never pages.
                                                                    listView.setLoadMoreTextVisible(true);
                                                                    Map<String, String> tags = new HashMap<String, String>();
                                                                    tags.put("itemId", bizId);
                                                                    switch (v.getId()) {
                                                                        case R.id.tab_series_bottom_entry:
                                                                        case R.id.tab_series_entry:
                                                                            Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_HunQing_DetailTX_TabTXXQ", "婚庆套系底板页_套系详情Tab", tags);
                                                                            switchTab(0);
                                                                            listView.setLoadMoreTextVisible(false);
                                                                            break;
                                                                        case R.id.tab_works_bottom_entry:
                                                                        case R.id.tab_works_entry:
                                                                            Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_HunQing_DetailTX_TabCKZP", "婚庆套系底板页_参考作品Tab", tags);
                                                                            switchTab(1);
                                                                            break;
                                                                        case R.id.tab_other_bottom_entry:
                                                                        case R.id.tab_other_entry:
                                                                            Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_HunQing_DetailTX_TabQTRM", "婚庆套系底板页_其它热卖Tab", tags);
                                                                            switchTab(2);
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }
                                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                                }
                                                            };

    /** TopController 点击事件 */
    private DxlTopControllerViewNew.OnTitleControllerListener			topControllerListener	= new DxlTopControllerViewNew.OnTitleControllerListener() {

                                                              @Override
                                                              public void onRight02Click() {
                                                                  // 分享
                                                                  Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_HunQing_DetailTX_FenXiang", "分享");
                                                                  showShare();
                                                              }

                                                              @Override
                                                              public void onBackClick() {
                                                                  finishActivity();
                                                              }

                                                              @Override
                                                              public void onRight01Click() {
                                                                  // 收藏
                                                                  final Map<String, String> params = new HashMap<String, String>();
                                                                  params.put("itemId", bizId);
                                                                  Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_HunQing_DetailTX_ShouCang", "婚庆套系底板页_收藏", params);
                                                                  // requireLogin decides when onLogin runs; with log
                                                                  // true the favorite is toggled at once, otherwise
                                                                  // the detail is requested again with the same
                                                                  // casesId and bizId and only its isFav is copied
                                                                  // into seriesModel before the icon is redrawn.
                                                                  LoginHelper.requireLogin(WeddingCelebrationSeriesDetailActivity.this, new LoginCallback() {

                                                                      @Override
                                                                      public void onCancel() {
                                                                      }

                                                                      @Override
                                                                      public void onLogin(boolean log) {
                                                                          if (log) {
                                                                              toggleFavorite();
                                                                          } else {
                                                                              // 刚登录时重新获取收藏状态
                                                                              RequestConfig builder = new RequestConfig();
                                                                              // Uses the page loading layout and error toasts, the
                                                                              // same configuration as the first detail request.
                                                                              builder.showToast = true;
                                                                              builder.addLoadingLayouts(new DxlBaseLoadingLayout[] { loadingLayout });
                                                                              builder.build();
                                                                              ApiRequest request = new ApiRequest(builder);
                                                                              request.getSeriesDetail(new BusinessHandler(WeddingCelebrationSeriesDetailActivity.this) {
                                                                                  @Override
                                                                                  public void onSuccess(Object obj) {
                                                                                      if (obj instanceof WeddingCelebrationSeriesDetailModel) {
                                                                                          // Only the favorite flag is taken from the new
                                                                                          // response; the rest of seriesModel stays as first
                                                                                          // loaded.
                                                                                          seriesModel.setIsFav(((WeddingCelebrationSeriesDetailModel) obj).getIsFav());
                                                                                          refreshFavState();
                                                                                      }
                                                                                  }

                                                                                  @Override
                                                                                  public void onFailure(RequestError error) {
                                                                                  }
                                                                              }, casesId, bizId);
                                                                          }
                                                                      }
                                                                  });
                                                              }

                                                          };

    /** 收藏状态变化通知 */
    ResultCallback3 favListener = new ResultCallback3() {

        // Receives maps posted on the favorite channel and does nothing before seriesModel has
        // loaded.
        @Override
        public void onResult(Object data) {
            if (data != null && data instanceof HashMap<?, ?> && seriesModel != null) {
                HashMap<String, String> params = (HashMap<String, String>) data;
                // A post for a different biz_id is ignored; a post with no biz_id key is applied
                // to this screen.
                if (params.containsKey("biz_id") && !TextUtils.equals(bizId, params.get("biz_id"))) {
                    return;
                }
                // Without fav_state the stored flag is kept and only the icon is redrawn.
                if (params.containsKey("fav_state")) {
                    String favState = params.get("fav_state");
                    seriesModel.setIsFav(favState);
                }
                refreshFavState();
            }
        }
    };

    /** 加载更多 */
    private DxlDropDownListView.OnLoadMoreListener											loadMoreListener= new DxlDropDownListView.OnLoadMoreListener() {
                                                                                             
                                                                                                 // Only tabs 1 and 2 page; tab 0 has no case here, so
                                                                                                 // a load-more there does nothing.
                                                                                                 @Override
                                                                                                 public void onLoadMore() {
                                                                                                     switch (currentTab) {
                                                                                                         case 1:
                                                                                                         {
                                                                                                             if (worksHasMore) {
                                                                                                                 // Clears the loading flag that loadWorks set to true
                                                                                                                 // for the first page before asking for the next one.
                                                                                                                 worksLoader.setShowLoading(false);
                                                                                                                 worksLoader.load();
                                                                                                             }
                                                                                                         }
                                                                                                             break;
                                                                                                         case 2:
                                                                                                             if (relatedHasMore) {
                                                                                                                 loadRelated(false);
                                                                                                             }
                                                                                                             break;
                                                                                                     }
                                                                                                 }
                                                                                             };

    /**
     * Headers are inflated without a parent and added in the order cover and title, shop, tab bar;
     * the three bind methods run afterwards because they look up views inside these headers.
     */
    private void addHeaderViews() {
        headerView1 = LayoutInflater.from(this).inflate(R.layout.weddingcelebration_detail_content, null);
        headerView2 = LayoutInflater.from(this).inflate(R.layout.weddingcelebration_detail_header_shop, null);
        headerView3 = LayoutInflater.from(this).inflate(R.layout.header_huncel_tab_bar, null);

        listView.addHeaderView(headerView1);
        listView.addHeaderView(headerView2);
        listView.addHeaderView(headerView3);

        bindTopViews();
        bindShopViews();
        bindTabViews();
    }

    /**
     * Must run after addHeaderViews, since shopEntryView and the header tab entries are only
     * assigned there.
     */
    private void bindListeners() {
        topController.setOnTitleControllerListener(topControllerListener);

        // 去店铺
        shopEntryView.setOnClickListener(this);
        // 6个Tab
        tabSeriesBottomEntry.setOnClickListener(tabClickListener);
        tabSeriesEntry.setOnClickListener(tabClickListener);

        tabWorksEntry.setOnClickListener(tabClickListener);
        tabWorksBottomEntry.setOnClickListener(tabClickListener);

        tabOtherEntry.setOnClickListener(tabClickListener);
        tabOtherBottomEntry.setOnClickListener(tabClickListener);

        // 滑动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Flinging counts as not scrolling, so the button is only rechecked once the list
            // comes to rest.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        // The button appears when the last visible position is 4 or more and hides
                        // below that; onScroll repeats the same check but only while dragging.
                        if (listView.getLastVisiblePosition() >= 4) {
                            backTopView.show();
                        }
                        if (listView.getLastVisiblePosition() < 4) {
                            backTopView.hide();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares the header tab bar's screen y with the title bar's bottom edge; e.g. a
                // title bar at y 0 and 120px tall gives 120, and once the tab bar's top is at 120
                // or above while position 0 is off the top, the sticky copy takes its place.
                int[] loc = new int[2];
                topController.getLocationOnScreen(loc);
                int topControllerH = loc[1] + topController.getMeasuredHeight();
                final int[] locs = new int[2];
                topTabBar.getLocationOnScreen(locs);
                // topControllerH > 0 skips the swap before the title bar has been laid out.
                if (locs[1] <= topControllerH && topControllerH > 0 && firstVisibleItem > 0) {
                    // INVISIBLE rather than GONE keeps the header's height, so hiding it does not
                    // make the list jump.
                    topTabBar.setVisibility(View.INVISIBLE);
                    stickyTabBar.setVisibility(View.VISIBLE);
                } else {
                    stickyTabBar.setVisibility(View.GONE);
                    topTabBar.setVisibility(View.VISIBLE);
                }

                // Title bar style and favorite icon are recomputed on every scroll callback.
                updateTopBar(firstVisibleItem);
                if (isScrolling) {
                    if (listView.getLastVisiblePosition() >= 4) {
                        backTopView.show();
                    }
                    if (listView.getLastVisiblePosition() < 4) {
                        backTopView.hide();
                    }
                }
            }
        });

        // 加载更多事件
        listView.setOnLoadMoreListener(loadMoreListener);

        // 点击列表项时，除了三个Header项外，接下来的项可跳转至相应的查看详情
        listView.setOnItemClickListener(this);

        // Hides the sticky bar and the button at once instead of waiting for scroll callbacks,
        // then jumps to the first list position.
        backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 回到顶部
                Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_HunQing_DetailTX_Back", "返回顶部");
                stickyTabBar.setVisibility(View.GONE);
                backTopView.setVisibility(View.INVISIBLE);
                listView.setSelection(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Header bar views come from headerView3, while the sticky bar and its entries come from the
     * activity layout; both sets get the same three labels so switchTab can style them side by
     * side.
     */
    private void bindTabViews() {
        topTabBar = (LinearLayout) headerView3.findViewById(R.id.top_tab_bar);
        tabSeriesEntry = (RelativeLayout) headerView3.findViewById(R.id.tab_series_entry);
        tabWorksEntry = (RelativeLayout) headerView3.findViewById(R.id.tab_works_entry);
        tabOtherEntry = (RelativeLayout) headerView3.findViewById(R.id.tab_other_entry);
        tabSeriesText=(TextView) headerView3.findViewById(R.id.tab_series_bottom_text);

        tabWorksText = (TextView) headerView3.findViewById(R.id.tab_works_bottom_text);
        tabOtherText = (TextView) headerView3.findViewById(R.id.tab_other_bottom_text);
        tabSeriesIndicator = headerView3.findViewById(R.id.tab_series_bottom_indicator);
        tabWorksIndicator = headerView3.findViewById(R.id.tab_works_bottom_indicator);
        tabOtherIndicator = headerView3.findViewById(R.id.tab_other_bottom_indicator);
        
        // Looked up in the activity layout, not in a header, so it stays fixed while the list
        // scrolls.
        stickyTabBar = (LinearLayout) findViewById(R.id.sticky_tab_bar);
        tabSeriesBottomEntry = (RelativeLayout) findViewById(R.id.tab_series_bottom_entry);
        tabWorksBottomEntry = (RelativeLayout) findViewById(R.id.tab_works_bottom_entry);
        tabOtherBottomEntry = (RelativeLayout) findViewById(R.id.tab_other_bottom_entry);
        
        tabSeriesBottomText = (TextView) findViewById(R.id.tab_series_bottom_text_tab);

        tabWorksBottomText = (TextView) findViewById(R.id.tab_works_bottom_text_tab);
        tabOtherBottomText = (TextView) findViewById(R.id.tab_other_bottom_text_tab);

        tabSeriesLine=  findViewById(R.id.tab_series_bottom_text_line);
        tabWorksLine = findViewById(R.id.tab_works_bottom_text_line);
        tabOtherLine = findViewById(R.id.tab_other_bottom_text_line);
        
        tabSeriesText.setText("套系详情");
        tabWorksText.setText("参考案例");
        tabOtherText.setText("其它热卖");

         tabSeriesBottomText.setText("套系详情");
         tabWorksBottomText.setText("参考案例");
         tabOtherBottomText.setText("其它热卖");
    }

    /**
     * Called only from showSeriesDetail, since it reads seriesModel: fills a card model with
     * analytics labels plus the coupon, gift, call and business data, then gives the coupon layout
     * two lead models that differ only in the detail text and order_from value.
     */
    private void setupCouponLeads() {
        CommCardModel bizCard = new CommCardModel();
        bizCard.setCategoryHui("婚庆套系底板页");
        bizCard.setEventIdHui("B_HunQing_DetailTX_YouHui");
        bizCard.setLableHui("优惠");
        bizCard.setCategoryQuan("婚庆套系底板页");
        bizCard.setEventIdQuan("B_HunQing_DetailTX_LinQuan");
        bizCard.setLableQuan("领券");
        bizCard.setCouponText(seriesModel.getGetCouponText());
        bizCard.setServiceType(DiscountLayout.BusinessType.CEREMONY.getValue());
        bizCard.setBizCall(seriesModel.getThird_call());
        bizCard.setBizId(seriesModel.getBiz_id());
        bizCard.setCoupons(seriesModel.getCouponList());
        bizCard.setGifts(seriesModel.getActivityses());
        bizCard.setOrderType(com.torvara.android.view.card.GiftCallback.BusinessType.CELEBRATION);
        couponLayout.loadCoupon(this, bizCard);

        LeadsModel giftLeadsModel = new LeadsModel();
        // The detail is built by ParamSigner.buildDetail from the business id, name and a remark;
        // service type "7" is the same value this class passes to recordCall and submitOrder.
        giftLeadsModel.setDetail(ParamSigner.buildDetail(seriesModel.getBiz_id(), seriesModel.getBiz_name(), "App婚庆套系领取礼包"));
        giftLeadsModel.setOrder_from(21); // 领取礼包
        giftLeadsModel.setService_type("7");
        couponLayout.setGiftLeadsModel(giftLeadsModel);

        LeadsModel couponLeadsModel = new LeadsModel();
        couponLeadsModel.setDetail(ParamSigner.buildDetail(seriesModel.getBiz_id(), seriesModel.getBiz_name(), "App婚庆套系领取优惠券"));
        couponLeadsModel.setOrder_from(19); // 领取优惠券
        couponLeadsModel.setService_type("7");
        couponLayout.setCouponLeadsModel(couponLeadsModel);
    }

    /**
     * Built from the page constant and the two ids read from the intent in initView.
     */
    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_TaoXi, bizId, casesId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weddingcelebration_detail);

        // Both ids are read before any view setup, since the request and analytics code further
        // down use them.
        casesId = getIntent().getStringExtra("cases_id");
        bizId = getIntent().getStringExtra("biz_id");

        listView = (DxlDropDownListView) findViewById(R.id.haze_listview);

        topController = (DxlTopControllerViewNew) findViewById(R.id.top_dxl_controller);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.layout_loading);

        findViewById(R.id.tv_zixun).setOnClickListener(this);
        findViewById(R.id.tv_call).setOnClickListener(this);

        TextView quotationBtn = (TextView) findViewById(R.id.tv_huncel_callback);
        quotationBtn.setOnClickListener(this);
        quotationBtn.setText(R.string.quotation_tel_and_design);

        backTopView = (DxlBackTopView) findViewById(R.id.back_top);

        // The loader is created and initialised before loadWorks sets its param and callback and
        // asks for the first page.
        worksLoader = new WorksLoader(this);
        worksLoader.init();

        // Headers must exist before bindListeners, which attaches listeners to views found inside
        // them.
        addHeaderViews();

        // 绑定事件
        bindListeners();

        // 请求作品数据
        loadWorks();

        // seriesModel is still null here, so this has no effect until the detail arrives;
        // showSeriesDetail calls it again.
        refreshFavState();

        // 请求套系数据
        loadSeriesDetail();

        // currentTab already starts at 0, so switchTab(0) would return early; selectFirstTab
        // applies the first tab's highlight directly and hides the load-more text.
        selectFirstTab();

        // Paired with the unregister in onDestroy, which uses the same listener instance.
        EventBus.getInstance("celebration_favorite_status").register(favListener);
    }

    /**
     * Every click, handled or not, is reported to trackViewOnClick after the switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("itemId", bizId);
        switch (v.getId()) {
            // Opens the business page with biz_id taken from the loaded detail rather than from
            // the intent extra.
            case R.id.background_huncel_shop_tab:
                // 去店铺
                Analytics.trackEvent(this, "婚庆套系底板页", "B_HunQing_DetailTX_QuDianPu", "去店铺");
                Intent intent = new Intent(this, WeddingCelebrationDetailActivity.class);
                intent.putExtra("biz_id", seriesModel.getBiz_id());
                jumpActivity(intent);
                break;
            case R.id.tv_call:
                // The call is recorded with service type "7" before the call sheet is shown.
                Analytics.instance.recordCall("7", bizId, "");// 婚庆打电话
                Analytics.trackEvent(this, "婚庆套系底板页", "B_HunQing_DetailTX_PhoneBottom", "婚庆套系底板页_联系商家", tags);
                callBusiness();
                break;
            case R.id.tv_zixun:
                //在线咨询
                Analytics.trackEvent(this, "婚庆套系底板页", "B_HunQing_DetailTX_ZiXunBottom", "婚庆套系底板页_在线咨询", tags);
                // onLogin ignores its flag here, so the chat page opens after any login callback.
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLogin(boolean log) {
                        // Opens the chat address in the shared web view screen with an empty
                        // title, the consult stat page and the title's right icon hidden.
                        Intent serviceIntent = new Intent(WeddingCelebrationSeriesDetailActivity.this, BaseWebViewActivity.class);
                        serviceIntent.putExtra("url", "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID");
                        serviceIntent.putExtra("title", "");
                        serviceIntent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
                        serviceIntent.putExtra("titleRightIconShow", false);
                        jumpActivity(serviceIntent);
                    }
                });
                break;
            // Reached only through payButton, whose click listener showSeriesDetail attaches when
            // fu_flag is "1".
            case R.id.btn_yuye:
                // 套系预约支付
                Analytics.trackEvent(this, "婚庆套系底板页", "B_HunQing_DetailTX_ZhiFu", "婚庆套系底板页_支付", tags);
                showProgress("");
                // The callback is set on the AppointmentHelper singleton before createAppointment,
                // so its onSuccess or onFail dismisses the progress shown just above.
                AppointmentHelper.getInstance().setCallback(new AppointmentHelper.Callback() {

                    @Override
                    public void showToast(String message) {
                        WeddingCelebrationSeriesDetailActivity.this.showToast(message);
                    }

                    @Override
                    public void jumpActivity(Class clazz) {
                        WeddingCelebrationSeriesDetailActivity.this.jumpActivity(clazz);
                    }

                    @Override
                    public void onSuccess() {
                        dismissProgress();
                    }

                    @Override
                    public void onFail() {
                        dismissProgress();
                    }
                });
                // The appointment price is the package price from the detail, and entity type
                // "ceremony" is passed both in the model and as the last argument.
                AppointmentModel appointment = new AppointmentModel();
                appointment.setBizID(seriesModel.getBiz_id());
                appointment.setBizName(seriesModel.getBiz_name());
                appointment.setAppointmentPrice(seriesModel.getSeries_price());
                appointment.setEntityType("ceremony");
                AppointmentHelper.getInstance().createAppointment(WeddingCelebrationSeriesDetailActivity.this, appointment, "", "ceremony");
                break;
            case R.id.tv_huncel_callback:
                // 报价且设计
                submitFreeDesign(tags);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pairs with the registration in initView; the listener reads seriesModel and redraws views of
     * this screen.
     */
    @Override
    public void onDestroy() {
        EventBus.getInstance("celebration_favorite_status").unregister(favListener);
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions below the header count are the header views themselves and are ignored; index
        // is the row within the current tab's list, e.g. with 3 headers position 5 maps to item 2.
        if (position >= listView.getHeaderViewsCount()) {
            Intent intent;
            int index = position - listView.getHeaderViewsCount();
            // Tab 0 rows do not navigate; for works, the row's album fields go along with its
            // index and worksParam, which carries the loaded page and list.
            if (currentTab == 1 && worksList.size() > 0) {
                Analytics.trackEvent(this, "婚庆套系底板页", "B_HunQing_DetailTX_ItemZP", "item_作品");
                final WeddingCelebrationCaseListModel model = worksList.get(index);
                intent = new Intent(this, WeddingCelebrationWorksDetailActivity.class);
                intent.putExtra("album_id", model.getId());
                intent.putExtra("biz_id", model.getBiz_id());
                intent.putExtra("album_name", model.getName());
                intent.putExtra("biz_name", model.getBiz());
                intent.putExtra("position", index);
                intent.putExtra("param", worksParam);
                intent.putExtra("cover", model.getCover());
                jumpActivity(intent);
            } else {
                // A related row opens another instance of this screen with the current bizId and
                // the row's case id.
                if (currentTab == 2 && relatedList.size() > 0) {
                    intent = new Intent(this, WeddingCelebrationSeriesDetailActivity.class);
                    intent.putExtra("biz_id", bizId);
                    intent.putExtra("cases_id", relatedList.get(index).getCase_id());
                    jumpActivity(intent);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * The selected icon needs both complete user info and isFav "1"; isFav "0" sets the normal
     * icon, and any other value, null included, leaves the previous icon. Normal and transparent
     * variants are both set so the icon matches either title bar style.
     */
    public void refreshFavState() {
        // 收藏的ICON进行显示
        if (seriesModel != null) {
            if (LoginHelper.isUserInfoComplete() && "1".equals(seriesModel.getIsFav())) {
                topController.setNormalRight01ViewResId(R.drawable.ic_fav_select);
                topController.setTransRight01ViewResId(R.drawable.ic_fav_select);
            } else {
                if ("0".equals(seriesModel.getIsFav())) {
                    topController.setNormalRight01ViewResId(R.drawable.ic_fav_normal);
                    topController.setTransRight01ViewResId(R.drawable.ic_fav_normal);
                }
            }
            topController.notifyViewBackground();
        }
    }

    /** 刷新作品列表 */
    private void refreshWorksView() {
        // Copies page and data into worksParam only when something has loaded, so an empty result
        // leaves the previous values.
        if (worksList != null && !worksList.isEmpty()){
            worksParam.setCurrentPage(worksLoader.getCurrentPage());
            worksParam.setDatas(worksList);
        }
        
        if (currentTab == 1) {
            // Marks the list all loaded when nothing came back or when total <= loaded count, e.g.
            // total 25 with 25 items.
            if (worksList.size() == 0) {
                listView.onAllLoaded();
            }
            
            if (worksList != null && !worksList.isEmpty() && worksLoader.getTotal() <= worksList.size()) {
                listView.onAllLoaded();
            }
            
            // Later pages only notify the existing adapter; page 1 installs it and scrolls to the
            // tab bar.
            if (worksLoader.getCurrentPage() > 1) {
                if (worksAdapter != null){
                    worksAdapter.notifyDataSetChanged();
                }
            } else {
                showWorksAdapter();
                // Scrolls to list position 2 with a 48dp offset converted to pixels, used after
                // each adapter swap so the tab bar lands near the top.
                listView.setSelectionFromTop(2, DensityUtil2.dp2px(this, 48));
            }
        }
    }

    /**
     * With an empty result the adapter is still installed so the empty tab shows; with data, page
     * 1 installs the adapter and later pages only notify it. necessaryNotify true skips the
     * scroll, and e.g. relatedTotal 12 with 12 items loaded calls onAllLoaded. Nothing happens
     * unless tab 2 is showing.
     */
    private void refreshRelated(boolean necessaryNotify) {
        if (currentTab == 2) {
            if (relatedList.size() == 0) {
                if (relatedTotal <= relatedList.size()) {
                    listView.onAllLoaded();
                }
                showRelatedAdapter();
                if (!necessaryNotify) {
                    listView.setSelectionFromTop(2, DensityUtil2.dp2px(this, 48));
                }
            }
            if (relatedList != null && !relatedList.isEmpty()) {
                if (relatedTotal <= relatedList.size()) {
                    listView.onAllLoaded();
                }
                
                if (relatedPage > 1) {
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    showRelatedAdapter();
                    if (!necessaryNotify) {
                        listView.setSelectionFromTop(2, DensityUtil2.dp2px(this, 48));
                    }
                }
            }
        }
    }

    /** 根据滚动位置切换标题栏样式 */
    private void updateTopBar(int firstVisibleItem) {
        int[] loc = new int[2];
        int[] locs = new int[2];
        coverPlaceholderView.getLocationOnScreen(locs);
        topController.getLocationOnScreen(loc);
        // h is the title bar's bottom edge on screen; the opaque style is chosen once the cover
        // placeholder's bottom reaches h while h is positive, or as soon as position 0 has
        // scrolled off, e.g. title bottom 120 and cover bottom 118 gives the opaque style.
        int h = loc[1] + topController.getMeasuredHeight();
        // 封面底部滑过标题栏后，标题栏切换为不透明样式
        if ((locs[1] + coverPlaceholderView.getMeasuredHeight() <= h && h > 0) || firstVisibleItem > 0) {
                topController.setNormalRes(true);
                topController.notifyViewBackground();
        } else {
            topController.setNormalRes(false);
            topController.notifyViewBackground();
        }
        // Runs on every scroll pass, so the favorite icon is reapplied after each style change.
        refreshFavState();
    }

    /** 切换 Tab */
    private void switchTab(int index) {
        // Returns early for the tab already shown, so tapping the active tab neither reloads nor
        // scrolls.
        if (currentTab == index) {
            return;
        }
        currentTab = index;
        // Both bars' texts and markers are reset before the chosen pair is highlighted, since
        // either bar may be the visible one.
        tabSeriesText.setTextColor(Color.BLACK);
        tabWorksText.setTextColor(Color.BLACK);
        tabOtherText.setTextColor(Color.BLACK);
        tabSeriesIndicator.setVisibility(View.GONE);
        tabWorksIndicator.setVisibility(View.GONE);
        tabOtherIndicator.setVisibility(View.GONE);
        
        tabSeriesBottomText.setTextColor(Color.BLACK);
        tabWorksBottomText.setTextColor(Color.BLACK);
        tabOtherBottomText.setTextColor(Color.BLACK);
        tabSeriesLine.setVisibility(View.GONE);
        tabWorksLine.setVisibility(View.GONE);
        tabOtherLine.setVisibility(View.GONE);
        if (index == 0) {
            tabSeriesText.setTextColor(Color.parseColor("#ddaa66"));
            tabSeriesIndicator.setVisibility(View.VISIBLE);
            
            // 底部标签
            tabSeriesBottomText.setTextColor(Color.parseColor("#ddaa66"));
            tabSeriesLine.setVisibility(View.VISIBLE);
            
            showSeriesAdapter();

        } else if (index == 1) {
            tabWorksText.setTextColor(Color.parseColor("#ddaa66"));
            tabWorksIndicator.setVisibility(View.VISIBLE);
            
         // 底部标签
            tabWorksBottomText.setTextColor(Color.parseColor("#ddaa66"));
            tabWorksLine.setVisibility(View.VISIBLE);
            
            // Clears any all-loaded mark left by another tab, then sets it again at once if every
            // works item is already loaded.
            listView.setIsAllLoaded(false);
            
            if (worksList != null && !worksList.isEmpty() && worksLoader.getTotal() <= worksList.size()) {
                listView.onAllLoaded();
            }
            
            // A first visit with no data resets the loader and fetches page 1; otherwise the
            // cached list is shown without a request.
            if (worksList == null || worksList.size() == 0){
                worksLoader.reset();
                worksLoader.load();
            } else {
                showWorksAdapter();
            }
        } else if (index == 2) {
            tabOtherText.setTextColor(Color.parseColor("#ddaa66"));
            tabOtherIndicator.setVisibility(View.VISIBLE);
            
         // 底部标签
            tabOtherBottomText.setTextColor(Color.parseColor("#ddaa66"));
            tabOtherLine.setVisibility(View.VISIBLE);
            
            listView.setIsAllLoaded(false);
            
            // loadRelated(false) lets the first page scroll to the tab bar when it arrives; with
            // cached data the adapter is reused without a request.
            if (relatedList == null || relatedList.size() == 0){
                loadRelated(false);
            } else {
                showRelatedAdapter();
            }
        }

        // Runs on every tab change, including ones that start a load whose response scrolls again.
        listView.setSelectionFromTop(2, DensityUtil2.dp2px(this, 48));
    }

    /** 请求Related套系作品数据数据 */
    private void loadRelated(final boolean necessaryNotify) {
        RequestConfig builder;
        ApiRequest request;
        // A loading dialog is attached only to the first request, while relatedList is empty;
        // later pages load without it.
        if (relatedList.isEmpty()) {
            builder = new RequestConfig();
            builder.progressDialog = new LoadingDialog(this);
            builder.build();
            request = new ApiRequest(builder);
        } else {
            builder = new RequestConfig();
            builder.build();
            request = new ApiRequest(builder);
        }
        // On success relatedPage becomes 1 for a first page received while tab 2 is showing and
        // otherwise grows by one; items are appended and data.first becomes the total. Arguments
        // are bizId, the case id wrapped as "(-id)", and a value from relatedPage * 10 taken
        // before the increment. onFailure leaves the list and counters unchanged.
        request.getRelatedSeries(new BusinessHandler(this) {
            @Override
            public void onSuccess(final Object obj) {
                if (obj instanceof KeyValuePair) {
                    KeyValuePair data = (KeyValuePair) obj;
                    if (relatedList != null && relatedList.size() == 0 && currentTab == 2) {
                        relatedPage = 1;
                    } else {
                        relatedPage+=1;
                    }
                    listView.onLoadMoreComplete();
                    relatedList.addAll((Collection) data.second);
                    relatedTotal = (Integer) data.first;
                    refreshRelated(necessaryNotify);
                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        }, bizId, "(-" + casesId + ")", ServicePhoneProvider.valueOf(relatedPage * 10));
    }

    /** 设置数据适配器 */
    private void showRelatedAdapter() {
        // Created once with relatedList and type OTHER, then reused; setAdapter runs on every call
        // because the three tabs share one list view.
        if (relatedAdapter == null) {
            relatedAdapter = new RelatedListAdapter(relatedList, this);
            relatedAdapter.setType(RelatedListAdapter.Type.OTHER);
        }
        listView.setAdapter(relatedAdapter);
    }

    private void showSeriesAdapter() {
        // Same pattern as the other two adapters: created once over seriesList, then set again on
        // each call.
        if (seriesAdapter == null) {
            seriesAdapter = new SeriesListAdapter(seriesList, this);
        }
        listView.setAdapter(seriesAdapter);
    }

    /**
     * Shares nothing unless the detail has a wap_url, and an unknown channel id matches no branch.
     * Each channel gets its own ShareManager call with a fresh enabled ShareConfig and the url
     * from appendShareUtm; the bitmap channels use coverBitmap, null until the cover has loaded,
     * while "qq_client" passes the cover image URL instead.
     */
    protected void shareTo(String shareChannelId) {
        CommUseCacheBean commUserCachebean = (CommUseCacheBean) ViewCacheManager
                .getCacheFromTag("61");
        String title = commUserCachebean.getCopywriterTips(TipType.ShareSheYingDetail).getContent();
        String wap_url = seriesModel.getWap_url();
        String shareUrl = ShareManager.getInstance().appendShareUtm(wap_url);
        String webText = String.format(getString(R.string.share_select_title), seriesModel.getBiz_name());
        if (title.isEmpty()) {
            title = webText;
        }

        if (!TextUtils.isEmpty(wap_url)) {
            if (shareChannelId.equals("weixin_friend")) {
                ShareManager shareManager = ShareManager.getInstance();
                ShareBase.ShareConfig shareParams = new ShareBase.ShareConfig();
                shareParams.setEnabled(true);
                shareManager.setShareConfig(shareParams)
                        .shareWechatWebpage(this, coverBitmap, seriesModel.getBiz_name(),
                           seriesModel.getSeries_name()+" 为您打造一场匠心婚礼。", shareUrl, false);
            } else if (shareChannelId.equals("weixin_timeline")) {
                ShareManager shareManager = ShareManager.getInstance();
                ShareBase.ShareConfig shareParams = new ShareBase.ShareConfig();
                shareParams.setEnabled(true);
                shareManager.setShareConfig(shareParams)
                .shareWechatWebpage(this, coverBitmap, seriesModel.getBiz_name()+ " "+seriesModel.getSeries_name(),
                   seriesModel.getBiz_name()+ " "+seriesModel.getSeries_name(), shareUrl, true);
            } else if (shareChannelId.equals("qq_client")) {
                ShareManager shareManager = ShareManager.getInstance();
                ShareBase.ShareConfig shareParams = new ShareBase.ShareConfig();
                shareParams.setEnabled(true);
                shareManager.setShareConfig(shareParams)
                .shareQqFriend(this,seriesModel.getBiz_name(),
                   seriesModel.getSeries_name()+" 为您打造一场匠心婚礼。", shareUrl, seriesModel.getGoodsCoverImageUrl());
            } else if (shareChannelId.equals("weibo")) {
                ShareManager shareManager = ShareManager.getInstance();
                ShareBase.ShareConfig shareParams = new ShareBase.ShareConfig();
                shareParams.setEnabled(true);
                shareManager.setShareConfig(shareParams)
                .shareWeiboBitmap(this, coverBitmap, seriesModel.getBiz_name()+ " "+seriesModel.getSeries_name()+ " 个性策划每一个婚礼细节，通过@示例婚礼 预定，一对一定制婚礼方案，为您打造一场匠心婚礼。 " + shareUrl);
            }
        }
    }

    private void showWorksAdapter() {
        // Created once over worksList and reused; set again on each call because the tabs share
        // one list view.
        if (worksAdapter == null) {
            worksAdapter = new CaseListAdapter(this, worksList);
        }
        listView.setAdapter(worksAdapter);
    }

    /** 请求作品数据 */
    private void loadWorks() {
        // Creates a fresh param for this business, turns the loading view on for page one and
        // installs the callback before the first load.
        worksParam = new WeddingCelebrationWorksParamModel();
        worksParam.setBizId(bizId);

        worksLoader.setShowLoading(true);
        worksLoader.setParam(worksParam);
        worksLoader.setCallback(new WorksLoader.LoadCallback() {
            @Override
            public void onSuccess(Object datas) {
                // Ends the list's load-more state before appending, whichever tab is showing.
                listView.onLoadMoreComplete();
                worksList.addAll((ArrayList<WeddingCelebrationCaseListModel>) datas);
                
                // The package tab entry and the sticky bar are shown only when some works exist
                // and hidden otherwise.
                if (worksList!=null && worksList.size() >0){
                    tabSeriesEntry.setVisibility(View.VISIBLE);
                    stickyTabBar.setVisibility(View.VISIBLE);
                } else {
                    tabSeriesEntry.setVisibility(View.GONE);
                    stickyTabBar.setVisibility(View.GONE);
                }
                
                refreshWorksView();
            }
        });
        worksLoader.load();
    }

    /**
     * Requests the detail for casesId and bizId with the page loading layout and error toasts;
     * failures are ignored and leave seriesModel null.
     */
    private void loadSeriesDetail() {
        RequestConfig builder = new RequestConfig();
        builder.addLoadingLayouts(new DxlBaseLoadingLayout[] { loadingLayout });
        builder.showToast = true;
        builder.build();
        ApiRequest request = new ApiRequest(builder);
        request.getSeriesDetail(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object obj) {
                // The isFinishing check keeps a late response from touching a closing screen.
                if (obj instanceof WeddingCelebrationSeriesDetailModel && !isFinishing()) {
                    seriesModel = (WeddingCelebrationSeriesDetailModel) obj;

                    // 套系详情列表的数据
                    seriesList.add(seriesModel);

                    showSeriesDetail();
                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        }, casesId, bizId);
        // Runs right after the request is sent, before any response, so tab 0 has its adapter from
        // the start.
        showSeriesAdapter();
    }

    /** 显示套系详情的数据 */
    private void showSeriesDetail() {
        // Prices get a ¥ prefix, and the market price appears struck through because of the flag
        // set in bindTopViews.
        seriesNameText.setText(seriesModel.getSeries_name());
        priceText.setText("¥" + seriesModel.getSeries_price());
        marketPriceText.setText("¥" + seriesModel.getMarketPrice());
        salesNumText.setText("已售:" + seriesModel.getSalesNum());
        showSellingPoints();
        if (!TextUtils.isEmpty(seriesModel.getFu_flag()) && seriesModel.getFu_flag().equals("1")) {
            payButton.setVisibility(View.GONE);
            payButton.setOnClickListener(this);
        } else {
            payButton.setVisibility(View.GONE);
        }
        // The load callback keeps the bitmap for sharing and sizes the cover from its aspect ratio
        // before cropping it.
        coverImageLayout.displayImage(seriesModel.getGoodsCoverImageUrl(), new DxlImageLayout.SimpleLoadingListener() {

            @Override
            public void onLoadingComplete2(String imageUrl, DxlImageLayout view, Bitmap loadedBitmap) {
                super.onLoadingComplete2(imageUrl, view, loadedBitmap);
                if (loadedBitmap != null) {
                    // Drawable and bitmap are stored before fitCoverImage, which reads
                    // coverDrawable.
                    coverDrawable = new BitmapDrawable(loadedBitmap);
                    coverBitmap = loadedBitmap;

                    // 按图片比例计算封面高度，不超过最大高度
                    float intrinsicWidth = loadedBitmap.getWidth();
                    int max = getResources().getDimensionPixelSize(R.dimen.comm_header_height);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImageLayout.getLayoutParams();
                    // Height follows the bitmap ratio, capped at comm_header_height, e.g. a
                    // 1000x750 bitmap in a 500px-wide layout gives 750 * 0.5 = 375px, or 300 with
                    // a 300px cap.
                    int h = Math.min((int) (loadedBitmap.getHeight() * ((float) coverImageLayout.getWidth() / intrinsicWidth)), max);
                    params.height = h;
                    params.width = coverImageLayout.getWidth();

                    fitCoverImage(params.width, params.height);
                }
            }
        });

        // Coupons and leads need the detail, so they are set up here rather than in initView.
        setupCouponLeads();

        refreshFavState();

        // An empty rating shows 0 stars; otherwise revieMain must parse as a float, since a
        // non-numeric value makes parseFloat throw NumberFormatException.
        if (TextUtils.isEmpty(seriesModel.getRevieMain())) {
            ratingBar.setRating(0);
        } else {
            ratingBar.setRating(Float.parseFloat(seriesModel.getRevieMain()));
        }
        // Layer "1" and "2" pick the two level badges and any other non-empty value hides it; an
        // empty layer leaves the badge as the layout defined it.
        if (!TextUtils.isEmpty(seriesModel.getLayer())) {
            levelBadgeImage.setVisibility(View.VISIBLE);
            if (seriesModel.getLayer().equals("1")) {
                levelBadgeImage.setVisibility(View.VISIBLE);
                levelBadgeImage.setBackgroundResource(R.drawable.ic_level_official);
            } else if (seriesModel.getLayer().equals("2")) {
                levelBadgeImage.setVisibility(View.VISIBLE);
                levelBadgeImage.setBackgroundResource(R.drawable.ic_level_smile);
            } else {
                levelBadgeImage.setVisibility(View.GONE);
            }
        }

        // The logo uses the list placeholder for loading, empty and failed URLs, with disk caching
        // and RGB_565 decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_bg_list)

        .showImageForEmptyUri(R.drawable.ic_default_bg_list).showImageOnFail(R.drawable.ic_default_bg_list).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(seriesModel.getBizLogo(), bizLogoImage, options);
        bizNameText.setText(seriesModel.getBiz_name());
        bizAddrText.setText(seriesModel.getBizAddr());
    }

    /** 显示卖点文案 */
    private void showSellingPoints() {
        ArrayList<String> sellingPoints = seriesModel.getSellingPoints();
        // Shows up to three points and ignores entries past the third; the second and third texts
        // and icons are made visible only when their entries exist, and a null or empty list hides
        // the whole block.
        if (sellingPoints != null && !sellingPoints.isEmpty()) {
            sellingPointsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < sellingPoints.size(); i++) {
                if (i == 0) {
                    sellingPoint1Text.setText(sellingPoints.get(i));
                } else if (i == 1) {
                sellingPoint2Text.setText(sellingPoints.get(i));
                    sellingPoint2Text.setVisibility(View.VISIBLE);
                    sellingPoint2Icon.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    sellingPoint3Text.setText(sellingPoints.get(i));
                    sellingPoint3Text.setVisibility(View.VISIBLE);
                    sellingPoint3Icon.setVisibility(View.VISIBLE);
                }
            }
        } else {
            sellingPointsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses by the current isFav: "1" removes the favorite, any other value adds it; onFailure
     * leaves the state unchanged in both paths.
     */
    private void toggleFavorite() {
        // Filled only on success and posted as the event payload, under the biz_id and fav_state
        // keys that favListener reads.
        final Map<String, String> params = new HashMap<String, String>();
        RequestConfig builder = new RequestConfig();
        builder.showToast = true;
        builder.progressDialog = new LoadingDialog(this);
        builder.build();
        final ApiRequest request = new ApiRequest(builder);
        // Only response code "1" flips isFav, redraws the icon and posts the event; the server
        // message is toasted for any CodeMsgModel response.
        if ("1".equals(seriesModel.getIsFav())) {
            request.removeFavorite(new BusinessHandler(this) {

                @Override
                public void onSuccess(Object data) {
                    if (data instanceof CodeMsgModel) {
                        CodeMsgModel codeMsg = (CodeMsgModel) data;
                        if ("1".equals(codeMsg.getCode())) {
                            seriesModel.setIsFav("0");
                            refreshFavState();
                            params.put("biz_id", bizId);
                            params.put("fav_state", "0");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }
                        showToast(codeMsg.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestError error) {

                }
            }, bizId);
        } else {
            request.addFavorite(new BusinessHandler(this) {

                @Override
                public void onSuccess(Object data) {
                    if (data instanceof CodeMsgModel) {
                        CodeMsgModel codeMsg = (CodeMsgModel) data;
                        if ("1".equals(codeMsg.getCode())) {
                            seriesModel.setIsFav("1");
                            refreshFavState();
                            params.put("biz_id", bizId);
                            params.put("fav_state", "1");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }
                        showToast(codeMsg.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestError error) {

                }
            }, bizId, "");
        }
    }

    /** 显示分享页面 */
    private void showShare() {
        // The share dialog's item views carry the channel id as their tag.
        SharParamter sharParamter = new SharParamter();
        sharParamter = sharParamter.getData(bizId, "", WeddingCelebrationSeriesDetailActivity.this);
        ShareManager.getInstance().showShareDialog(this, sharParamter, new ShareItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns a null tag into "null", which matches no channel in
                // shareTo.
                String shareChannelId = String.valueOf(view.getTag());
                shareTo(shareChannelId);
            }
        });
    }

    /** 打电话 */
    private void callBusiness() {
        // Label and dial string both fall back to the fixed 4000000000 when third_call is empty; a
        // third_call containing # is shown under the generic label, otherwise the number itself is
        // the label.
        String callName = "";
        if (TextUtils.isEmpty(seriesModel.getThird_call())) {
            callName = "4000000000";
        } else {
            if (seriesModel.getThird_call().contains("#")) {
                callName = "联系商家";
            } else {
                callName = seriesModel.getThird_call();
            }
        }
        // Each # is URL-encoded as %23, e.g. "A#5" becomes "tel:A%235", because a raw # would
        // start the URI fragment.
        final String phone = !TextUtils.isEmpty(seriesModel.getThird_call())
                ? seriesModel.getThird_call().replaceAll("#", Uri.encode("#")) : "4000000000";

        // The sheet has a single item, so only index 0 dials; resolveActivity avoids starting
        // ACTION_CALL when no app can handle it.
        ActionSheetDialog.show(this, "", new String[] { callName }, "", new ActionSheetDialog.ActionSheetListener() {

            @Override
            public void onItemClick(int index) {

                switch (index) {
                    case 0:
                        // The event label names the service phone from ServicePhoneProvider, not
                        // the number being dialled.
                        Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_SheYing_Call", "点击" + ServicePhoneProvider.getServicePhone());
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            jumpActivity(intent);
                        }
                        break;
                }
            }
        }, new int[] { R.style.dxl_actionsheet_call, R.style.dxl_actionsheet_cancel, R.style.dxl_actionsheet_cancel, R.style.dxl_actionsheet_cancel });
    }

    /**
     * Looks up the shop block inside headerView2; shopEntryView gets this screen as its click
     * listener in bindListeners.
     */
    private void bindShopViews() {
        shopEntryView = headerView2.findViewById(R.id.background_huncel_shop_tab);
        bizLogoImage = (RoundedImageView) headerView2.findViewById(R.id.iv_ceremony_logo);
        bizNameText = (TextView) headerView2.findViewById(R.id.tv_ceremony_shop_name);
        bizAddrText = (TextView) headerView2.findViewById(R.id.tv_ceremony_address);
        levelBadgeImage = (ImageView) headerView2.findViewById(R.id.iv_ceremony_level);
        ratingBar = (RatingBar) headerView2.findViewById(R.id.ratingbar);
    }

    /**
     * Highlights only; it neither sets currentTab nor changes the adapter, which loadSeriesDetail
     * installs.
     */
    private void selectFirstTab() {
        tabSeriesText.setTextColor(Color.parseColor("#ddaa66"));
        tabSeriesIndicator.setVisibility(View.VISIBLE);
        
     // 底部标签
        tabSeriesBottomText.setTextColor(Color.parseColor("#ddaa66"));
        tabSeriesLine.setVisibility(View.VISIBLE);
        
        listView.setLoadMoreTextVisible(false);
        
    }

    /**
     * Every view here lives in headerView1, so this runs only after addHeaderViews has inflated
     * it.
     */
    private void bindTopViews() {
        seriesNameText = (TextView) headerView1.findViewById(R.id.tv_series_name);
        coverImageLayout = (DxlImageLayout) headerView1.findViewById(R.id.iv_series_cover);
        coverPlaceholderView = headerView1.findViewById(R.id.iv_series_cover_bg);
        priceText = (TextView) headerView1.findViewById(R.id.tv_series_price);
        marketPriceText = (TextView) headerView1.findViewById(R.id.tv_market_price);
        salesNumText = (TextView) headerView1.findViewById(R.id.tv_sale_num);
        payButton = (TextView) headerView1.findViewById(R.id.btn_yuye);
        sellingPointsLayout = (LinearLayout) headerView1.findViewById(R.id.selling_points_layout);
        sellingPoint1Text = (TextView) headerView1.findViewById(R.id.tv_selling_point_1);
        sellingPoint2Text = (TextView) headerView1.findViewById(R.id.tv_selling_point_2);
        sellingPoint3Text = (TextView) headerView1.findViewById(R.id.tv_selling_point_3);
        sellingPoint2Icon = (ImageView) headerView1.findViewById(R.id.iv_selling_point_2_icon);
        sellingPoint3Icon = (ImageView) headerView1.findViewById(R.id.iv_selling_point_3_icon);
        couponLayout = (CouponNewLayout) headerView1.findViewById(R.id.layout_coupon);

        // ORs the strike-through flag into the existing paint flags so the paint's other flags
        // stay set.
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 填充封面图片
     */
    private void fitCoverImage(int width, int heigth) {
        if (coverDrawable != null) {
            // Draw the image in a vertically clipped manner
            int vwidth = coverDrawable.getIntrinsicWidth();
            int vheight = coverDrawable.getIntrinsicHeight();
            // Get the available size (minus padding)
            int childWidth = coverImageLayout.getWidth() - coverImageLayout.getPaddingLeft() - coverImageLayout.getPaddingRight();
            // 可用高度
            int childHeight = coverImageLayout.getHeight() - coverImageLayout.getPaddingTop() - coverImageLayout.getPaddingBottom();

            float scale = 1f;
            float dx = 0;
            float dy = 0;
            // Wider than the view's ratio: scale to the height and shift left by half the
            // overflow, e.g. 1000x500 into 500x400 gives 400000 > 250000, scale 0.8, scaled width
            // 800 and dx = (500 - 800) / 2 = -150.
            if (vwidth * childHeight > childWidth * vheight) {
                scale = (float) childHeight / (float) vheight;
                dx = (childWidth - vwidth * scale) * 0.5f;
            } else {
                // Otherwise scale to the width and stay top-aligned, clipping the bottom, e.g.
                // 500x1000 into 500x400 gives scale 1 and shows the top 400px.
                scale = (float) childWidth / (float) vwidth;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale, 0f, 0f);
            // dx is truncated to whole pixels, and dy stays 0 so images are never shifted
            // vertically.
            matrix.postTranslate((int) dx, dy);
            coverImageLayout.getImageView().setImageMatrix(matrix);
            coverImageLayout.getImageView().setImageDrawable(coverDrawable);
        }

        // Set the image height/width to fit
        FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) coverImageLayout.getImageView().getLayoutParams();
        // The image view and the placeholder get the same size; updateTopBar reads the
        // placeholder's height to switch the title bar style.
        coverParams.height = heigth;
        coverParams.width = width;
        coverImageLayout.getImageView().setLayoutParams(coverParams);

        // Set the paralax background too
        RelativeLayout.LayoutParams pararlaxParams = (RelativeLayout.LayoutParams) coverImageLayout.getLayoutParams();
        // coverImageLayout's own LayoutParams object is modified and then set on the placeholder,
        // so both views share it.
        pararlaxParams.height = heigth;
        pararlaxParams.width = width;
        coverPlaceholderView.setLayoutParams(pararlaxParams);
    }

    /** 提交免费设计和手机号 */
    private void submitFreeDesign(Map<String, String> tags) {
        Analytics.trackEvent(WeddingCelebrationSeriesDetailActivity.this, "婚庆套系底板页", "B_HunQing_DetailTX_LingQuFangAnBottom", "婚庆套系底板页_免费领取设计方案", tags);
        LoginHelper.requireLogin(this, new LoginCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onLogin(boolean b) {

                // onLogin ignores its flag, and seriesModel must already be loaded because
                // biz_name is read from it.
                final Map<String, String> map = new HashMap<String, String>();
                map.put("biz_id", bizId);
                map.put("biz_name", seriesModel.getBiz_name());
                map.put("remark", "App婚庆套系预约下单");

                String params = ParamSigner.sign(map);

                // 通过handler回调通知主界面接口访问结果
                BusinessHandler handler = new BusinessHandler(WeddingCelebrationSeriesDetailActivity.this) {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj instanceof OrderModel) {
                            final BlankPage fragment = new BlankPage();
                            Bundle bundle = new Bundle();
                            bundle.putInt("resourceId", R.drawable.ic_submit_success);
                            bundle.putString("successTitle", "提交成功，正在为您安排");
                            String third_call = seriesModel.getThird_call();
                            // The contact line uses the business's third_call and falls back to
                            // the service phone when it is empty.
                            String phone = !TextUtils.isEmpty(third_call) ? third_call : ServicePhoneProvider.getServicePhone();
                            bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + phone);
                            bundle.putString("biz_id", bizId);
                            bundle.putString("is_fav", seriesModel.getIsFav());
                            fragment.setArguments(bundle);
                            // pendingFragment is a static slot, so it is assigned before
                            // jumpActivity opens the container screen that takes it.
                            FragmentContainerActivity.pendingFragment = fragment;
                            jumpActivity(FragmentContainerActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {

                    }
                };

                // The signed string is sent as the order parameters together with the handler that
                // opens the success page.
                new OrderApi().submitOrder(handler, 40, "7", params);

            }
        });
    }
}
