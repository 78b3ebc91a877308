/*
 * Shows one wedding-banquet hotel. On refresh it asks HotelViewModel for the hotel detail and for
 * its comments, and whichever answer arrives second binds every section: header image pager, tags,
 * price, coupons, halls, menus, dishes and reviews. A scroll listener turns the content offset
 * into a 0–1 alpha that fades the title bar and recolours its icons, and that alpha is reapplied
 * whenever the favourite flag changes. Buttons log an analytics event and then open detail
 * screens, the map, chat or a call dialog, or post a booking or coupon-claim order. Claimed
 * coupons are remembered per account in SharedPreferences, and sharing hands off to
 * ShareImageLoadingListener once the cover image has loaded.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.NewWeddingCommentActivity;
import com.torvara.android.base.BaseRefreshActivity;
import com.torvara.android.bin.InMapInfo;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.hotel.ActivityEntity;
import com.torvara.android.model.hotel.CommentListEntity;
import com.torvara.android.model.hotel.FeatureEntity;
import com.torvara.android.model.hotel.HallInfoEntity;
import com.torvara.android.model.hotel.HotelDetailEntity;
import com.torvara.android.model.hotel.HotelImageEntity;
import com.torvara.android.model.hotel.HotelInfoEntity;
import com.torvara.android.model.hotel.HotelInfoWrapper;
import com.torvara.android.model.hotel.MenuInfoEntity;
import com.torvara.android.model.hotel.RecDishesEntity;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.hotel.MapActvity;
import com.torvara.android.view.hotel.VRContentActivity;
import com.fangxu.library.DragContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.AppEnvironment;
import unnamed.BaseRecyclerAdapter2;
import unnamed.CallDialog;
import unnamed.ChatLauncher;
import unnamed.CollectChatDialog;
import unnamed.DeviceUtils;
import unnamed.DragListener;
import unnamed.HallAdapter;
import unnamed.HotelMealAdapter;
import unnamed.HotelViewModel;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.ImagePreviewFragment;
import unnamed.ListDataFactory;
import unnamed.Logger5;
import unnamed.LoginHelper;
import unnamed.HotelMenuAdapter;
import unnamed.RefreshEvent;
import unnamed.ReserveDialog;
import androidx.lifecycle.Observer;
import unnamed.SimpleDragChecker;
import unnamed.StatusBarUtil;
import unnamed.TextStyleUtils;
import unnamed.ToastUtil;
import unnamed.TipType;
import unnamed.TrackNameHelper;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingSellerCommentAdapter;

public class HotelDetailActivity extends BaseRefreshActivity {

    @BindView(R.id.btn_back)
    ImageView backBtn;
    @BindView(R.id.btn_collect)
    ImageView collectBtn;
    @BindView(R.id.btn_share)
    ImageView shareBtn;
    @BindView(R.id.v_title_bg)
    View titleBgView;
    @BindView(R.id.v_title_bg1)
    View titleBgView1;
    @BindView(R.id.v_status)
    View statusBar;
    @BindView(R.id.rl_basic)
    RelativeLayout basicLayout;
    @BindView(R.id.vp_head)
    ViewPager headViewPager;
    @BindView(R.id.ll_top)
    LinearLayout topLayout;
    @BindView(R.id.iv_video)
    ImageView videoIv;
    @BindView(R.id.iv_vr)
    ImageView vrIv;
    @BindView(R.id.tv_image_count)
    TextView imageCountTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.ll_tags)
    LinearLayout tagLayout;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_price_pre)
    TextView prePriceTv;
    @BindView(R.id.sv_content)
    NestedScrollView contentSv;
    @BindView(R.id.drag_container)
    DragContainer dragContainer;
    /**
     * The ViewModel is scoped to this activity. Every call returns LiveData observed with this
     * activity as owner, so results are delivered only while the activity is at least started.
     */
    private HotelViewModel apiService;
    /**
     * Counts answers from the detail and comment requests since the last refresh. onRefresh resets
     * it to 0, and binding starts only once it passes 1, that is, when the second answer arrives.
     * Any later emission from either LiveData also finds it above 1 and rebinds everything.
     */
    private int loadCount = 0;
    private String cityId;
    /**
     * Read from the "sn" extra. When it is null or empty, share and chat URLs fall back to the
     * current city's short name. It is package-private because ShareOptionListener reads it.
     */
    String sourceSn;
    /**
     * Package-private so that ShareImageLoadingListener and ShareOptionListener can read it for
     * share data and the mini-program path.
     */
    String hotelId;
    /**
     * Set from the hotel info's isFavorite being "1" and cleared by a cancel result with code "1"
     * or "-1". showShareDialog's answer also sets it. It chooses the collect icon and decides
     * which call the collect button makes.
     */
    private boolean isCollected;
    /**
     * Last alpha applied to the title bar. It is kept so that a favourite change can redraw the
     * icons at the current scroll fade instead of resetting it to clear or opaque.
     */
    private float titleAlpha;
    /**
     * Null until the detail request answers. The drag listener and the image-count, introduce, map
     * and more-comment buttons dereference it, so they assume the detail has loaded.
     */
    private HotelDetailEntity hotelDetail;
    @BindView(R.id.ll_menu)
    LinearLayout ll_menu;
    @BindView(R.id.ll_meal)
    LinearLayout ll_meal;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;
    @BindView(R.id.rv_meal)
    RecyclerView rv_meal;
    @BindView(R.id.ll_menu_more)
    LinearLayout ll_menu_more;
    @BindView(R.id.tv_more_menu)
    TextView tv_more_menu;
    @BindView(R.id.iv_more_menu)
    ImageView iv_more_menu;
    @BindView(R.id.ll_hall)
    LinearLayout hallLayout;
    @BindView(R.id.rv_hall)
    RecyclerView hallRv;
    @BindView(R.id.ll_hall_more)
    LinearLayout hallMoreLayout;
    @BindView(R.id.tv_more_hall)
    TextView moreHallTv;
    @BindView(R.id.iv_more_hall)
    ImageView moreHallIv;
    @BindView(R.id.ll_comment)
    LinearLayout commentLayout;
    @BindView(R.id.ll_empty)
    LinearLayout commentEmptyView;
    @BindView(R.id.btn_more_comment)
    TextView moreCommentTv;
    @BindView(R.id.rv_comment)
    RecyclerView commentRv;
    /**
     * Latest comment answer, held here so that onHotelDetailLoaded can bind it when the comments
     * arrive first.
     */
    private CommentListEntity commentList;
    /**
     * Opened in initLayout with the decoded account as the file name, so each account keeps its
     * own record of claimed coupon ids.
     */
    SharedPreferences preferences;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.ll_activity)
    LinearLayout ll_activity;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_coupon_desc1)
    TextView tv_coupon_desc1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_coupon_desc2)
    TextView tv_coupon_desc2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    @BindView(R.id.tv_coupon_desc3)
    TextView tv_coupon_desc3;
    @BindView(R.id.btn_coupon1)
    TextView btn_coupon1;
    @BindView(R.id.btn_coupon2)
    TextView btn_coupon2;
    @BindView(R.id.btn_coupon3)
    TextView btn_coupon3;
    @BindView(R.id.fl_head)
    FrameLayout fl_head;
    @BindView(R.id.ll_coupon1)
    FrameLayout ll_coupon1;
    @BindView(R.id.ll_coupon2)
    FrameLayout ll_coupon2;
    @BindView(R.id.ll_coupon3)
    FrameLayout ll_coupon3;
    @BindView(R.id.ll_activity_container)
    LinearLayout ll_activity_container;

    @Override
    protected void initLayout() {
        // Both launch methods put hotelId, but only start also sets cityId and sn, so after
        // launchWithHotelId those two fields are null.
        cityId = getIntent().getStringExtra("cityId");
        hotelId = getIntent().getStringExtra("hotelId");
        sourceSn = getIntent().getStringExtra("sn");
        apiService = ViewModelProviders.of(this).get(HotelViewModel.class);
        preferences = context.getSharedPreferences(LoginHelper.getDecodedAccount(), Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        // refreshLayout is a base-class field; it is looked up here by id instead of being bound
        // with ButterKnife.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initContent() {
        // The layout is set before super.initContent runs, and the bound views below are only
        // touched after that call returns.
        setContentView(R.layout.activity_hotel_detail);
        super.initContent();
        // The window is drawn behind a transparent status bar. The status spacer is sized to the
        // bar height, and both title backgrounds get that height plus 44dp. For example, a 24px
        // bar at density 3 gives 24 + 132 = 156px.
        StatusBarUtil.setTransparent(this.getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
        titleBgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (statusBarHeight + DeviceUtils.dpToPx(this, 44))));
        titleBgView1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (DeviceUtils.dpToPx(this, 44) + statusBarHeight)));
        ListDataFactory.setPrePriceText(prePriceTv, false, "");
        // Pulling past the end of the content opens the image category screen with the site
        // images. The listener reads hotelDetail, so it relies on the detail having loaded.
        dragContainer.setIDragChecker(new SimpleDragChecker());
        dragContainer.setDragListener(new DragListener() {
            @Override
            public void onDragComplete() {
                ImageCategoryActivity.start(HotelDetailActivity.this, hotelDetail.getHotelInfo().getSiteImages());
            }
        });
        // Starts the first load by triggering the pull-to-refresh instead of calling loadHotelData
        // directly.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void bindRefreshListener() {
        super.bindRefreshListener();
        // The scroll listener is attached next to the refresh listener so that the title fade
        // follows the content scroll from the start.
        contentSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
        super.onRefresh(refreshEvent);
        // Reset before loading so that the two fresh answers are counted from zero. Without it,
        // the first answer of a new refresh would already pass the threshold and bind before the
        // other arrived.
        loadCount = 0;
        loadHotelData();
    }

    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The fade is scroll offset over header height, capped at 1. With a 600px header, scrollY
        // 300 gives 0.5, and scrollY 900 gives 1.5, which is capped to 1.
        float alpha = scrollY * 1f / headViewPager.getHeight();
        if (alpha > 1) alpha = 1;
        applyTitleAlpha(alpha);
        Logger5.debug("viewStatus", "ScrollY=" + scrollY);
        titleAlpha = alpha;
    }

    private void onCollectResult(BaseModel model) {
        // Codes "1" and "-1" both mean the hotel is no longer favourited. Any other code leaves
        // isCollected unchanged, but the server message is toasted in every case.
        if ("1".equals(model.getCode()) || "-1".equals(model.getCode())) {
            isCollected = false;
        }
        // Redraws the icons at the current fade so the collect icon matches the new state.
        applyTitleAlpha(titleAlpha);
        ToastUtil.show(model.getMsg());
    }

    private void loadHotelData() {
        // Both requests start together and their callbacks can arrive in either order. The loading
        // page stays up until the second answer calls hideLoadingPage.
        showLoadingPage();
        apiService.getHotelDetail(cityId, hotelId).observe(this, detail -> {
            onHotelDetailLoaded(detail);
        });
        apiService.getComments(sourceSn, hotelId).observe(this, this::handleCommentResult);
    }

    private void applyTitleAlpha(float alpha) {
        this.titleAlpha = alpha;
        // Back, collect and share icons all take the same alpha, so they change together with the
        // background. When the hotel is favourited, the collect icon is a fixed filled image
        // instead.
        setTintedDrawable(backBtn, R.drawable.back_white, alpha, -1, 0xFF000000);
        if (!isCollected) {
            setTintedDrawable(collectBtn, R.drawable.icon_wedding_collect, alpha, -1, 0xFF000000);
        } else {
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        }
        setTintedDrawable(shareBtn, R.drawable.icon_wedding_share, alpha, -1, 0xFF000000);
        // The two title backgrounds cross-fade: at alpha 0.25 the first is 25% opaque and the
        // second 75%.
        titleBgView.setAlpha(alpha);
        titleBgView1.setAlpha(1 - alpha);
    }

    private void shareHotel() {
        // Takes the share text from the cache entry tagged "61" and falls back to the built-in
        // sentence when that tip is null or empty.
        final String tip = ((CommUseCacheBean) ViewCacheManager.getCacheFromTag("61"))
                .getCopywriterTips(TipType.ShareHotelDetail).getContent();
        final String description = TextUtils.isEmpty(tip) ? "在婚宴汇订婚宴不但轻松还能享受各种优惠喔～" : tip;
        // The cover is loaded with disk caching and RGB_565, which uses 2 bytes per pixel instead
        // of 4. The share dialog opens only from the listener, after the bitmap is ready.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        final HotelInfoEntity entity = hotelDetail.getHotelInfo();
        final String imageUrl = TextStyleUtils.checkText(entity.getCover());
        ImageLoader.getInstance().loadImage(imageUrl, options, new ShareImageLoadingListener(this, entity, description, imageUrl));
    }

    /**
     * Sets only hotelId. cityId and sn stay null, so the requests receive a null city and the URLs
     * use the current city's short name.
     */
    public static void launchWithHotelId(Context context, String s) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("hotelId", s);
        context.startActivity(intent);
    }

    private void cancelCollect() {
        // The answer of getHotelInfo(hotelId) is handled by onCollectResult as the
        // cancel-favourite result.
        apiService.getHotelInfo(hotelId).observe(this, this::onCollectResult);
    }

    private void bindCommentList(CommentListEntity data) {
        // The comment section is always shown. Reviews appear only when the detail has loaded and
        // there is at least one review; otherwise the empty view replaces the list and the
        // more-comments button is hidden.
        commentLayout.setVisibility(View.VISIBLE);
        if (hotelDetail != null && data != null && data.getReviews() != null && data.getReviews().size() != 0) {
            commentRv.setLayoutManager(new LinearLayoutManager(this));
            // The adapter receives the hall list, city, sn and hotel info. Its favourite flag
            // comes from the hotel info's isFavorite, not from isCollected.
            WeddingSellerCommentAdapter adapter = new WeddingSellerCommentAdapter(hotelDetail.getHallInfo().getList(), cityId, sourceSn, hotelDetail.getHotelInfo());
            adapter.setCollected("1".equals(hotelDetail.getHotelInfo().getIsFavorite()));
            adapter.setData(data.getReviews());
            commentRv.setAdapter(adapter);
            commentRv.setNestedScrollingEnabled(false);
            commentRv.setVisibility(View.VISIBLE);
            commentEmptyView.setVisibility(View.GONE);
            moreCommentTv.setVisibility(View.VISIBLE);
        } else {
            commentEmptyView.setVisibility(View.VISIBLE);
            commentRv.setVisibility(View.GONE);
            moreCommentTv.setVisibility(View.GONE);

        }
    }

    private void bindHallList(List<HallInfoEntity> list) {
        if (list != null && list.size() != 0) {
            // Two columns. Nested scrolling is off so the grid moves with the outer
            // NestedScrollView instead of scrolling on its own.
            hallRv.setLayoutManager(new GridLayoutManager(this, 2));
            hallRv.setNestedScrollingEnabled(false);
            final HallAdapter hallAdapter = new HallAdapter();
            hallAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter2 baseRecyclerAdapter2, View view, int i) {
                    // One listener handles two targets in each card. The order button posts a
                    // schedule inquiry; the card root opens the hall detail at index i with the
                    // full hall list and the current favourite flag.
                    switch (view.getId()) {
                        case R.id.btn_order:
                            submitBookingInquiry("提交成功");
                            break;
                        case R.id.ll_root:
                            Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Banquetdetail");
                            HallDetailActivity.start(HotelDetailActivity.this, cityId, sourceSn, isCollected, hotelDetail.getHotelInfo(), list, i);
                            break;
                    }
                }
            });
            hallRv.setAdapter(hallAdapter);
            // With more than four halls, the first four show and the footer counts the rest. For
            // example, 7 halls shows four cards and 查看更多3个宴会厅.
            if (list.size() > 4) {
                // subList returns a view backed by list, not a copy, so the collapsed data always
                // reflects the first four entries of list.
                List<HallInfoEntity> data = list.subList(0, 4);
                hallAdapter.setData(data);

                moreHallIv.setImageResource(R.drawable.icon_hotel_detail_arrow_down);
                moreHallTv.setText("查看更多" + (list.size() - data.size()) + "个宴会厅");


                // A one-element array is used because the anonymous listener can only capture
                // effectively final locals. It holds whether the grid is currently expanded,
                // starting collapsed.
                final boolean[] flag = {false};
                hallMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag[0]) {
                            // 收起
                            List<HallInfoEntity> data = list.subList(0, 4);
                            hallAdapter.setData(data);

                            moreHallIv.setImageResource(R.drawable.icon_hotel_detail_arrow_down);
                            moreHallTv.setText("查看更多" + (list.size() - data.size()) + "个宴会厅");
                        } else {
                            hallAdapter.setData(list);
                            moreHallIv.setImageResource(R.drawable.icon_hotel_detail_arrow_up);
                            moreHallTv.setText("收起");
                        }
                        flag[0] = !flag[0];
                    }
                });
            } else {
                hallAdapter.setData(list);
                // With four or fewer halls, all of them show and the expand footer is hidden.
                hallMoreLayout.setVisibility(View.GONE);
            }
            hallLayout.setVisibility(View.VISIBLE);
        } else {
            hallLayout.setVisibility(View.GONE);
        }
    }

    private void bindHotelInfo(final HotelInfoEntity entity) {
        // Also called again after a coupon claim succeeds, so each step here has to be repeatable.
        // It rebuilds the pager and the tags and reapplies the favourite icon.
        isCollected = "1".equals(entity.getIsFavorite());
        applyTitleAlpha(titleAlpha);
        vrIv.setVisibility(entity.isHaveVR() ? View.VISIBLE : View.GONE);
        videoIv.setVisibility(entity.isHaveVideo() ? View.VISIBLE : View.GONE);
        List<HotelImageEntity> headImages = entity.getHeadImages();
        // With no head images, the header frame becomes INVISIBLE and keeps its space. A null list
        // is replaced by an empty one so the pager still gets an adapter, with zero pages.
        if (headImages == null || headImages.size() == 0) {
            fl_head.setVisibility(View.INVISIBLE);
        }
        if (headImages == null) {
            headImages = new ArrayList<>();
        }
        // The pager shows at most six images, but the counter counts every head image with neither
        // video nor VR. For example, 9 images, 1 with video and 1 with VR, give 6 pages and the
        // number 7.
        List<HotelImageEntity> images = (headImages.size() > 6) ? headImages.subList(0, 6) : headImages;
        int imageCount = 0;
        for (HotelImageEntity image : headImages) {
            if (TextUtils.isEmpty(image.getVideo()) && TextUtils.isEmpty(image.getVr())) {
                imageCount++;
            }
        }
        imageCountTv.setText(String.valueOf(imageCount));

        HeaderImageAdapter adapter = new HeaderImageAdapter(images);
        headViewPager.setAdapter(adapter);
        nameTv.setText(entity.getName());
        final List<FeatureEntity> features = entity.getFeatures();
        if (features == null || features.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            // Old tags are removed first so that a rebind does not stack duplicates.
            tagLayout.removeAllViews();
            tagLayout.setVisibility(View.VISIBLE);
            for (FeatureEntity entity1 : features) {
                // Stops at the first feature whose indexOf position exceeds 3, so at most the
                // first four distinct features become tags.
                if (features.indexOf(entity1) > 3) break;
                View tagView = LayoutInflater.from(this).inflate(R.layout.view_seller_tag, null);
                TextView tag = tagView.findViewById(R.id.tv_tag);
                tag.setText(entity1.getName());
                tagLayout.addView(tagView);
            }
        }
        // For example, clazz "A" and deskMax 30 give "A | 最多30桌".
        descTv.setText(entity.getClazz() + " | 最多" + entity.getDeskMax() + "桌");
        priceTv.setText(entity.getPayMin());
        addressTv.setText(entity.getAddress());

        // Only activities with icon 2 or 3 count as coupons. Icon 2 is labelled 优惠, and the other
        // coupon type gets a gift label.
        final List<ActivityEntity> activities = entity.getActivities() != null ? entity.getActivities() : new ArrayList<>();
        final List<ActivityEntity> couponList = new ArrayList<>();
        for (ActivityEntity activity : activities) {
            if (activity.getIcon() == 2 || activity.getIcon() == 3) {
                couponList.add(activity);
            }
        }
        if (couponList.size() == 0) {
            ll_activity.setVisibility(View.GONE);
        } else if (couponList.size() == 1) {
            ActivityEntity activityEntity = couponList.get(0);
            if (activityEntity.getIcon() == 2) {
                tv_type3.setText("优惠");
            } else
                tv_type3.setText("到店礼");
            tv_coupon_desc3.setText(activityEntity.getTitle());
            // A stored true under the activity id means the coupon was claimed: the button gets
            // the received background and stops reacting. Otherwise a tap claims it.
            if (preferences.getBoolean(activityEntity.getId(), false)) {
                btn_coupon3.setBackgroundResource(R.drawable.bg_hotel_detail_coupon_btn_receive);
                btn_coupon3.setClickable(false);
            } else {
                btn_coupon3.setOnClickListener(v -> {
                    claimCoupon3(activityEntity, v);
                });
            }
            ll_activity_container.setVisibility(View.GONE);
            ll_coupon3.setVisibility(View.VISIBLE);
            ll_activity.setVisibility(View.VISIBLE);
        } else {

            // With two or more coupons, the first two fill slots one and two. Any further coupons
            // are not shown.
            final ActivityEntity activityEntity = couponList.get(0);
            ActivityEntity activityEntity2 = couponList.get(1);
            if (activityEntity.getIcon() == 2) {
                tv_type1.setText("优惠");
            } else
                tv_type1.setText("咨询礼");
            tv_coupon_desc1.setText(activityEntity.getTitle());
            if (preferences.getBoolean(activityEntity.getId(), false)) {
                btn_coupon1.setBackgroundResource(R.drawable.bg_hotel_detail_coupon_btn_receive);
                btn_coupon1.setClickable(false);
            } else {
                btn_coupon1.setOnClickListener(v -> {
                    claimCoupon1(activityEntity, v);
                });
            }
            tv_coupon_desc2.setText(activityEntity2.getTitle());
            if (activityEntity2.getIcon() == 2) {
                tv_type2.setText("优惠");
            } else
                tv_type2.setText("咨询礼");
            if (preferences.getBoolean(activityEntity2.getId(), false)) {
                btn_coupon2.setBackgroundResource(R.drawable.bg_hotel_detail_coupon_btn_receive);
                btn_coupon2.setClickable(false);
            } else {
                btn_coupon2.setOnClickListener(v -> {
                    claimCoupon2(activityEntity2, v);
                });
            }
            ll_coupon3.setVisibility(View.GONE);
            ll_activity_container.setVisibility(View.VISIBLE);
            ll_activity.setVisibility(View.VISIBLE);
        }
    }

    private void bindMenuList(List<MenuInfoEntity> menus) {
        // Same collapse pattern as the hall list, in a single column and counted in 个菜单. For
        // example, 6 menus start as four rows with 查看更多2个菜单. A tap opens the menu detail at that
        // index with the full list.
        if (menus != null && menus.size() != 0) {
            rv_menu.setLayoutManager(new LinearLayoutManager(this));
            rv_menu.setNestedScrollingEnabled(false);
            final HotelMenuAdapter menuAdapter = new HotelMenuAdapter();
            menuAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter2 baseRecyclerAdapter2, View view, int i) {
                    MenuDetailActivity.start(HotelDetailActivity.this, cityId, sourceSn, isCollected, hotelDetail.getHotelInfo(), menus, i);
                }
            });
            rv_menu.setAdapter(menuAdapter);
            if (menus.size() > 4) {

                List<MenuInfoEntity> data = menus.subList(0, 4);
                menuAdapter.setData(data);

                iv_more_menu.setImageResource(R.drawable.icon_hotel_detail_arrow_down);
                tv_more_menu.setText("查看更多" + (menus.size() - data.size()) + "个菜单");


                final boolean[] flag = {false};
                ll_menu_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag[0]) {
                            // 收起
                            List<MenuInfoEntity> data = menus.subList(0, 4);
                            menuAdapter.setData(data);

                            iv_more_menu.setImageResource(R.drawable.icon_hotel_detail_arrow_down);
                            tv_more_menu.setText("查看更多" + (menus.size() - data.size()) + "个菜单");
                        } else {
                            menuAdapter.setData(menus);
                            iv_more_menu.setImageResource(R.drawable.icon_hotel_detail_arrow_up);
                            tv_more_menu.setText("收起");
                        }
                        flag[0] = !flag[0];
                    }
                });
            } else {
                menuAdapter.setData(menus);
                ll_menu_more.setVisibility(View.GONE);
            }
            ll_menu.setVisibility(View.VISIBLE);
        } else {
            ll_menu.setVisibility(View.GONE);
        }
    }

    private void bindSpecialityList(final List<RecDishesEntity> images) {
        if (images != null && images.size() != 0) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            // A horizontal strip. Tapping a dish opens a full-screen preview of all dishes,
            // starting at the tapped one.
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rv_meal.setLayoutManager(manager);
            BaseRecyclerAdapter2<RecDishesEntity, BaseViewHolder> adapter = new HotelMealAdapter();
            adapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter2 baseRecyclerAdapter2, View view, int i) {
                    // Images and names go into two parallel lists, so index i refers to the same
                    // dish in both and in the preview.
                    ArrayList<String> images2 = new ArrayList<>();
                    ArrayList<String> names = new ArrayList<>();
                    for (RecDishesEntity image : images) {
                        images2.add(image.getImg());
                        names.add(image.getName());
                    }
                    Analytics.onEvent(HotelDetailActivity.this, "N_Hoteletail_Chefspecial");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imgs", images2);
                    bundle.putSerializable("names", names);
                    bundle.putInt("index", i);
                    // FragmentContainerActivity takes its fragment from the static
                    // pendingFragment, so the fragment and its arguments have to be set before
                    // startActivity.
                    FragmentContainerActivity.pendingFragment = new ImagePreviewFragment();
                    FragmentContainerActivity.pendingFragment.setArguments(bundle);
                    startActivity(new Intent(HotelDetailActivity.this, FragmentContainerActivity.class));
                }
            });
            rv_meal.setAdapter(adapter);
            adapter.setData(images);
            ll_meal.setVisibility(View.VISIBLE);
        } else {
            ll_meal.setVisibility(View.GONE);
        }
    }

    private void showShareDialog() {
        // Runs when the collect button is tapped while not favourited. On any answer from
        // queryHotel it opens CollectChatDialog with the hotel's page URL and name, then sets
        // isCollected when the code is "1" or "-1".
        apiService.queryHotel(hotelId).observe(this, new Observer<BaseModel>() {
            @Override
            public void onChanged(BaseModel data) {
                StringBuilder builder = new StringBuilder();
                builder.append("http://m.weddinghost.example/");
                String city = TextUtils.isEmpty(sourceSn) ? AppEnvironment.getCurrentCity().getShortName() : sourceSn;
                builder.append(city).append("/HunYan/");
                builder.append(hotelDetail.getHotelInfo().getUrl()).append("-Info?");
                builder.append("utm_source=SNS&utm_medium=share");
                new CollectChatDialog(HotelDetailActivity.this, builder.toString(), hotelDetail.getHotelInfo().getName(), "").show();
                isCollected = "1".equals(data.getCode()) || "-1".equals(data.getCode());
                applyTitleAlpha(titleAlpha);
            }
        });
    }

    private void submitBookingInquiry(final String title) {
        // Does nothing until the detail and its hotel info have loaded. The showLoading here is
        // undone in onBookingResult.
        if (hotelDetail != null) {
            final HotelInfoEntity hotelInfo = hotelDetail.getHotelInfo();
            if (hotelInfo != null) {
                showLoading();
                // Posts an order with an empty third argument, the city, the label App查询档期 and
                // track name 9. The title passed in becomes the text of the success dialog.
                apiService.createOrder(hotelInfo.getId(), hotelInfo.getName(), "", cityId, "App查询档期"
                        , TrackNameHelper.getTrackName(9)).observe(this, model -> onBookingResult(title, model));
            }
        }
    }

    /**
     * The full launch used when city and sn are known; their values feed the requests and the
     * share URLs.
     */
    public static void start(Context context, String hotelId, String city, String sn) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("cityId", city);
        intent.putExtra("sn", sn);
        context.startActivity(intent);
    }

    private void receiveCoupon(String couponId) {
        if (hotelDetail != null) {
            final HotelInfoEntity hotelInfo = hotelDetail.getHotelInfo();
            if (hotelInfo != null) {
                showLoading();
                // Same order call as submitBookingInquiry, but labelled as a gift-pack claim with
                // track name 5. The coupon id and hotel info are passed to the callback so it can
                // record the claim and rebind.
                apiService.createOrder(hotelInfo.getId(), hotelInfo.getName(), "", cityId, "App婚宴礼包领取"
                        , TrackNameHelper.getTrackName(5)).observe(this, model -> onCouponClaimed(couponId, hotelInfo, model));
            }
        }
    }

    /**
     * Claims the coupon, then logs Receive1 for icon 2 or Receive2 otherwise. The event is sent
     * right away, before the order answers.
     */
    private void claimCoupon3(ActivityEntity activityEntity, View v) {
        receiveCoupon(activityEntity.getId());
        if (activityEntity.getIcon() == 2) {
            Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Receive1");
        } else {
            Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Receive2");
        }
    }

    /**
     * Same claim and event logic as claimCoupon3, for slot one.
     */
    private void claimCoupon1(ActivityEntity activityEntity, View v) {
        receiveCoupon(activityEntity.getId());
        if (activityEntity.getIcon() == 2) {
            Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Receive1");
        } else {
            Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Receive2");
        }
    }

    /**
     * Same claim and event logic as claimCoupon3, for slot two.
     */
    private void claimCoupon2(ActivityEntity activityEntity, View v) {
        receiveCoupon(activityEntity.getId());
        if (activityEntity.getIcon() == 2) {
            Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Receive1");
        } else {
            Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Receive2");
        }
    }

    private void onBookingResult(String title, BaseModel model) {
        dismissLoading();
        // Code "1" means success and shows ReserveDialog with the given title. A null model means
        // no answer and shows 网络异常; any other code toasts the server message.
        if (model != null && "1".equals(model.getCode())) {
            new ReserveDialog(this, title).show();
        } else {
            if (model != null) {
                ToastUtil.show(model.getMsg());
            } else {
                ToastUtil.show("网络异常");
            }
        }
    }

    private void onCouponClaimed(String couponId, HotelInfoEntity hotelInfo, BaseModel model) {
        dismissLoading();
        if (model != null && "1".equals(model.getCode())) {
            new ReserveDialog(this, "领取成功").show();
            // The flag is saved under the coupon id before rebinding. apply writes to disk later
            // but updates the in-memory preferences at once, so bindHotelInfo already sees true
            // and shows the button as received.
            preferences.edit().putBoolean(couponId, true).apply();
            bindHotelInfo(hotelInfo);
        } else {
            if (model != null) {
                ToastUtil.show(model.getMsg());
            } else {
                ToastUtil.show("网络异常");
            }
        }
    }

    private void onHotelDetailLoaded(HotelDetailEntity detail) {
        // Incremented before the check, so the second of the two answers, whichever it is, does
        // the binding. For example, detail first gives count 1 and nothing is bound; comments next
        // give count 2 and handleCommentResult binds.
        loadCount++;
        this.hotelDetail = detail;
        // Bind only once both the detail and the comment requests have returned
        if (loadCount > 1) {
            hideLoadingPage();
            // A null detail still hides the loading page and binds the comments, which then show
            // the empty view because hotelDetail is null.
            if (detail != null) {
                HotelInfoEntity hotelInfo = detail.getHotelInfo();
                if (hotelInfo != null) {
                    bindHotelInfo(hotelInfo);
                }
                HotelInfoWrapper<HallInfoEntity> hallInfo = detail.getHallInfo();
                if (hallInfo != null) {
                    bindHallList(hallInfo.getList());
                }
                HotelInfoWrapper<MenuInfoEntity> menuInfo = detail.getMenuInfo();
                if (menuInfo != null) {
                    bindMenuList(menuInfo.getList());
                }
                HotelInfoWrapper<RecDishesEntity> specialityInfo = detail.getSpecialityInfo();
                if (specialityInfo != null) {
                    bindSpecialityList(specialityInfo.getList());
                }
                // The content scroll view becomes visible only after the detail has been bound.
                contentSv.setVisibility(View.VISIBLE);
            } else {
                showToast("数据加载失败！");
            }
            bindCommentList(commentList);
        }
    }

    /**
     * Mirror of onHotelDetailLoaded for when the comments answer last. The hall, menu and
     * speciality wrappers are each bound only when present.
     */
    private void handleCommentResult(CommentListEntity data) {
        // The comments are stored first, so if the detail answers later, onHotelDetailLoaded binds
        // them from commentList.
        loadCount++;
        this.commentList = data;
        if (loadCount > 1) {
            hideLoadingPage();
            if (hotelDetail != null) {
                HotelInfoEntity hotelInfo = hotelDetail.getHotelInfo();
                if (hotelInfo != null) {
                    bindHotelInfo(hotelInfo);
                }
                if (hotelDetail.getHallInfo() != null) {
                    bindHallList(hotelDetail.getHallInfo().getList());
                }
                if (hotelDetail.getMenuInfo() != null) {
                    bindMenuList(hotelDetail.getMenuInfo().getList());
                }
                if (hotelDetail.getSpecialityInfo() != null) {
                    bindSpecialityList(hotelDetail.getSpecialityInfo().getList());
                }
                contentSv.setVisibility(View.VISIBLE);
            } else {
                showToast("数据加载失败！");
            }
            // Binds the answer just received. A null value shows the empty comment view.
            bindCommentList(data);
        }

    }

    @OnClick({R.id.btn_back, R.id.btn_collect, R.id.btn_share, R.id.tv_image_count, R.id.btn_seller_introduce,
            R.id.btn_address, R.id.btn_more_comment, R.id.btn_call, R.id.btn_order, R.id.btn_comment, R.id.btn_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_collect:
                Analytics.onEvent(this, "N_Hoteldetail_Collect");
                // When favourited, the tap cancels through cancelCollect. Otherwise it goes to
                // showShareDialog, whose answer sets the flag.
                if (isCollected) {
                    cancelCollect();
                } else {
                    showShareDialog();
                }
                break;
            case R.id.btn_share:
                Analytics.onEvent(this, "N_Hoteldetail_Share");
                shareHotel();
                break;
            case R.id.tv_image_count:
                Analytics.onEvent(this, "N_Hotelintroduce_View_gallery");
                // Like the drag gesture, opens the site image categories, so it also assumes the
                // detail has loaded.
                ImageCategoryActivity.start(this, hotelDetail.getHotelInfo().getSiteImages());
                break;
            case R.id.btn_seller_introduce:
                Analytics.onEvent(this, "N_Hoteldetail_Hotelintroduce");
                HotelIntroduceActivity.start(this, hotelDetail.getHotelInfo(), cityId, sourceSn);
                break;
            case R.id.btn_address:
                Analytics.onEvent(this, "N_Hoteldetail_Map");
                final HotelInfoEntity info = hotelDetail.getHotelInfo();
                // The coordinates go through String.valueOf before the emptiness check. The map
                // screen receives them as strings in InMapInfo, with fromIn "3", under the
                // "in_map_key" extra.
                String lng = String.valueOf(info.getLongitude());
                String lat = String.valueOf(info.getLatitude());
                if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                    Intent intent = new Intent(this, MapActvity.class);
                    InMapInfo inMapInfo = new InMapInfo();
                    inMapInfo.setName(info.getName());
                    inMapInfo.setAddress(info.getAddress());
                    inMapInfo.setFromIn("3");
                    inMapInfo.setId("" + info.getId());
                    inMapInfo.setLatitudeStr(lat);
                    inMapInfo.setLongitudeStr(lng);

                    intent.putExtra("in_map_key", inMapInfo);
                    startActivity(intent);
                } else {
                    ToastUtil.show("没有地图信息");
                }
                break;
            case R.id.btn_more_comment:
                Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Allappraise");
                // Passes the hall list along so the full comment screen can offer the same halls.
                CommentListActivity.start(this, hotelId, hotelDetail.getHotelInfo(), cityId, sourceSn, hotelDetail.getHallInfo().getList());
                break;
            case R.id.btn_call:
                Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Tel");
                new CallDialog(this, permissionHelper).show();
                break;
            case R.id.btn_order:
                Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Consult");
                submitBookingInquiry("预约成功");
                break;
            case R.id.btn_comment:
                Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Appraise");
                // Returns early while the detail is missing. Otherwise the review screen gets the
                // hotel id and name, every hall name, and review and service type "1".
                if (hotelDetail == null) return;
                ArrayList<String> hallNames = new ArrayList<>();
                List<HallInfoEntity> halls = hotelDetail.getHallInfo().getList();
                for (HallInfoEntity h : halls) {
                    hallNames.add(h.getName());
                }
                Intent it = new Intent(this, NewWeddingCommentActivity.class);
                HotelInfoEntity hotel = hotelDetail.getHotelInfo();
                it.putExtra("entity_id", hotelId);
                it.putExtra("bizname", hotel.getName());

                it.putExtra("review_type", "1");
                it.putExtra("hall_name", hallNames);
                it.putExtra("service_type", "1");
                startActivity(it);
                break;
            case R.id.btn_service:
                // Builds the same page URL as showShareDialog and ShareOptionListener, then opens
                // the service chat with that URL and the hotel name.
                if (hotelDetail == null) return;
                Analytics.onEvent(HotelDetailActivity.this, "N_Hoteldetail_Service");
                /************************************在线客服代码的开始******************************************/
                StringBuilder builder = new StringBuilder();
                builder.append("http://m.weddinghost.example/");
                String city = TextUtils.isEmpty(sourceSn) ? AppEnvironment.getCurrentCity().getShortName() : sourceSn;
                builder.append(city).append("/HunYan/");
                builder.append(hotelDetail.getHotelInfo().getUrl()).append("-Info?");
                builder.append("utm_source=SNS&utm_medium=share");

                ChatLauncher.ServiceChatHelper.launch(this, builder.toString(), hotelDetail.getHotelInfo().getName(), "");
                break;
        }
    }

    @Override
    public String getPageName() {
        return "新版婚宴酒店详情";
    }

    /**
     * A pager over at most six head images. Each page is inflated once, tagged with its position
     * and left in the container, so the pager's create and destroy calls only toggle visibility.
     */
    private class HeaderImageAdapter extends PagerAdapter {

        private List<HotelImageEntity> images;

        public HeaderImageAdapter(List<HotelImageEntity> images) {
            this.images = images;
        }

        /**
         * The page is only hidden, never removed; instantiateItem finds it again by its position
         * tag and shows it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((View) object).setVisibility(View.INVISIBLE);
        }

        @Override
        public int getCount() {
            // images is never null here, because bindHotelInfo replaces a null list with an empty
            // one before building the adapter.
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // findViewWithTag compares tags with equals, so the boxed Integer position matches the
            // tag set further down.
            View view = container.findViewWithTag(position);
            if (view == null) {
                view = LayoutInflater.from(HotelDetailActivity.this).inflate(R.layout.item_view_hotel_header, null);
                ImageView coverIv = view.findViewById(R.id.iv_cover);
                ImageView typeIv = view.findViewById(R.id.iv_type);

                final HotelImageEntity image = images.get(position);
                // VR is checked before video, so an image with both shows the VR badge.
                if (TextUtils.isEmpty(image.getVr()) && TextUtils.isEmpty(image.getVideo())) {
                    typeIv.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(image.getVr())) {
                    typeIv.setVisibility(View.VISIBLE);
                    typeIv.setImageResource(R.drawable.icon_hotel_detail_vr);
                } else if (!TextUtils.isEmpty(image.getVideo())) {
                    typeIv.setVisibility(View.VISIBLE);
                    typeIv.setImageResource(R.drawable.icon_hotel_detail_video);
                }
                ImageLoader2.getInstance().displayImage(image.getImg(), coverIv,
                        new ImageOptions().showImageOnLoading(R.drawable.default_loading_img)
                                .showImageOnFail(R.drawable.default_loading_img));
                view.setTag(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotelInfoEntity info = hotelDetail.getHotelInfo();
                        if (info != null) {
                            // VR opens its web content. Video and plain images open the preview of
                            // the full head image list at this position; the pager shows the first
                            // six entries of that list, so the index lines up.
                            if (!TextUtils.isEmpty(image.getVr())) {
                                Intent intent = new Intent(context, VRContentActivity.class);
                                intent.putExtra("url", image.getVr());
                                startActivity(intent);

                            } else {
                                List<HotelImageEntity> headImages = info.getHeadImages();
                                ImagePreViewActivity.start(context, headImages, position);
                            }
                        }
                    }
                });
                container.addView(view);
            }
            // Runs for new and reused pages alike, undoing the hide from destroyItem.
            view.setVisibility(View.VISIBLE);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, since instantiateItem returns the view itself.
            return view == object;
        }
    }
}
