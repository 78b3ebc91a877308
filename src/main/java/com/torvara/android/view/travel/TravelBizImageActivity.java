/*
 * Shows a full-screen, non-looping image gallery built from intent extras, with a back title bar
 * and a bottom bar of share, favorite and order buttons. The extras give the image urls, a goods
 * id per image, the start index, the detail model and the business id. currentIndex follows page
 * swipes, so the order button opens TravelDetailActivity for the shown series; that button is
 * hidden on pages whose goods id is "0". Favoriting first requires login, then adds or cancels by
 * the model's is_favorite flag. On success it updates the flag, the icon and the cached user
 * counts, and posts the change on an event bus. Sharing opens a dialog and sends an icon, title,
 * text and link to the chosen channel.
 */
package com.torvara.android.view.travel;


import unnamed.EventBus;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.BusinessApi;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.CacheDirProvider;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.travel.TravelBizDetailModel;
import com.torvara.android.widget.DxlImageGalleryView;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.library.controller.BusinessHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.RequestError;
import unnamed.TipType;
import unnamed.ImageCacheCleaner;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ServicePhoneProvider;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.AppPage;
import unnamed.ViewStateHolder;

/**
 * 摄影机构中独立的套系图片浏览
 */
public class TravelBizImageActivity extends BaseActivity {

    protected DxlImageGalleryView galleryView;
    protected LinearLayout titleBar;
    protected LinearLayout bottomBar;
    protected ArrayList<String> imageUrls;
    private ViewStateHolder viewStateHolder = new ViewStateHolder();
    /**
     * Cached user info from tag "51". Its all and wedding favorite counts are adjusted after each
     * successful favorite change.
     */
    private UserInfoCacheBean userInfo;
    /**
     * Comes from the "detailModel" extra. Its is_favorite value picks the icon and whether
     * toggleFavorite adds or cancels, and its name and wap url feed the share.
     */
    private TravelBizDetailModel bizDetail;
    private ImageButton backButton;
    private ImageView shareButton;
    private ImageView favoriteButton;
    private TextView orderButton;
    private String bizId;
    /**
     * Read at the same index as the gallery page, so it is expected to line up entry for entry
     * with imageUrls.
     */
    private ArrayList<String> goodsIds;
    /**
     * Set once from the intent (default 0) and not changed by page swipes. It picks the first page
     * shown.
     */
    private int startIndex;
    /**
     * Starts at startIndex and is updated in onPageSelected. The order button uses it to pick the
     * series id.
     */
    private int currentIndex;

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_SheYing_Photo);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.dxl_activity_travel_biz_image);
        userInfo = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");

        // The title and bottom bars are inflated without a parent, then handed to the gallery
        // further down.
        titleBar = (LinearLayout) getLayoutInflater().inflate(R.layout.dxl_comm_back_with_title, null);
        LinearLayout shareView = (LinearLayout) getLayoutInflater().inflate(R.layout.dxl_travle_biz_image_share, null);
        bottomBar = (LinearLayout) getLayoutInflater().inflate(R.layout.dxl_biz_image_bottom_bar, null);
        shareButton = bottomBar.findViewById(R.id.btn_share);
        favoriteButton = bottomBar.findViewById(R.id.btn_favorite);
        orderButton = bottomBar.findViewById(R.id.textview_after_login);


        // A missing "urls" extra becomes an empty list, so setupGallery can check its size without
        // a null test.
        imageUrls = getIntent().getStringArrayListExtra("urls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

        goodsIds = getIntent().getStringArrayListExtra("goodsId");
        startIndex = getIntent().getIntExtra("startIndex", 0);
        currentIndex = startIndex;
        // updateFavoriteIcon reads this at the end of initView, so the caller has to supply this
        // extra.
        bizDetail = (TravelBizDetailModel) getIntent().getSerializableExtra("detailModel");
        bizId = getIntent().getStringExtra("biz_id");

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(TravelBizImageActivity.this, TravelDetailActivity.class);
                intent.putExtra("biz_id", bizId);
                // Reads goodsIds at the page currently shown.
                intent.putExtra("series_id", goodsIds.get(currentIndex));
                jumpActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                shareBizImage();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // toggleFavorite runs only when the login check reports a logged-in user. A
                // cancelled login does nothing.
                LoginHelper.requireLogin(TravelBizImageActivity.this, new LoginCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(boolean isLoggedin) {
                        if (isLoggedin) {
                            toggleFavorite();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        backButton = (ImageButton) titleBar.findViewById(R.id.comm_btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        galleryView = (DxlImageGalleryView) findViewById(R.id.dxl_image_gallery_view);
        galleryView.addCustomTitleBar(titleBar);
        galleryView.addCustomBottomBar(bottomBar);
        // With looping and auto-play off, each page position equals its index in imageUrls and
        // goodsIds.
        galleryView.setReSizable(true);
        galleryView.setInfinite(false);
        galleryView.setAutoPlay(false);

        galleryView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Remembers the page for the order button, and hides that button when the page's
                // goods id is "0".
                currentIndex = i;
                if (goodsIds.get(i).equals("0")) {
                    orderButton.setVisibility(View.GONE);
                } else {
                    orderButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        galleryView.setOnPageSelectedListener(new DxlImageGalleryView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int i, int totalVolume) {

            }
        });
        // Both calls depend on the extras read above, so they must come after them.
        setupGallery();
        updateFavoriteIcon();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 允许横竖屏变化
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The gallery is told portrait with true and landscape with false; any other orientation
        // value is ignored.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                galleryView.onScreenOrientationChange(false);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                galleryView.onScreenOrientationChange(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不能侧滑返回
        setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        // The image cache is cleared before the base class teardown runs.
        ImageCacheCleaner.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the icon from bizDetail's current flag each time the screen comes back.
        updateFavoriteIcon();
    }

    public void setupGallery() {
        galleryView.setImageUrls(imageUrls);
        // The jump is skipped for an empty list; otherwise startIndex is used as given, with no
        // range check.
        if (imageUrls.size() > 0) {
            galleryView.setCurrentItem(startIndex);
        }
    }

    private void updateFavoriteIcon() {
        // Filled icon only when logged in and the flag is "1"; outline icon when the flag is "0".
        // Any other case, such as a logged-out user with flag "1", leaves the background as it
        // was.
        if (LoginHelper.isLoggedIn() && "1".equals(bizDetail.getIs_favorite())) {
            favoriteButton.setBackgroundResource(R.drawable.xiaoyingsuo_like_f);

        } else if ("0".equals(bizDetail.getIs_favorite())) {
            favoriteButton.setBackgroundResource(R.drawable.xiaoyingsuo_like);
        }
    }

    private void toggleFavorite() {

        // Shared by both callbacks. It carries biz_id and the new fav_state in the event posted on
        // the "wedding_favorite_status" bus.
        final Map<String, String> params = new HashMap<String, String>();
        RequestConfig builder = new RequestConfig();
        // The request shows a LoadingDialog while it runs and is marked cancelable.
        builder.cancelable = true;
        builder.progressDialog = new LoadingDialog(this);
        builder.build();
        BusinessApi businessApi = new BusinessApi(builder);
        // A flag of "1" cancels the favorite; any other value, including null, adds one.
        if ("1".equals(bizDetail.getIs_favorite())) {
            businessApi.cancelFavorite(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object response) {
                    if (response instanceof CodeMsgModel) {
                        CodeMsgModel model = (CodeMsgModel) response;
                        // Only code "1" changes local state: the flag becomes "0", the icon
                        // redraws, both cached counts drop by one, and the event is posted. The
                        // message toast shows for any CodeMsgModel response.
                        if ("1".equals(model.getCode())) {
                            bizDetail.setIs_favorite("0");
                            updateFavoriteIcon();
                            params.put("biz_id", bizId);
                            params.put("fav_state", "0");
                            String allCount = userInfo.getAll_count();
                            userInfo.setAll_count(ServicePhoneProvider.parseCount(allCount) - 1 + ""); // 更改全站的收藏值
                            String weddingCount = userInfo.getWedding_count();
                            userInfo.setWedding_count(ServicePhoneProvider.parseCount(weddingCount) - 1 + "");//更改婚纱摄影的收藏值
                            EventBus.getInstance("wedding_favorite_status").post(params);

                        }
                        showToast(model.getMsg());
                    }
                }

                // On failure the flag, icon and counts are left unchanged.
                @Override
                public void onFailure(RequestError error) {

                }
            }, bizId);
        } else {
            businessApi.addFavorite(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object response) {

                    if (response instanceof CodeMsgModel) {
                        CodeMsgModel model = (CodeMsgModel) response;
                        // Same as the cancel branch with the flag set to "1" and both counts
                        // raised by one. Here the event is posted before the wedding count is
                        // updated.
                        if ("1".equals(model.getCode())) {
                            bizDetail.setIs_favorite("1");
                            updateFavoriteIcon();
                            params.put("biz_id", bizId);
                            params.put("fav_state", "1");
                            String allCount = userInfo.getAll_count();
                            userInfo.setAll_count(ServicePhoneProvider.parseCount(allCount) + 1 + ""); // 更改全站的收藏值
                            EventBus.getInstance("wedding_favorite_status").post(params);
                            String weddingCount = userInfo.getWedding_count();
                            userInfo.setWedding_count(ServicePhoneProvider.parseCount(weddingCount) + 1 + "");//更改婚纱摄影的收藏值
                        }
                        showToast(model.getMsg());
                    }

                }

                @Override
                public void onFailure(RequestError error) {

                }
            }, bizId);
        }
    }

    /**
     * 分享
     */
    private void shareBizImage() {
        SharParamter paramter = new SharParamter();
        // The share parameters are built from bizId and an empty second argument. The tapped
        // item's tag string then picks the channel in shareTo.
        paramter = paramter.getData(bizId, "", this);
        ShareManager.getInstance().showShareDialog(this, paramter, new ShareItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String shareType = String.valueOf(view.getTag());
                shareTo(shareType);
            }
        });
    }

    /**
     * Decoded once from the app icon and reused by every later share in this activity.
     */
    private Bitmap shareIcon = null;

    protected void shareTo(String shareType) {
        // If the icon file is missing, a background thread writes it to the cache dir as PNG. The
        // share below does not wait for that write.
        final String icon = CacheDirProvider.getCacheDir() + File.separator + "icon.png";

        if (shareIcon == null) {
            shareIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_new);
        }

        File file = new File(icon);
        if (!file.exists()) {
            new Thread() {
                public void run() {
                    try {
                        FileOutputStream out = new FileOutputStream(new File(icon));
                        shareIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        String shareTitle = String.format(this.getString(R.string.share_doitworld), bizDetail.getName());
        String shareText = "在示例婚品预定婚纱摄影低价再享满1000返100优惠！";
        String shareLink = "";
        CommUseCacheBean commUseCacheBean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        // Without the cached bean under tag "61", the link stays empty and the check below
        // returns, so nothing is shared. With it, the text comes from the ShareSheYingDetail tip
        // and the link is the wap url plus utm_source=SNS and utm_medium=share.
        if (commUseCacheBean != null) {
            shareText = commUseCacheBean.getCopywriterTips(TipType.ShareSheYingDetail).getContent();
            shareLink = bizDetail.getWap_url() + "?utm_source=SNS" + "&utm_medium=share";
        }

        if (TextUtils.isEmpty(shareText) || TextUtils.isEmpty(shareLink)) {
            return;
        }

        // Only the QQ share uses this, and it stays empty.
        String description = "";
        if (shareType.equals("weixin_friend")) {
            ShareManager.getInstance().shareWechatWebpage(this, shareIcon, shareTitle, shareText, shareLink, false);
        } else if (shareType.equals("weixin_timeline")) {
            // Timeline sends the share text as both title and body, unlike the friend share. A
            // type that matches none of these branches shares nothing.
            ShareManager.getInstance().shareWechatWebpage(this, shareIcon, shareText, shareText, shareLink, true);
        } else if (shareType.equals("qq_client")) {
            ShareManager.getInstance().shareQqFriend(this, shareTitle, shareText, shareLink, description);
        } else if (shareType.equals("weibo")) {
            // Weibo gets the icon and one string: the text, a space, then the link.
            ShareManager.getInstance().shareWeiboBitmap(this, shareIcon, shareText + " " + shareLink);
        }
    }
}
