/*
 * Shows one shop's wedding-photo works as a swipeable pager with a synced strip of thumbnails, and
 * below them the selected work's package summary, shop header and image list. initView reads
 * album, shop and page type from the intent, fetches two work lists in parallel, merges them and
 * moves the requested album to the front; showPager2 then builds the pager and thumbnails and
 * selects the first work. Pager swipes, thumbnail taps and the initial selection all go through
 * selectWork, which marks the thumbnail, moves the pager and requests that work's detail for
 * bindAlbumDetail to render. The first bound detail also fills the shop fields and wires the
 * buttons for calling, booking, favoriting and sharing.
 */
package com.torvara.android.view.wedding;



import unnamed.EventBus;
import unnamed.AppEnvironment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.BaseActivity;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.apihepler.OrderApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizDetailAlbumCacheBean;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.wedding.WeddingBizDetailModel;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.common.SimpleImageActivity;
import unnamed.BlankPage;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.ActionSheetDialog;
import com.torvara.android.util.Analytics;
import unnamed.BaseViewHolder;
import unnamed.DrawableFactory;
import unnamed.ApiEndpoints;
import unnamed.ParamSigner;
import unnamed.DynamicPermissionsHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.ShareBase;
import unnamed.AppPage;
import unnamed.WorkListParser;
import unnamed.WorkType;

public class WeddingWorksDetailAlbumActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Album to put first in the pager; a null or empty value from the intent makes initView return
     * before any request is made.
     */
    protected String albumId = "";
    /**
     * Starts as the intent's shop id, but the first bound detail response overwrites it with its
     * shopInfo id, or "" when that id is missing.
     */
    protected String bizId = "";
    protected String pageType = "";
    /**
     * Empty until the first detail response supplies shopTelNum; while it stays empty, every later
     * response runs bindAlbumDetail's shop-phone block again.
     */
    protected String shopPhone = "";
    /**
     * Set together with shopPhone; shareToPlatform shares nothing while it is null or empty.
     */
    protected String wapUrl;
    protected String bizName = "", shopLogoUrl = "";
    /**
     * "1" means favorited and "0" not; only a successful add or cancel in updateFavorite changes
     * it.
     */
    protected String favoriteState = "0";
    protected TextView shopNameText;
    private Context context;
    private ObserverHub mHub;
    private ObserverHub.Listener listener;
    private ImageView backBtn;
    private ScrollView sv;
    private ImageView btnFavorite;
    private ImageView btnShare;
    private me.drakeet.multitype.MultiTypeAdapter adapter;
    private me.drakeet.multitype.Items imageItems;
    /**
     * URLs of the currently bound work, rebuilt on each detail response and handed whole to the
     * full-screen viewer.
     */
    private ArrayList<String> imageUrls;
    /**
     * Package id from the detail's goodsInfo; the rlSeries click refuses to open the package page
     * while it is empty.
     */
    private String seriesId;
    private View rlSeries;
    private CustomerPagerContainer pagerContainer;
    private TextView tvTitle;
    private TextView tvPhotoInfo;
    /**
     * Last shop logo bitmap loaded for sharing; replaced on every share attempt.
     */
    private Bitmap shareBitmap = null;
    private ImageView shopLogo;
    private View imagesContainer;
    private RecyclerView thumbnailRecycler;
    private me.drakeet.multitype.Items thumbnailItems;
    private RecyclerView detailRecycler;

    /**
     * Builds a one-item action sheet whose label and dial string both derive from shopPhone;
     * onClick calls this only after the call permission is granted.
     */
    private void callShop() {
        final Map<String, String> labelMap = new HashMap<String, String>();
        labelMap.put("itemId", bizId);
        String servicePhoneLabel = "";
        // Label rule: no phone gives the fixed hotline, a phone with '#' (an extension) gives a
        // generic text, otherwise the number itself is shown.
        if (TextUtils.isEmpty(shopPhone)) {
            servicePhoneLabel = "4001234567";
        } else {
            if (shopPhone.contains("#")) {
                servicePhoneLabel = "联系商家";
            } else {
                servicePhoneLabel = shopPhone;

            }
        }
        // '#' is percent-encoded because in a tel: URI it would start a fragment and cut the
        // number; for example "123#4" becomes "123%234".
        final String servicePhone = TextUtils.isEmpty(shopPhone) ? "4001234567" : shopPhone.replaceAll("#", Uri.encode("#"));
        ActionSheetDialog.show(WeddingWorksDetailAlbumActivityNew.this, "", new String[]{servicePhoneLabel}, "", new ActionSheetDialog.ActionSheetListener() {

            @Override
            public void onItemClick(int which) {
                if (0 == which) {
                    Analytics.onEvent(WeddingWorksDetailAlbumActivityNew.this, "婚纱作品底板页", "B_HunSha_DetailZP_PhoneBottom", "点击" + ServicePhoneProvider.getServicePhone(), labelMap);
                    // The call intent is started only when something handles it.
                    // Otherwise the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + servicePhone));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        jumpActivity(intent);
                    }
                }
            }
        }, new int[]{R.style.actionsheet_title_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text, R.style.actionsheet_item_text});
    }

    /**
     * A state of "1" while logged out matches neither branch, so the icon keeps whatever it showed
     * before.
     */
    private void updateFavoriteIcon() {
        if (LoginHelper.isLoggedIn() && "1".equals(favoriteState)) {
            btnFavorite.setBackgroundResource(R.drawable.icon_fav_on);
        } else if ("0".equals(favoriteState)) {
            btnFavorite.setBackgroundResource(R.drawable.icon_fav_off);
        }
    }

    /**
     * Toggles the favorite on the server based on the current favoriteState, showing a loading
     * dialog while the request runs.
     */
    private void updateFavorite() {
        final Map<String, String> labelMap = new HashMap<String, String>();
        RequestConfig builder = new RequestConfig();
        builder.setShowLoading(true);
        builder.progressDialog = new LoadingDialog(WeddingWorksDetailAlbumActivityNew.this);
        builder.build();
        BusinessApi businessApi = new BusinessApi(builder);

        // The request direction comes from the local state, so a state that is out of date with
        // the server sends the opposite request.
        if ("1".equals(favoriteState)) {
            businessApi.cancelFavorite(new BusinessHandler(WeddingWorksDetailAlbumActivityNew.this) {
                @Override
                public void onSuccess(Object mModel) {
                    if (mModel instanceof CodeMsgModel) {
                        CodeMsgModel mCodeMsgModel = (CodeMsgModel) mModel;
                        // Only code "1" flips the local state and the icon; any other code leaves
                        // both as they were.
                        if ("1".equals(mCodeMsgModel.getCode())) {
                            favoriteState = "0";
                            updateFavoriteIcon();
                            labelMap.put("biz_id", bizId);
                            labelMap.put("fav_state", "0");
                            // The map carries biz_id and the new fav_state, so listeners on this
                            // channel can update their own copy of this shop's favorite.
                            EventBus.getInstance("wedding_favorite_status").post(labelMap);
                        }
                        // The server message is shown for every CodeMsgModel, failed or not; a
                        // request failure shows nothing here.
                        showToast(mCodeMsgModel.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestError mError) {
                }
            }, bizId);
        } else {
            businessApi.addFavorite(new BusinessHandler(WeddingWorksDetailAlbumActivityNew.this) {
                @Override
                public void onSuccess(Object mModel) {
                    if (mModel instanceof CodeMsgModel) {
                        CodeMsgModel mCodeMsgModel = (CodeMsgModel) mModel;
                        if ("1".equals(mCodeMsgModel.getCode())) {
                            favoriteState = "1";
                            updateFavoriteIcon();
                            labelMap.put("biz_id", bizId);
                            labelMap.put("fav_state", "1");
                            EventBus.getInstance("wedding_favorite_status").post(labelMap);
                        }
                        showToast(mCodeMsgModel.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestError mError) {
                }
            }, bizId);
        }
    }

    /**
     * Called from bindAlbumDetail once the first detail has arrived, so back, favorite, share and
     * the bottom bar ignore taps until then.
     */
    private void bindButtons() {
        backBtn.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        TextView tvPhoneCall = (TextView) findViewById(R.id.tvPhoneCall);
        // Red rounded-rectangle background with a 6dp corner radius, created in code rather than
        // taken from the layout.
        tvPhoneCall.setBackground(DrawableFactory.createRoundRect(Color.parseColor("#e83123"), 0, DensityUtil2.dp2px(this, 6.0f)));
        tvPhoneCall.setText("预约看店");
        findViewById(R.id.tvOnlineService).setOnClickListener(this);
        tvPhoneCall.setOnClickListener(this);
        findViewById(R.id.ivPhoneCall).setOnClickListener(this);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        context = this;
        setContentView(R.layout.activity_wedding_works_detail_album_new);
        initDynamicPermissionsHelp();
        WeddingBizDetailAlbumCacheBean cache = (WeddingBizDetailAlbumCacheBean) ViewCacheManager
                .getCacheFromTag("85");
        DxlLoadMoreListView lvGoods = (DxlLoadMoreListView) findViewById(R.id.lvGoods);
        backBtn = (ImageView) findViewById(R.id.btnBack);
        shopNameText = (TextView) findViewById(R.id.tvShopName);
        btnFavorite = (ImageView) findViewById(R.id.btnFavorite);
        btnShare = (ImageView) findViewById(R.id.btnShare);
        rlSeries = findViewById(R.id.rlSeries);
        imagesContainer = findViewById(R.id.rl_images);
        pagerContainer = (CustomerPagerContainer) findViewById(R.id.pager_container);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPhotoInfo = (TextView) findViewById(R.id.tv_photoInfo);
        detailRecycler = (RecyclerView) findViewById(R.id.detail_recycler);
        shopLogo = (ImageView) findViewById(R.id.iv_shopLogo);
        // A plain LinearLayoutManager subclass with vertical scrolling left on; the override
        // returns the value vertical managers already report.
        detailRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        adapter = new me.drakeet.multitype.MultiTypeAdapter();
        adapter.register(String.class, new ImagePreviewBinder());
        imageItems = new me.drakeet.multitype.Items();
        adapter.setItems(imageItems);
        detailRecycler.setAdapter(adapter);
        if (getIntent() != null) {
            albumId = getIntent().getStringExtra("album_id");
            bizId = getIntent().getStringExtra("biz_id");
            pageType = getIntent().getStringExtra("page_type");
        }

        // Missing album or shop id ends setup here, which also skips hiding the content area and
        // the series click listener below.
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        if (TextUtils.isEmpty(bizId)) {
            return;

        }
        String shortName = AppEnvironment.getCurrentCity().getShortName();
        // Loads both work lists in parallel and merges them. zip waits for both responses, so one
        // failing request drops the whole result. The error consumer below shows a message, and
        // the pager is never shown.
        Observable.zip(
                ApiEndpoints.Service.getWorkList(shortName, "", "", bizId, "", "1", "300"),
                ApiEndpoints.Service.getWorkList(shortName, "", "1", bizId, "", "1", "300"),
                new BiFunction<String, String, List>() {
                    @Override
                    public List apply(String data1, String data2) throws Exception {
                        // Each response goes through its own parser type: the first request (third
                        // argument "") fills the GUANZHAO list and the second ("1") the KEZHAO
                        // list.
                        List<WeddingBizWorksModel> gzList = new WorkListParser(WorkType.GUANZHAO.getValue()).parse(data1).getGuanzhaoList();
                        List<WeddingBizWorksModel> kdList = new WorkListParser(WorkType.KEZHAO.getValue()).parse(data2).getKezhaoList();
                        // Order depends on pageType: with gz [A,B] and kd [C,D], a GUANZHAO page
                        // gives [A,B,C,D] and any other page gives [C,D,A,B].
                        if (WorkType.GUANZHAO.getValue().equals(pageType)) {
                            gzList.addAll(kdList);
                        } else {
                            gzList.addAll(0, kdList);
                        }

                        WeddingBizWorksModel pageFirstWork = null;
                        for (int i = 0; i < gzList.size(); i++) {
                            WeddingBizWorksModel model = gzList.get(i);
                            // Both the id and the liked type must match pageType, because the two
                            // lists can contain works with the same id.
                            if (albumId.equals(model.getId()) && model.getLiked().equals(pageType)) {
                                pageFirstWork = model;
                                break;
                            }
                        }
                        // Continuing the example with B as the match: [C,D,A,B] becomes [B,C,D,A],
                        // so the requested album is page 0 and gets selected first.
                        if (pageFirstWork != null) {
                            gzList.remove(pageFirstWork);
                            gzList.add(0, pageFirstWork);
                        }

                        return gzList;
                    }
                })
                .subscribeOn(Schedulers.io()
                )
                .observeOn(

                        AndroidSchedulers.mainThread()

                )
                .subscribe(
                        new Consumer<List>() {
                            @Override
                            public void accept(List works) throws Exception {
                                // Runs on the main thread because of observeOn, so showPager2 may
                                // touch views directly.
                                showPager2(works);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast("加载失败");
                            }
                        });


        // Hidden only on the path where both ids are present.
        findViewById(R.id.ll_contentarea).setVisibility(View.GONE);

        // Added after the early returns, so the series row only responds when the page actually
        // loaded.
        rlSeries.setOnClickListener(this);

    }

    /**
     * Renders one work's detail response: package row, shop header (first time only), image list
     * and, while no phone is known yet, the contact data and buttons.
     */
    private void bindAlbumDetail(JSONObject response) {
        JSONObject data = response.getJSONObject("data");
        String dataShopLogo = data.getString("shopLogo");
        JSONArray dataArray = data.getJSONArray("imagesPath");

        JSONObject dataGoodsInfo = data.getJSONObject("goodsInfo");
        String goodName = dataGoodsInfo.getString("name");
        Integer groomDressNum = dataGoodsInfo.getInteger("groomDressNum");
        Integer brideDressNum = dataGoodsInfo.getInteger("brideDressNum");
        Integer photoBaseNum = dataGoodsInfo.getInteger("photoBaseNum");
        Integer photoDesignNum = dataGoodsInfo.getInteger("photoDesignNum");
        Integer photoDiskNum = dataGoodsInfo.getInteger("photoDiskNum");
        Integer goodId = dataGoodsInfo.getInteger("id");

        JSONObject dataShopInfo = data.getJSONObject("shopInfo");
        String shopName = dataShopInfo.getString("name");
        Integer shopId = dataShopInfo.getInteger("id");

        // A missing goods id hides the whole package row and leaves seriesId as it was.
        if (goodId != null) {
            rlSeries.setVisibility(View.VISIBLE);
            seriesId = goodId == null ? "" : goodId.toString();
            tvTitle.setText(goodName);
            // For groom 2, bride 3, base 200, design 30 and disk 60 the row reads "造型5套 | 拍摄200张 |
            // 精修30张 | 入盘60张".
            int dress = groomDressNum + brideDressNum;
            StringBuilder sb = new StringBuilder();
            sb.append("造型").append(dress).append("套")
                    .append(" | ").append("拍摄").append(photoBaseNum).append("张")
                    .append(" | ").append("精修").append(photoDesignNum).append("张")
                    .append(" | ").append("入盘").append(photoDiskNum).append("张");
            tvPhotoInfo.setText(sb);
        } else {
            rlSeries.setVisibility(View.GONE);
        }

        // The shop header is filled only while the name text is empty, so the first bound work
        // fixes bizId, bizName and the logo for the rest of the page.
        if (TextUtils.isEmpty(shopNameText.getText())) {
            bizId = shopId == null ? "" : shopId.toString();
            bizName = shopName == null ? "" : shopName;
            ImageLoader.getInstance().displayImage(dataShopLogo, shopLogo, ImageOptions.defaultOptions);
            shopNameText.setText(shopName);
            findViewById(R.id.rlShop).setOnClickListener(this);
        }

        // A fresh list replaces the old one, so the preview binder always indexes into the current
        // work's images.
        imageUrls = new ArrayList<>();
        if (dataArray == null || dataArray.size() <= 0) {
            imagesContainer.setVisibility(View.GONE);
        } else {
            imagesContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataArray.size(); i++) {
                imageUrls.add((dataArray.getString(i)));
            }
        }

        // The adapter's items are cleared and refilled in place, which keeps the adapter bound to
        // the same Items instance.
        imageItems.clear();
        imageItems.addAll(imageUrls);
        adapter.notifyDataSetChanged();
        // Contact data and buttons are taken from the first response that has a shop phone.
        if (TextUtils.isEmpty(shopPhone)) {
            shopPhone = data.getString("shopTelNum");
            wapUrl = data.getString("wapUrl");
            shopLogoUrl = dataShopLogo;
            bindButtons();
        }

    }

    /**
     * Indexes into thumbnailItems; -1 means no work is selected yet, and loadWorkDetail compares
     * responses against currentSelected.
     */
    int lastSelected = -1;
    int currentSelected = -1;

    /**
     * Dispatches all clicks this activity registered; the view is passed to the tracker after the
     * switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Map<String, String> labelMap = new HashMap<String, String>();
        labelMap.put("itemId", bizId);
        switch (v.getId()) {
            case R.id.btnBack:
                finishActivity();
                break;

            case R.id.btnFavorite:
                onFavoriteClicked();
                break;

            case R.id.btnShare:
                share(v);
                break;

            case R.id.tvOnlineService:
                Analytics.onEvent(this, "婚纱作品底板页", "B_HunSha_DetailZP_ZiXunBottom", "在线咨询", labelMap);
                // The chat page opens only after a successful login; a failed login does nothing.
                LoginHelper.requireLogin(WeddingWorksDetailAlbumActivityNew.this, new LoginCallback() {

                    @Override
                    public void onSuccess(boolean isNewUser) {
                        Intent intent = new Intent(WeddingWorksDetailAlbumActivityNew.this,
                                BaseWebViewActivity.class);
                        intent.putExtra("url", "http://chat10.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID&skillId=SKILL_ID");
                        intent.putExtra("title", "");
                        intent.putExtra("statModel", new StatModel(AppPage.P_Consult_Single));
                        intent.putExtra("titleRightIconShow", false);
                        jumpActivity(intent);
                    }

                    @Override
                    public void onFailure() {

                    }
                });

                break;

            case R.id.tvPhoneCall:
                reserveShop(labelMap);
                break;

            case R.id.ivPhoneCall:
                Analytics.onEvent(this, "婚纱作品底板页", "B_HunSha_DetailZP_PhoneBottom", "联系商家", labelMap);
                // Dialing needs the call permission; callShop runs only on grant and a denial does
                // nothing.
                mDynamicPermissionsHelp.requestCallPhone(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        callShop();
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.rlShop:
                Analytics.onEvent(context, "婚纱摄影", "HunShaZPDetail_ShangHu_Go", "婚纱作品底板页_去店铺", null);
                Intent intent = new Intent(context, WeddingBizDetailActivity.class);
                intent.putExtra("biz_id", bizId);
                jumpActivity(intent);
                break;

            case R.id.rlSeries:
                // Both checks show the same message, and their break leaves only the switch, so
                // the click is still tracked below.
                if (TextUtils.isEmpty(seriesId)) {
                    Toast.makeText(context, "套系id为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(bizId)) {
                    Toast.makeText(context, "套系id为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                Analytics.onEvent(context, "婚纱摄影", "HunShaZPDetail_BelongTX_Go", "婚纱作品底板页_去套系", null);
                Intent seriesIntent = new Intent(context, WeddingSeriesDetailActivity.class);
                seriesIntent.putExtra("biz_id", bizId);
                seriesIntent.putExtra("series_id", seriesId);
                jumpActivity(seriesIntent);
                break;

            default:
                break;
        }
        // Reached for every case, including the early breaks in the series branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // listener is only removed when it was set; the hub is read only in that case.
        if (listener != null) {
            if (listener != null) {
                mHub.removeListener(listener);
            }
        }
        super.onDestroy();

    }

    // 分享
    public void share(View view) {

        // The panel opens only after login; the chosen platform is read from the clicked item's
        // tag and passed on as a string.
        LoginHelper.requireLoginWithStatus(WeddingWorksDetailAlbumActivityNew.this, new LoginCallback() {

            @Override
            public void onSuccess(boolean isNewUser) {
                Map<String, String> labelMap = new HashMap<String, String>();
                labelMap.put("itemId", bizId);
                Analytics.onEvent(WeddingWorksDetailAlbumActivityNew.this, "婚纱作品底板页", "B_HunSha_DetailZP_FenXiang", "婚纱作品底板页_分享",
                        labelMap);
                favoriteState.equals("1");

                ShareManager sps = ShareManager.getInstance();

                sps.showSharePanel(WeddingWorksDetailAlbumActivityNew.this, new SharParamter().getData(bizId, bizName, WeddingWorksDetailAlbumActivityNew.this),
                        new ShareItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String plat = String.valueOf(view.getTag());
                                shareToPlatform(plat);
                            }
                        });
            }

            @Override
            public void onFailure() {
                showToast("登陆失败");
            }
        }, true);
    }

    /**
     * Logs the tap, then requires login before anything changes.
     */
    public void onFavoriteClicked() {
        Map<String, String> labelMap = new HashMap<String, String>();
        labelMap.put("itemId", bizId);
        Analytics.onEvent(WeddingWorksDetailAlbumActivityNew.this, "婚纱作品底板页", "B_HunSha_DetailZP_ShouCang", "婚纱作品底板页_收藏", labelMap);
        LoginHelper.requireLogin(WeddingWorksDetailAlbumActivityNew.this, new LoginCallback() {

            @Override
            public void onSuccess(boolean isNewUser) {
                // Only the isNewUser branch toggles the favorite; otherwise the shop detail is
                // fetched and the icon redrawn from the unchanged favoriteState.
                if (isNewUser) {
                    updateFavorite();
                } else {
                    BusinessApi businesApi = new BusinessApi();
                    businesApi.getBizDetail(new BusinessHandler(WeddingWorksDetailAlbumActivityNew.this) {
                        @Override
                        public void onSuccess(Object mModel) {
                            findViewById(R.id.progress).setVisibility(View.GONE);
                            if (mModel instanceof WeddingBizDetailModel) {
                                if (!isFinishing()) {
                                    updateFavoriteIcon();
                                }
                            }
                        }

                        @Override
                        public void onFailure(RequestError mError) {

                        }
                    }, bizId);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Requests one work's detail and binds it unless the user has moved to another work in the
     * meantime.
     */
    private void loadWorkDetail(final WeddingBizWorksModel work) {

        String shortName = AppEnvironment.getCurrentCity().getShortName();
        // Same type convention as the list requests: "" for GUANZHAO works and "1" for all others,
        // compared ignoring case.
        String type = WorkType.GUANZHAO.getValue().equalsIgnoreCase(work.getLiked()) ? "" : "1";
        String id = work.getId();
        Observable<JSONObject> workDetailObservable = ApiEndpoints.Service.getWorkDetail(shortName, type, id);
        workDetailObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject response) throws Exception {
                        // A response for a work that is no longer selected is dropped, so a slow
                        // reply cannot overwrite the current work's details.
                        if (thumbnailItems.indexOf(work) != currentSelected) {
                            return;
                        }
                        bindAlbumDetail(response);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("加载失败");
                    }
                });
    }

    /**
     * Loads the shop logo first and builds the share only in the load-complete callback; a failed
     * load shares nothing.
     */
    protected void shareToPlatform(final String plat) {
        ImageLoader.getInstance().loadImage(shopLogoUrl, BaseActivity.options, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                shareBitmap = loadedImage;
                CommUseCacheBean sysCache = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
                String shareTitle = String.format(WeddingWorksDetailAlbumActivityNew.this.getString(R.string.share_title_format),
                        bizName);
                // Checked after the bitmap load, so no share is built without a web page link.
                if (TextUtils.isEmpty(wapUrl)) {
                    return;
                }
                String mTitleText = shopNameText.getText().toString().trim();
                // Four platform tags are handled, each with its own text built from bizName and
                // the shop name; any other tag shares nothing.
                if (plat.equals("weixin_friend")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance().setShareConfig(builder)
                            .shareWechatWebpage(
                                    WeddingWorksDetailAlbumActivityNew.this,
                                    shareBitmap,

                                    bizName
                                            + " 2017年全新婚照场景抢先发布!",
                                    mTitleText + " 作品精选欣赏",
                                    wapUrl,
                                    false);
                } else if (plat.equals("weixin_timeline")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance().setShareConfig(builder)
                            .shareWechatWebpage(
                                    WeddingWorksDetailAlbumActivityNew.this,
                                    shareBitmap,

                                    bizName + " " + mTitleText + " 作品精选欣赏",
                                    bizName + " " + mTitleText + " 作品精选欣赏",
                                    wapUrl,
                                    true);
                } else if (plat.equals("qq_client")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance().setShareConfig(builder)
                            .shareQqFriend(
                                    WeddingWorksDetailAlbumActivityNew.this,
                                    bizName,
                                    mTitleText + " 作品精选欣赏! ",
                                    wapUrl, shopLogoUrl);
                } else if (plat.equals("weibo")) {
                    ShareBase.ShareConfig builder = new ShareBase.ShareConfig();
                    builder.setEnabled(true);
                    ShareManager.getInstance().setShareConfig(builder)
                            .shareWeiboBitmap(
                                    WeddingWorksDetailAlbumActivityNew.this,
                                    shareBitmap,
                                    bizName
                                            + " " + mTitleText + " 作品精选欣赏" + " 通过@婚礼优选 预定享受全网低价折扣，您想要的婚纱摄影照风格这里全都有 "
                                            + wapUrl);
                }
            }
        });
    }

    /**
     * Expects at least one work, since the first is selected right after the pager and thumbnails
     * are set up.
     */
    private void showPager2(final List works) {
        WorkPagerAdapter workPagerAdapter = new WorkPagerAdapter(works);
        int defaultMargin = DensityUtil2.dp2px(context, 15);
        int width = DensityUtil2.getScreenWidth() - DensityUtil2.dp2px(context, 40);
        // Pager content is 40dp narrower than the screen at a 335:280 ratio; at 1080px wide and
        // density 3, width is 960 and height 960*280/335 = 802.
        int height = width * 280 / 335;

        pagerContainer.setContentSize(width, height).setContentGravity(Gravity.CENTER).setPagerMargin(defaultMargin).setPagerAdapter(workPagerAdapter).showPager();

        // A swipe selects the work and scrolls its thumbnail to 15dp from the strip's left edge.
        pagerContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                WeddingBizWorksModel work = (WeddingBizWorksModel) works.get(i);
                selectWork(work);
                LinearLayoutManager layoutManager = (LinearLayoutManager) thumbnailRecycler.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(i, DensityUtil2.dp2px(context, 15));
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // thumbnailRecycler and thumbnailItems must exist before selectWork runs, both for the
        // first selection below and for page-change callbacks.
        thumbnailRecycler = (RecyclerView) findViewById(R.id.thumbnail_work_recycleview);
        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        me.drakeet.multitype.MultiTypeAdapter workThumbnailAdapter = new me.drakeet.multitype.MultiTypeAdapter();
        workThumbnailAdapter.register(WeddingBizWorksModel.class, new WorkItemBinder());
        thumbnailItems = new me.drakeet.multitype.Items();
        thumbnailItems.addAll(works);
        workThumbnailAdapter.setItems(thumbnailItems);
        thumbnailRecycler.setAdapter(workThumbnailAdapter);

        // The initial selection marks the first thumbnail and loads its detail.
        selectWork((WeddingBizWorksModel) works.get(0));
        sv = (ScrollView) findViewById(R.id.sv);
        sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The strip shows once the scroll passes the pager minus the strip height; with a
                // 900px pager and a 189px strip that is at scrollY 711.
                int threshhold = pagerContainer.getMeasuredHeight() - thumbnailRecycler.getMeasuredHeight();
                if (Math.abs(scrollY) >= threshhold) {
                    thumbnailRecycler.setVisibility(View.VISIBLE);
                } else {
                    thumbnailRecycler.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Single selection path for pager swipes, thumbnail taps and the initial selection; nothing
     * happens when the work is already selected.
     */
    private void selectWork(WeddingBizWorksModel item) {
        currentSelected = thumbnailItems.indexOf(item);
        if (lastSelected != currentSelected) {
            // photo_count "1" marks the selected thumbnail, which is drawn larger
            if (lastSelected != -1) {
                // The previous thumbnail is reset and redrawn at normal size before the new one is
                // enlarged.
                WeddingBizWorksModel lastItem = (WeddingBizWorksModel) thumbnailItems.get(lastSelected);
                lastItem.setPhoto_count("");
                thumbnailRecycler.getAdapter().notifyItemChanged(lastSelected);
            }
            item.setPhoto_count("1");
            thumbnailRecycler.getAdapter().notifyItemChanged(currentSelected);
            // Updated before setCurrentItem, so the resulting onPageSelected call reaches
            // selectWork with an unchanged index and stops there.
            lastSelected = currentSelected;
            pagerContainer.getViewPager().setCurrentItem(currentSelected);
            // Each real selection change triggers one detail request.
            loadWorkDetail(item);
        }
    }

    /**
     * Requires login, then submits a signed booking order for this shop and, on an OrderModel
     * result, opens a success page.
     */
    private void reserveShop(Map<String, String> labelMap) {
        Analytics.onEvent(this, "婚纱作品底板页", "B_HunSha_DetailZP_YuYueBottom", "婚纱作品底板页_预约到店", labelMap);
        LoginHelper.requireLogin(WeddingWorksDetailAlbumActivityNew.this, new LoginCallback() {

            @Override
            public void onSuccess(boolean isNewUser) {

                Map<String, String> orderLabelMap = new HashMap<>();
                orderLabelMap.put("biz_id", bizId);
                orderLabelMap.put("biz_name", bizName);
                orderLabelMap.put("remark", "App婚纱作品下单");

                // The order map is signed into a JSON string, and that string is what gets
                // submitted.
                String json = ParamSigner.sign(orderLabelMap);
                RequestConfig builder = new RequestConfig();
                builder.progressDialog = new LoadingDialog(WeddingWorksDetailAlbumActivityNew.this);
                builder.build();
                OrderApi mOrderPeople = new OrderApi(builder);
                mOrderPeople.submitOrder(new BusinessHandler(WeddingWorksDetailAlbumActivityNew.this) {

                    @Override
                    public void onSuccess(Object o) {
                        if (o instanceof OrderModel) {
                            BlankPage mBookingFragment = new BlankPage();
                            Bundle mBBundle = new Bundle();
                            mBBundle.putInt("resourceId", R.drawable.order_success_image_2);
                            mBBundle.putString("successTitle", "提交成功，正在为您安排");
                            mBBundle.putBoolean("is_show_fav_btn", false);
                            mBBundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + (TextUtils.isEmpty("") ? ServicePhoneProvider.getServicePhone() : ""));
                            mBookingFragment.setArguments(mBBundle);
                            // The success fragment goes through the static pendingFragment field
                            // rather than the intent, and is set before the container activity
                            // starts.
                            FragmentContainerActivity.pendingFragment = mBookingFragment;
                            jumpActivity(FragmentContainerActivity.class);


                        }
                    }

                    @Override
                    public void onFailure(RequestError mError) {
                    }
                }, 56, "5", json);


            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public String initAnalyticsScreenName() {
        return "WeddingBizDetailAlbumActivity";
    }

    /**
     * Adds a tap handler to each detail image that opens the full-screen viewer on the current
     * work's image list.
     */
    class ImagePreviewBinder extends WeddingBizDetailActivity.ImageBinder {
        @Override
        protected void onBindViewHolder(BaseViewHolder holder, final String item) {
            super.onBindViewHolder(holder, item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(context, SimpleImageActivity.class);
                    // The start index comes from indexOf, so with duplicate URLs the viewer opens
                    // at the first copy.
                    intent.putExtra("startIndex", imageUrls.indexOf(item));
                    intent.putStringArrayListExtra("urls", imageUrls);
                    jumpActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Binds thumbnails into a fixed-height row, drawing the selected work larger.
     */
    class WorkItemBinder extends me.drakeet.multitype.ItemViewBinder<WeddingBizWorksModel, WorkCoverHolder> {

        /**
         * Normal 90x54dp and enlarged 105x63dp, both at a 5:3 ratio; the enlarged height equals
         * the row height.
         */
        int width = DensityUtil2.dp2px(context, 90);
        int height = DensityUtil2.dp2px(context, 54);
        int addWidth = DensityUtil2.dp2px(context, 105);
        int addHeight = DensityUtil2.dp2px(context, 63);

        @Override
        protected WorkCoverHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            RelativeLayout rlContent = new RelativeLayout(context);
            // Fixed 63dp row height keeps the strip from changing height when a thumbnail is
            // enlarged.
            rlContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil2.dp2px(context, 63)));
            RoundedImageView coverView = new RoundedImageView(context);
            // This id is how WorkCoverHolder finds the cover view again.
            coverView.setId(R.id.work_cover);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            coverView.setCornerRadius(DensityUtil2.dp2px(context, 3));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            int marginLeft = DensityUtil2.dp2px(context, 15);
            params.setMargins(marginLeft, 0, 0, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            coverView.setLayoutParams(params);
            rlContent.addView(coverView);
            return new WorkCoverHolder(rlContent);
        }

        @Override
        protected void onBindViewHolder(WorkCoverHolder holder, final WeddingBizWorksModel item) {
            ImageView coverView = holder.coverView;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            // Recycled holders keep their last size, so every bind sets both width and height.
            if ("1".equals(item.getPhoto_count())) {
                params.width = addWidth;
                params.height = addHeight;
            } else {
                params.width = width;
                params.height = height;
            }
            ImageLoader.getInstance().displayImage(item.getCover(), coverView, ImageOptions.defaultOptions);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Scrolling to the pager height passes the strip's show threshold, so the
                    // strip stays visible after the tap.
                    sv.scrollTo(0, pagerContainer.getMeasuredHeight());
                    selectWork(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Caches the cover view so binding does not have to search for it.
     */
    static class WorkCoverHolder extends RecyclerView.ViewHolder {
        private final ImageView coverView;

        public WorkCoverHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.work_cover);
        }
    }

    /**
     * One page per work, each holding the cover, name, tags and the sample or client label.
     */
    class WorkPagerAdapter extends PagerAdapter {

        List pageItems;

        public WorkPagerAdapter(List pageItems) {
            this.pageItems = pageItems;
        }

        @Override
        public int getCount() {
            return pageItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            View pagerItem = View.inflate(context, R.layout.item_works_album_pager, null);
            pagerItem.setPadding(0, 0, 0, 0);
            ImageView coverView = (ImageView) pagerItem.findViewById(R.id.ivImage);
            TextView tvPrice = (TextView) pagerItem.findViewById(R.id.tvPrice);
            TextView tvTitle = (TextView) pagerItem.findViewById(R.id.tvTitle);
            LinearLayout llTags = (LinearLayout) pagerItem.findViewById(R.id.llTags);
            TextView tvLiked = (TextView) pagerItem.findViewById(R.id.tvLiked);
            tvLiked.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.INVISIBLE);
            // The cover is 40dp narrower than the screen at a 320:200 ratio; a 960px width gives
            // 960*200/320 = 600.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            int margin = DensityUtil2.dp2px(context, 40);
            int width = DensityUtil2.getScreenWidth() - margin;
            int height = width * 200 / 320;
            params.width = width;
            params.height = height;
            // Removing the horizontal centering rule aligns the cover to the start of the page.
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            coverView.setLayoutParams(params);
            WeddingBizWorksModel item = (WeddingBizWorksModel) pageItems.get(position);
            ImageLoader.getInstance().displayImage(item.getCover(), coverView, ImageOptions.defaultOptions);
            tvTitle.setText(item.getName());
            // The tag row is cleared before adding one 12sp text view per tag, each with a 10dp
            // right margin.
            llTags.removeAllViews();
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagParams.setMargins(0, 0, DensityUtil2.dp2px(context, 10), 0);
            for (String tag : item.tags) {
                TextView textView = new TextView(context);
                textView.setText(tag);
                textView.setTextSize(12);
                textView.setTextColor(context.getResources().getColor(R.color.tag_text_gray));
                llTags.addView(textView, tagParams);
            }
            // GUANZHAO works, ignoring case, get the sample label and all others the client label.
            tvLiked.setText(item.getLiked().equalsIgnoreCase(WorkType.GUANZHAO.getValue()) ? "样照" : "客照");
            container.addView(pagerItem);
            return pagerItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity is the match test.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
