/*
 * Shows the detail screen for one wedding-plan case. On create it reads the case id and business
 * type from the Intent, lays out the screen and starts an automatic refresh; each refresh asks
 * WeddingDetailViewModel for an AlbumInfo, and bindAlbum spreads it across the header, tags,
 * price, venue, seller, description, video, image list and a two-column grid of more cases.
 * Scrolling turns into a 0–1 alpha kept in headerAlpha that cross-fades two title bars and tints
 * the toolbar icons, and isFavorite decides the collect icon whenever that alpha is applied again.
 * Video thumbnails are built on a background thread and passed back through thumbHandler, while
 * one onClick switch handles the bottom and toolbar buttons using the shop id and order data set
 * during binding.
 */
package com.torvara.android.baihe.activity.plan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.BaseDetailActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.ShopInfo;
import com.torvara.android.baihe.activity.weddings.widget.ExpandableTextView;
import com.torvara.android.baihe.activity.weddings.widget.voide.Jzvd;
import com.torvara.android.baihe.activity.weddings.widget.voide.JzvdInBanner;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.helper.OrderHelper;
import com.torvara.android.model.BaseModel;
import com.torvara.android.util.Analytics;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ChatLauncher;
import unnamed.ApiEndpoints;
import unnamed.ImageListAdapter;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.DeviceUtils;
import unnamed.Logger5;
import unnamed.NamedThread;
import unnamed.NumberUtils;
import unnamed.OnRefreshListener;
import unnamed.PriceFormatter;
import unnamed.RefreshEvent;
import androidx.lifecycle.Observer;
import unnamed.ShareHelper;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingAlbumAdapter;
import unnamed.WeddingDetailViewModel;

/**
 * Registered as refreshLayout's listener, so every pull or auto refresh reaches onRefresh;
 * serviceType, sid, gid, orderInfo and dataHelper are used here but not declared here, so they
 * come from BaseDetailActivity.
 */
public class WeddingPlanCaseActivity extends BaseDetailActivity implements OnRefreshListener {
    /**
     * The toolBar view; updateTitleAlpha gives it 1 - alpha, so it is fully shown at the top of
     * the page and fades out as the content scrolls.
     */
    @BindView(R.id.toolBar)
    View titleBgView1;
    @BindView(R.id.content_sv)
    NestedScrollView contentSv;
    @BindView(R.id.basic_layout)
    RelativeLayout basicLayout;
    @BindView(R.id.video_view)
    JzvdInBanner videoView;
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.case_name)
    TextView caseNameTv;
    @BindView(R.id.tv_count)
    TextView countTv;
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.hotel_layout)
    LinearLayout hotelLayout;
    @BindView(R.id.tv_hotel_name)
    TextView hotelNameTv;
    @BindView(R.id.seller_info_layout)
    LinearLayout sellerInfoLayout;
    @BindView(R.id.seller_logo_iv)
    ImageView sellerLogoIv;
    @BindView(R.id.tv_seller_name)
    TextView sellerNameTv;
    @BindView(R.id.case_desc_layout)
    LinearLayout caseDescLayout;
    @BindView(R.id.case_desc_tv)
    ExpandableTextView caseDescTv;
    @BindView(R.id.expand_btn)
    ImageView expandBtn;
    @BindView(R.id.more_case_rv)
    RecyclerView moreCaseRv;
    @BindView(R.id.ll_rec_case)
    LinearLayout recCaseLayout;
    @BindView(R.id.imgs_rv)
    RecyclerView imgsRv;
    /**
     * The toolBar1 view, faded in with the scroll alpha while titleBgView1 fades out.
     */
    @BindView(R.id.toolBar1)
    View titleBgView;
    @BindView(R.id.btn_back)
    ImageView backBtn;
    @BindView(R.id.btn_collect)
    ImageView collectBtn;
    @BindView(R.id.iv_share)
    ImageView shareBtn;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout contentLayout;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.ll_top)
    LinearLayout topLayout;
    @BindView(R.id.fl_logo)
    FrameLayout fl_logo;

    /**
     * Extra "caseId" from the Intent, used to load the album and as the item id in both favorite
     * requests.
     */
    private String caseId;
    /**
     * Set from the bound shop, or from openShop; null when the album has no shop, and the
     * btn_comment case checks it for emptiness before use.
     */
    private String shopId;
    WeddingDetailViewModel viewModel;
    /**
     * True once the album reports "1" or an add request returns code "1" or "-1", false after a
     * delete response; read by updateTitleAlpha and by the collect button.
     */
    boolean isFavorite;

    /**
     * Built in a field initializer with no Looper argument, so it uses the looper of the thread
     * creating the activity and runs the callback there, off the worker thread that extracts the
     * frame. Messages with what == 1 carry the bitmap under key "msg".
     */
    private Handler thumbHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                Bundle bundle = message.getData();
                Bitmap bitmap = bundle.getParcelable("msg");
                videoView.thumbImageView.setImageBitmap(bitmap);
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });

    /**
     * Last alpha applied to the title bars; 0 means the page is at the top. It is reapplied after
     * favorite changes so the icons keep matching the current scroll.
     */
    float headerAlpha = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRefresh must run after initViews because it attaches listeners to contentSv and
        // refreshLayout, which belong to the layout set in initViews.
        initData();
        initViews();
        initRefresh();
    }

    private void initData(){
        // ViewModelProviders scopes the ViewModel to this activity, so the same instance comes
        // back after a configuration change.
        viewModel = ViewModelProviders.of(this).get(WeddingDetailViewModel.class);
        caseId = getIntent().getStringExtra("caseId");
        // Business type from extra "mType"; it is later passed to the seller screen and to
        // setOrderParams.
        serviceType = getIntent().getStringExtra("mType");
        viewModel.setBusinessType(serviceType);

        onOrderSubmitted("预约成功");
    }

    private void initViews() {
        setContentView(R.layout.activity_wedding_plan_case);

        // The window is made translucent, so the statusBar spacer is sized to the real status-bar
        // height to keep content below it.
        StatusBarUtil.setTranslucent(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,statusBarHeight));
        // Both title bars span status bar plus 44dp; at density 3 with a 72px status bar that
        // gives 72 + 132 = 204px.
        titleBgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int) (statusBarHeight+ DeviceUtils.dpToPx(this,44))));
        titleBgView1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)(statusBarHeight+ DeviceUtils.dpToPx(this,44))));
        // Nested scrolling is turned off on both lists so NestedScrollView does all scrolling and
        // the lists do not take the gesture.
        imgsRv.setNestedScrollingEnabled(false);
        moreCaseRv.setNestedScrollingEnabled(false);
    }

    private void initRefresh() {
        contentSv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onContentScrolled(view, scrollX, scrollY, oldScrollX, oldScrollY));

        refreshLayout.setOnRefreshListener(this);
        // The first load goes through the refresh indicator: autoRefresh calls onRefresh, which
        // calls loadAlbumDetail.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        loadAlbumDetail();
    }

    private void loadAlbumDetail() {
        // Each call observes the LiveData returned for caseId with this activity as lifecycle
        // owner; only non-null values reach bindAlbum, which is where finishRefresh is called.
        viewModel.loadAlbum(caseId).observe(this, new Observer<AlbumInfo>() {
            @Override
            public void onChanged(AlbumInfo albumInfo) {
                if (albumInfo != null)
                    bindAlbum(albumInfo);
            }
        });
    }

    private void onContentScrolled(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scroll offset over header height, capped at 1: with a 600px header, scrollY 150 gives
        // 0.25 and scrollY 900 gives 1.5, cut to 1.
        float viewAlpha = 1f * scrollY / headerIv.getHeight();
        if (viewAlpha > 1f)
            viewAlpha = 1f;
        updateTitleAlpha(viewAlpha);
        headerAlpha = viewAlpha;
    }

    @SuppressLint("CheckResult")
    private void addFavorite() {
        // Adds the case as an "album" favorite from "APP"; the request runs on the IO scheduler
        // and results are handled on the main thread. The returned Disposable is not kept, hence
        // the CheckResult suppression.
        ApiEndpoints.nClient.addFavorite(caseId, "album", "APP")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        model -> onAddFavoriteResult(model),
                        e -> onFavoriteError(e));

    }

    /**
     * Codes "1" and "-1" both count as favorited; the cached user info under tag "51" then has its
     * total and favorite counts raised by one, e.g. "7" becomes "8", and the collected icon is
     * shown.
     */
    private void onAddFavoriteResult(BaseModel model) throws Exception {
        String code = model.getCode();
        if ("1".equals(code) || "-1".equals(code)) {
            isFavorite = true;
            UserInfoCacheBean cache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
            cache.setAll_count(String.valueOf(NumberUtils.toInt(cache.getAll_count()) + 1));
            cache.setFavoriteCount(String.valueOf(NumberUtils.toInt(cache.getFavoriteCount()) + 1));
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        }
    }

    /**
     * Only shows a toast; isFavorite and the icon keep their previous state.
     */
    private static void onFavoriteError(Throwable e) throws Exception {
        ToastUtil.show("收藏失败");
    }

    @SuppressLint("CheckResult")
    private void cancelFavorite() {
        // Removes the "album" favorite; the cached counters go down by one only on code "1", yet
        // isFavorite is cleared for any response, and updateTitleAlpha redraws the collect icon
        // tinted for the current scroll.
        ApiEndpoints.nClient.deleteFavorite(caseId, "album")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseModel>() {
                    @Override
                    public void accept(BaseModel baseModel) throws Exception {
                        if ("1".equals(baseModel.getCode())) {
                            UserInfoCacheBean cache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                            cache.setAll_count(String.valueOf(NumberUtils.toInt(cache.getAll_count()) - 1));
                            cache.setFavoriteCount(String.valueOf(NumberUtils.toInt(cache.getFavoriteCount()) - 1));
                        }
                        isFavorite = false;
                        updateTitleAlpha(headerAlpha);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show("取消收藏失败");
                    }
                });
    }

    private void bindAlbum(AlbumInfo albumInfo) {
        // The refresh indicator is stopped before any view work, so it ends even when later
        // sections are hidden.
        refreshLayout.finishRefresh();
        if (albumInfo != null) {
            basicLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            // The cover is loaded only for a non-empty URL, with the loading image as both
            // placeholder and error image.
            if (albumInfo.getCover() != null && albumInfo.getCover().length() > 0)
                ImageLoader2.getInstance().displayImage(albumInfo.getCover(), headerIv, new ImageOptions().placeholder(R.drawable.default_loading_img).error(R.drawable.default_loading_img));
            isFavorite = "1".equals(albumInfo.getIsFavorite());
            // Applying the current alpha right away makes the collect icon reflect isFavorite
            // without waiting for a scroll.
            updateTitleAlpha(headerAlpha);

            caseNameTv.setText(albumInfo.getName());

            // Tags are joined in the order style, color, features; duplicates are kept and null
            // lists are skipped.
            List<String> tags = new ArrayList<>();
            if (null != albumInfo.getStyleTags()) {
                tags.addAll(albumInfo.getStyleTags());
            }
            if (null != albumInfo.getColorTags()) {
                tags.addAll(albumInfo.getColorTags());
            }
            if (null != albumInfo.getFeatures()) {
                tags.addAll(albumInfo.getFeatures());
            }
            if (tags.size() > 0) {
                // Old chips are removed first so a repeated refresh does not add them twice.
                tagLayout.removeAllViews();
                tagLayout.setVisibility(View.VISIBLE);
                for (String t : tags) {
                    // Each chip is inflated without a parent and takes tagLayout's default layout
                    // params when added.
                    View v = LayoutInflater.from(this).inflate(R.layout.view_seller_tag, null);
                    TextView tv = (TextView) v.findViewById(R.id.tv_tag);
                    tv.setText(t);
                    tagLayout.addView(v);
                }
            } else {
                tagLayout.setVisibility(View.GONE);
            }

            // An empty price or the value "1" hides the price row. From 10000 up, the value is
            // shown in units of ten thousand with the fewest decimals that fit: 30000 gives
            // formatWhole(3), 35000 gives formatOneDecimal(3.5), 35600 gives
            // formatTwoDecimal(3.56). Below 10000 the raw string is shown, and text that does not
            // parse is logged and hides the row.
            if (!TextUtils.isEmpty(albumInfo.getPriceMin()) && !"1".equals(albumInfo.getPriceMin())) {
                try {
                    Double priceMin = Double.parseDouble(albumInfo.getPriceMin());
                    if (priceMin >= 10000) {
                        if (priceMin % 10000 == 0)
                            priceTv.setText(PriceFormatter.formatWhole(priceMin / 10000) + "万");
                        else if (priceMin % 1000 == 0)
                            priceTv.setText(PriceFormatter.formatOneDecimal(priceMin / 10000) + "万");
                        else
                            priceTv.setText(PriceFormatter.formatTwoDecimal(priceMin / 10000) + "万");
                    } else {
                        priceTv.setText(albumInfo.getPriceMin());
                    }
                } catch (NumberFormatException e) {
                    Logger5.warn("priceMin is " + albumInfo.getPriceMin());
                    priceLayout.setVisibility(View.GONE);
                }
            } else {
                priceLayout.setVisibility(View.GONE);
            }
            // The venue row is shown only when the album has a site name.
            if (!TextUtils.isEmpty(albumInfo.getSiteName())) {
                hotelNameTv.setText(albumInfo.getSiteName());
            } else {
                hotelLayout.setVisibility(View.GONE);
            }

            ShopInfo shopInfo = albumInfo.getShopInfo();
            if (null != shopInfo) {
                if (!TextUtils.isEmpty(shopInfo.getShopLogo())) {
                    ImageLoader2.getInstance().displayImage(shopInfo.getShopLogo(), sellerLogoIv,
                            new ImageOptions().circle(true).error(R.mipmap.list_defult_image)
                            .placeholder(R.mipmap.list_defult_image));

                } else {
                    // Without a logo URL the whole logo frame is hidden, not just the image.
                    fl_logo.setVisibility(View.GONE);
                }

                // Builds the count line from whichever counts exist: album count 12 alone gives
                // "案例12", plan count 3 alone gives "套餐3", both give "案例12 | 套餐3", and neither
                // hides the line.
                if (!TextUtils.isEmpty(shopInfo.getAlbumCount()) && TextUtils.isEmpty(shopInfo.getPlanCount())) {
                    countTv.setText("案例" + shopInfo.getAlbumCount());
                } else if (TextUtils.isEmpty(shopInfo.getAlbumCount()) && !TextUtils.isEmpty(shopInfo.getPlanCount())) {
                    countTv.setText("套餐" + shopInfo.getPlanCount());
                } else if (!TextUtils.isEmpty(shopInfo.getAlbumCount()) && !TextUtils.isEmpty(shopInfo.getPlanCount())) {
                    countTv.setText("案例" + shopInfo.getAlbumCount() + " | " + "套餐" + shopInfo.getPlanCount());
                } else {
                    countTv.setVisibility(View.GONE);
                }

                sellerInfoLayout.setVisibility(View.VISIBLE);
                sellerNameTv.setText(shopInfo.getName());
            } else {
                sellerInfoLayout.setVisibility(View.GONE);
            }

            // sid and shopId get the same value, null when there is no shop; setShareInfo receives
            // album name, shop name, web URL and cover.
            sid = shopId = shopInfo != null ? shopInfo.getId() : null;
            setShareInfo(albumInfo.getName(), shopInfo != null ? shopInfo.getName() : null, albumInfo.getWapUrl(), albumInfo.getCover());

            // Order parameters and ids are set here, so the order, share and chat buttons depend
            // on binding having run.
            setOrderParams(serviceType, "set_of_info", sid);
            setIds(sid, gid);
            // sellerInfoLayout is GONE when shopInfo is null, and GONE views get no clicks, so
            // openShop is reached only with a shop.
            sellerInfoLayout.setOnClickListener(v -> openShop(shopInfo, v));


            if (TextUtils.isEmpty(albumInfo.getDescription())) {
                caseDescLayout.setVisibility(View.GONE);
            } else {
                caseDescLayout.setVisibility(View.VISIBLE);
                caseDescTv.setText(albumInfo.getDescription());
                // The expand button shows at once if ifNeedCollapsed says the text is too long,
                // and onOverflowDetected can show it later.
                expandBtn.setVisibility(caseDescTv.ifNeedCollapsed() ? View.VISIBLE : View.GONE);

                caseDescTv.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView view, boolean isExpanded) {
                        // Arrow up while expanded, arrow down while collapsed.
                        expandBtn.setImageResource(isExpanded ? R.drawable.icon_comment_arrow_up : R.drawable.icon_comment_arrow_down);
                    }

                    @Override
                    public void onOverflowDetected() {
                        expandBtn.setVisibility(View.VISIBLE);
                    }
                });
                expandBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        caseDescTv.toggleCollapsedState();
                    }
                });
            }

            if (TextUtils.isEmpty(albumInfo.getVideoUrl())) {
                videoView.setVisibility(View.GONE);
            } else {
                videoView.setVisibility(View.VISIBLE);
                // The placeholder is set first because the real frame arrives later from
                // loadVideoThumb through thumbHandler.
                videoView.thumbImageView.setImageResource(R.drawable.default_loading_img);
                loadVideoThumb(albumInfo.getVideoUrl());
                // Sets up the player with the video URL, an empty title and 0.
                videoView.setUp(albumInfo.getVideoUrl(), "", 0);
            }

            if (null != albumInfo.getImagesPath() && albumInfo.getImagesPath().size() > 0) {
                // Certain shops get an extra trailing image appended to the gallery
                if (shopInfo != null && ("8185".equals(shopInfo.getId()) || "32945".equals(shopInfo.getId()))) {
                    albumInfo.getImagesPath().add("https://cases.example/static/img/banner1.ac54bda7.png");
                }

                if (shopInfo != null && "8190".equals(shopInfo.getId())) {
                    albumInfo.getImagesPath().add("https://cases.example/static/img/banner2.63b81a55.jpg");
                }

                // A new vertical LinearLayoutManager and adapter replace any earlier ones on each
                // bind.
                imgsRv.setLayoutManager(new LinearLayoutManager(this));
                imgsRv.setAdapter(new ImageListAdapter(this, albumInfo.getImagesPath()));
            }

            if (null != albumInfo.getMore() && albumInfo.getMore().size() > 0) {
                recCaseLayout.setVisibility(View.VISIBLE);
                // More cases are shown in a two-column vertical staggered grid.
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                moreCaseRv.setLayoutManager(manager);
                // The decoration is added only once, so repeated binds do not stack extra offsets.
                if (moreCaseRv.getItemDecorationCount() == 0)
                moreCaseRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Spacing per position: positions 0 and 1 get the 20dp side margin on top,
                        // the last two get the full 25dp at the bottom, and all other edges get
                        // half the item gap. Even positions get the 20dp side margin on the left
                        // and odd ones on the right. With 6 items, position 5 gets top 12dp,
                        // bottom 25dp, left 7dp and right 20dp, halves rounded down in pixels.
                        int itemCount = parent.getAdapter().getItemCount();
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int i = lp.getViewPosition();

                        int vItem = (int) DeviceUtils.dpToPx(WeddingPlanCaseActivity.this, 25); //垂直item间距
                        int hItem = (int) DeviceUtils.dpToPx(WeddingPlanCaseActivity.this, 15); //水平item间距
                        int vSide = (int) DeviceUtils.dpToPx(WeddingPlanCaseActivity.this, 20); //垂直两端边距
                        int hSide = vSide; //水平两端边距

                        int vItemHalf = vItem / 2;
                        int hItemHalf = hItem / 2;

                        int topItem = i < 2 ? vSide : vItemHalf;
                        int bottomItem = i < (itemCount - 2) ? vItemHalf : vItem;
                        int leftItem = i % 2 == 0 ? hSide : hItemHalf;
                        int rightItem = (i + 1) % 2 == 0 ? hSide : hItemHalf;

                        outRect.set(leftItem, topItem, rightItem, bottomItem);

                    }
                });
                WeddingAlbumAdapter adapter = new WeddingAlbumAdapter(this, albumInfo.getMore());
                moreCaseRv.setAdapter(adapter);
            }

        }

    }

    /**
     * Opens the shop only when it has a non-empty id, and records that id in shopId for the shop
     * button.
     */
    private void openShop(ShopInfo shopInfo, View v) {
        if (!TextUtils.isEmpty(shopInfo.getId())) {
            shopId = shopInfo.getId();
            WeddingPlanSellerActivity.start(this, shopInfo.getId(), serviceType);
        }
    }

    /**
     * Pulls a frame from the remote video on a separate thread using an empty header map; the
     * bitmap is posted to thumbHandler as a what == 1 message. Any failure is only printed and the
     * placeholder stays, and the retriever is released in finally on both paths.
     */
    private void loadVideoThumb(String url) {
        NamedThread.setThreadName(new NamedThread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(url, new HashMap());
                    Bitmap bitmap = mmr.getFrameAtTime();
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("msg", bitmap);
                    msg.setData(bundle);
                    thumbHandler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, "\u200bcom.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity"),
                "\u200bcom.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity").start();
    }

    /**
     * Stores the alpha, then tints the back, collect and share icons with it between white and
     * black. A favorited case shows the collected drawable as is, with no tint.
     */
    private void updateTitleAlpha(float alpha) {
        headerAlpha = alpha;

        setTintedDrawable(backBtn, R.drawable.back_white, alpha, Color.WHITE, Color.BLACK);
        if (!isFavorite)
            setTintedDrawable(collectBtn, R.drawable.icon_wedding_collect, alpha, Color.WHITE, Color.BLACK);
        else
            collectBtn.setImageResource(R.drawable.icon_wedding_plan_collected);
        setTintedDrawable(shareBtn, R.drawable.icon_wedding_share, alpha, Color.WHITE, Color.BLACK);

        // The bars cross-fade: at alpha 0.25 toolBar1 is 25% opaque and toolBar is 75%.
        titleBgView.setAlpha(alpha);
        titleBgView1.setAlpha(1 - alpha);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                Analytics.onEvent(WeddingPlanCaseActivity.this, "N_Casedetail_Share");
                // Sharing needs the share URL in orderInfo, which is empty until the album is
                // bound.
                if (TextUtils.isEmpty(orderInfo.getmSharUrl())) {
                    ToastUtil.show("分享信息为获取到");
                    return;
                }
                ShareHelper.shareOrder(this, orderInfo, dataHelper);
                break;
            case R.id.btn_collect:
                Analytics.onEvent(WeddingPlanCaseActivity.this, "N_Casedetail_Collect");
                // The flag changes only inside the response handlers, so the click picks the
                // request from the last confirmed state.
                if (!isFavorite)
                    addFavorite();
                else
                    cancelFavorite();
                break;
            case R.id.btn_order:
                Analytics.onEvent(WeddingPlanCaseActivity.this, "N_Casedetail_Consult");
                // Submits an order of type "make_oder"; success shows the dialog and any error
                // code shows a toast.
                saveOrder("make_oder", new OrderHelper.OrderCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        showSuccessDialog();
                    }

                    @Override
                    public void onError(String code) {
                        ToastUtil.show("预约失败..");
                    }
                });
                break;
            case R.id.btn_call:
                Analytics.onEvent(WeddingPlanCaseActivity.this, "N_Casedetail_Tel");
                showPromptDialog();
                break;
            case R.id.btn_comment:
                Analytics.onEvent(WeddingPlanCaseActivity.this, "N_Casedetail_Shop");
                // The shop screen opens only after a non-empty shop id has been set by binding or
                // openShop.
                if (!TextUtils.isEmpty(shopId)) {
                    WeddingPlanSellerActivity.start(this, shopId, serviceType);
                }
                break;
            case R.id.btn_service:
                Analytics.onEvent(WeddingPlanCaseActivity.this, "N_Casedetail_Service");
                // Starts a service chat using the share URL, commercial name and name from
                // orderInfo.
                ChatLauncher.ServiceChatHelper.startChat(this, orderInfo.getmSharUrl(),orderInfo.getmCommercialName(),orderInfo.getName());
                break;
            case R.id.btn_more_case:
                Analytics.onEvent(WeddingPlanCaseActivity.this, "N_Casedetail_More");
                // Opens the case list for shopId with the argument "2".
                BizCaseActivity.start(this, shopId,"2");
                break;

        }
    }

    /**
     * The extra keys must match the ones initData reads: "caseId" and "mType".
     */
    public static void launch(Context context, String caseId, String bizType) {
        Intent intent = new Intent(context, WeddingPlanCaseActivity.class);
        intent.putExtra("caseId", caseId);
        intent.putExtra("mType", bizType);
        context.startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "婚礼策划-案例详情";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all Jzvd players whenever the screen pauses, so video does not keep playing in
        // the background.
        Jzvd.releaseAllVideos();
    }
}
