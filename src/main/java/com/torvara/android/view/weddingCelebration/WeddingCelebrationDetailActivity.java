/*
 * Shows one wedding-celebration business, chosen by the biz_id intent extra, and routes calls,
 * bookings, favorites, shares and reviews from it. initView wires the views, requests the first
 * works page, and then starts three parallel requests (detail, first review, series images); each
 * result fills its own header. One drop-down list holds three fixed headers (cover, review, tab
 * bar) and swaps its adapter by tabState among paged works cases, paged related series and review
 * images; the review-image tab also inserts a banner header. A second tab bar outside the list
 * mirrors the inline one while pinned, and favorite state in detailModel is kept in step over an
 * event-bus channel.
 */
package com.torvara.android.view.weddingCelebration;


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
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.TagClickListener;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.ResultCallback3;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.hotel.BizComments;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.profile.order.AppointmentModel;
import com.torvara.android.model.wedding.HunshaBanner;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationRelatedModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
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

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionSheetDialog;
import com.torvara.android.util.Analytics;
import unnamed.PreferenceStore;
import unnamed.RequestError;
import unnamed.DeepLinkRouter;
import unnamed.TipType;
import unnamed.DensityUtil2;
import unnamed.ParamSigner;
import unnamed.DynamicPermissionsHelper;
import unnamed.RelatedListAdapter;
import unnamed.BlankPage;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.AppPage;

/**
 * Acts as its own click listener for the bottom action bar, the address and phone rows and the
 * review entry, and as the item listener for the main list. Tab clicks go to tabClickListener
 * instead, and title-bar taps go to topControllerListener.
 */
public class WeddingCelebrationDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Disk-cached, exactly scaled RGB_565 options, which drop the alpha channel to halve bitmap
     * memory. They are shared by review thumbnails, intro-tab image rows and the cover image
     * loaded for sharing.
     */
    private DisplayImageOptions imageOptions;
    private DxlLoadingLayout loadingLayout;
    private DxlDropDownListView mainListView;
    private DxlDropDownDragLayout dragLayout;
    private ListView seriesListView;
    private DxlImageRollView bannerRollView;
    /**
     * Holds the banner images in order; renderDetail fills this and bannerUrls in parallel, so
     * index i here is the image shown and index i there is the link opened when that image is
     * tapped. This list also gates the intro tab, which inserts the banner header only while it is
     * non-empty.
     */
    private ArrayList<String> bannerImages;
    private ArrayList<String> bannerUrls;
    private TextView payButton;
    private TextView reductionText;
    private TextView nameText;
    private LinearLayout sellingPointsLayout;
    private TextView priceText;
    private DxlInfoBar addressBar;
    private FrameLayout commentContainer;
    /**
     * Starts as an empty model in initView, so favorite and click code never sees null before the
     * detail request returns. loadBizDetail then replaces the whole object with the server result
     * rather than merging into it.
     */
    private WeddingCelebrationModel detailModel;
    private LinearLayout dragTitleLayout;
    private LinearLayout stickyInfoBar;
    private LinearLayout tabBarLayout;
    private View bizInfoView;
    private View topHeaderView;
    private View commentHeaderView;
    private View tabHeaderView;
    private TextView introTabText;
    private TextView seriesTabText;
    private TextView worksTabText;
    private TextView introTabBottomText;
    private TextView seriesTabBottomText;
    private TextView worksTabBottomText;
    private View introSection;
    private View seriesSection;
    private View worksSection;
    /**
     * Static, so every instance of this screen shares the value written by the most recent series
     * response: the series list's row count right after its adapter is set.
     */
    public static int seriesItemCount;
    private View introSectionBottom;
    private View seriesSectionBottom;
    private View worksSectionBottom;
    private RatingBar ratingBar;
    private RoundedImageView bizLogoImage;
    private DxlInfoBar phoneBar;
    private RelativeLayout commentEntry;
    private DxlTopControllerViewNew titleController;
    private RelativeLayout commentEntryBottom;
    private RelativeLayout worksEntryBottom;
    private RelativeLayout worksEntry;
    private RelativeLayout guideOverlay;
    /**
     * Touch points for the guide overlay's swipe check. The down point is stored on ACTION_DOWN
     * and the latest point on each ACTION_MOVE, and ACTION_UP compares the two Y values.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions logoOptions;
    private ImageView levelBadgeImage;
    private CouponNewLayout couponLayout;
    private DxlAutoExpandView liveChatView;
    /**
     * Accumulates every works page the case loader returns; pages are appended, never replaced.
     * The works adapter shows this list, and a tapped row's list position minus the header count
     * indexes into it.
     */
    private ArrayList<WeddingCelebrationCaseListModel> caseList = new ArrayList<>();
    /**
     * Accumulates related-series pages in arrival order. The related adapter is built over this
     * same list, and onItemClick indexes into it on the series tab.
     */
    private ArrayList<WeddingCelebrationRelatedModel> relatedList = new ArrayList<>();
    private WeddingCelebrationWorksParamModel worksParam;
    /**
     * Series item ids in the same order as the series image URLs, so the image viewer can pair
     * each image with its id.
     */
    private ArrayList<String> seriesIds;
    private SeriesImageAdapter seriesImageAdapter;
    private CaseListAdapter caseAdapter;
    private RelatedListAdapter relatedAdapter;
    private ImageView seriesIndicator;
    private CaseLoader caseLoader;
    private boolean hasMoreRelated = true;
    private boolean hasMoreCases = true;
    /**
     * Total reported by the last related-series response. Once relatedList holds at least this
     * many items, the list footer is marked all loaded.
     */
    private int relatedTotal;
    /**
     * Count of related pages received so far. The next request asks with relatedPage × 10, so
     * successive requests send 0, 10, 20 and so on.
     */
    private int relatedPage = 0;
    private String styleKey = "";
    // 0: works tab, 1: series tab, 2: intro tab
    private int tabState = 0;
    /**
     * Serves both the inline tab bar in the list header and the pinned copy outside the list. Each
     * pair of ids logs the same event and calls the same selector. Every selector recolors labels
     * and toggles section markers in both bars, so the two bars always agree.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Map<String, String> map = new HashMap<>();
            map.put("itemId", WeddingCelebrationDetailActivity.this.bizId);
            switch (v.getId()) {
                case R.id.comment_entry:
                    Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_TabPPJS", "婚庆商家底板页_品牌介绍Tab", map);
                    this.selectIntroTab();
                    break;
                case R.id.related_tab:
                    Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_TabRMTX", "婚庆商家底板页_热门套系Tab", map);
                    this.selectRelatedTab();
                    break;
                case R.id.comment_entry_bottom:
                    Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_TabPPJS", "婚庆商家底板页_品牌介绍Tab", map);
                    this.selectIntroTab();
                    break;
                case R.id.related_tab_bottom:
                    Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_TabRMTX", "婚庆商家底板页_热门套系Tab", map);
                    this.selectRelatedTab();
                    break;
                case R.id.works_entry_bottom:
                    Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_TabZP", "婚庆商家底板页_商家作品Tab", map);
                    this.selectWorksTab();
                    break;
                case R.id.works_entry:
                    Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_TabZP", "婚庆商家底板页_商家作品Tab", map);
                    this.selectWorksTab();
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        // Switches to the works tab. It removes the banner header, highlights works in both bars
        // and clears the footer state. It then shows cached cases or starts a fresh first page.
        private void selectWorksTab() {
            // The three fixed headers come first, so a count of four or more means the intro tab
            // inserted the banner header. The banner header is removed here because only the intro
            // tab shows banners.
            if(WeddingCelebrationDetailActivity.this.mainListView.getHeaderViewsCount() >= 4) {
                WeddingCelebrationDetailActivity.this.mainListView.removeHeaderView(WeddingCelebrationDetailActivity.this.bannerHeaderView);
            }

            WeddingCelebrationDetailActivity.this.tabState = 0;
            WeddingCelebrationDetailActivity.this.worksTabText.setTextColor(Color.parseColor("#ddaa66"));
            WeddingCelebrationDetailActivity.this.seriesTabText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.introTabText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.worksSection.setVisibility(View.VISIBLE);
            WeddingCelebrationDetailActivity.this.seriesSection.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.introSection.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.worksTabBottomText.setTextColor(Color.parseColor("#ddaa66"));
            WeddingCelebrationDetailActivity.this.seriesTabBottomText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.introTabBottomText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.worksSectionBottom.setVisibility(View.VISIBLE);
            WeddingCelebrationDetailActivity.this.seriesSectionBottom.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.introSectionBottom.setVisibility(View.GONE);
            // Clears any all-loaded flag left by another tab before deciding for works. For
            // example, with 20 cases held and a loader total of 20, the footer is marked finished;
            // with 20 of 35, more pages stay loadable.
            WeddingCelebrationDetailActivity.this.mainListView.setIsAllLoaded(false);
            if(WeddingCelebrationDetailActivity.this.caseList != null && !WeddingCelebrationDetailActivity.this.caseList.isEmpty() && WeddingCelebrationDetailActivity.this.tabState == 0 && WeddingCelebrationDetailActivity.this.caseLoader.getTotal() <= WeddingCelebrationDetailActivity.this.caseList.size()) {
                WeddingCelebrationDetailActivity.this.mainListView.onAllLoaded();
            }

            // Cached cases are shown at once. With none cached, the loader is reset and asked for
            // its first page, and afterCaseLoaded attaches the adapter when that page arrives.
            if(WeddingCelebrationDetailActivity.this.caseList != null && WeddingCelebrationDetailActivity.this.caseList.size() != 0) {
                WeddingCelebrationDetailActivity.this.showCaseList();
            } else {
                WeddingCelebrationDetailActivity.this.caseLoader.reset();
                WeddingCelebrationDetailActivity.this.caseLoader.loadNext();
            }

            // Scrolls so that list position 2, the tab header in the order initView adds headers,
            // sits 48 dp below the list top. This keeps the tab bar in view after the switch.
            WeddingCelebrationDetailActivity.this.mainListView.setSelectionFromTop(2, DensityUtil2.dip2px(WeddingCelebrationDetailActivity.this, 48.0F));
        }

        // Switches to the related-series tab. It uses the same header removal and recoloring as
        // works, and its data comes from loadRelated and relatedList instead of the case loader.
        private void selectRelatedTab() {
            if(WeddingCelebrationDetailActivity.this.mainListView.getHeaderViewsCount() >= 4) {
                WeddingCelebrationDetailActivity.this.mainListView.removeHeaderView(WeddingCelebrationDetailActivity.this.bannerHeaderView);
            }

            WeddingCelebrationDetailActivity.this.tabState = 1;
            WeddingCelebrationDetailActivity.this.seriesTabText.setTextColor(Color.parseColor("#ddaa66"));
            WeddingCelebrationDetailActivity.this.worksTabText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.introTabText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.seriesSection.setVisibility(View.VISIBLE);
            WeddingCelebrationDetailActivity.this.worksSection.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.introSection.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.seriesTabBottomText.setTextColor(Color.parseColor("#ddaa66"));
            WeddingCelebrationDetailActivity.this.worksTabBottomText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.introTabBottomText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.seriesSectionBottom.setVisibility(View.VISIBLE);
            WeddingCelebrationDetailActivity.this.worksSectionBottom.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.introSectionBottom.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.mainListView.setIsAllLoaded(false);
            // The first visit to this tab fetches the first page with a loading dialog. Later
            // visits reuse the loaded items and their adapter without a request.
            if(WeddingCelebrationDetailActivity.this.relatedList == null || WeddingCelebrationDetailActivity.this.relatedList.size() == 0) {
                WeddingCelebrationDetailActivity.this.loadRelated(false);
            } else {
                WeddingCelebrationDetailActivity.this.showRelatedList();
            }

            WeddingCelebrationDetailActivity.this.mainListView.setSelectionFromTop(2, DensityUtil2.dip2px(WeddingCelebrationDetailActivity.this, 48.0F));
        }

        // Switches to the intro tab. Unlike the other tabs, it adds the banner header instead of
        // removing it, and it never pages: the review-image list is marked fully loaded at once.
        private void selectIntroTab() {
            WeddingCelebrationDetailActivity.this.tabState = 2;
            WeddingCelebrationDetailActivity.this.introTabText.setTextColor(Color.parseColor("#ddaa66"));
            WeddingCelebrationDetailActivity.this.seriesTabText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.worksTabText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.introSection.setVisibility(View.VISIBLE);
            WeddingCelebrationDetailActivity.this.seriesSection.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.worksSection.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.introTabBottomText.setTextColor(Color.parseColor("#ddaa66"));
            WeddingCelebrationDetailActivity.this.seriesTabBottomText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.worksTabBottomText.setTextColor(Color.parseColor("#000000"));
            WeddingCelebrationDetailActivity.this.introSectionBottom.setVisibility(View.VISIBLE);
            WeddingCelebrationDetailActivity.this.seriesSectionBottom.setVisibility(View.GONE);
            WeddingCelebrationDetailActivity.this.worksSectionBottom.setVisibility(View.GONE);
            // Inserted only when just the three fixed headers are present and only when the detail
            // carried banners, so repeated intro clicks do not add it twice.
            if(WeddingCelebrationDetailActivity.this.mainListView.getHeaderViewsCount() < 4 && WeddingCelebrationDetailActivity.this.bannerImages != null && WeddingCelebrationDetailActivity.this.bannerImages.size() > 0) {
                WeddingCelebrationDetailActivity.this.mainListView.addHeaderView(WeddingCelebrationDetailActivity.this.bannerHeaderView);
            }

            WeddingCelebrationDetailActivity.this.mainListView.setIsAllLoaded(false);
            if(WeddingCelebrationDetailActivity.this.detailModel != null && WeddingCelebrationDetailActivity.this.tabState == 2) {
                ArrayList<String> imgList = WeddingCelebrationDetailActivity.this.detailModel.getComment();
                // The adapter is built once, from the detail's review-image list held at that
                // moment. Later detail reloads replace detailModel but do not rebuild this
                // adapter.
                if(WeddingCelebrationDetailActivity.this.commentAdapter == null) {
                    WeddingCelebrationDetailActivity.this.commentAdapter = WeddingCelebrationDetailActivity.this.new CommentImageAdapter(imgList);
                }

                WeddingCelebrationDetailActivity.this.mainListView.setAdapter(WeddingCelebrationDetailActivity.this.commentAdapter);
                WeddingCelebrationDetailActivity.this.mainListView.onAllLoaded();
                WeddingCelebrationDetailActivity.this.mainListView.setSelectionFromTop(2, DensityUtil2.dip2px(WeddingCelebrationDetailActivity.this, 48.0F));
            }

            WeddingCelebrationDetailActivity.this.mainListView.setSelectionFromTop(2, DensityUtil2.dip2px(WeddingCelebrationDetailActivity.this, 48.0F));
        }
    };
    private CommentImageAdapter commentAdapter;
    /**
     * Registered on the update_wedding_biz_detail_view channel in bindClickListeners. Any post,
     * whatever object it carries, re-runs all three detail requests.
     */
    private ResultCallback3 bizDetailListener = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            WeddingCelebrationDetailActivity.this.loadBizDetail();
        }
    };
    private ResultCallback3 finishListener = new ResultCallback3() {
        @Override
        public void onResult(Object data) {
            WeddingCelebrationDetailActivity.this.finish();
        }
    };
    /**
     * Listens on the celebration_favorite_status channel, which toggleFavorite also posts to, so
     * this screen also hears its own changes. A HashMap carrying fav_state is applied when its
     * biz_id is absent or equals bizId; a map naming another business only refreshes the icon. Any
     * other non-null post also just refreshes the icon, and a null post is ignored.
     */
    ResultCallback3 favoriteListener = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            if(object != null) {
                if(object instanceof HashMap) {
                    Map map = (HashMap) object;
                    if(map.containsKey("fav_state") && (map.get("biz_id") == null || map.get("biz_id").equals(WeddingCelebrationDetailActivity.this.bizId))) {
                        String favState = (String) map.get("fav_state");
                        WeddingCelebrationDetailActivity.this.detailModel.setIs_favorite(favState);
                    }
                }

                WeddingCelebrationDetailActivity.this.refreshFavState();
            }

        }
    };
    /**
     * The cover bitmap from the last completed share load. The weixin and weibo branches pass this
     * bitmap, while the qq_client branch passes the cover URL instead.
     */
    private Bitmap shareBitmap = null;
    private DxlBackTopView backTopView;
    /**
     * True only during a touch scroll (state 1). onScroll toggles the back-to-top button only in
     * that state, and the idle state settles it once scrolling stops.
     */
    private boolean isScrolling;
    private DxlImageLayout coverImageLayout;
    /**
     * Attached to the title bar only in renderDetail, so share, back and favorite taps reach these
     * handlers only after the first successful detail response.
     */
    private DxlTopControllerViewNew.OnTitleControllerListener topControllerListener = new DxlTopControllerViewNew.OnTitleControllerListener() {
        @Override
        public void onRight02Click() {
            Analytics.onEvent(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_FenXiang", "分享");
            WeddingCelebrationDetailActivity.this.share();
        }

        @Override
        public void onBackClick() {
            WeddingCelebrationDetailActivity.this.finishActivity();
        }

        @Override
        public void onRight01Click() {
            Map<String, String> map = new HashMap<>();
            map.put("itemId", WeddingCelebrationDetailActivity.this.bizId);
            Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_ShouCang", "婚庆商家底板页_收藏", map);
            // Favoriting needs a logged-in user. After a successful login the favorite is toggled.
            // When the callback reports false, the detail is fetched again and only its
            // is_favorite value is copied into the current model, leaving the other displayed
            // fields as they are.
            LoginHelper.requireLogin(WeddingCelebrationDetailActivity.this, new LoginCallback() {
                @Override
                public void onLogin(boolean success) {
                    if(success) {
                        WeddingCelebrationDetailActivity.this.toggleFavorite();
                    } else {
                        RequestConfig bb = new RequestConfig();
                        bb.addLoadingLayouts(new DxlBaseLoadingLayout[]{WeddingCelebrationDetailActivity.this.loadingLayout});
                        bb.build();
                        ApiRequest api = new ApiRequest(bb);
                        WeddingCelebrationDetailActivity activity = WeddingCelebrationDetailActivity.this;
                        api.getCelebrationDetail(new BusinessHandler(activity) {
                            @Override
                            public void onSuccess(Object result) {
                                if(result instanceof WeddingCelebrationModel && !WeddingCelebrationDetailActivity.this.isFinishing()) {
                                    WeddingCelebrationDetailActivity.this.detailModel.setIs_favorite(((WeddingCelebrationModel) result).getIs_favorite());
                                }

                            }

                            @Override
                            public void onFailure(RequestError error) {
                            }
                        }, WeddingCelebrationDetailActivity.this.bizId);
                    }

                }

                @Override
                public void onCancel() {
                }
            });
        }
    };
    /**
     * Paging follows the visible tab. Works fetch the loader's next page, series ask for the next
     * related page, and the intro tab never pages. Each branch runs only while its hasMore flag is
     * true.
     */
    private DxlDropDownListView.OnLoadMoreListener loadMoreListener = new DxlDropDownListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            switch(WeddingCelebrationDetailActivity.this.tabState) {
                case 0:
                    if(WeddingCelebrationDetailActivity.this.hasMoreCases) {
                        WeddingCelebrationDetailActivity.this.caseLoader.loadNext();
                    }
                    break;
                case 1:
                    if(WeddingCelebrationDetailActivity.this.hasMoreRelated) {
                        WeddingCelebrationDetailActivity.this.loadRelated(false);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Inflated once in initView and never part of the initial header set. The tab selectors insert
     * it as the fourth header or remove it.
     */
    private View bannerHeaderView;
    private String bizId;
    private DxlTopControllerViewNew topController;
    private String coverImageUrl;

    public WeddingCelebrationDetailActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_DetailSJ, this.bizId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters in this method. detailModel exists before any favorite code runs. The
        // headers are added as cover, review, tab bar, which the scroll-to-position-2 calls and
        // the header-count-of-4 checks rely on. bindClickListeners assigns titleController before
        // refreshFavState reads it.
        this.setContentView(R.layout.activity_wedding_celebration_detail);
        this.initDynamicPermissionsHelp();
        this.imageOptions = (new DisplayImageOptions.Builder()).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.bannerHeaderView = LayoutInflater.from(this).inflate(R.layout.header_biz_banner, null);
        this.bannerRollView = (DxlImageRollView) this.bannerHeaderView.findViewById(R.id.banner_roll_view);
        this.bannerRollView.setInfinite(false);
        this.bannerRollView.setBackgroundColor(Color.parseColor("#ffffff"));
        this.detailModel = new WeddingCelebrationModel();
        this.loadingLayout = (DxlLoadingLayout) this.findViewById(R.id.biz_loading_layout);
        this.seriesListView = (ListView) this.findViewById(R.id.series_list_view);
        this.liveChatView = (DxlAutoExpandView) this.findViewById(R.id.live_chat_view);
        this.mainListView = (DxlDropDownListView) this.findViewById(R.id.main_list_view);
        this.dragTitleLayout = (LinearLayout) this.findViewById(R.id.drag_title_layout);
        this.coverImageLayout = (DxlImageLayout) this.findViewById(R.id.cover_image_layout);
        ImageButton imageButton = (ImageButton) this.findViewById(R.id.image_button);
        this.topController = (DxlTopControllerViewNew) this.findViewById(R.id.biz_top_controller);
        this.guideOverlay = (RelativeLayout) this.findViewById(R.id.guide_overlay);
        this.backTopView = (DxlBackTopView) this.findViewById(R.id.back_top_view);
        this.stickyInfoBar = (LinearLayout) this.findViewById(R.id.sticky_info_bar);
        this.introTabBottomText = (TextView) this.findViewById(R.id.intro_tab_bottom_text);
        this.seriesTabBottomText = (TextView) this.findViewById(R.id.series_tab_bottom_text);
        this.worksTabBottomText = (TextView) this.findViewById(R.id.works_tab_bottom_text);
        this.introSectionBottom = this.findViewById(R.id.intro_section_bottom);
        this.seriesSectionBottom = this.findViewById(R.id.series_section_bottom);
        this.worksSectionBottom = this.findViewById(R.id.works_section_bottom);
        this.commentEntryBottom = (RelativeLayout) this.findViewById(R.id.comment_entry_bottom);
        this.worksEntryBottom = (RelativeLayout) this.findViewById(R.id.works_entry_bottom);
        this.dragLayout = (DxlDropDownDragLayout) this.findViewById(R.id.drag_layout);
        // The loader is reset now but gets its query and result listener only in initLoader, which
        // must run before the first loadNext near the end of this method.
        this.caseLoader = new CaseLoader(this);
        this.caseLoader.reset();
        this.topHeaderView = LayoutInflater.from(this).inflate(R.layout.header_biz_cover, null);
        this.commentHeaderView = LayoutInflater.from(this).inflate(R.layout.header_biz_comment, null);
        this.tabHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_celebration_tab_bar, null);
        this.levelBadgeImage = (ImageView) this.topHeaderView.findViewById(R.id.level_badge_image);
        this.seriesIndicator = (ImageView) this.topHeaderView.findViewById(R.id.series_indicator);
        this.tabBarLayout = (LinearLayout) this.tabHeaderView.findViewById(R.id.tab_bar_layout);
        this.seriesTabText = (TextView) this.tabHeaderView.findViewById(R.id.series_tab_text);
        this.worksTabText = (TextView) this.tabHeaderView.findViewById(R.id.works_tab_text);
        this.introTabText = (TextView) this.tabHeaderView.findViewById(R.id.intro_tab_text);
        this.commentEntry = (RelativeLayout) this.tabHeaderView.findViewById(R.id.comment_entry);
        this.worksEntry = (RelativeLayout) this.tabHeaderView.findViewById(R.id.works_entry);
        this.seriesSection = this.tabHeaderView.findViewById(R.id.series_section);
        this.worksSection = this.tabHeaderView.findViewById(R.id.works_section);
        this.introSection = this.tabHeaderView.findViewById(R.id.intro_section);
        // Works is the starting tab (tabState 0), so its label and section marker start
        // highlighted in both tab bars.
        this.worksTabText.setTextColor(Color.parseColor("#ddaa66"));
        this.worksSection.setVisibility(View.VISIBLE);
        this.worksTabBottomText.setTextColor(Color.parseColor("#ddaa66"));
        this.worksSectionBottom.setVisibility(View.VISIBLE);
        this.mainListView.addHeaderView(this.topHeaderView);
        this.mainListView.addHeaderView(this.commentHeaderView);
        this.mainListView.addHeaderView(this.tabHeaderView);
        this.commentContainer = (FrameLayout) this.commentHeaderView.findViewById(R.id.comment_container);
        DxlImageLayout liveChatIcon = (DxlImageLayout) this.findViewById(R.id.live_chat_icon);
        this.findViewById(R.id.live_chat_badge);
        this.nameText = (TextView) this.findViewById(R.id.biz_name_text);
        this.payButton = (TextView) this.findViewById(R.id.pay_button);
        this.reductionText = (TextView) this.findViewById(R.id.reduction_text);
        this.priceText = (TextView) this.findViewById(R.id.biz_price_text);
        this.addressBar = (DxlInfoBar) this.findViewById(R.id.address_bar);
        // bizId comes only from this extra. Every request, analytics map and favorite post uses
        // it, and a missing extra leaves it null.
        this.bizId = this.getIntent().getStringExtra("biz_id");
        this.bizInfoView = this.findViewById(R.id.biz_info_view);
        this.ratingBar = (RatingBar) this.findViewById(R.id.biz_rating_bar);
        this.sellingPointsLayout = (LinearLayout) this.findViewById(R.id.biz_selling_points_layout);
        this.bizLogoImage = (RoundedImageView) this.findViewById(R.id.biz_logo_image);
        this.phoneBar = (DxlInfoBar) this.findViewById(R.id.phone_bar);
        UserInfoCacheBean userInfoCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        this.couponLayout = (CouponNewLayout) this.findViewById(R.id.biz_coupon_layout);
        // Needs guideOverlay to be found first. The overlay shows only on the first visit, and the
        // stored flag is cleared immediately.
        this.showGuideOverlay();
        this.bindClickListeners();
        // Avatar and logo options show their placeholder drawable while loading, for an empty URI
        // and on failure, so a review or logo slot is never blank.
        this.avatarOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_avatar).showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.logoOptions = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.default_biz_logo).showImageForEmptyUri(R.drawable.default_biz_logo).showImageOnFail(R.drawable.default_biz_logo).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.liveChatView.setOnClickEvent("婚庆", "HunQingDetailSJ_live800", "live 800客服");
        this.setLiveChatUrl();
        // Runs before any detail has loaded, so it changes the icon only if the empty starting
        // model already reports "1" or "0". renderDetail calls it again with real data.
        this.refreshFavState();
        this.initLoader();
        this.caseLoader.loadNext();
        // Starts the detail, review and series requests after the first works page was requested.
        // On the works tab, loadBizDetail also attaches the case adapter right away.
        this.loadBizDetail();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each case reuses this itemId map for its analytics event. The tracking call at the end
        // runs for every click, whether or not an id matched.
        Map<String, String> map = new HashMap<>();
        map.put("itemId", this.bizId);
        switch (v.getId()) {
            case R.id.hotel_call:
                Analytics.onEventWithParams(this, "婚庆商家底板页", "B_HunQing_DetailSJ_PhoneBottom", "联系商家", map);
                this.callBusiness();
                break;
            // The fragment is handed over through the static pendingFragment field, so it must be
            // set before FragmentContainerActivity starts.
            case R.id.cooperation_entry: {
                BizCooperationFragment orderFragment1 = new BizCooperationFragment();
                orderFragment1.setBizId(this.bizId);
                orderFragment1.setCooperatingFlag(this.detailModel.getCooperating_flag());
                FragmentContainerActivity.pendingFragment = orderFragment1;
                this.jumpActivity(FragmentContainerActivity.class);
                break;
            }
            // Opens the route screen with coordinates, name, address and branch list taken from
            // detailModel. Before the detail arrives, these come from the empty starting model.
            case R.id.address_bar: {
                Analytics.onEventWithParams(this, "婚庆商家底板页", "B_HunQing_DetailSJ_Map", "婚庆商家底板页_查看地址_导航", map);
                Intent bizdetailofdailog = new Intent(this, RouteNewActvity.class);
                bizdetailofdailog.putExtra("longitudeStr", this.detailModel.getLongitude());
                bizdetailofdailog.putExtra("latitudeStr", this.detailModel.getLatitude());
                bizdetailofdailog.putExtra("name", this.detailModel.getName());
                bizdetailofdailog.putExtra("address", this.detailModel.getAddress());
                bizdetailofdailog.putExtra("fromIn", "3");
                bizdetailofdailog.putExtra("branches", this.detailModel.getBizBranchs());
                this.jumpActivity(bizdetailofdailog);
                break;
            }
            case R.id.phone_bar:
                Analytics.onEventWithParams(this, "婚庆商家底板页", "B_HunQing_DetailSJ_Phone", "Phone", map);
                this.callBusiness();
                break;
            case R.id.hotel_consulting:
                Analytics.onEventWithParams(this, "婚庆商家底板页", "B_HunQing_DetailSJ_ZiXunBottom", "婚庆商家底板页_在线咨询", map);
                // The chat page opens from onLogin regardless of its success value, with an empty
                // title and the right title icon hidden. Cancelling the login opens nothing.
                LoginHelper.requireLogin(this, new LoginCallback() {
                    @Override
                    public void onLogin(boolean success) {
                        Intent liveChatIntent = new Intent(WeddingCelebrationDetailActivity.this, BaseWebViewActivity.class);
                        liveChatIntent.putExtra("url", "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID");
                        liveChatIntent.putExtra("title", "");
                        liveChatIntent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
                        liveChatIntent.putExtra("titleRightIconShow", false);
                        WeddingCelebrationDetailActivity.this.jumpActivity(liveChatIntent);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.hotel_book:
                this.requestFreeDesign(map);
                break;
            // The progress dialog opened here is closed by the helper callback on finish or error.
            // The callback is installed on the shared AppointmentHelper instance before
            // requestAppointment, so it is in place for that request. The entity type is ceremony
            // in both the model and the call.
            case R.id.pay_button: {
                Analytics.onEventWithParams(this, "婚庆商家底板页", "B_HunQing_DetailSJ_ZhiFu", "婚庆商家底板页_支付", map);
                this.showProgress("");
                AppointmentHelper.getInstance().setCallback(new AppointmentHelper.Callback() {
                    @Override
                    public void onFinish() {
                        WeddingCelebrationDetailActivity.this.dismissProgress();
                    }

                    @Override
                    public void onError() {
                        WeddingCelebrationDetailActivity.this.dismissProgress();
                    }

                    @Override
                    public void jumpActivity(Class cls) {
                        WeddingCelebrationDetailActivity.this.jumpActivity(cls);
                    }

                    @Override
                    public void showToast(String msg) {
                        WeddingCelebrationDetailActivity.this.showToast(msg);
                    }
                });
                AppointmentModel appointmentModel = new AppointmentModel();
                appointmentModel.setBizID(this.detailModel.getBiz_id());
                appointmentModel.setBizName(this.detailModel.getName());
                appointmentModel.setEntityType("ceremony");
                AppointmentHelper.getInstance().requestAppointment(this, appointmentModel, "", "ceremony");
                break;
            }
            case R.id.comment_item_click: {
                Analytics.onEventWithParams(this, "婚庆商家底板页", "B_HunQing_DetailSJ_DianPing", "婚庆商家底板页_点评", map);
                Intent intent = new Intent(this, WeddingBizCommentListActivity.class);
                intent.putExtra("entity_id", this.bizId);
                intent.putExtra("biz_name", this.detailModel.getName());
                intent.putExtra("review_type", "3");
                intent.putExtra("service_type", "7");
                this.jumpActivity(intent);
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the same named channels used at registration, so a destroyed screen
        // stops receiving posts. It also resets the case loader.
        EventBus.getInstance("update_wedding_biz_detail_view").unregister(this.bizDetailListener);
        EventBus.getInstance("celebration_favorite_status").unregister(this.favoriteListener);
        EventBus.getInstance("activity_exorder").unregister(this.finishListener);
        if(this.caseLoader != null) {
            this.caseLoader.reset();
        }

        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are ignored. For other rows, position minus header count indexes the current
        // tab's list: with three headers, a tap at position 5 opens item 2. On the intro tab
        // neither branch applies, so only tracking happens.
        if(position >= this.mainListView.getHeaderViewsCount()) {
            int itemPosition = position - this.mainListView.getHeaderViewsCount();
            if(this.tabState == 1 && this.relatedList.size() > 0) {
                Analytics.onEvent(this, "婚庆商家底板页", "B_HunQing_DetailSJ_ItemTX", "婚庆商家底板页_item_套系");
                Intent intent = new Intent(this, WeddingCelebrationSeriesDetailActivity.class);
                intent.putExtra("biz_id", this.bizId);
                intent.putExtra("cases_id", this.relatedList.get(itemPosition).getCase_id());
                this.jumpActivity(intent);
            } else if(this.tabState == 0 && this.caseList.size() > 0) {
                Analytics.onEvent(this, "婚庆商家底板页", "B_HunQing_DetailSJ_ItemAL", "婚庆商家底板页_item_商家案例");
                WeddingCelebrationCaseListModel intent1 = this.caseList.get(itemPosition);
                Intent workDetailIntent = new Intent(this, WeddingCelebrationWorksDetailActivity.class);
                workDetailIntent.putExtra("album_id", intent1.getId());
                workDetailIntent.putExtra("biz_id", intent1.getBiz_id());
                workDetailIntent.putExtra("album_name", intent1.getName());
                workDetailIntent.putExtra("biz_name", intent1.getBiz());
                workDetailIntent.putExtra("position", itemPosition);
                // Carries every loaded case and the loader's current page, as copied in
                // afterCaseLoaded, along with the tapped index.
                workDetailIntent.putExtra("param", this.worksParam);
                this.jumpActivity(workDetailIntent);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onResume() {
        // Re-reads login and favorite state each time the screen comes back to the front, so the
        // icon follows a login or favorite change made on another screen.
        super.onResume();
        this.refreshFavState();
    }

    /**
     * Fills the header fields from detailModel after each successful detail load. loadBizDetail
     * can run again on an event-bus post, so each block sets its views outright or rebuilds its
     * children, as the selling-points row does with removeAllViews.
     */
    private void renderDetail() {
        if(!TextUtils.isEmpty(this.detailModel.getLiveChat())) {
            this.liveChatView.setContentTxt(this.detailModel.getLiveChat());
        }

        if(!TextUtils.isEmpty(this.detailModel.getFu_flag()) && this.detailModel.getFu_flag().equals("1")) {
            this.payButton.setOnClickListener(this);
            this.payButton.setVisibility(View.GONE);
        } else {
            this.payButton.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(this.detailModel.getLijian())) {
            this.reductionText.setVisibility(View.GONE);
        } else {
            this.reductionText.setVisibility(View.GONE);
            this.reductionText.setText(this.detailModel.getLijian());
        }

        this.bizInfoView.setClickable(true);
        // The title listener is attached only here, so title-bar taps are handled only once a
        // detail response has arrived.
        this.titleController.setOnTitleControllerListener(this.topControllerListener);
        this.nameText.setText(this.detailModel.getName());
        // Shows the yuan sign followed by price_min exactly as the server sent it, e.g. "¥5000".
        String price = "¥" + this.detailModel.getPrice_min();
        this.priceText.setText(price);
        if(!TextUtils.isEmpty(this.detailModel.getReviewMain())) {
            this.ratingBar.setRating(ServicePhoneProvider.toFloat(this.detailModel.getReviewMain()));
            this.ratingBar.setVisibility(View.GONE);
        } else {
            this.ratingBar.setVisibility(View.GONE);
        }

        this.addressBar.setTitleName(this.detailModel.getAddress());
        // Layer "1" and "2" each get their own badge drawable, any other non-empty value hides the
        // badge, and an empty value leaves the badge as it was.
        if(!TextUtils.isEmpty(this.detailModel.getLayer())) {
            this.levelBadgeImage.setVisibility(View.VISIBLE);
            if(this.detailModel.getLayer().equals("1")) {
                this.levelBadgeImage.setVisibility(View.VISIBLE);
                this.levelBadgeImage.setBackgroundResource(R.drawable.icon_level_badge_1);
            } else if(this.detailModel.getLayer().equals("2")) {
                this.levelBadgeImage.setVisibility(View.VISIBLE);
                this.levelBadgeImage.setBackgroundResource(R.drawable.icon_level_badge_2);
            } else {
                this.levelBadgeImage.setVisibility(View.GONE);
            }
        }

        this.bindCouponLayout();
        this.refreshFavState();
        ArrayList<HunshaBanner> banners = this.detailModel.getHunshaBanners();
        // Banners are copied into two new parallel lists on every render. With a null banner list,
        // the previous lists and click listener stay in place.
        if(banners != null) {
            this.bannerImages = new ArrayList<>();
            this.bannerUrls = new ArrayList<>();

            for(int i = 0; i < banners.size(); ++i) {
                HunshaBanner banner = banners.get(i);
                String img = banner.getImg();
                String url = banner.getUrl();
                this.bannerImages.add(img);
                this.bannerUrls.add(url);
            }

            this.bannerRollView.initImageRollView(this.bannerImages, true);
            this.bannerRollView.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {
                @Override
                public void onItemClick(View v, int i) {
                    String url = WeddingCelebrationDetailActivity.this.bannerUrls.get(i);
                    WeddingCelebrationDetailActivity activity = WeddingCelebrationDetailActivity.this;
                    DeepLinkRouter.openUri(activity, activity, Uri.parse(url), null);
                }
            });
        }

        // Rebuilt from scratch on each render. Points are joined by grey "/" separators with 11 dp
        // side margins, so ["A", "B", "C"] shows as A / B / C with two separators; an empty list
        // hides the row. The model's list must not be null.
        this.sellingPointsLayout.removeAllViews();
        ArrayList<String> sellingPoints = this.detailModel.getSellingPoints();
        if(!sellingPoints.isEmpty()) {
            this.sellingPointsLayout.setVisibility(View.VISIBLE);

            for(int i = 0; i < sellingPoints.size(); ++i) {
                if(i > 0) {
                    TextView separator = new TextView(this);
                    separator.setText("/");
                    separator.setTextSize(14.0F);
                    separator.setTextColor(Color.parseColor("#cccccc"));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtil2.dip2px(this, 11.0F);
                    params.rightMargin = DensityUtil2.dip2px(this, 11.0F);
                    this.sellingPointsLayout.addView(separator, params);
                }

                TextView pointText = new TextView(this);
                pointText.setText(sellingPoints.get(i));
                pointText.setTextSize(14.0F);
                pointText.setSingleLine(true);
                pointText.setEllipsize(TextUtils.TruncateAt.END);
                pointText.setTextColor(Color.parseColor("#999999"));
                this.sellingPointsLayout.addView(pointText);
            }
        } else {
            this.sellingPointsLayout.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(this.detailModel.getBizLogo(), this.bizLogoImage, this.logoOptions);
        // The row shows a fixed number when third_call is empty, a generic contact label when
        // third_call contains "#", and the raw value otherwise.
        String phoneTitle = TextUtils.isEmpty(this.detailModel.getThird_call()) ? "400-000-0000" : (this.detailModel.getThird_call().contains("#") ? "联系商家" : this.detailModel.getThird_call());

        this.phoneBar.setTitleName(phoneTitle);
        this.phoneBar.setOnClickListener(this);
        // The intro-tab entries in both bars appear only when the detail has review images,
        // because the intro tab lists those images.
        ArrayList<String> comments = this.detailModel.getComment();
        if(comments != null && comments.size() > 0) {
            this.commentEntry.setVisibility(View.VISIBLE);
            this.commentEntryBottom.setVisibility(View.VISIBLE);
        } else {
            this.commentEntry.setVisibility(View.GONE);
            this.commentEntryBottom.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses remove or add from the current is_favorite value: "1" removes and anything else
     * adds. Only a response code of "1" flips the local state, refreshes the icon and posts
     * {biz_id, fav_state} to the favorite channel; the server message is toasted either way.
     * Failures change nothing.
     */
    private void toggleFavorite() {
        // Declared final so that either response handler can fill and post it.
        final Map params = new HashMap<>();
        RequestConfig api = new RequestConfig();
        api.setShowLoading(true);
        api.setCallback(new LoadingDialog(this));
        api.build();
        ApiRequest api1 = new ApiRequest(api);
        if("1".equals(this.detailModel.getIs_favorite())) {
            api1.removeFavorite(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object object) {
                    if(object instanceof CodeMsgModel) {
                        CodeMsgModel model = (CodeMsgModel) object;
                        if("1".equals(model.getCode())) {
                            WeddingCelebrationDetailActivity.this.detailModel.setIs_favorite("0");
                            WeddingCelebrationDetailActivity.this.refreshFavState();
                            params.put("biz_id", WeddingCelebrationDetailActivity.this.bizId);
                            params.put("fav_state", "0");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }

                        WeddingCelebrationDetailActivity.this.showToast(model.getMsg());
                    }

                }

                @Override
                public void onFailure(RequestError error) {
                }
            }, this.bizId);
        } else {
            api1.addFavorite(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object object) {
                    if(object instanceof CodeMsgModel) {
                        CodeMsgModel model = (CodeMsgModel) object;
                        if("1".equals(model.getCode())) {
                            WeddingCelebrationDetailActivity.this.detailModel.setIs_favorite("1");
                            WeddingCelebrationDetailActivity.this.refreshFavState();
                            params.put("biz_id", WeddingCelebrationDetailActivity.this.bizId);
                            params.put("fav_state", "1");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }

                        WeddingCelebrationDetailActivity.this.showToast(model.getMsg());
                    }

                }

                @Override
                public void onFailure(RequestError error) {
                }
            }, this.bizId, "");
        }

    }

    /**
     * Runs after each works page is appended. First it copies the loader's page number and the
     * full case list into worksParam for the works detail screen. Then, on the works tab only, it
     * sets the footer state and either attaches the adapter and scrolls to the tab bar (page 0) or
     * only notifies the adapter already attached.
     */
    private void afterCaseLoaded() {
        if(this.caseList != null && !this.caseList.isEmpty()) {
            this.worksParam.setCurrentPage(this.caseLoader.getCurrentPage());
            this.worksParam.setDatas(this.caseList);
        }

        if(this.tabState == 0) {
            // An empty result ends paging, so the footer stops asking for more.
            if(this.caseList.size() == 0) {
                this.mainListView.onAllLoaded();
            }

            // Example: loader total 30. With 10 or 20 cases held, more loads stay possible; at 30
            // the list is marked all loaded.
            if(this.caseList != null && !this.caseList.isEmpty() && this.caseLoader.getTotal() <= this.caseList.size()) {
                this.mainListView.onAllLoaded();
            }

            if(this.caseLoader.getCurrentPage() > 0) {
                if(this.caseAdapter != null) {
                    this.caseAdapter.notifyDataSetChanged();
                }
            } else {
                this.showCaseList();
                this.mainListView.setSelectionFromTop(2, DensityUtil2.dip2px(this, 48.0F));
            }
        }

    }

    /**
     * Builds the works query from styleKey and bizId and gives the loader its result listener.
     * Every later loadNext result flows through onSuccess, which appends, toggles the works
     * entries and calls afterCaseLoaded.
     */
    private void initLoader() {
        this.worksParam = new WeddingCelebrationWorksParamModel();
        this.worksParam.setStyle(this.styleKey);
        this.worksParam.setBizId(this.bizId);
        this.caseLoader.setParam(this.worksParam);
        this.caseLoader.setOnLoadListener(new CaseLoader.OnLoadListener() {
            @Override
            public void onSuccess(Object data) {
                WeddingCelebrationDetailActivity.this.mainListView.onLoadMoreComplete();
                // onLoadMoreComplete runs first so the footer leaves its loading state even if
                // later steps decide the list is complete. The works entries appear as soon as any
                // case exists.
                WeddingCelebrationDetailActivity.this.caseList.addAll((ArrayList) data);
                if(WeddingCelebrationDetailActivity.this.caseList != null && WeddingCelebrationDetailActivity.this.caseList.size() > 0) {
                    WeddingCelebrationDetailActivity.this.worksEntry.setVisibility(View.VISIBLE);
                    WeddingCelebrationDetailActivity.this.worksEntryBottom.setVisibility(View.VISIBLE);
                } else {
                    WeddingCelebrationDetailActivity.this.worksEntry.setVisibility(View.GONE);
                    WeddingCelebrationDetailActivity.this.worksEntryBottom.setVisibility(View.GONE);
                }

                WeddingCelebrationDetailActivity.this.afterCaseLoaded();
            }
        });
    }

    private void showGuideOverlay() {
        // The flag is cleared as soon as the overlay is shown, not when it is dismissed. The guide
        // therefore appears on one visit only, even if the user leaves without swiping.
        if(PreferenceStore.getInstance().getBoolean("is_first_open_wedding_detail", true)) {
            this.guideOverlay.setVisibility(View.VISIBLE);
            this.guideOverlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener returns true for every event, so while the guide is visible no
                    // touch reaches the views beneath it.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            WeddingCelebrationDetailActivity.this.downX = event.getX();
                            WeddingCelebrationDetailActivity.this.downY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // hide the guide after a downward swipe of more than 25px
                            float differenceY = WeddingCelebrationDetailActivity.this.moveY - WeddingCelebrationDetailActivity.this.downY;
                            // Example: a down at y=100 and a last move at y=140 give 40, which
                            // hides the guide. An upward swipe gives a negative value and keeps
                            // it.
                            if(differenceY > 0.0F && Math.abs(WeddingCelebrationDetailActivity.this.moveY - WeddingCelebrationDetailActivity.this.downY) > 25.0F) {
                                WeddingCelebrationDetailActivity.this.guideOverlay.setVisibility(View.GONE);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            WeddingCelebrationDetailActivity.this.moveX = event.getX();
                            WeddingCelebrationDetailActivity.this.moveY = event.getY();
                    }

                    return true;
                }
            });
            PreferenceStore.getInstance().putBoolean("is_first_open_wedding_detail", false);
        }

    }

    /**
     * Creates the related adapter once, over relatedList itself, so later appended pages appear
     * after notifyDataSetChanged without rebuilding the adapter.
     */
    private void showRelatedList() {
        if(this.relatedAdapter == null) {
            this.relatedAdapter = new RelatedListAdapter(this.relatedList, this);
            this.relatedAdapter.setMode(RelatedListAdapter.Mode.HOT);
        }

        this.mainListView.setAdapter(this.relatedAdapter);
    }

    /**
     * Creates the works adapter once, over caseList itself, so appended pages only need a notify;
     * re-setting it here restores it after another tab's adapter was attached.
     */
    private void showCaseList() {
        if(this.caseAdapter == null) {
            this.caseAdapter = new CaseListAdapter(this, this.caseList);
        }

        this.mainListView.setAdapter(this.caseAdapter);
    }

    private void setLiveChatUrl() {
        this.liveChatView.setTargetUrl("http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&skillId=YOUR_SKILL_ID");
    }

    /**
     * The tapped share item's tag names the target and is passed on as text. shareToPlatform does
     * the actual work once the cover image has loaded.
     */
    private void share() {
        ShareManager.getInstance().showShareDialog(this, (new SharParamter()).getData(this.bizId, "", this), new ShareItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String shareTo = String.valueOf(view.getTag());
                WeddingCelebrationDetailActivity.this.shareToPlatform(shareTo);
            }
        });
    }

    /**
     * A call is placed only after the call permission is granted; a denial does nothing.
     */
    private void callBusiness() {
        this.mDynamicPermissionsHelp.requestCallPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
            @Override
            public void onGranted() {
                WeddingCelebrationDetailActivity.this.dialPhone();
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Updates the list after a related page arrives, but only while the series tab is showing.
     * Example: total 25 with 10, 20, then 25 items held. The first page attaches the adapter and
     * scrolls to the tab bar, the second only notifies, and the third also marks the list all
     * loaded. resetPosition true keeps the current scroll.
     */
    private void refreshRelated(boolean resetPosition) {
        if(this.tabState == 1) {
            if(this.relatedList.size() == 0) {
                // An empty response with total 0 still attaches the empty adapter and marks the
                // list loaded, so the footer does not keep asking.
                if(this.relatedTotal <= this.relatedList.size()) {
                    this.mainListView.onAllLoaded();
                }

                this.showRelatedList();
                if(!resetPosition) {
                    this.mainListView.setSelectionFromTop(2, DensityUtil2.dip2px(this, 48.0F));
                }
            }

            if(this.relatedList != null && !this.relatedList.isEmpty()) {
                if(this.relatedTotal <= this.relatedList.size()) {
                    this.mainListView.onAllLoaded();
                }

                if(this.relatedPage > 1) {
                    this.relatedAdapter.notifyDataSetChanged();
                } else {
                    this.showRelatedList();
                    if(!resetPosition) {
                        this.mainListView.setSelectionFromTop(2, DensityUtil2.dip2px(this, 48.0F));
                    }
                }
            }
        }

    }

    /**
     * Derives two strings from third_call. The first is the sheet's display text: a fixed number
     * when empty, a contact label when it contains "#", otherwise the number. The second is the
     * dial string, where each "#" becomes Uri.encode("#"), i.e. "%23", because a raw "#" in a tel:
     * URI begins a fragment. So "123#45" is shown as the label and dialed as tel:123%2345.
     */
    private void dialPhone() {
        String bizCall = TextUtils.isEmpty(this.detailModel.getThird_call()) ? "4000000000" : (this.detailModel.getThird_call().contains("#") ? "联系商家" : this.detailModel.getThird_call());
        final String callBizCall = !TextUtils.isEmpty(this.detailModel.getThird_call()) ? this.detailModel.getThird_call().replaceAll("#", Uri.encode("#")) : "4000000000";
        ActionSheetDialog.show(this, "", new String[]{ServicePhoneProvider.formatPhone(bizCall)}, "", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                // The sheet has a single item, so index 0 is the only choice that dials.
                if(which == 0) {
                    Analytics.onEvent(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_CallSJ_Phone", "婚庆商家底板页_联系商家_号码");
                    Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + callBizCall));
                    if(intent.resolveActivity(getPackageManager()) != null) {
                        // The intent starts only when some activity handles the call action.
                        WeddingCelebrationDetailActivity.this.jumpActivity(intent);
                    }
                }

            }
        }, new int[]{R.style.actionsheet_title_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text});
    }

    /**
     * Besides attaching listeners, this method does two set-ups other methods depend on. It
     * assigns titleController, which refreshFavState uses, and it registers this screen on the two
     * event-bus channels that onDestroy unregisters.
     */
    private void bindClickListeners() {
        this.tabHeaderView.findViewById(R.id.works_entry).setOnClickListener(this.tabClickListener);
        this.tabHeaderView.findViewById(R.id.related_tab).setOnClickListener(this.tabClickListener);
        this.tabHeaderView.findViewById(R.id.comment_entry).setOnClickListener(this.tabClickListener);
        this.findViewById(R.id.works_entry_bottom).setOnClickListener(this.tabClickListener);
        this.findViewById(R.id.related_tab_bottom).setOnClickListener(this.tabClickListener);
        this.findViewById(R.id.comment_entry_bottom).setOnClickListener(this.tabClickListener);
        this.dragLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Once the cover header's top is 172 dp or more above its container, the title bar
                // switches to its normal resources; above that point it uses the other look. The
                // favorite icon is refreshed after either switch, so it matches the current
                // resources.
                if(WeddingCelebrationDetailActivity.this.topHeaderView.getTop() <= -DensityUtil2.dip2px(WeddingCelebrationDetailActivity.this, 172.0F)) {
                    WeddingCelebrationDetailActivity.this.topController.setNormalRes(true);
                    WeddingCelebrationDetailActivity.this.topController.notifyViewBackground();
                } else {
                    WeddingCelebrationDetailActivity.this.topController.setNormalRes(false);
                    WeddingCelebrationDetailActivity.this.topController.notifyViewBackground();
                }

                WeddingCelebrationDetailActivity.this.refreshFavState();
            }
        });
        this.mainListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The values are the AbsListView scroll states: 0 idle, 1 touch scroll, 2 fling.
                // On idle, the back-to-top button shows once the last visible position reaches 3,
                // past the three fixed headers, and hides otherwise.
                switch (scrollState) {
                    case 0:
                        WeddingCelebrationDetailActivity.this.isScrolling = false;
                        if(WeddingCelebrationDetailActivity.this.mainListView.getLastVisiblePosition() >= 3) {
                            WeddingCelebrationDetailActivity.this.backTopView.show();
                        }

                        if(WeddingCelebrationDetailActivity.this.mainListView.getLastVisiblePosition() < 3) {
                            WeddingCelebrationDetailActivity.this.backTopView.hide();
                        }
                        break;
                    case 1:
                        WeddingCelebrationDetailActivity.this.isScrolling = true;
                        break;
                    case 2:
                        WeddingCelebrationDetailActivity.this.isScrolling = false;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(WeddingCelebrationDetailActivity.this.mainListView.getChildAt(0) != null) {
                    // Scrolls the series list behind by the first visible row's offset, so it
                    // moves in step with the list's top area. For a first row whose top is at -120
                    // px, the series list scrolls to y 120.
                    WeddingCelebrationDetailActivity.this.seriesListView.scrollTo(0, -WeddingCelebrationDetailActivity.this.mainListView.getChildAt(0).getTop());
                }

                int[] location = new int[2];
                WeddingCelebrationDetailActivity.this.topController.getLocationOnScreen(location);
                // Screen Y of the title bar's bottom edge. The tab bar counts as pinned when its
                // screen top is at or above this value and the list has scrolled past its first
                // row.
                int topControllerBottom = location[1] + WeddingCelebrationDetailActivity.this.topController.getMeasuredHeight();
                int[] position = new int[2];
                WeddingCelebrationDetailActivity.this.tabBarLayout.getLocationOnScreen(position);
                // pin the tab bar once it scrolls under the title bar
                if(position[1] <= topControllerBottom && topControllerBottom > 0 && firstVisibleItem > 0) {
                    // The inline bar becomes INVISIBLE rather than GONE, so its header keeps its
                    // height and the list does not jump while the outside copy is shown.
                    WeddingCelebrationDetailActivity.this.tabBarLayout.setVisibility(View.INVISIBLE);
                    WeddingCelebrationDetailActivity.this.stickyInfoBar.setVisibility(View.VISIBLE);
                } else {
                    WeddingCelebrationDetailActivity.this.stickyInfoBar.setVisibility(View.INVISIBLE);
                    WeddingCelebrationDetailActivity.this.tabBarLayout.setVisibility(View.VISIBLE);
                }

                if(WeddingCelebrationDetailActivity.this.isScrolling) {
                    if(WeddingCelebrationDetailActivity.this.mainListView.getLastVisiblePosition() >= 3) {
                        WeddingCelebrationDetailActivity.this.backTopView.show();
                    }

                    if(WeddingCelebrationDetailActivity.this.mainListView.getLastVisiblePosition() < 3) {
                        WeddingCelebrationDetailActivity.this.backTopView.hide();
                    }
                }

            }
        });
        if(this.dragLayout != null) {
            // The drag layout pulls the main list away to reveal the series images. Below 40%
            // progress the drag title shows, and from 40% it hides. At exactly 100% the main list
            // is hidden. Closing returns the series list to its first image.
            this.dragLayout.setOnDragChangeListener(new DxlDropDownDragLayout.DragChangeListener() {
                @Override
                public void onClose() {
                    WeddingCelebrationDetailActivity.this.seriesListView.setSelection(0);
                    WeddingCelebrationDetailActivity.this.dragTitleLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onOpen() {
                    WeddingCelebrationDetailActivity.this.dragTitleLayout.setVisibility(View.GONE);
                }

                @Override
                public void onDropDown() {
                    Analytics.onEvent(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_XiaHua", "下滑");
                }

                @Override
                public boolean isInterceptDisabled() {
                    // The count is read from this screen's own series list, not the shared
                    // static field.
                    return WeddingCelebrationDetailActivity.this.seriesListView.getCount() == 1;
                }

                @Override
                public void onDrag(float progress) {
                    if((double) progress < 0.4D) {
                        WeddingCelebrationDetailActivity.this.dragTitleLayout.setVisibility(View.VISIBLE);
                    } else {
                        WeddingCelebrationDetailActivity.this.dragTitleLayout.setVisibility(View.GONE);
                    }

                    if(progress == 1.0F) {
                        WeddingCelebrationDetailActivity.this.mainListView.setVisibility(View.GONE);
                    } else {
                        WeddingCelebrationDetailActivity.this.mainListView.setVisibility(View.VISIBLE);
                    }

                }
            });
        }

        // Jumps to the first list row and hides the button. The pinned bar is hidden after a 200
        // ms delay, so the hide runs after setSelection(0) has been issued.
        this.backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Analytics.onEvent(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_Back", "返回顶部");
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WeddingCelebrationDetailActivity.this.stickyInfoBar.setVisibility(View.INVISIBLE);
                    }
                }, 200L);
                WeddingCelebrationDetailActivity.this.backTopView.setVisibility(View.INVISIBLE);
                WeddingCelebrationDetailActivity.this.mainListView.setSelection(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Load-more and row taps are both routed by tabState, so they follow whichever tab is
        // selected.
        this.mainListView.setOnLoadMoreListener(this.loadMoreListener);
        this.mainListView.setOnItemClickListener(this);
        this.addressBar.setOnClickListener(this);
        this.findViewById(R.id.hotel_consulting).setOnClickListener(this);
        this.findViewById(R.id.hotel_book).setOnClickListener(this);
        this.findViewById(R.id.hotel_call).setOnClickListener(this);
        this.titleController = (DxlTopControllerViewNew) this.findViewById(R.id.biz_top_controller);
        EventBus.getInstance("update_wedding_biz_detail_view").register(this.bizDetailListener);
        EventBus.getInstance("celebration_favorite_status").register(this.favoriteListener);
    }

    /**
     * Feeds the coupon widget from the loaded detail: coupons, gifts, coupon text, call number and
     * biz id, tagged with the celebration business types. Two lead models go along, one for
     * claiming a gift and one for claiming a coupon. They differ only in the text passed to
     * ParamSigner.buildDetail and in their order_from value, and both use service type 7.
     */
    private void bindCouponLayout() {
        CommCardModel cardData = new CommCardModel();
        cardData.setCategoryHui("婚庆商家底板页");
        cardData.setEventIdHui("B_HunQing_DetailSJ_YouHui");
        cardData.setEventIdQuan("B_HunQing_DetailSJ_LinQuan");
        cardData.setLableHui("优惠条目");
        cardData.setCouponText(this.detailModel.getGetCouponText());
        cardData.setServiceType(DiscountLayout.BusinessType.CEREMONY.getValue());
        cardData.setBizCall(this.detailModel.getThird_call());
        cardData.setBizId(this.detailModel.getBiz_id());
        cardData.setCoupons(this.detailModel.getCouponList());
        cardData.setGifts(this.detailModel.getActivityses());
        cardData.setOrderType(GiftCallback.BusinessType.CELEBRATION);
        this.couponLayout.loadCoupon(this, cardData);
        LeadsModel model = new LeadsModel();
        String deail = ParamSigner.buildDetail(this.detailModel.getBiz_id(), this.detailModel.getName(), "App婚庆商家领取礼包");
        model.setDetail(deail);
        model.setOrder_from(20);
        model.setService_type("7");
        this.couponLayout.setGiftLeadsModel(model);
        LeadsModel mc = new LeadsModel();
        String detail1 = ParamSigner.buildDetail(this.detailModel.getBiz_id(), this.detailModel.getName(), "App婚庆商家领取优惠券");
        mc.setDetail(detail1);
        mc.setOrder_from(18);
        mc.setService_type("7");
        this.couponLayout.setCouponLeadsModel(mc);
    }

    /**
     * Starts three independent requests whose responses may arrive in any order: the detail (which
     * drives the loading layout and renderDetail), the first review (renderComments), and the
     * series images for the cover and the drag-down list. Only the detail handler checks
     * isFinishing; the others apply whenever they arrive.
     */
    private void loadBizDetail() {
        RequestConfig bizbuilder = new RequestConfig();
        bizbuilder.addLoadingLayouts(new DxlBaseLoadingLayout[]{this.loadingLayout});
        bizbuilder.build();
        ApiRequest bizapi = new ApiRequest(bizbuilder);
        bizapi.getCelebrationDetail(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object object) {
                if(object instanceof WeddingCelebrationModel && !WeddingCelebrationDetailActivity.this.isFinishing()) {
                    WeddingCelebrationDetailActivity.this.detailModel = (WeddingCelebrationModel) object;
                    WeddingCelebrationDetailActivity.this.renderDetail();
                }

            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, this.bizId);
        RequestConfig commentBuilder = new RequestConfig();
        commentBuilder.build();
        BusinessApi util = new BusinessApi(commentBuilder);
        util.getBizComments(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object object) {
                if(object instanceof BizComments) {
                    WeddingCelebrationDetailActivity.this.renderComments((BizComments) object);
                }

            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, "3", this.bizId);
        // On the works tab the case adapter is attached right away, so the list has rows while the
        // detail, comment and series requests are still in flight.
        if(this.tabState == 0) {
            this.showCaseList();
        }
        RequestConfig seriesBuilder = new RequestConfig();
        seriesBuilder.build();
        ApiRequest seriesApi = new ApiRequest(seriesBuilder);
        seriesApi.getSeriesImages(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object object) {
                // The pair's second value holds the series list; its first value is not read. The
                // first image becomes the cover and the share image URL, and every image URL and
                // id is collected in matching order.
                if(object instanceof KeyValuePair) {
                    ArrayList seriesList = (ArrayList) ((KeyValuePair) object).second;
                    ArrayList urlList = new ArrayList<>();
                    WeddingCelebrationDetailActivity.this.seriesIds = new ArrayList<>();
                    if(seriesList != null && seriesList.size() > 0) {
                        WeddingCelebrationDetailActivity.this.coverImageLayout.displayImage(((WeddingSeriesModel) seriesList.get(0)).getImg());
                        WeddingCelebrationDetailActivity.this.coverImageUrl = ((WeddingSeriesModel) seriesList.get(0)).getImg();
                        urlList.clear();

                        for(int i = 0; i < seriesList.size(); ++i) {
                            WeddingSeriesModel curModel = (WeddingSeriesModel) seriesList.get(i);
                            String imgUrl = curModel.getImg();
                            String goodsId = curModel.getId();
                            urlList.add(imgUrl);
                            WeddingCelebrationDetailActivity.this.seriesIds.add(goodsId);
                        }

                        // A new adapter is built only for a non-empty list. An empty response
                        // leaves the previous adapter in place, or none on the first load.
                        WeddingCelebrationDetailActivity.this.seriesImageAdapter = WeddingCelebrationDetailActivity.this.new SeriesImageAdapter(urlList);
                    }

                    WeddingCelebrationDetailActivity.this.seriesListView.setAdapter(WeddingCelebrationDetailActivity.this.seriesImageAdapter);
                    WeddingCelebrationDetailActivity.seriesItemCount = WeddingCelebrationDetailActivity.this.seriesListView.getCount();
                    // With one image there is nothing to reveal by dragging, so the indicator is
                    // hidden, and the drag layout stops intercepting in that case as well.
                    if(WeddingCelebrationDetailActivity.seriesItemCount == 1) {
                        WeddingCelebrationDetailActivity.this.seriesIndicator.setVisibility(View.GONE);
                    } else {
                        WeddingCelebrationDetailActivity.this.seriesIndicator.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, this.bizId);
    }

    /**
     * A logged-in user with is_favorite "1" gets the filled icon, and "0" gets the empty icon
     * whether or not the user is logged in. Any other value, or "1" while logged out, leaves the
     * icons unchanged before the redraw.
     */
    private void refreshFavState() {
        if(LoginHelper.isLoggedIn() && "1".equals(this.detailModel.getIs_favorite())) {
            this.titleController.setNormalRight01ViewResId(R.drawable.icon_fav_on);
            this.titleController.setTransRight01ViewResId(R.drawable.icon_fav_on);
        } else if("0".equals(this.detailModel.getIs_favorite())) {
            this.titleController.setNormalRight01ViewResId(R.drawable.icon_fav_off);
            this.titleController.setTransRight01ViewResId(R.drawable.icon_fav_off);
        }

        this.titleController.notifyViewBackground();
    }

    /**
     * Fetches the next related-series page. The first fetch, into an empty list, shows a loading
     * dialog, and later pages load without it. The offset is relatedPage × 10 at the moment of the
     * call.
     */
    private void loadRelated(final boolean resetPosition) {
        ApiRequest api;
        if(this.relatedList.isEmpty()) {
            RequestConfig bb = new RequestConfig();
            bb.setCallback(new LoadingDialog(this));
            bb.build();
            api = new ApiRequest(bb);
        } else {
            RequestConfig bb = new RequestConfig();
            bb.build();
            api = new ApiRequest(bb);
        }

        api.getRelatedSeries(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object object) {
                if(object instanceof KeyValuePair) {
                    KeyValuePair result = (KeyValuePair) object;
                    // The first response on the series tab into an empty list sets the page count
                    // to 1, and every other response adds one. After three pages relatedPage is 3,
                    // so the next request sends 30.
                    if(WeddingCelebrationDetailActivity.this.relatedList != null && WeddingCelebrationDetailActivity.this.relatedList.size() == 0 && WeddingCelebrationDetailActivity.this.tabState == 1) {
                        WeddingCelebrationDetailActivity.this.relatedPage = 1;
                    } else {
                        WeddingCelebrationDetailActivity.this.relatedPage++;
                    }

                    WeddingCelebrationDetailActivity.this.mainListView.onLoadMoreComplete();
                    WeddingCelebrationDetailActivity.this.relatedList.addAll((Collection) result.second);
                    // The total comes from the pair's first value and is re-read on every page.
                    WeddingCelebrationDetailActivity.this.relatedTotal = (Integer) result.first;
                    WeddingCelebrationDetailActivity.this.refreshRelated(resetPosition);
                }

            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, this.bizId, "", ServicePhoneProvider.valueOf(this.relatedPage * 10));

    }

    /**
     * Shares only after the cover image loads, because the weixin and weibo branches need its
     * bitmap. Only onLoadingComplete is overridden, so a failed or cancelled load shares nothing.
     */
    protected void shareToPlatform(final String shareTo) {
        ImageLoader.getInstance().loadImage(this.coverImageUrl, this.imageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                WeddingCelebrationDetailActivity.this.shareBitmap = loadedImage;
                String shareText = ((CommUseCacheBean) ViewCacheManager.getCacheFromTag("61")).getCopywriterTips(TipType.ShareSheYingDetail).getContent();
                String wapUrl = WeddingCelebrationDetailActivity.this.detailModel.getWap_url();
                String shareUrl = ShareManager.getInstance().appendShareUtm(wapUrl);
                String.format(WeddingCelebrationDetailActivity.this.getString(R.string.share_title_format), WeddingCelebrationDetailActivity.this.detailModel.getName());
                shareText.isEmpty();

                // Nothing is shared when the detail has no web URL. The recognised tags are
                // weixin_friend, weixin_timeline, qq_client and weibo; any other tag is ignored.
                // Every branch applies a share config with flag true first.
                if(!TextUtils.isEmpty(wapUrl)) {
                    if(shareTo.equals("weixin_friend")) {
                        ShareManager manager = ShareManager.getInstance();
                        ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                        params.setFlag(true);
                        ShareManager configured = manager.setShareConfig(params);
                        WeddingCelebrationDetailActivity activity = WeddingCelebrationDetailActivity.this;
                        // Friend shares use the business name as title and a fixed blurb as
                        // description with a final false. Timeline shares repeat name plus tagline
                        // as both title and description with a final true.
                        configured.shareWechatWebpage(activity, activity.shareBitmap, WeddingCelebrationDetailActivity.this.detailModel.getName(), "示例网优选商家，为您打造一场匠心婚礼。", shareUrl, false);
                    } else if(shareTo.equals("weixin_timeline")) {
                        ShareManager manager = ShareManager.getInstance();
                        ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                        params.setFlag(true);
                        ShareManager configured = manager.setShareConfig(params);
                        WeddingCelebrationDetailActivity activity = WeddingCelebrationDetailActivity.this;
                        configured.shareWechatWebpage(activity, activity.shareBitmap, WeddingCelebrationDetailActivity.this.detailModel.getName() + " 示例网优选商家 一对一定制婚礼方案", WeddingCelebrationDetailActivity.this.detailModel.getName() + " 示例网优选商家 一对一定制婚礼方案", shareUrl, true);
                    } else if(shareTo.equals("qq_client")) {
                        ShareManager manager = ShareManager.getInstance();
                        ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                        params.setFlag(true);
                        ShareManager configured = manager.setShareConfig(params);
                        WeddingCelebrationDetailActivity activity = WeddingCelebrationDetailActivity.this;
                        configured.shareQqFriend(activity, activity.detailModel.getName(), "示例网优选商家，为您打造一场匠心婚礼。", shareUrl, WeddingCelebrationDetailActivity.this.coverImageUrl);
                    } else if(shareTo.equals("weibo")) {
                        ShareManager manager = ShareManager.getInstance();
                        ShareBase.ShareConfig params = new ShareBase.ShareConfig();
                        params.setFlag(true);
                        ShareManager configured = manager.setShareConfig(params);
                        WeddingCelebrationDetailActivity activity = WeddingCelebrationDetailActivity.this;
                        configured.shareWeiboBitmap(activity, activity.shareBitmap, WeddingCelebrationDetailActivity.this.detailModel.getName() + " 个性策划每一场婚礼，暖冬初秋枫叶飘，春夏森系小清新，通过@示例网 预定，一对一定制婚礼方案，为您打造一场匠心婚礼。 " + shareUrl);
                    }

                }
            }
        });
    }

    /**
     * Replaces the review header's content each time it is called. A total of at least 1 shows the
     * first review with name, text, avatar, star score, up to three images and a link carrying the
     * total count. Otherwise an empty-state view invites the user to write one after logging in.
     */
    private void renderComments(final BizComments comment) {
        this.commentContainer.removeAllViews();
        if(!TextUtils.isEmpty(comment.getTotal()) && ServicePhoneProvider.toInt(comment.getTotal()) >= 1) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_biz_comment, null);
            this.commentContainer.addView(itemView);
            itemView.findViewById(R.id.comment_item_click).setOnClickListener(this);
            TextView userName = (TextView) itemView.findViewById(R.id.biz_user_name);
            TextView content = (TextView) itemView.findViewById(R.id.biz_content);
            ImageView avatarImg = (ImageView) itemView.findViewById(R.id.avatar_img);
            RatingBar ratingBar = (RatingBar) itemView.findViewById(R.id.comment_score_star);
            TextView commentView = (TextView) itemView.findViewById(R.id.comment_view);
            commentView.setText("查看全部" + (TextUtils.isEmpty(comment.getTotal()) ? "0" : comment.getTotal()) + "条评价");
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("itemId", WeddingCelebrationDetailActivity.this.bizId);
                    Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_DianPing", "婚庆商家底板页_点评", map);
                    Intent intent = new Intent(WeddingCelebrationDetailActivity.this, WeddingBizCommentListActivity.class);
                    intent.putExtra("entity_id", WeddingCelebrationDetailActivity.this.bizId);
                    intent.putExtra("biz_name", WeddingCelebrationDetailActivity.this.detailModel.getName());
                    intent.putExtra("review_type", "3");
                    intent.putExtra("service_type", "7");
                    WeddingCelebrationDetailActivity.this.jumpActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            userName.setText(comment.getUser_name());
            content.setText(comment.getContent());
            ImageLoader.getInstance().displayImage(comment.getUser_avatar(), avatarImg, this.avatarOptions);
            ratingBar.setRating(ServicePhoneProvider.toFloat(comment.getMain_score()));
            LinearLayout commentImagesLayout = (LinearLayout) itemView.findViewById(R.id.biz_comment_images_layout);
            if(comment.getBizCommentImages() != null && comment.getBizCommentImages() != null && ServicePhoneProvider.toInt(comment.getBizCommentImages().getCount()) > 0) {
                int i = 0;
                commentImagesLayout.setVisibility(View.VISIBLE);
                // Example: a count of 7 gives thumbnails 0 and 1 plus image 2 under a "7+"
                // overlay, while a count of 2 gives two plain thumbnails. The URL list must hold
                // at least min(count, 3) entries, since those indexes are read directly.
                int total = ServicePhoneProvider.toInt(comment.getBizCommentImages().getCount());
                if(total > 3) {
                    // two thumbnails, then a third one overlaid with the total count
                    for(; i < 2; ++i) {
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 60.0F), DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 60.0F));
                        layoutParams.rightMargin = DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 14.0F);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        commentImagesLayout.addView(imageView);
                        ImageLoader.getInstance().displayImage(comment.getBizCommentImages().getImageUrl().get(i), imageView, this.imageOptions);
                        // TagClickListener carries the loop index as the view tag, so each
                        // thumbnail opens the viewer at its own image. The overlaid third image
                        // passes index 2 directly.
                        imageView.setOnClickListener(new TagClickListener(Integer.valueOf(i)) {
                            public void onViewClick(View v) {
                                Intent imageIntent = new Intent(WeddingCelebrationDetailActivity.this, SimpleImageActivity.class);
                                imageIntent.putStringArrayListExtra("urls", comment.getBizCommentImages().getImageUrl());
                                imageIntent.putExtra("startIndex", ServicePhoneProvider.toInt(String.valueOf(v.getTag())));
                                WeddingCelebrationDetailActivity.this.jumpActivity(imageIntent);
                            }
                        });
                    }

                    FrameLayout frameLayout1 = new FrameLayout(this);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 60.0F), DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 60.0F));
                    layoutParams2.rightMargin = DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 14.0F);
                    frameLayout1.setLayoutParams(layoutParams2);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    frameLayout1.addView(imageView);
                    ImageLoader.getInstance().displayImage(comment.getBizCommentImages().getImageUrl().get(2), imageView, this.imageOptions);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Intent thirdDetailIntent = new Intent(WeddingCelebrationDetailActivity.this, SimpleImageActivity.class);
                            thirdDetailIntent.putStringArrayListExtra("urls", comment.getBizCommentImages().getImageUrl());
                            thirdDetailIntent.putExtra("startIndex", 2);
                            WeddingCelebrationDetailActivity.this.jumpActivity(thirdDetailIntent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    TextView countTextView = new TextView(this);
                    countTextView.setTextSize(14.0F);
                    countTextView.setTextColor(Color.WHITE);
                    countTextView.setText(total + "+");
                    countTextView.setGravity(Gravity.CENTER);
                    countTextView.setBackgroundColor(Color.parseColor("#66111111"));
                    countTextView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    frameLayout1.addView(countTextView);
                    commentImagesLayout.addView(frameLayout1);
                } else {
                    for(; i < Math.min(total, 3); ++i) {
                        ImageView imageView1 = new ImageView(this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 60.0F), DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 60.0F));
                        lp.rightMargin = DensityUtil2.dip2pxByMetrics(this.getResources().getDisplayMetrics(), 14.0F);
                        imageView1.setLayoutParams(lp);
                        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        commentImagesLayout.addView(imageView1);
                        ImageLoader.getInstance().displayImage(comment.getBizCommentImages().getImageUrl().get(i), imageView1, this.imageOptions);
                        imageView1.setOnClickListener(new TagClickListener(Integer.valueOf(i)) {
                            public void onViewClick(View v) {
                                Intent secondDetailIntent = new Intent(WeddingCelebrationDetailActivity.this, SimpleImageActivity.class);
                                secondDetailIntent.putStringArrayListExtra("urls", comment.getBizCommentImages().getImageUrl());
                                secondDetailIntent.putExtra("startIndex", ServicePhoneProvider.toInt(String.valueOf(v.getTag())));
                                WeddingCelebrationDetailActivity.this.jumpActivity(secondDetailIntent);
                            }
                        });
                    }
                }
            } else {
                commentImagesLayout.setVisibility(View.GONE);
            }
        } else {
            // One listener serves both the write button and the whole container, so a tap anywhere
            // in the empty state leads to the write-review screen after login.
            View.OnClickListener commentListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    LoginHelper.requireLogin(WeddingCelebrationDetailActivity.this, new LoginCallback() {
                        @Override
                        public void onLogin(boolean success) {
                            Map<String, String> map = new HashMap<>();
                            map.put("itemId", WeddingCelebrationDetailActivity.this.bizId);
                            Analytics.onEventWithParams(WeddingCelebrationDetailActivity.this, "婚庆商家底板页", "B_HunQing_DetailSJ_DianPing", "婚庆商家底板页_点评", map);
                            Intent intent = new Intent(WeddingCelebrationDetailActivity.this, WeddingCommentActivity.class);
                            intent.putExtra("entity_id", WeddingCelebrationDetailActivity.this.bizId);
                            intent.putExtra("bizname", WeddingCelebrationDetailActivity.this.detailModel.getName());
                            intent.putExtra("review_type", "3");
                            intent.putExtra("service_type", "7");
                            WeddingCelebrationDetailActivity.this.jumpActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            View emptyView = LayoutInflater.from(this).inflate(R.layout.item_biz_comment_empty, null);
            emptyView.findViewById(R.id.write_comment_btn).setOnClickListener(commentListener);
            this.commentContainer.addView(emptyView);
            this.commentContainer.setOnClickListener(commentListener);
        }

    }

    /**
     * Requires login, then submits an order for this business with its id, name and a fixed remark
     * as JSON, together with 17 and "7". On an OrderModel reply it hands a success page to
     * FragmentContainerActivity through pendingFragment. The page shows the business phone, or the
     * general service phone when that is empty.
     */
    private void requestFreeDesign(final Map<String, String> params) {
        Analytics.onEventWithParams(this, "婚庆商家底板页", "B_HunQing_DetailSJ_LingQuFangAnBottom", "婚庆商家底板页_免费领取设计方案", params);
        LoginHelper.requireLogin(this, new LoginCallback() {
            @Override
            public void onLogin(boolean success) {
                JSONObject bizData = new JSONObject();
                try {
                    bizData.put("biz_id", WeddingCelebrationDetailActivity.this.detailModel.getBiz_id());
                    bizData.put("biz_name", WeddingCelebrationDetailActivity.this.detailModel.getName());
                    bizData.put("remark", "App婚庆商家预约下单");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestConfig oa = new RequestConfig();
                oa.setCallback(new LoadingDialog(WeddingCelebrationDetailActivity.this));
                oa.build();
                OrderApi orderApi = new OrderApi(oa);
                orderApi.submitOrder(new BusinessHandler(WeddingCelebrationDetailActivity.this) {
                    @Override
                    public void onSuccess(Object object) {
                        if(object instanceof OrderModel) {
                            BlankPage orderSuccessFragment = new BlankPage();
                            Bundle data = new Bundle();
                            data.putInt("resourceId", R.drawable.order_success_image);
                            data.putString("successTitle", "提交成功，正在为您安排");
                            String bizCall = WeddingCelebrationDetailActivity.this.detailModel.getBiz_call();
                            data.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + (TextUtils.isEmpty(bizCall) ? ServicePhoneProvider.getServicePhone() : bizCall));
                            data.putString("biz_id", WeddingCelebrationDetailActivity.this.detailModel.getBiz_id());
                            data.putString("is_fav", WeddingCelebrationDetailActivity.this.detailModel.getIs_favorite());
                            orderSuccessFragment.setArguments(data);
                            FragmentContainerActivity.pendingFragment = orderSuccessFragment;
                            WeddingCelebrationDetailActivity.this.jumpActivity(FragmentContainerActivity.class);
                        }

                    }

                    @Override
                    public void onFailure(RequestError error) {
                    }
                }, 17, "7", bizData.toString());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Lists the detail's review images as the intro tab's rows, one image layout per URL, and
     * reuses recycled rows through a holder. A null list becomes an empty adapter.
     */
    private class CommentImageAdapter extends BaseAdapter {
        private ArrayList<String> items;

        public CommentImageAdapter(ArrayList<String> list) {
            this.items = list == null ? new ArrayList<String>() : list;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageViewHolder viewHolder;
            String imgUrl = this.items.get(position);
            if(convertView == null) {
                convertView = LayoutInflater.from(WeddingCelebrationDetailActivity.this).inflate(R.layout.item_biz_works_image, null);
                viewHolder = new ImageViewHolder();
                viewHolder.image = (DxlImageLayout) convertView.findViewById(R.id.biz_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }

            viewHolder.image.displayImage(imgUrl, null, null, WeddingCelebrationDetailActivity.this.imageOptions);
            return convertView;
        }

        private class ImageViewHolder {
            DxlImageLayout image;
        }
    }

    /**
     * Lists the series images in the drag-down view behind the main list. Row 0 is forced to 220
     * dp high and not fitted to its image, while later rows size to their images. Each branch sets
     * its own adjust flag because rows are recycled.
     */
    private class SeriesImageAdapter extends BaseAdapter {
        private ArrayList<String> items = new ArrayList<>();

        public SeriesImageAdapter(ArrayList<String> list) {
            this.items = list == null ? new ArrayList<String>() : list;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SeriesViewHolder viewHolder;
            String imageUrl = this.items.get(position);
            if(convertView == null) {
                convertView = LayoutInflater.from(WeddingCelebrationDetailActivity.this).inflate(R.layout.item_biz_hot_series, null);
                viewHolder = new SeriesViewHolder();
                viewHolder.image = (DxlImageLayout) convertView.findViewById(R.id.biz_image);
                viewHolder.container = (LinearLayout) convertView.findViewById(R.id.biz_container);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SeriesViewHolder) convertView.getTag();
            }

            if(position == 0) {
                viewHolder.image.setAdjustToImage(false);
                int height = DensityUtil2.dip2px(WeddingCelebrationDetailActivity.this, 220.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                viewHolder.image.setLayoutParams(params);
                viewHolder.image.displayImage(imageUrl);
            } else {
                viewHolder.image.setAdjustToImage(true);
                viewHolder.image.displayImage(imageUrl);
            }

            // Any row opens the image viewer at that row, passing all URLs, the matching series
            // ids, the detail model serialized into the extras, and bizId.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(WeddingCelebrationDetailActivity.this, WeddingCelBizImageActivity.class);
                    intent.putExtra("startIndex", position);
                    intent.putStringArrayListExtra("urls", SeriesImageAdapter.this.items);
                    intent.putStringArrayListExtra("goodsId", WeddingCelebrationDetailActivity.this.seriesIds);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detailModel", WeddingCelebrationDetailActivity.this.detailModel);
                    intent.putExtras(bundle);
                    intent.putExtra("biz_id", WeddingCelebrationDetailActivity.this.bizId);
                    WeddingCelebrationDetailActivity.this.jumpActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        private class SeriesViewHolder {
            DxlImageLayout image;
            LinearLayout container;
        }
    }
}
