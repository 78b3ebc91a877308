/*
 * Shows a full-screen, swipeable gallery of a wedding business's images, with buttons to share the
 * business, favourite or unfavourite it, and open the case linked to the image on screen. initView
 * reads the image URLs, case ids, start index, detail model and business id from the launching
 * Intent and attaches custom title and bottom bars to the gallery. It then shows the images and
 * draws the favourite icon. The page listener keeps currentIndex in step with the visible image,
 * and the related-case button uses that index to pick its case id. The favourite state lives in
 * detailModel, flips only after the server confirms, and updateFavoriteIcon redraws the icon from
 * it.
 */
package com.torvara.android.view.weddingCelebration;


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
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.CacheDirProvider;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;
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

import com.torvara.android.util.Analytics;
import unnamed.RequestError;
import unnamed.ImageCacheCleaner;
import unnamed.ResourceHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.ShareItemClickListener;
import unnamed.ShareManager;
import unnamed.AppPage;
import unnamed.TipType;

/**
 * 婚庆商家底板图浏览
 */
public class WeddingCelBizImageActivity extends BaseActivity {
    
    protected DxlImageGalleryView galleryView;// 幻灯片控件
    
    protected LinearLayout titleBar;
    
    protected LinearLayout bottomBar;
    
    /**
     * Never null after initView, because a missing extra becomes an empty list.
     */
    protected ArrayList<String> imageUrls;// 要显示的图片资源链接数组
    
    /**
     * Indexed by gallery page position, the same index used for imageUrls, so each page looks up
     * its own case id here.
     */
    private ArrayList<String> caseIds; // 案例id
    
    /**
     * Page shown first and the starting value of currentIndex.
     */
    private int startIndex;
    
    /**
     * Updated on every page selection and read when the related-case button is tapped.
     */
    private int currentIndex;
    
    /**
     * Holds the favourite flag as the string "1" or "0"; toggleFavorite chooses its request from
     * it and updateFavoriteIcon draws from it.
     */
    private WeddingCelebrationModel detailModel;
    
    private ImageButton backButton;
    
    private ImageView shareButton;
    
    private ImageView favoriteButton;
    
    private TextView relatedCaseView;
    
    private String bizId;
    
    /**
     * Decoded from a drawable on the first share and reused for every later share.
     */
    private Bitmap shareIcon = null;
    
    public WeddingCelBizImageActivity() {
        new ResourceHelper();
    }
    
    /**
     * The filled icon needs both a login and a flag of "1", and a flag of "0" shows the empty
     * icon. Any other case, such as "1" while logged out, leaves the current icon unchanged.
     */
    private void updateFavoriteIcon() {
        if (LoginHelper.isLoggedIn() && "1".equals(detailModel.getIs_favorite())) {
            favoriteButton.setBackgroundResource(R.drawable.icon_ding_otree);
        } else if ("0".equals(detailModel.getIs_favorite())) {
            favoriteButton.setBackgroundResource(R.drawable.icon_ding_tree);
        }
    }
    
    /**
     * Sends a remove request when the model says "1" and an add request otherwise, with a loading
     * dialog shown while the request runs.
     */
    private void toggleFavorite() {
        // A new map for each toggle, filled only on success and posted to listeners on the
        // favourite-status channel.
        final Map<String, String> params = new HashMap<String, String>();
        final RequestConfig requestBuilders = new RequestConfig();
        requestBuilders.setShowLoading(true);
        requestBuilders.progressDialog = new LoadingDialog(this);
        requestBuilders.build();
        ApiRequest api = new ApiRequest(requestBuilders);
        if ("1".equals(detailModel.getIs_favorite())) {
            api.removeFavorite(new BusinessHandler(this) {
                
                @Override
                public void onSuccess(Object bizObj) {
                    if (bizObj instanceof CodeMsgModel) {
                        CodeMsgModel model = (CodeMsgModel) bizObj;
                        // Only code "1" counts as success: the local flag flips to "0" and the
                        // icon is redrawn from it. The server message is toasted whatever the
                        // code.
                        if ("1".equals(model.getCode())) {
                            detailModel.setIs_favorite("0");
                            updateFavoriteIcon();
                            //统计收藏数据
                            params.put("biz_id", bizId);
                            params.put("fav_state", "0");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }
                        showToast(model.getMsg());
                    }
                }
                
                // Failures are ignored, so the flag and the icon keep their previous state.
                @Override
                public void onFailure(RequestError bizError) {
                }
            }, bizId);
        } else {
            // The add request also sends the business name along with its id.
            api.addFavorite(new BusinessHandler(this) {
                
                @Override
                public void onSuccess(Object bizObj) {
                    if (bizObj instanceof CodeMsgModel) {
                        CodeMsgModel model = (CodeMsgModel) bizObj;
                        if ("1".equals(model.getCode())) {
                            detailModel.setIs_favorite("1");
                            updateFavoriteIcon();
                            //统计收藏数据
                            params.put("biz_id", bizId);
                            params.put("fav_state", "1");
                            EventBus.getInstance("celebration_favorite_status").post(params);
                        }
                        showToast(model.getMsg());
                    }
                }
                
                @Override
                public void onFailure(RequestError bizError) {
                }
            }, bizId, detailModel.getName());
        }
    }
    
    /**
     * Opens the share dialog. Each option's view tag names its target, and shareTo dispatches on
     * that tag string.
     */
    private void share() {
        ShareManager.getInstance().showShareDialog(this, new SharParamter().getData(bizId, "", this), new ShareItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemType = String.valueOf(view.getTag());
                shareTo(itemType);
            }
        });
    }
    
    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_DetailSJ_Banner);
    }
    
    /**
     * Builds the screen and reads all Intent extras. It ends by showing the images and drawing the
     * favourite icon, which needs detailModel to be read first.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.dxl_image_scan_activity);
        UserInfoCacheBean userInfoCone = (UserInfoCacheBean) ViewCacheManager
                .getCacheFromTag("51");
        
        // The title and bottom bars are inflated without a parent and then handed to the gallery,
        // which hosts them.
        titleBar = (LinearLayout) getLayoutInflater().inflate(R.layout.wedding_cel_detail_image_title, null);
        LinearLayout cusBottomLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.custom_drag_top_layout, null);
        bottomBar = (LinearLayout) getLayoutInflater().inflate(R.layout.wedding_cel_detail_image_bottom_layout, null);
        
        shareButton = (ImageView) bottomBar.findViewById(R.id.wedding_cel_detail_image_bottom_share_iv);
        favoriteButton = (ImageView) bottomBar.findViewById(R.id.wedding_cel_detail_image_bottom_favorite_iv);
        relatedCaseView = (TextView) bottomBar.findViewById(R.id.wedding_cel_detail_image_bottom_related_tv);
        relatedCaseView.setText("相关案例");
        
        imageUrls = getIntent().getStringArrayListExtra("urls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        
        caseIds = getIntent().getStringArrayListExtra("goodsId");
        // When the extra is absent the gallery starts at index 0.
        startIndex = getIntent().getIntExtra("startIndex", 0);
        currentIndex = startIndex;
        detailModel = (WeddingCelebrationModel) getIntent().getSerializableExtra("detailModel");
        bizId = getIntent().getStringExtra("biz_id");
        
        // Opens the simple works detail with the business id and the case id of the image now on
        // screen.
        relatedCaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Analytics.trackEvent( WeddingCelBizImageActivity.this,
                        "婚庆商家底板页", "B_HunQing_DetailSJ_DaTuXiangGuanZP", "大图页_相关作品");
                Intent intent = new Intent(WeddingCelBizImageActivity.this, WeddingCelebrationSimpleWorksDetailActivity.class);
                intent.putExtra("biz_id", bizId);
                intent.putExtra("cases_id", caseIds.get(currentIndex));
                jumpActivity(intent);
                
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Analytics.trackEvent( WeddingCelBizImageActivity.this,
                        "婚庆商家底板页", "B_HunQing_DetailSJ_DaTuFenXiang", "大图页_分享");
                share();
                
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Analytics.trackEvent( WeddingCelBizImageActivity.this,
                        "婚庆商家底板页", "B_HunQing_DetailSJ_DaTuShouCang", "大图页_收藏");

                // Toggling runs only after a successful login; a cancelled or failed login does
                // nothing.
                LoginHelper.requireLogin(WeddingCelBizImageActivity.this, new LoginCallback() {
                    
                    @Override
                    public void onLoginResult(boolean login) {
                        if (login) {
                            toggleFavorite();
                        }
                    }
                    
                    @Override
                    public void onCancel() {
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        backButton = (ImageButton) titleBar.findViewById(R.id.button_return);
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
        galleryView = (DxlImageGalleryView) findViewById(R.id.image_scan_container);
        
        galleryView.addCustomTitleBar(titleBar);
        galleryView.addCustomBottomBar(bottomBar);
        
        galleryView.setReSizable(true);
        
        // Paging stops at the first and last image and never advances on its own.
        galleryView.setInfinite(false);
        
        galleryView.setAutoPlay(false);
        
        galleryView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                // currentIndex must be updated here, or the related-case button would keep opening
                // the case of the start image. The button hides when the case id is null, empty or
                // "0". For example, ids ["12","0"] show it on page 0 and hide it on page 1.
                currentIndex = position;
                String caseId = caseIds.get(position);
                if (caseId == null || caseId.equals("0") || caseId.isEmpty()) {
                    relatedCaseView.setVisibility(View.GONE);
                } else {
                    relatedCaseView.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        
        galleryView.setOnPageSelectedListener(new DxlImageGalleryView.OnPageSelectedListener() {
            
            @Override
            public void onPageSelected(int index, int size) {
                
            }
        });
        
        showImages();
        updateFavoriteIcon();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets the sensor rotate the screen once the window exists; each rotation then arrives in
        // onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        
        // Portrait passes true and landscape passes false; any other orientation leaves the
        // gallery as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            galleryView.onScreenOrientationChange(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            galleryView.onScreenOrientationChange(true);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }
    
    @Override
    protected void onDestroy() {
        // Cached images are cleared before the base class tears down.
        ImageCacheCleaner.clear();
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the icon on every return to this screen, for example after the login screen
        // closes.
        updateFavoriteIcon();
    }
    
    public void showImages() {
        galleryView.setImageUrls(imageUrls);
        
        // An empty list skips setCurrentItem, so no page index is requested on an empty gallery.
        if (imageUrls.size() > 0) {
            galleryView.setCurrentItem(startIndex);
        }
    }
    
    protected void shareTo(String itemType) {
        // Fixed file name inside the app cache directory, so every share uses the same path.
        final String shareIconPath = CacheDirProvider.getCacheDir() + File.separator + "icon.png";
        // 分享图片准备
        if (shareIcon == null) {
            shareIcon = BitmapFactory.decodeResource(getResources(),
                    R.drawable.share_icon);
        }
        final File shareIconFile = new File(shareIconPath);
        // The icon is written to the cache file on a background thread only when the file is
        // missing. The share calls below pass the bitmap itself and do not wait for the write.
        if (!shareIconFile.exists()) {
            new Thread() {
                @Override
                public void run() {
                    {
                        try {
                            FileOutputStream stream = new FileOutputStream(
                                    new File(shareIconPath));
                            shareIcon.compress(Bitmap.CompressFormat.PNG, 100,
                                    stream);
                            stream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
        
        CommUseCacheBean cache = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        // The title fills the format string with the business name.
        String shareTitle = String.format(getString(R.string.copywriter_wedding_cel_case_detail_share_pic_content),
                detailModel.getName());
        String shareContent = "";
        String shareUrl = "";
        // Content comes from the cached copywriting, and the URL is the model's wap URL with UTM
        // parameters appended.
        if (cache != null) {
            shareContent = cache.getCopywriterTips(TipType.ShareSheYingDetail).getContent();
            shareUrl = detailModel.getWap_url() + "?utm_source=SNS&utm_medium=share";
        } else {
            shareContent = "我在乐缘网找到了理想中的婚庆团队，花最少的钱，办最梦幻的婚礼！现在通过乐缘网预定婚礼策划享受多重优惠，再送豪华大礼包，你也来看看吧！";
        }
        // Sharing happens only when both content and URL are non-empty, and item types other than
        // the four below are ignored. The friend and timeline calls differ in their last argument,
        // false and true. Weibo gets a single text made of the content, a space and the URL.
        if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareUrl)) {
            if (itemType.equals("weixin_friend")) {
                ShareManager.getInstance().shareWechatWebpage(WeddingCelBizImageActivity.this, shareIcon, shareTitle,
                        shareContent, shareUrl, false);
            } else if (itemType.equals("weixin_timeline")) {
                ShareManager.getInstance().shareWechatWebpage(WeddingCelBizImageActivity.this, shareIcon, shareContent,
                        shareContent, shareUrl, true);
            } else if (itemType.equals("qq_client")) {
                ShareManager.getInstance().shareQqFriend(WeddingCelBizImageActivity.this, shareTitle, shareContent,
                        shareUrl, "");
            } else if (itemType.equals("weibo")) {
                ShareManager.getInstance().shareWeiboBitmap(WeddingCelBizImageActivity.this, shareIcon, "" + shareContent + " " + shareUrl);
            }
        }
    }
    
}
