/*
 * Shows one travel-photo business as a single drop-down list: three header views (cover, details
 * with comments, tab bar) sit above rows that belong to the active tab, either hot series, works
 * or introduction images. initView wires the views and then starts the parallel requests for
 * business detail, newest comment, the first series page, cover images and the first works page;
 * each callback binds its own part of the screen. The shared state is bizDetailModel, currentTab
 * (0 series, 1 works, 2 introduction) and the series and works lists, which grow page by page as
 * load-more fires. bindListeners must run before the first updateFavoriteView call, because it is
 * where titleView gets assigned. Favourite, share, call, chat and booking actions hang off the
 * title bar, the bottom bar and the info rows.
 */
package com.torvara.android.view.travel;


import com.torvara.android.R;
import unnamed.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.apihepler.SeriesApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.PositionClickListener;
import unnamed.ResultCallback3;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.hotel.BizComments;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.travel.TravelBizDetailModel;
import com.torvara.android.model.travel.TravelModel;
import com.torvara.android.model.travel.TravelWorksModel;
import com.torvara.android.model.travel.WorksParamModel;
import com.torvara.android.model.wedding.HunshaBanner;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.GiftCallback;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.view.hotel.RouteNewActvity;
import com.torvara.android.view.profile.order.AppointmentHelper;
import com.torvara.android.view.wedding.BizCooperationFragment;
import com.torvara.android.view.wedding.WeddingBizCommentListActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;
import com.torvara.android.widget.DxlAutoExpandView;
import com.torvara.android.widget.DxlBackTopView;
import com.torvara.android.widget.DxlDropDownDragLayout;
import com.torvara.android.widget.DxlDropDownListView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlInfoBar;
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
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.torvara.android.util.Analytics;
import unnamed.RequestError;
import unnamed.TipType;
import unnamed.DensityUtil2;
import unnamed.ActionSheetDialog;
import unnamed.ParamSigner;
import unnamed.DeepLinkRouter;
import unnamed.DynamicPermissionsHelper;
import unnamed.ApiRequest2.RequestConfig;
import com.torvara.android.view.travel.SeriesAdapter;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.AppPage;
import unnamed.WorkType;
import unnamed.PreferenceStore;

/**
 * 旅拍商家页
 */
public class TravelBizDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Number of cover images in the background list, set when covers arrive. It is static, so it
	 * is shared by every instance of this screen. The drag listener reads it: with exactly one
	 * cover, dragging down is not intercepted.
	 */
	public static int bannerCount;

	private View coverHeader;
	private View detailHeader;
	private View tabBar;

	/**
	 * Background list holding the cover images. The main list scrolls it for the parallax effect,
	 * and the drag layout reveals it in full.
	 */
	private ListView listBackground;
	private DxlDropDownListView mainList;
	private ImageView ivArrow;
	/**
	 * Tab bar inside the list header. llFloatingBarCopy is a fixed duplicate that the scroll
	 * listener swaps in once the header tab bar reaches the bottom of the title bar.
	 */
	private LinearLayout llFloatingBar;
	private LinearLayout llFloatingBarCopy;
	private LinearLayout llBottomBar;
	private DxlImageLayout coverImage;
	private DxlTopControllerViewNew topController;

	private RelativeLayout introTabContainer;
	private TextView introTab;
	private TextView hotTab;
	private TextView worksTab;
	private TextView introTabText;
	private TextView hotTabText;
	private TextView worksTabText;

	private View introIndicator;
	private View hotIndicator;
	private View worksIndicator;

	private View introLayout;
	private View hotLayout;
	private View worksLayout;

	private RelativeLayout commentTabContainer;
	private RelativeLayout worksTabContainer;
	private ImageView ivLevel;
	private RelativeLayout rlGuide;
	private RelativeLayout worksTitleLayout;

	private DxlDropDownDragLayout dragLayout;
	private LinearLayout llSellPoint;
	private FrameLayout llComment;
	/**
	 * Touch coordinates recorded by the first-launch guide overlay to decide whether a release
	 * finishes a downward swipe.
	 */
	private float touchDownX;
	private float touchDownY;
	private float touchMoveX;
	private float touchMoveY;
	private RoundedImageView ivLogo;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvReduce;
	private DxlInfoBar addressBar;
	private RatingBar ratingBar;
	private View infoArea;

	private DxlInfoBar phoneBar;
	private TextView consultZx;

	private DxlLoadingLayout mLoading;
	private DxlBackTopView dbBack;
	/**
	 * True only while the user's finger is dragging the list. onScroll updates the back-to-top
	 * button only in that state.
	 */
	private boolean isScrolling;
	private DxlAutoExpandView liveChat;
	private UserInfoCacheBean userInfo;

	// 优惠券
	private CouponNewLayout couponLayout;

	private DisplayImageOptions imageLoadOption;
	private DisplayImageOptions headImageLoadOption;
	private DisplayImageOptions bizLogoLoadOption;

	private DxlTopControllerViewNew titleView;

	private String bizId;
	private String headImgUrl;

	private TravelBizDetailModel bizDetailModel;

	/**
	 * One adapter per tab. The works adapter holds a reference to the works list and the comment
	 * adapter to the detail's comment list, so items added to those lists show after
	 * notifyDataSetChanged without building a new adapter.
	 */
	private TravelWorkAdapter worksAdapter;
	private SeriesAdapter hotAdapter;
	private NecessityBannerAdapter bannerAdapter;
	private CommentImageAdapter commentAdapter;

	// 作品数据
	private ArrayList<TravelWorksModel> works = new ArrayList<TravelWorksModel>();
	private ArrayList<TravelModel> series = new ArrayList<TravelModel>();
	private ArrayList<TravelModel> tuanGouModels = new ArrayList<TravelModel>();

	/**
	 * Selected tab: 0 is hot series (the starting tab), 1 is works and 2 is introduction. The
	 * load-more listener, applySeries, refreshWorks and onItemClick all branch on it.
	 */
	private int currentTab = 0;

	// 套系分页相关
	private int hotSeriesTotal;
	/**
	 * Both flags start true and gate the load-more requests for their tab.
	 */
	private boolean isSeriesFinish = true;
	private boolean isWorksFinish = true;
	private int hotSeriesPageIndex = 0;

	// 商家介绍
	private DxlImageRollView bannerView;
	private ArrayList<String> bannerImageList;
	private ArrayList<String> platUrlList;
	/**
	 * Banner header for the introduction tab. It becomes a fourth list header only while that tab
	 * is shown and banner images exist.
	 */
	private View topBanner;

	// 存放商家所有套系ID
	private ArrayList<String> goodsIds;

	private ArrayList<NameValuePair> requestParams = new ArrayList<NameValuePair>();

	private WorksParamModel worksParam;
	private WorksAPI worksAPI;

	private Bitmap shareBitmap = null;

	/**
	 * Title bar actions: the right-hand 02 button shares, back closes the screen, and the
	 * right-hand 01 button toggles the favourite after login.
	 */
	private DxlTopControllerViewNew.OnTitleControllerListener titleListener = new DxlTopControllerViewNew.OnTitleControllerListener() {

		@Override
		public void onRight02Click() {
			Analytics.track(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_Share", "分享");
			shareBiz();
		}

		@Override
		public void onBackClick() {
			finishActivity();
		}

		@Override
		public void onRight01Click() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("itemId", bizId);
			Analytics.trackWithParams(TravelBizDetailActivity.this, "旅拍商家底板页", "B_Lvpai_DetailSJ_ShouCang", "旅拍商家底板页_右上角收藏", params);

			LoginHelper.requireLogin(TravelBizDetailActivity.this, new LoginCallback() {

				@Override
				public void onLoginResult(boolean isLogin) {

					if (isLogin) {
						toggleFavorite();
					} else {
						// The login did not complete, so the detail is fetched again only to
						// restore the favourite icon from the server's is_favorite value. The rest
						// of the screen is left as it is.
						RequestConfig builder1 = new RequestConfig();
						builder1.addLoadingLayouts(new DxlBaseLoadingLayout[] { mLoading });
						builder1.build();
						BusinessApi api1 = new BusinessApi(builder1);

						api1.getBizDetail(new BusinessHandler(TravelBizDetailActivity.this) {

							@Override
							public void onSuccess(Object object) {
								if (object instanceof TravelBizDetailModel && !isFinishing()) {
									bizDetailModel = (TravelBizDetailModel) object;
									updateFavoriteView();
								}
							}

							@Override
							public void onFailure(RequestError error) {

							}
						}, bizId);

					}
				}

				@Override
				public void onLoginCancel() {

				}
			});
		}
	};

	/**
	 * Handles both copies of each tab, the one in the list header and the sticky one. Each case
	 * recolours both label sets and indicators, swaps the list adapter, and then scrolls so that
	 * list position 2, the tab bar header, sits 48 dp below the top.
	 */
	View.OnClickListener tabOnClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("itemId", bizId);
			switch (v.getId()) {

			// 商家介绍TAB
			case R.id.comment_entry:
			case R.id.comment_entry_bottom:
				Analytics.trackWithParams(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_TabJieShao", "品牌介绍TAB", param);
				currentTab = 2;
				introTab.setTextColor(Color.parseColor("#ddaa66"));
				hotTab.setTextColor(Color.BLACK);
				worksTab.setTextColor(Color.BLACK);
				introIndicator.setVisibility(View.VISIBLE);
				hotIndicator.setVisibility(View.GONE);
				worksIndicator.setVisibility(View.GONE);

				introTabText.setTextColor(Color.parseColor("#ddaa66"));
				hotTabText.setTextColor(Color.BLACK);
				worksTabText.setTextColor(Color.BLACK);
				introLayout.setVisibility(View.VISIBLE);
				hotLayout.setVisibility(View.GONE);
				worksLayout.setVisibility(View.GONE);
				// The three headers added in initView give a count of 3, so a count under 4 means
				// the banner header is not attached yet. It is added only when the detail supplied
				// banner images.
				if (mainList.getHeaderViewsCount() < 4) {
					if (bannerImageList != null && bannerImageList.size() > 0) {
						mainList.addHeaderView(topBanner);
					}
				}
				// Clears any all-loaded state left from another tab. The introduction images
				// arrive in full with the detail, so onAllLoaded follows right away.
				mainList.setIsAllLoaded(false);

				if (bizDetailModel != null && currentTab == 2) {

					ArrayList<String> comments = bizDetailModel.getComment();
					// Built from the comment list of the first loaded detail. A later reload of
					// the detail keeps this adapter and its list.
					if (commentAdapter == null) {
						commentAdapter = new CommentImageAdapter(comments);
					}
					mainList.setAdapter(commentAdapter);
					mainList.onAllLoaded();
					mainList.setSelectionFromTop(2, DensityUtil2.dp2px(TravelBizDetailActivity.this, 48));
				}

				mainList.setSelectionFromTop(2, DensityUtil2.dp2px(TravelBizDetailActivity.this, 48));
				break;

			// 作品TAB
			case R.id.works_entry_bottom:
			case R.id.works_entry:
				Analytics.trackWithParams(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_TabZhuoPin", "商家作品TAB", param);

				// The works and hot tabs drop the introduction banner, which only the introduction
				// tab shows as a fourth header.
				if (mainList.getHeaderViewsCount() >= 4) {
					mainList.removeHeaderView(topBanner);
				}

				currentTab = 1;
				worksTab.setTextColor(Color.parseColor("#ddaa66"));
				hotTab.setTextColor(Color.BLACK);
				introTab.setTextColor(Color.BLACK);
				worksIndicator.setVisibility(View.VISIBLE);
				hotIndicator.setVisibility(View.GONE);
				introIndicator.setVisibility(View.GONE);

				worksTabText.setTextColor(Color.parseColor("#ddaa66"));
				hotTabText.setTextColor(Color.BLACK);
				introTabText.setTextColor(Color.BLACK);
				worksLayout.setVisibility(View.VISIBLE);
				hotLayout.setVisibility(View.GONE);
				introLayout.setVisibility(View.GONE);
				mainList.setIsAllLoaded(false);

				// Marks the list complete when the works already loaded cover the server total,
				// for example 12 loaded out of a total of 12.
				if (works != null && !works.isEmpty()) {
					if (currentTab == 1) {
						if (worksAPI.getTotal() <= works.size()) {
							mainList.onAllLoaded();
						}
					}
				}
				// Reuses the loaded works when there are any. Otherwise the paging state is reset
				// and the first page is requested, and refreshWorks shows it when it arrives.
				if (works != null && works.size() != 0) {
					showWorksList();
				} else {
					worksAPI.reset();
					worksAPI.loadPage();
				}

				mainList.setSelectionFromTop(2, DensityUtil2.dp2px(TravelBizDetailActivity.this, 48));
				break;

			// 热门TAB
			case R.id.related_tab:
			case R.id.related_tab_bottom:
				Analytics.trackWithParams(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_TabReMen", "热门套系TAB", param);

				if (mainList.getHeaderViewsCount() >= 4) {
					mainList.removeHeaderView(topBanner);
				}

				currentTab = 0;
				hotTab.setTextColor(Color.parseColor("#ddaa66"));
				worksTab.setTextColor(Color.BLACK);
				introTab.setTextColor(Color.BLACK);

				hotIndicator.setVisibility(View.VISIBLE);
				worksIndicator.setVisibility(View.GONE);
				introIndicator.setVisibility(View.GONE);

				hotTabText.setTextColor(Color.parseColor("#ddaa66"));
				worksTabText.setTextColor(Color.BLACK);
				introTabText.setTextColor(Color.BLACK);

				hotLayout.setVisibility(View.VISIBLE);
				worksLayout.setVisibility(View.GONE);
				introLayout.setVisibility(View.GONE);
				mainList.setIsAllLoaded(false);
				// First visit to the hot tab with no series loaded yet fetches page data, and
				// applySeries binds the adapter once the response arrives.
				if (series == null || series.size() == 0) {
					loadSeries(false);
				} else {
					showHotSeries();
				}
				mainList.setSelectionFromTop(2, DensityUtil2.dp2px(TravelBizDetailActivity.this, 48));
				break;

			default:
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Subscribed in bindListeners to the detail-update event. It reloads detail, comments, series
	 * and covers.
	 */
	private ResultCallback3 updateListener = new ResultCallback3() {

		@Override
		public void onResult(Object data) {
			loadData();
		}
	};

	private ResultCallback3 finishListener = new ResultCallback3() {

		@Override
		public void onResult(Object data) {
			TravelBizDetailActivity.this.finish();
		}
	};

	// 收藏状态监听
	ResultCallback3 favoriteStateListener = new ResultCallback3() {

		// Receives the map that toggleFavorite posts, including this screen's own posts, and
		// copies fav_state into the model before refreshing the icon. bizDetailModel is created in
		// initView, so it exists before any event can arrive.
		@Override
		public void onResult(Object data) {
			if (data != null) {
				if (data instanceof HashMap) {
					HashMap<String, String> res = (HashMap<String, String>) data;

					if (res.containsKey("fav_state")) {
						String favoState = res.get("fav_state");

						bizDetailModel.setIs_favorite(favoState);
					}
				}

				updateFavoriteView();
			}
		}
	};

	// 列表加载更多
	private DxlDropDownListView.OnLoadMoreListener loadMoreListener = new DxlDropDownListView.OnLoadMoreListener() {

		// Loads the next page for the current tab. Tab 1 asks worksAPI. Tab 0, and any other value
		// including the introduction tab, requests the next series page, which applySeries shows
		// only when tab 0 is active.
		@Override
		public void onLoadMore() {

			switch (currentTab) {
			case 0:
				if (isSeriesFinish) {
					loadSeries(false);
				}
				break;

			case 1:
				if (isWorksFinish) {
					worksAPI.loadPage();
				}
				break;

			default:
				if (isSeriesFinish) {
					loadSeries(false);
				}
				break;
			}
		}
	};

	@Override
	public Object initAnalyticsScreenName() {
		return new StatModel(AppPage.P_LvPai_DetailSJ);
	}

	/**
	 * Order matters here: worksAPI is reset before use, the three headers are added in cover,
	 * detail, tab-bar order (which makes position 2 the tab bar), bindListeners assigns titleView
	 * before updateFavoriteView reads it, and loadWorks sets the works parameters and callback
	 * before the first loadPage.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_travel_biz_detail);
		initDynamicPermissionsHelp();

		// Shared options for cover, comment and share images: disk cache, exact scaling and
		// RGB_565 bitmaps, which use two bytes per pixel instead of four.
		imageLoadOption = new DisplayImageOptions.Builder().cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

		// 商家介绍初始化
		topBanner = LayoutInflater.from(this).inflate(R.layout.header_biz_banner, null);
		bannerView = (DxlImageRollView) topBanner.findViewById(R.id.banner_roll_view);
		bannerView.setInfinite(false);
		bannerView.setBackgroundColor(Color.parseColor("#ffffff"));

		// Starts with an empty model so that favourite and click code can read it before the real
		// detail arrives. loadData replaces it on success.
		bizDetailModel = new TravelBizDetailModel();

		mLoading = (DxlLoadingLayout) findViewById(R.id.biz_loading_layout);

		listBackground = (ListView) findViewById(R.id.series_list_view);

		liveChat = (DxlAutoExpandView) findViewById(R.id.live_chat_view);
		mainList = (DxlDropDownListView) findViewById(R.id.main_list_view);
		llBottomBar = (LinearLayout) findViewById(R.id.drag_title_layout);

		coverImage = (DxlImageLayout) findViewById(R.id.cover_image_layout);
		final ImageButton ibtnRight = (ImageButton) findViewById(R.id.image_button);
		topController = (DxlTopControllerViewNew) findViewById(R.id.biz_top_controller);

		rlGuide = (RelativeLayout) findViewById(R.id.guide_overlay);
		dbBack = (DxlBackTopView) findViewById(R.id.back_top_view);

		llFloatingBarCopy = (LinearLayout) findViewById(R.id.sticky_info_bar);

		introTabText = (TextView) findViewById(R.id.intro_tab_bottom_text);
		hotTabText = (TextView) findViewById(R.id.series_tab_bottom_text);
		worksTabText = (TextView) findViewById(R.id.works_tab_bottom_text);

		introLayout = findViewById(R.id.intro_section_bottom);
		hotLayout = findViewById(R.id.series_section_bottom);
		worksLayout = findViewById(R.id.works_section_bottom);

		commentTabContainer = (RelativeLayout) findViewById(R.id.comment_entry_bottom);
		worksTabContainer = (RelativeLayout) findViewById(R.id.works_entry_bottom);

		dragLayout = (DxlDropDownDragLayout) findViewById(R.id.drag_layout);

		worksAPI = new WorksAPI(this);
		worksAPI.reset();

		coverHeader = LayoutInflater.from(this).inflate(R.layout.header_biz_cover, null);

		detailHeader = LayoutInflater.from(this).inflate(R.layout.header_biz_comment, null);
		tabBar = LayoutInflater.from(this).inflate(R.layout.layout_travel_biz_tab_bar, null);

		// 合作等级图标
		ivLevel = (ImageView) coverHeader.findViewById(R.id.level_badge_image);
		ivArrow = (ImageView) coverHeader.findViewById(R.id.series_indicator);

		llFloatingBar = (LinearLayout) tabBar.findViewById(R.id.tab_bar_layout);
		hotTab = (TextView) tabBar.findViewById(R.id.series_tab_text);
		worksTab = (TextView) tabBar.findViewById(R.id.works_tab_text);
		introTab = (TextView) tabBar.findViewById(R.id.intro_tab_text);
		introTabContainer = (RelativeLayout) tabBar.findViewById(R.id.comment_entry);
		worksTitleLayout = (RelativeLayout) tabBar.findViewById(R.id.works_entry);

		// 每个tab对应的indicator
		hotIndicator = tabBar.findViewById(R.id.series_section);
		worksIndicator = tabBar.findViewById(R.id.works_section);
		introIndicator = tabBar.findViewById(R.id.intro_section);

		// 初始化tab和indicator状态为选中热门
		hotTab.setTextColor(Color.parseColor("#ddaa66"));
		hotIndicator.setVisibility(View.VISIBLE);
		hotTabText.setTextColor(Color.parseColor("#ddaa66"));
		hotLayout.setVisibility(View.VISIBLE);

		mainList.addHeaderView(coverHeader);
		mainList.addHeaderView(detailHeader);
		mainList.addHeaderView(tabBar);

		llComment = (FrameLayout) detailHeader.findViewById(R.id.comment_container);
		DxlImageLayout mainLogo = (DxlImageLayout) findViewById(R.id.live_chat_icon);
		findViewById(R.id.live_chat_badge);

		tvName = (TextView) findViewById(R.id.biz_name_text);
		consultZx = (TextView) findViewById(R.id.pay_button);
		tvReduce = (TextView) findViewById(R.id.reduction_text);
		tvPrice = (TextView) findViewById(R.id.biz_price_text);
		addressBar = (DxlInfoBar) findViewById(R.id.address_bar);
		// Business id from the launching intent. Every request, share and navigation on this
		// screen uses it.
		bizId = getIntent().getStringExtra("biz_id");

		infoArea = findViewById(R.id.biz_info_view);
		ratingBar = (RatingBar) findViewById(R.id.biz_rating_bar);

		llSellPoint = (LinearLayout) findViewById(R.id.biz_selling_points_layout);
		ivLogo = (RoundedImageView) findViewById(R.id.biz_logo_image);
		phoneBar = (DxlInfoBar) findViewById(R.id.phone_bar);

		// Cached user info. toggleFavorite adjusts its favourite counters locally after a
		// successful add or remove.
		userInfo = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");

		couponLayout = (CouponNewLayout) findViewById(R.id.biz_coupon_layout);

		// 首次打开展现引导页
		initTopGuide();

		bindListeners();

		headImageLoadOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		bizLogoLoadOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_biz_logo)
				.showImageForEmptyUri(R.drawable.default_biz_logo).showImageOnFail(R.drawable.default_biz_logo)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		liveChat.setOnClickEvent("婚摄", "SheYingDetailSJ_live800", "live 800客服");
		setupLiveChat();
		updateFavoriteView();

		loadData();

		loadWorks();
		worksAPI.loadPage();
	}

	/**
	 * The filled icon needs both complete login info and is_favorite "1". The value "0" shows the
	 * empty icon. Any other value, such as the empty model before the detail loads, leaves the
	 * current icon unchanged. The icon is set for both the normal and the transparent title
	 * styles, because the scroll listener switches between them.
	 */
	private void updateFavoriteView() {
		// 收藏
		if (LoginHelper.isUserInfoComplete() && "1".equals(bizDetailModel.getIs_favorite())) {
			titleView.setNormalRight01ViewResId(R.drawable.icon_fav_on);
			titleView.setTransRight01ViewResId(R.drawable.icon_fav_on);
		} else if ("0".equals(bizDetailModel.getIs_favorite())) {
			titleView.setNormalRight01ViewResId(R.drawable.icon_fav_off);
			titleView.setTransRight01ViewResId(R.drawable.icon_fav_off);
		}
		titleView.notifyViewBackground();
	}

	/**
	 * Dispatches the bottom bar and info-row clicks. Each branch records an analytics event
	 * carrying the business id first.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemId", bizId);
		switch (v.getId()) {
		case R.id.hotel_call:
			Analytics.trackWithParams(this, "旅拍商家底板页", "B_LvPai_DetailSJ_PhoneBottom", "联系商家", params);
			// Dialling needs the call-phone permission, so callBiz runs only from the granted
			// callback. A denial does nothing.
			mDynamicPermissionsHelp.requestCallPhone(new DynamicPermissionsHelper.PermissionResultCallback() {

				@Override
				public void onGranted() {
					callBiz();
				}

				@Override
				public void onDenied() {

				}
			});
			break;

		case R.id.cooperation_entry:
			BizCooperationFragment fragment = new BizCooperationFragment();
			fragment.setBizId(bizId);
			fragment.setCooperatingFlag(bizDetailModel.getCooperating_flag());
			// The fragment is passed through a static field on the container activity instead of
			// the intent, so it has to be set just before that activity is launched.
			FragmentContainerActivity.pendingFragment = fragment;
			jumpActivity(FragmentContainerActivity.class);
			break;

		case R.id.address_bar:
			Analytics.trackWithParams(this, "旅拍商家底板页", "B_Lvpai_DetailSJ_Map", "旅拍商家底板页_查看地址_导航", params);

			Intent mapIntent = new Intent(this, RouteNewActvity.class);
			mapIntent.putExtra("longitudeStr", bizDetailModel.getLongitude());
			mapIntent.putExtra("latitudeStr", bizDetailModel.getLatitude());
			mapIntent.putExtra("name", bizDetailModel.getName());
			mapIntent.putExtra("address", bizDetailModel.getAddress());
			mapIntent.putExtra("fromIn", "4");
			mapIntent.putExtra("branches", bizDetailModel.getBizBranchs());
			jumpActivity(mapIntent);
			break;

		case R.id.phone_bar:
			Analytics.trackWithParams(this, "旅拍商家底板页", "B_LvPai_DetailSJ_Phone", "旅拍商家底板页_Phone", params);
			mDynamicPermissionsHelp.requestCallPhone(new DynamicPermissionsHelper.PermissionResultCallback() {

				@Override
				public void onGranted() {
					callBiz();
				}

				@Override
				public void onDenied() {

				}
			});
			break;

		case R.id.hotel_consulting:
			Analytics.trackWithParams(this, "旅拍商家底板页", "B_LvPai_DetailSJ_ZiXunBottom", "在线咨询", params);
			LoginHelper.requireLogin(this, new LoginCallback() {

				@Override
				public void onLoginResult(boolean isLogin) {
					Intent intent = new Intent(TravelBizDetailActivity.this, BaseWebViewActivity.class);
					intent.putExtra("url", "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID&skillId=SKILL_ID");
					intent.putExtra("title", "");
					intent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
					intent.putExtra("titleRightIconShow", false);
					jumpActivity(intent);
				}

				@Override
				public void onLoginCancel() {
				}
			});
			break;

		case R.id.hotel_book:
			reserveOrder(params);
			break;

		case R.id.pay_button:
			Analytics.trackWithParams(this, "旅拍商家底板页", "B_LvPai_DetailSJ_ZhiFu", "旅拍商家底板页_支付", params);
			// The progress indicator stays up until the appointment helper reports success or
			// failure. The helper is a singleton, so its listener is replaced on every tap.
			showProgress("");
			AppointmentHelper.getInstance().setListener(new AppointmentHelper.Listener() {

				@Override
				public void onSuccess() {
					dismissProgress();
				}

				@Override
				public void onFailure() {
					dismissProgress();
				}

				@Override
				public void jumpActivity(Class cls) {
					TravelBizDetailActivity.this.jumpActivity(cls);
				}

				@Override
				public void showToast(String msg) {
					TravelBizDetailActivity.this.showToast(msg);
				}
			});
			AppointmentModel model = new AppointmentModel();
			model.setBizID(bizDetailModel.getId());
			model.setBizName(bizDetailModel.getName());
			model.setEntityType("lvpai");
			AppointmentHelper.getInstance().submit(TravelBizDetailActivity.this, model, "", "lvpai");
			break;

		case R.id.comment_item_click:
			Analytics.trackWithParams(this, "旅拍商家底板页", "B_LvPai_DetailSJ_DianPing", "旅拍商家底板页_点评", params);
			Intent intent3 = new Intent(this, WeddingBizCommentListActivity.class);
			intent3.putExtra("entity_id", bizId);
			intent3.putExtra("biz_name", bizDetailModel.getName());
			intent3.putExtra("service_type", "555");
			intent3.putExtra("review_type", "2");
			jumpActivity(intent3);
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 更新套系
	 * 
	 * @param isShowProgress
	 */
	private void applySeries(boolean isShowProgress) {

		// Binds series only while the hot tab is active; pages that arrive on another tab just
		// grow the list. Page index 1 (the first page) sets the adapter and, unless called from
		// the initial load, scrolls to the tab bar. Later pages, index 2 and above, only notify
		// the existing adapter.
		if (currentTab == 0) {
			// With an empty result the list is marked complete (a total of 0 is at most 0 rows)
			// and the empty adapter is still attached.
			if (series.size() == 0) {
				if (hotSeriesTotal <= series.size()) {
					mainList.onAllLoaded();
				}
				showHotSeries();
				if (!isShowProgress) {
					mainList.setSelectionFromTop(2, DensityUtil2.dp2px(this, 48));
				}
			}
			if (series != null && !series.isEmpty()) {
				if (hotSeriesTotal <= series.size()) {
					mainList.onAllLoaded();
				}
				if (hotSeriesPageIndex > 1) {
					hotAdapter.notifyDataSetChanged();
				} else {

					showHotSeries();

					if (!isShowProgress) {
						mainList.setSelectionFromTop(2, DensityUtil2.dp2px(this, 48));
					}
				}
			}

		}

	}

	/**
	 * Sets the works query (works type and business id) and the page callback before any loadPage
	 * call. The callback appends each page to works, shows the works tabs only when at least one
	 * work exists, and then refreshes the list.
	 */
	private void loadWorks() {
		worksParam = new WorksParamModel();
		worksParam.setWorksType(WorkType.GUANZHAO.getValue());
		worksParam.setBizId(bizId);
		worksAPI.setParam(worksParam);

		worksAPI.setLoadCallback(new WorksAPI.LoadCallback() {

			@Override
			public void onSuccess(Object object) {
				// Ends the load-more spinner before the list changes, so the next scroll can
				// trigger another page.
				mainList.onLoadMoreComplete();
				works.addAll((ArrayList<TravelWorksModel>) object);

				if (works != null && works.size() > 0) {
					worksTitleLayout.setVisibility(View.VISIBLE);
					worksTabContainer.setVisibility(View.VISIBLE);
				} else {
					worksTitleLayout.setVisibility(View.GONE);
					worksTabContainer.setVisibility(View.GONE);
				}
				refreshWorks();
			}
		});
	}

	/**
	 * Records the loaded list and page in worksParam, which the works detail screen receives, then
	 * updates the list only if the works tab is visible. A current page above 0 means the adapter
	 * already exists and only needs a notify. Otherwise the adapter is attached and the list
	 * scrolls to the tab bar.
	 */
	private void refreshWorks() {
		if (works != null && !works.isEmpty()) {
			worksParam.setCurrentPage(worksAPI.getCurrentPage());
			worksParam.setDatas(works);
		}

		if (currentTab == 1) {

			if (works.size() == 0) {
				mainList.onAllLoaded();
			}
			if (works != null && !works.isEmpty()) {
				if (worksAPI.getTotal() <= works.size()) {
					mainList.onAllLoaded();
				}
			}
			if (worksAPI.getCurrentPage() > 0) {
				if (worksAdapter != null) {
					worksAdapter.notifyDataSetChanged();
				}
			} else {
				showWorksList();
				mainList.setSelectionFromTop(2, DensityUtil2.dp2px(this, 48));

			}

		}
	}

	/**
	 * Creates the works adapter once, over the shared works list, and attaches it to the main
	 * list.
	 */
	private void showWorksList() {
		if (worksAdapter == null) {
			worksAdapter = new TravelWorkAdapter(works);
		}
		mainList.setAdapter(worksAdapter);
	}

	/**
	 * Shows the swipe-down guide only while the stored flag is still true, and clears the flag at
	 * once, so the guide appears on one launch only, even if it is never dismissed. The overlay
	 * consumes every touch while it is visible.
	 */
	private void initTopGuide() {
		if (PreferenceStore.getInstance().getBoolean("is_first_open_wedding_detail", true)) {
			rlGuide.setVisibility(View.VISIBLE);
			rlGuide.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchDownX = event.getX();
						touchDownY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						touchMoveX = event.getX();
						touchMoveY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						// Vertical travel from touch down to the last move. A downward swipe
						// longer than 25 px hides the guide, for example a down at y=100 and a
						// last move at y=140 gives 40. Without a move event the previous
						// touchMoveY is used.
						float dx = touchMoveY - touchDownY;
						if (dx > 0 && Math.abs(dx) > 25) {
							rlGuide.setVisibility(View.GONE);
						}
						break;

					default:
						break;
					}
					return true;
				}
			});
			PreferenceStore.getInstance().putBoolean("is_first_open_wedding_detail", false);
		}
	}

	/**
	 * 请求套系数据参数
	 * 
	 * @return
	 */
	private ArrayList<NameValuePair> buildParams() {
		// Series query for this business with hotel and ticket flags off and 10 rows per page. The
		// 10 must match the page size that loadSeries multiplies by to get the offset.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bizId", bizId));
		params.add(new BasicNameValuePair("travelHotelFlag", "false"));
		params.add(new BasicNameValuePair("travelTicketFlag", "false"));
		params.add(new BasicNameValuePair("limit", "10"));
		return params;
	}

	/**
	 * 初始化优惠券和礼包
	 */
	private void bindCouponCards() {
		// Passes analytics labels, coupon text, phone, business id, coupons and gifts to the
		// coupon layout. The layout then receives two lead models that differ only in their detail
		// text and order_from value (61 for gifts, 59 for coupons).
		CommCardModel cardModel = new CommCardModel();
		cardModel.setCategoryHui("旅拍商家底板页");
		cardModel.setEventIdHui("B_LvPai_DetailSJ_YouHui");
		cardModel.setEventIdQuan("B_LvPai_DetailSJ_LinQuan");
		cardModel.setLableHui("优惠条目");
		cardModel.setCouponText(bizDetailModel.getGetCouponText());
		cardModel.setServiceType(DiscountLayout.BusinessType.WEDDING.getValue());
		cardModel.setBizCall(bizDetailModel.getThird_call());
		cardModel.setBizId(bizDetailModel.getId());
		cardModel.setCoupons(bizDetailModel.getCouponList());
		cardModel.setGifts(bizDetailModel.getActivityses());
		cardModel.setOrderType(GiftCallback.BusinessType.LVPAI);
		couponLayout.loadCoupon(this, cardModel);

		LeadsModel giftLeadsModel = new LeadsModel();
		giftLeadsModel.setDetail(ParamSigner.buildDetail(bizDetailModel.getId(), bizDetailModel.getName(), "App旅拍商家礼包领取"));
		giftLeadsModel.setOrder_from(61);
		giftLeadsModel.setService_type("5");
		couponLayout.setGiftLeadsModel(giftLeadsModel);

		LeadsModel couponLeadsModel = new LeadsModel();
		couponLeadsModel.setDetail(ParamSigner.buildDetail(bizDetailModel.getId(), bizDetailModel.getName(), "App旅拍商家领取优惠券"));
		couponLeadsModel.setOrder_from(59);
		couponLeadsModel.setService_type("5");
		couponLayout.setCouponLeadsModel(couponLeadsModel);

	}

	/**
	 * 展示热门套系
	 */
	private void showHotSeries() {

		// Creates the hot-series adapter once. The cooperation flag comes from the model at that
		// moment, so a detail that arrives later does not change it. The adapter is attached again
		// on each call, which is how the hot tab takes the list back from another tab.
		if (hotAdapter == null) {
			hotAdapter = new SeriesAdapter(series, bizDetailModel.getCooperating_flag(), this);
			hotAdapter.setListType(SeriesAdapter.ListType.HOT);
		}

		mainList.setAdapter(hotAdapter);

	}

	/**
	 * 套系从网络加载
	 * 
	 * @param isShowProgress
	 */
	private void loadSeries(final boolean isShowProgress) {
		// Requests one page at offset hotSeriesPageIndex * 10. The first success with an empty
		// list on the hot tab sets the index to 1, and each later success adds 1. So pages request
		// offsets 0, 10, 20 and so on. pair.first carries the total and pair.second carries the
		// new rows.
		requestParams = buildParams();

		RequestConfig builder = new RequestConfig();
		builder.build();
		SeriesApi api = new SeriesApi(builder);

		api.getTravelSeries(new BusinessHandler(this) {

			@Override
			public void onSuccess(Object object) {
				if (object instanceof KeyValuePair) {
					KeyValuePair pair = (KeyValuePair) object;
					if (series != null && series.size() == 0 && currentTab == 0) {
						hotSeriesPageIndex = 1;
					} else {
						hotSeriesPageIndex++;
					}
					mainList.onLoadMoreComplete();

					// Rows are appended to the shared list before applySeries, so its size checks
					// and notify see the new page.
					series.addAll((Collection) pair.second);
					hotSeriesTotal = (Integer) pair.first;

					applySeries(isShowProgress);

				}
			}

			@Override
			public void onFailure(RequestError error) {
			}
		}, hotSeriesPageIndex * 10, requestParams);
	}

	/**
	 * 评论列表初始化
	 */
	private void bindComments(final BizComments myComments) {
		// Clears the comment area first, because loadData can run again on an update event. A
		// parsed total of 1 or more shows the newest comment with its stars, avatar and up to
		// three thumbnails. Otherwise an empty card is shown that asks for login and opens the
		// write-comment screen.
		llComment.removeAllViews();

		if ((!TextUtils.isEmpty(myComments.getTotal()) && ServicePhoneProvider.parseInt(myComments.getTotal()) >= 1)) {
			View comment = LayoutInflater.from(this).inflate(R.layout.item_biz_comment, null);
			llComment.addView(comment);

			comment.findViewById(R.id.comment_item_click).setOnClickListener(this);
			final TextView tvUserName = (TextView) comment.findViewById(R.id.biz_user_name);
			final TextView tvContent = (TextView) comment.findViewById(R.id.biz_content);
			final ImageView ivIcon = (ImageView) comment.findViewById(R.id.avatar_img);
			final RatingBar main_score_star = (RatingBar) comment.findViewById(R.id.comment_score_star);
			TextView btnCom = (TextView) comment.findViewById(R.id.comment_view);
			btnCom.setText("查看全部" + (TextUtils.isEmpty(myComments.getTotal()) ? "0" : myComments.getTotal()) + "条评价");

			btnCom.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("itemId", bizId);
					Analytics.trackWithParams(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_DianPing", "旅拍商家底板页_点评", params);

					Intent intent = new Intent(TravelBizDetailActivity.this, WeddingBizCommentListActivity.class);
					intent.putExtra("entity_id", bizId);
					intent.putExtra("biz_name", bizDetailModel.getName());
					intent.putExtra("service_type", "555");
					intent.putExtra("review_type", "2");
					jumpActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			tvUserName.setText(myComments.getUser_name());
			tvContent.setText(myComments.getContent());
			ImageLoader.getInstance().displayImage(myComments.getUser_avatar(), ivIcon, headImageLoadOption);
			main_score_star.setRating(ServicePhoneProvider.parseFloat(myComments.getMain_score()));
			LinearLayout llImage = (LinearLayout) comment.findViewById(R.id.biz_comment_images_layout);
			if (myComments.getBizCommentImages() != null && myComments.getBizCommentImages() != null
					&& ServicePhoneProvider.parseInt(myComments.getBizCommentImages().getCount()) > 0) {

				llImage.setVisibility(View.VISIBLE);
				int imageCount = ServicePhoneProvider.parseInt(myComments.getBizCommentImages().getCount());
				// More than three images show the first two plus a third tile with a dark overlay
				// showing the total. For example, 7 images give two thumbnails and then a third
				// that reads "7+".
				if (imageCount > 3) {
					for (int i = 0; i < 2; i++) {
						final ImageView imageView = new ImageView(this);

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dp2pxWithMetrics(getResources().getDisplayMetrics(), 60), DensityUtil2
								.dp2pxWithMetrics(getResources().getDisplayMetrics(), 60));
						layoutParams.rightMargin = DensityUtil2.dp2pxWithMetrics(getResources().getDisplayMetrics(), 14);
						imageView.setLayoutParams(layoutParams);

						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						llImage.addView(imageView);
						ImageLoader.getInstance().displayImage(myComments.getBizCommentImages().getImageUrl().get(i), imageView, imageLoadOption);
						// 跳转大图查看
						imageView.setOnClickListener(new PositionClickListener(Integer.valueOf(i)) {

							@Override
							public void onViewClick(View v) {
								Intent intent = new Intent(TravelBizDetailActivity.this, SimpleImageActivity.class);
								intent.putStringArrayListExtra("urls", myComments.getBizCommentImages().getImageUrl());
								// The start index for the full-screen viewer is read back from the
								// clicked view's tag and parsed as an int.
								intent.putExtra("startIndex", ServicePhoneProvider.parseInt(String.valueOf(v.getTag())));
								jumpActivity(intent);
							}
						});
					}

					FrameLayout fl = new FrameLayout(this);

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dp2pxWithMetrics(getResources().getDisplayMetrics(), 60), DensityUtil2.dp2pxWithMetrics(
							getResources().getDisplayMetrics(), 60));
					layoutParams.rightMargin = DensityUtil2.dp2pxWithMetrics(getResources().getDisplayMetrics(), 14);
					fl.setLayoutParams(layoutParams);

					final ImageView imageView = new ImageView(this);

					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					fl.addView(imageView);
					ImageLoader.getInstance().displayImage(myComments.getBizCommentImages().getImageUrl().get(2), imageView, imageLoadOption);
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						@SensorsDataInstrumented
						public void onClick(View v) {
							Intent intent = new Intent(TravelBizDetailActivity.this, SimpleImageActivity.class);
							intent.putStringArrayListExtra("urls", myComments.getBizCommentImages().getImageUrl());
							intent.putExtra("startIndex", 2);
							jumpActivity(intent);
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});

					TextView tvText = new TextView(this);
					tvText.setTextSize(14);
					tvText.setTextColor(Color.WHITE);
					tvText.setText(imageCount + "+");
					tvText.setGravity(Gravity.CENTER);
					tvText.setBackgroundColor(Color.parseColor("#66111111"));
					tvText.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					fl.addView(tvText);
					llImage.addView(fl);
				} else {

					// Three or fewer images are shown one thumbnail each. The min caps the loop at
					// three.
					for (int i = 0; i < Math.min(imageCount, 3); i++) {
						final ImageView imageView = new ImageView(this);

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dp2pxWithMetrics(getResources().getDisplayMetrics(), 60), DensityUtil2
								.dp2pxWithMetrics(getResources().getDisplayMetrics(), 60));
						layoutParams.rightMargin = DensityUtil2.dp2pxWithMetrics(getResources().getDisplayMetrics(), 14);
						imageView.setLayoutParams(layoutParams);

						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						llImage.addView(imageView);
						ImageLoader.getInstance().displayImage(myComments.getBizCommentImages().getImageUrl().get(i), imageView, imageLoadOption);
						// 跳转大图查看
						imageView.setOnClickListener(new PositionClickListener(Integer.valueOf(i)) {

							@Override
							public void onViewClick(View v) {
								Intent intent = new Intent(TravelBizDetailActivity.this, SimpleImageActivity.class);
								intent.putStringArrayListExtra("urls", myComments.getBizCommentImages().getImageUrl());
								intent.putExtra("startIndex", ServicePhoneProvider.parseInt(String.valueOf(v.getTag())));
								jumpActivity(intent);
							}
						});
					}

				}
			} else {
				llImage.setVisibility(View.GONE);
			}

		} else {
			// The same listener is set on the write button and on the whole comment container, so
			// a tap anywhere on the empty card leads to the write-comment screen after login.
			View.OnClickListener listener = new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {

					LoginHelper.requireLogin(TravelBizDetailActivity.this, new LoginCallback() {

						@Override
						public void onLoginResult(boolean isLogin) {
							Map<String, String> params = new HashMap<String, String>();
							params.put("itemId", bizId);
							Analytics.trackWithParams(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_DianPing", "旅拍商家底板页_点评", params);
							Intent intent = new Intent(TravelBizDetailActivity.this, WeddingCommentActivity.class);
							intent.putExtra("entity_id", bizId);
							intent.putExtra("service_type", "555");
							intent.putExtra("bizname", bizDetailModel.getName());
							jumpActivity(intent);
						}

						@Override
						public void onLoginCancel() {

						}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			};

			View comment = LayoutInflater.from(this).inflate(R.layout.item_biz_comment_empty, null);
			comment.findViewById(R.id.write_comment_btn).setOnClickListener(listener);
			llComment.addView(comment);
			llComment.setOnClickListener(listener);
		}
	}

	/**
	 * Opens the share sheet with parameters built from the business id. The tag of the tapped item
	 * selects the target in shareTo.
	 */
	private void shareBiz() {
		ShareManager.getInstance().showShareDialog(this, new SharParamter().getData(bizId, "", this), new ShareItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tag = String.valueOf(view.getTag());
				shareTo(tag);
			}
		});
	}

	/**
	 * 分享
	 * 
	 * @param tag
	 */
	protected void shareTo(final String tag) {

		// Loads the first cover image as a bitmap and builds the share content only when loading
		// completes. Nothing is shared when the detail has no wap URL. Each tag ("weixin_friend",
		// "weixin_timeline", "qq_client", "weibo") uses its own title and text, and all of them
		// share the URL with tracking parameters added.
		ImageLoader.getInstance().loadImage(headImgUrl, imageLoadOption, new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				shareBitmap = loadedImage;
				// Copy text comes from the cache stored under tag "61".
				CommUseCacheBean commUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
				String title = commUseCacheBean.getCopywriterTips(TipType.ShareSheYingDetail).getContent();

				String wapUrl = bizDetailModel.getWap_url();
				String shareUrl = ShareManager.getInstance().appendShareUtm(wapUrl);

				String name = getString(R.string.share_title_format);
				name = String.format(name, bizDetailModel.getName());

				CharSequence content = "";
				content = title;
				if (title.isEmpty()) {
					content = name;
				}

				if (!TextUtils.isEmpty(wapUrl)) {
					if (tag.equals("weixin_friend")) {

						// 微信朋友
						ShareManager shareManager = ShareManager.getInstance();

						ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
						builder.setDirectShare(true);

						shareManager.setShareConfig(builder).shareWechatWebpage(TravelBizDetailActivity.this, shareBitmap, bizDetailModel.getName() + " 旅拍",
								"这么美的年华我们为您留存，世界各地的美景您都可以选！", shareUrl, false);

					} else if (tag.equals("weixin_timeline")) {
						// 微信朋友圈
						ShareManager shareManager = ShareManager.getInstance();

						ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
						builder.setDirectShare(true);

						shareManager.setShareConfig(builder).shareWechatWebpage(TravelBizDetailActivity.this, shareBitmap, bizDetailModel.getName() + " 旅拍",
								bizDetailModel.getName() + " 旅拍", shareUrl, true);

					} else if (tag.equals("qq_client")) {

						// qq分享
						ShareManager shareManager = ShareManager.getInstance();

						ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
						builder.setDirectShare(true);

						// This target is given the image URL rather than the loaded bitmap.
						shareManager.setShareConfig(builder).shareQqFriend(TravelBizDetailActivity.this, bizDetailModel.getName() + " 旅拍",
								"这么美的年华我们为您留存，世界各地的美景您都可以选！", shareUrl, headImgUrl);

					} else if (tag.equals("weibo")) {
						// 微博分享
						String weiboContent = bizDetailModel.getName()
										+ " 旅拍,这么美的年华我们为您留存，@婚礼甄选 人气精选全球旅拍，世界各地的美景您都可以选！"
										+ shareUrl ;
						ShareManager shareManager = ShareManager.getInstance();

						ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
						builder.setDirectShare(true);

						shareManager.setShareConfig(builder).shareWeiboBitmap(TravelBizDetailActivity.this, shareBitmap, weiboContent);
					}

				}
			}
		});
	}

	// 请求商家详情、评论、套系和封面
	private void loadData() {

		// Starts four independent requests: the detail (which drives the loading layout), the
		// newest comment, the first series page and the series covers. Their callbacks can finish
		// in any order. loadSeries(true) keeps the first series page from scrolling the list.
		RequestConfig builder = new RequestConfig();
		builder.addLoadingLayouts(new DxlBaseLoadingLayout[] { mLoading });
		builder.build();
		BusinessApi api = new BusinessApi(builder);

		api.getBizDetail(new BusinessHandler(TravelBizDetailActivity.this) {

			@Override
			public void onSuccess(Object object) {
				// Responses that arrive after the screen has started finishing are dropped, so no
				// views of a closing screen get bound.
				if (object instanceof TravelBizDetailModel && !isFinishing()) {
					bizDetailModel = (TravelBizDetailModel) object;
					bindDetail();
				}
			}

			@Override
			public void onFailure(RequestError error) {

			}
		}, bizId);

		// 获取商家介绍模块评论
		RequestConfig commentsBuilder = new RequestConfig();
		commentsBuilder.build();
		BusinessApi commentsApi = new BusinessApi(commentsBuilder);
		commentsApi.getBizComments(new BusinessHandler(TravelBizDetailActivity.this) {

			@Override
			public void onSuccess(Object object) {
				if (object instanceof BizComments) {
					bindComments((BizComments) object);
				}
			}

			@Override
			public void onFailure(RequestError error) {

			}
		}, "2", bizId);

		loadSeries(true);

		RequestConfig builder1 = new RequestConfig();
		builder1.build();

		BusinessApi api1 = new BusinessApi(builder1);

		api1.getSeriesCover(new BusinessHandler(TravelBizDetailActivity.this) {

			@Override
			public void onSuccess(Object object) {
				if (object instanceof KeyValuePair) {
					ArrayList<WeddingSeriesModel> covers = (ArrayList<WeddingSeriesModel>) ((KeyValuePair) object).second;
					ArrayList<String> bannerList = new ArrayList<String>();
					// goodsIds is rebuilt on every cover response and kept index-aligned with the
					// banner images. The first cover doubles as the header image and as the share
					// image URL.
					goodsIds = new ArrayList<String>();

					if (covers != null && covers.size() > 0) {
						coverImage.displayImage(covers.get(0).getHeaderImage());
						headImgUrl = covers.get(0).getHeaderImage();
						// 把每张封面加入到适配器显示
						bannerList.clear();
						for (int i = 0; i < covers.size(); i++) {
							WeddingSeriesModel cover = covers.get(i);
							String bannerImage = cover.getHeaderImage();
							String goodsId = cover.getCid();
							bannerList.add(bannerImage);
							goodsIds.add(goodsId);
						}
						// A new adapter is built only when covers exist. Without covers, whatever
						// adapter was last assigned is set again.
						bannerAdapter = new NecessityBannerAdapter(bannerList);
					}
					listBackground.setAdapter(bannerAdapter);
					bannerCount = listBackground.getCount();
					// One cover means there is nothing to page through, so the arrow is hidden.
					// bannerCount of 1 also disables drag interception.
					if (bannerCount == 1) {
						ivArrow.setVisibility(View.GONE);
					} else {
						ivArrow.setVisibility(View.VISIBLE);
					}

				}
			}

			@Override
			public void onFailure(RequestError error) {

			}
		}, bizId);

	}

	/**
	 * Binds the loaded detail into the info area, title bar, level badge, coupons, favourite icon,
	 * introduction banners, selling points, logo, phone row and the visibility of the introduction
	 * tabs. It runs on every successful detail load.
	 */
	private void bindDetail() {

		if (!TextUtils.isEmpty(bizDetailModel.getLiveChat())) {
			liveChat.setContentTxt(bizDetailModel.getLiveChat());
		}

		// A flag value of "1" is the only case that attaches the click listener to the pay button.
		if (!TextUtils.isEmpty(bizDetailModel.getFuFlag()) && bizDetailModel.getFuFlag().equals("1")) {
			consultZx.setOnClickListener(this);
			consultZx.setVisibility(View.GONE);
		} else {
			consultZx.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(bizDetailModel.getLijian())) {
			tvReduce.setVisibility(View.GONE);
		} else {
			tvReduce.setVisibility(View.GONE);
			tvReduce.setText(bizDetailModel.getLijian());
		}

		// 基本信息类
		infoArea.setClickable(true);
		titleView.setOnTitleControllerListener(titleListener);

		tvName.setText(bizDetailModel.getName());
		String price = "¥" + bizDetailModel.getPrice_mix();
		tvPrice.setText(price);
		if (!TextUtils.isEmpty(bizDetailModel.getReviewMain())) {
			ratingBar.setRating(ServicePhoneProvider.parseFloat(bizDetailModel.getReviewMain()));
			ratingBar.setVisibility(View.GONE);
		} else {
			ratingBar.setVisibility(View.GONE);
		}
		addressBar.setTitleName(bizDetailModel.getAddress());

		// Layer "1" and "2" pick their badge images. Any other non-empty value hides the badge,
		// and an empty value leaves it as it was.
		if (!TextUtils.isEmpty(bizDetailModel.getLayer())) {
			ivLevel.setVisibility(View.VISIBLE);
			// 按合作等级显示对应图标
			if (bizDetailModel.getLayer().equals("1")) {
				ivLevel.setVisibility(View.VISIBLE);
				ivLevel.setBackgroundResource(R.drawable.icon_level_badge_1);
			} else if (bizDetailModel.getLayer().equals("2")) {
				ivLevel.setVisibility(View.VISIBLE);
				ivLevel.setBackgroundResource(R.drawable.icon_level_badge_2);
			} else {
				ivLevel.setVisibility(View.GONE);
			}
		}

		bindCouponCards();

		updateFavoriteView();
		// 商家介绍模块绑定
		ArrayList<HunshaBanner> hunshaBanners = bizDetailModel.getHunshaBanners();

		// Image and link lists are built in parallel, so a banner's click index selects its link
		// from platUrlList and opens it through the deep-link router.
		if (hunshaBanners != null) {
			bannerImageList = new ArrayList<String>();
			platUrlList = new ArrayList<String>();

			for (int i = 0; i < hunshaBanners.size(); i++) {
				HunshaBanner item = hunshaBanners.get(i);
				String bannerImage = item.getImg();
				String bannerUrl = item.getUrl();
				bannerImageList.add(bannerImage);

				platUrlList.add(bannerUrl);
			}
			bannerView.initImageRollView(bannerImageList, true);

			bannerView.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {

				@Override
				public void onItemClick(View v, int index) {
					Analytics.track(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_AD", "旅拍商家广告");
					String link = platUrlList.get(index);
					DeepLinkRouter.openUri(TravelBizDetailActivity.this, TravelBizDetailActivity.this, Uri.parse(link), null);
				}
			});
		}

		// 服务亮点
		llSellPoint.removeAllViews();
		ArrayList<String> sellingPoints = bizDetailModel.getSellingPoints();
		if (!sellingPoints.isEmpty()) {
			for (int i = 0; i < sellingPoints.size(); i++) {
				if (i > 0) {
					TextView separator = new TextView(this);
					separator.setText("/");
					separator.setTextSize(14);
					separator.setTextColor(Color.parseColor("#cccccc"));
					LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					separatorParams.leftMargin = DensityUtil2.dp2px(this, 11);
					separatorParams.rightMargin = DensityUtil2.dp2px(this, 11);
					llSellPoint.addView(separator, separatorParams);
				}

				TextView sellPoint = new TextView(this);
				sellPoint.setText(sellingPoints.get(i));
				sellPoint.setTextSize(14);

				sellPoint.setSingleLine(true);
				sellPoint.setEllipsize(TextUtils.TruncateAt.END);
				sellPoint.setTextColor(Color.parseColor("#999999"));

				llSellPoint.addView(sellPoint);
			}
		}

		ImageLoader.getInstance().displayImage(bizDetailModel.getBizLogo(), ivLogo, bizLogoLoadOption);

		// The phone row shows a fixed fallback number when the detail has none, and the text
		// "联系商家" when the number contains '#', for example a number with an extension. callBiz
		// makes the same choice for its label.
		String bizTel = bizDetailModel.getThird_call();
		if (TextUtils.isEmpty(bizTel)) {
			bizTel = "400-000-0000";
		} else {
			if (bizDetailModel.getThird_call().contains("#")) {
				bizTel = "联系商家";
			} else {
				bizTel = bizDetailModel.getThird_call();
			}
		}
		phoneBar.setTitleName(bizTel);
		phoneBar.setOnClickListener(this);
		ArrayList<String> comment = bizDetailModel.getComment();
		if (comment != null && comment.size() > 0) {
			introTabContainer.setVisibility(View.VISIBLE);
			commentTabContainer.setVisibility(View.VISIBLE);
		} else {
			introTabContainer.setVisibility(View.GONE);
			commentTabContainer.setVisibility(View.GONE);
		}
	}

	private void setupLiveChat() {
		liveChat.setTargetUrl("http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID&skillId=SKILL_ID");
	}

	/**
	 * Removes the favourite when the model's is_favorite is "1" and adds it otherwise. The request
	 * shows a cancellable loading dialog. The icon and the cached counters change only when the
	 * result code is "1", but the server message is shown as a toast in every CodeMsgModel
	 * response.
	 */
	private void toggleFavorite() {

		final Map<String, String> params = new HashMap<String, String>();

		RequestConfig builder = new RequestConfig();
		builder.cancelable = true;
		builder.progressDialog = new LoadingDialog(this);
		builder.build();

		BusinessApi businessApi = new BusinessApi(builder);
		// 取消收藏
		if ("1".equals(bizDetailModel.getIs_favorite())) {

			businessApi.removeFavorite(new BusinessHandler(this) {

				@Override
				public void onSuccess(Object object) {
					if (object instanceof CodeMsgModel) {
						CodeMsgModel result = (CodeMsgModel) object;
						if ("1".equals(result.getCode())) {
							bizDetailModel.setIs_favorite("0");
							updateFavoriteView();
							// 减一处理
							params.put("biz_id", bizId);
							params.put("fav_state", "0");

							// Keeps the cached user's total and wedding favourite counters in step
							// without another request. parseInt turns the stored strings into
							// numbers before the decrement.
							String all_count = userInfo.getAll_count();
							int subone = ServicePhoneProvider.parseInt(all_count);
							userInfo.setAll_count(String.valueOf(subone - 1));

							String all_count2 = userInfo.getWedding_count();
							int subone2 = ServicePhoneProvider.parseInt(all_count2);
							userInfo.setWedding_count(String.valueOf(subone2 - 1));

							// Posts the new state to the favourite bus, which this screen also
							// listens on. favoriteStateListener therefore writes the same value
							// again and refreshes the icon.
							EventBus.getInstance("wedding_favorite_status").post(params);

						}

						showToast(result.getMsg());
					}

				}

				@Override
				public void onFailure(RequestError error) {

				}
			}, bizId);
		} else {

			businessApi.addFavorite(new BusinessHandler(this) {

				@Override
				public void onSuccess(Object object) {
					if (object instanceof CodeMsgModel) {
						CodeMsgModel result = (CodeMsgModel) object;
						if ("1".equals(result.getCode())) {
							bizDetailModel.setIs_favorite("1");
							updateFavoriteView();
							// 加一处理
							params.put("biz_id", bizId);
							params.put("fav_state", "1");

							String all_count = userInfo.getAll_count();
							int pluone = ServicePhoneProvider.parseInt(all_count);
							userInfo.setAll_count(String.valueOf(pluone + 1));

							EventBus.getInstance("wedding_favorite_status").post(params);

							String all_count2 = userInfo.getWedding_count();
							int pluone2 = ServicePhoneProvider.parseInt(all_count2);
							userInfo.setWedding_count(String.valueOf(pluone2 + 1));
						}
						showToast(result.getMsg());
					}
				}

				@Override
				public void onFailure(RequestError error) {

				}
			}, bizId);
		}
	}

	/**
	 * 头部滑动背景图适配器
	 */
	private class NecessityBannerAdapter extends BaseAdapter {
		/**
		 * Background cover list adapter. A null list becomes an empty one. Every row opens the
		 * image viewer starting at its own position.
		 */
		private ArrayList<String> bannerImages = new ArrayList<String>();

		public NecessityBannerAdapter(ArrayList<String> users) {

			this.bannerImages = (users == null ? new ArrayList<String>() : users);

		}

		@Override
		public int getCount() {

			return bannerImages.size();
		}

		@Override
		public Object getItem(int position) {

			return bannerImages.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final String res = bannerImages.get(position);
			ItemHolder holder = null;
			if (convertView == null) {

				convertView = LayoutInflater.from(TravelBizDetailActivity.this).inflate(R.layout.item_biz_hot_series, null);
				holder = new ItemHolder();
				holder.background = (DxlImageLayout) convertView.findViewById(R.id.biz_image);
				holder.layoutClick = (LinearLayout) convertView.findViewById(R.id.biz_container);

				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// The first cover is pinned to a 220 dp height so the header area has a fixed size.
			// Later covers size themselves to their images.
			if (position == 0) {
				holder.background.setAdjustToImage(false);
				int imageHeight = DensityUtil2.dp2px(TravelBizDetailActivity.this, 220);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
				holder.background.setLayoutParams(linearParams);
				holder.background.displayImage(res);
			} else {
				holder.background.setAdjustToImage(true);
				holder.background.displayImage(res);
			}

			holder.layoutClick.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {

					final Intent intent = new Intent(TravelBizDetailActivity.this, TravelBizImageActivity.class);

					intent.putExtra("startIndex", position);
					// 剧照显示
					intent.putStringArrayListExtra("urls", bannerImages);
					// The viewer receives the cover URLs together with the index-aligned series
					// ids and the whole detail model.
					intent.putStringArrayListExtra("goodsId", goodsIds);
					Bundle bundle = new Bundle();
					bundle.putSerializable("detailModel", bizDetailModel);
					intent.putExtras(bundle);
					intent.putExtra("biz_id", bizId);
					jumpActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			return convertView;
		}

		private class ItemHolder {
			DxlImageLayout background;
			LinearLayout layoutClick;
		}
	}

	/**
	 * Refreshes the favourite icon on return, since another screen may have changed the login
	 * state or the favourite.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateFavoriteView();
	}

	/**
	 * Unregisters the three bus listeners that bindListeners registered, and resets the works
	 * paging state.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getInstance("update_wedding_biz_detail_view").unregister(updateListener);
		EventBus.getInstance("wedding_favorite_status").unregister(favoriteStateListener);
		EventBus.getInstance("activity_exorder").unregister(finishListener);
		if (worksAPI != null) {
			worksAPI.reset();
		}
		super.onDestroy();
	}

	/**
	 * Wires both sets of tab views, the scroll, drag and back-to-top behaviour, the load-more and
	 * item clicks, and the bottom bar. It also assigns titleView and registers the event-bus
	 * listeners, so it must run before anything that touches titleView.
	 */
	private void bindListeners() {
		tabBar.findViewById(R.id.works_entry).setOnClickListener(tabOnClickListener);
		tabBar.findViewById(R.id.related_tab).setOnClickListener(tabOnClickListener);
		tabBar.findViewById(R.id.comment_entry).setOnClickListener(tabOnClickListener);
		findViewById(R.id.works_entry_bottom).setOnClickListener(tabOnClickListener);
		findViewById(R.id.related_tab_bottom).setOnClickListener(tabOnClickListener);
		findViewById(R.id.comment_entry_bottom).setOnClickListener(tabOnClickListener);

		dragLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				// After the cover header scrolls up 172 dp or more, the title bar switches to its
				// normal style, and before that it uses the transparent style. On a 3x screen that
				// is 516 px. The favourite icon is redrawn because each style has its own icon
				// resource.
				if (coverHeader.getTop() <= -DensityUtil2.dp2px(TravelBizDetailActivity.this, 172)) {
					topController.setNormalRes(true);
					topController.notifyViewBackground();
				} else {
					topController.setNormalRes(false);
					topController.notifyViewBackground();
				}
				updateFavoriteView();
			}
		});

		mainList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					isScrolling = false;
					// When scrolling stops, the back-to-top button is shown once the last visible
					// row is position 3 or later, which is past the three headers, and hidden
					// otherwise.
					if (mainList.getLastVisiblePosition() >= 3) {
						dbBack.show();
					}
					if (mainList.getLastVisiblePosition() < 3) {
						dbBack.hide();
					}
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					isScrolling = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					isScrolling = false;

					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mainList.getChildAt(0) != null) {
					// 背景视差滚动
					listBackground.scrollTo(0, -1 * mainList.getChildAt(0).getTop());
				}
				int[] viewLocation = new int[2];
				topController.getLocationOnScreen(viewLocation);
				int titleViewAbsoluteBottom = viewLocation[1] + topController.getMeasuredHeight();

				// 吸顶浮动条绝对位置
				int[] absFloating = new int[2];
				llFloatingBar.getLocationOnScreen(absFloating);

				// 切换快捷栏
				if (absFloating[1] <= titleViewAbsoluteBottom && titleViewAbsoluteBottom > 0 && firstVisibleItem > 0) {
					llFloatingBar.setVisibility(View.INVISIBLE);
					llFloatingBarCopy.setVisibility(View.VISIBLE);
				} else {
					llFloatingBarCopy.setVisibility(View.INVISIBLE);
					llFloatingBar.setVisibility(View.VISIBLE);
				}

				// 返回置顶标识
				if (isScrolling) {
					if (mainList.getLastVisiblePosition() >= 3) {
						dbBack.show();
					}
					if (mainList.getLastVisiblePosition() < 3) {
						dbBack.hide();
					}
				}
			}
		});

		if (dragLayout != null) {
			dragLayout.setOnDragChangeListener(new DxlDropDownDragLayout.DragChangeListener() {

				@Override
				public void onClose() {
					listBackground.setSelection(0);
					llBottomBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onOpen() {
					llBottomBar.setVisibility(View.GONE);

				}

				@Override
				public void onDropDown() {
					Analytics.track(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_XiaHua", "下滑");
				}

				@Override
				public boolean isInterceptDisabled() {
					// Returning true here turns drag interception off when there is exactly one
					// cover, so dragging down does nothing.
					return bannerCount == 1;
				}

				@Override
				public void onDrag(float percent) {
					// The bottom bar is visible only while the drag is under 40 percent. At a full
					// drag (1.0) the main list is hidden, leaving the covers on their own.
					if (percent < 0.4) {
						llBottomBar.setVisibility(View.VISIBLE);
					} else {
						llBottomBar.setVisibility(View.GONE);
					}
					if (percent == 1.0F) {
						mainList.setVisibility(View.GONE);
					} else {
						mainList.setVisibility(View.VISIBLE);
					}
				}
			});
		}

		dbBack.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Analytics.track(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_Back", "返回顶部");
				// The sticky tab copy is hidden 200 ms after the jump to the top, while the button
				// hides at once.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						llFloatingBarCopy.setVisibility(View.INVISIBLE);
					}
				}, 200);
				dbBack.setVisibility(View.INVISIBLE);
				mainList.setSelection(0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mainList.setOnLoadMoreListener(loadMoreListener);

		mainList.setOnItemClickListener(this);
		addressBar.setOnClickListener(this);
		findViewById(R.id.hotel_consulting).setOnClickListener(this);
		findViewById(R.id.hotel_book).setOnClickListener(this);
		findViewById(R.id.hotel_call).setOnClickListener(this);

		titleView = (DxlTopControllerViewNew) findViewById(R.id.biz_top_controller);

		// Each register call here has a matching unregister in onDestroy.
		EventBus.getInstance("update_wedding_biz_detail_view").register(updateListener);
		EventBus.getInstance("wedding_favorite_status").register(favoriteStateListener);
		EventBus.getInstance("activity_exorder").register(finishListener);
	}

	/**
	 * Works grid adapter over the shared works list; a null list is replaced by an empty one. Rows
	 * hide the visit-count icon when the count is empty or "0", and hide the destination tag when
	 * there is no destination.
	 */
	private class TravelWorkAdapter extends BaseAdapter {

		private ArrayList<TravelWorksModel> items;

		public TravelWorkAdapter(ArrayList<TravelWorksModel> items) {
			if (items == null) {
				items = new ArrayList<TravelWorksModel>();
			}
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ItemHolder {
			DxlImageLayout imgWorks;
			TextView tvShow;
			TextView tvDest;
			View itemTagIcon;
			View itemTag;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = LayoutInflater.from(TravelBizDetailActivity.this).inflate(R.layout.item_travel_works, null);
				holder.imgWorks = (DxlImageLayout) convertView.findViewById(R.id.live_chat_icon);
				holder.itemTagIcon = convertView.findViewById(R.id.item_tag_icon);
				holder.itemTag = convertView.findViewById(R.id.item_tag);
				holder.tvShow = (TextView) convertView.findViewById(R.id.tv_show);
				holder.tvDest = (TextView) convertView.findViewById(R.id.biz_tv_dest);
				convertView.findViewById(R.id.works_item_cover);

				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			final TravelWorksModel workModel = items.get(position);
			if (workModel != null) {
				holder.imgWorks.displayImage(workModel.getImage());
				if (workModel.getVisitCount().isEmpty() || workModel.getVisitCount().equals("0")) {
					holder.itemTagIcon.setVisibility(View.GONE);
				} else {
					holder.itemTagIcon.setVisibility(View.VISIBLE);
				}

				if (TextUtils.isEmpty(workModel.getTravelDest())) {
					holder.itemTag.setVisibility(View.GONE);
				} else {
					holder.itemTag.setVisibility(View.VISIBLE);
				}
				holder.tvShow.setText(workModel.getVisitCount());
				holder.tvDest.setText(workModel.getTravelDest());

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						Intent intent = new Intent(TravelBizDetailActivity.this, TravelWorksDetailActivity.class);
						intent.putExtra("album_id", workModel.getAlbumId());
						intent.putExtra("biz_id", workModel.getBizId());
						intent.putExtra("album_name", workModel.getName());
						intent.putExtra("biz_name", workModel.getBizName());
						intent.putExtra("position", position);
						// worksParam carries the loaded works and the current page that
						// refreshWorks stored.
						intent.putExtra("param", worksParam);
						intent.putExtra("cover", workModel.getImage());
						jumpActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}

			return convertView;
		}
	}

	/**
	 * Only series rows on the hot tab open a detail screen. Header positions come first, so for
	 * example position 5 with 3 headers opens series index 2.
	 */
	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (position >= mainList.getHeaderViewsCount() && currentTab == 0) {
			int index = position - mainList.getHeaderViewsCount();
			Intent intent = new Intent(TravelBizDetailActivity.this, TravelDetailActivity.class);
			intent.putExtra("biz_id", bizId);
			intent.putExtra("series_id", series.get(index).getTid());
			jumpActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Builds a one-item action sheet. The label follows the same rules as the phone row, and the
	 * dialled string keeps the number with each '#' URI-encoded (to %23) so the tel URI keeps it.
	 * The call is started only when some activity can handle ACTION_CALL.
	 */
	private void callBiz() {

		String phoneText = "";
		final String phoneNumber;
		if (!TextUtils.isEmpty(bizDetailModel.getThird_call())) {
			phoneText = bizDetailModel.getThird_call();
			if (phoneText.contains("#")) {
				phoneText = "联系商家";
			}
		} else {
			phoneText = "4000000000";
		}

		if (!TextUtils.isEmpty(bizDetailModel.getThird_call())) {
			phoneNumber = bizDetailModel.getThird_call().replaceAll("#", Uri.encode("#"));

		} else {
			phoneNumber = "4000000000";
		}
		ActionSheetDialog.show(this, "", new String[] { phoneText }, "", new ActionSheetDialog.ActionSheetListener() {

			@Override
			public void onItemSelected(int index) {
				switch (index) {
				case 0:
					Analytics.track(TravelBizDetailActivity.this, "旅拍商家底板页", "B_Lvpai_DetailSJ_CallSJ_Phone", "旅拍商家底板页_联系商家_号码");
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
					if (intent.resolveActivity(getPackageManager()) != null) {
						jumpActivity(intent);
					}

					break;
				default:
					break;
				}
			}
		}, new int[] { R.style.actionsheet_title_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text });

	}

	/**
	 * Introduction-tab adapter that shows each comment image URL from the detail as a row. A null
	 * list becomes an empty one.
	 */
	private class CommentImageAdapter extends BaseAdapter {

		private ArrayList<String> images;

		public CommentImageAdapter(ArrayList<String> items) {
			if (items == null) {
				items = new ArrayList<String>();
			}
			this.images = items;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {

			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			final String imageUrl = images.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(TravelBizDetailActivity.this).inflate(R.layout.item_biz_works_image, null);
				holder = new ItemHolder();
				holder.imgWorks = (DxlImageLayout) convertView.findViewById(R.id.biz_image);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			holder.imgWorks.displayImage(imageUrl, null, null, imageLoadOption);
			return convertView;
		}

		private class ItemHolder {
			DxlImageLayout imgWorks;
		}

	}

	/**
	 * Records the booking tap, asks for login, then submits an order whose JSON holds the business
	 * id, name and a fixed remark. An OrderModel response opens the success fragment through the
	 * static pending-fragment field. It shows the business phone, or the default service phone
	 * when that is empty.
	 */
	private void reserveOrder(final Map<String, String> param) {
		Analytics.trackWithParams(TravelBizDetailActivity.this, "旅拍商家底板页", "B_LvPai_DetailSJ_YuYueBottom", "旅拍商家底板页_预约到店", param);

		LoginHelper.requireLogin(TravelBizDetailActivity.this, new LoginCallback() {

			@Override
			public void onLoginResult(boolean isLogin) {

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("biz_id", bizDetailModel.getId());
					jsonObject.put("biz_name", bizDetailModel.getName());
					jsonObject.put("remark", "App旅拍商家预约下单");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				RequestConfig builder = new RequestConfig();
				builder.progressDialog = new LoadingDialog(TravelBizDetailActivity.this);
				builder.build();

				OrderApi orderApi = new OrderApi(builder);
				orderApi.submitOrder(new BusinessHandler(TravelBizDetailActivity.this) {

					@Override
					public void onSuccess(Object object) {
						if (object instanceof OrderModel) {
							TravelOrderSuccessFragment fragment = new TravelOrderSuccessFragment();
							Bundle bundle = new Bundle();
							bundle.putInt("resourceId", R.drawable.order_success_image_2);
							bundle.putString("successTitle", "提交成功，正在为您安排");

							String bizTel = bizDetailModel.getBiz_call();
							if (TextUtils.isEmpty(bizTel)) {
								bizTel = ServicePhoneProvider.getDefaultPhone();
							}
							bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + bizTel);
							bundle.putSerializable("travelBizModel", bizDetailModel);
							fragment.setArguments(bundle);
							FragmentContainerActivity.pendingFragment = fragment;
							jumpActivity(FragmentContainerActivity.class);
						}
					}

					@Override
					public void onFailure(RequestError error) {

					}
				}, 44, "5", jsonObject.toString());
			}

			@Override
			public void onLoginCancel() {

			}
		});
	}

}
