/*
 * Drives the album home screen. initView binds the views, attaches click handlers and requests the
 * album. Each request success, and each resume, redraws from the shared cache bean rather than
 * from the response object. The first cached album decides whether the no-album layout or the
 * cover photo is shown. Editing needs a network connection and a successful refetch before the
 * edit page opens. Sharing builds a share page URL from the user id and album id, then hands a
 * text, the URL and a cover bitmap (or the launcher icon as a fallback) to the channel chosen in
 * the share dialog.
 */
package com.torvara.android.view.happytime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.HappyTimeCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.happytime.AlbumModel;
import com.torvara.android.model.happytime.PhotoModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.HappyTimeAlbumRequest;
import unnamed.NetworkUtil;
import unnamed.LoginHelper;
import unnamed.RequestError;
import unnamed.ShareManager;
import unnamed.ViewClickListener;

/**
 * 幸福时光首页
 */
public class HappyTimeActivity extends BaseActivity {

    private RelativeLayout backgroundLayout; // 背景布局
    private RelativeLayout hasAlbumLayout, noAlbumLayout; // 已有相册、暂无相册布局
    private ImageView planeIv, albumIv, editAlbumIv, shareAlbumIv; // 飞机图片、相册图片、编辑（添加）按钮、分享按钮
    private TextView createAlbumText, noAlbumText, descText, albumNameText; // 新建、暂无相册提示、案例说明、相册title
    private ImageLoader imageLoader;
    private DxlLoadingLayout loadingLayout;

    private HappyTimeCacheBean cache; // 幸福时光缓存bean
    /**
     * Holds the first cached album while a share choice is handled; it is assigned only inside
     * shareAlbum's item listener.
     */
    private AlbumModel album;

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. It also
     * fetches the cache bean that updateAlbumView and shareAlbum read.
     */
    private void bindViews() {
        cache = (HappyTimeCacheBean) ViewCacheManager.getCacheFromTag("h1");
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_background);
        noAlbumText = (TextView) findViewById(R.id.tv_album_none);
        planeIv = (ImageView) findViewById(R.id.iv_plane);
        editAlbumIv = (ImageView) findViewById(R.id.edit_album_iv);
        albumIv = (ImageView) findViewById(R.id.album_iv);
        shareAlbumIv = (ImageView) findViewById(R.id.share_album_iv);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        noAlbumLayout = (RelativeLayout) findViewById(R.id.rl_no_album);
        hasAlbumLayout = (RelativeLayout) findViewById(R.id.rl_has_album);
        createAlbumText = (TextView) findViewById(R.id.create_album_tv);
        albumNameText = (TextView) findViewById(R.id.tv_album_name);
        descText = (TextView) findViewById(R.id.des_tv);

        imageLoader = ImageLoader.getInstance();
        // setFlags replaces the whole paint flag set and would clear anti-aliasing, so the next
        // line turns it back on.
        descText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置文本加下划线
        descText.getPaint().setAntiAlias(true); // 抗锯齿
    }

    /**
     * 加载相册
     */
    private void loadAlbum() {
        // The loading layout is tied to this request. A failure puts it in its failed state, and
        // success redraws from the cache bean rather than from result.
        new HappyTimeAlbumRequest(new ApiRequest2.RequestConfig()
                .enableCache().addLoadingLayouts(loadingLayout).build()).requestAlbum(new BusinessHandler(HappyTimeActivity.this) {
            @Override
            public void onFailure(RequestError error) {
                loadingLayout.loadFail();
            }

            @Override
            public void onSuccess(Object result) {
                updateAlbumView();
            }
        });

    }

    /**
     * 更新相册显示控件
     */
    private void updateAlbumView() {
        // Only the first album in the cache is drawn. With null or empty data nothing changes, so
        // the views keep whatever state the layout or an earlier call left.
        if (cache.getData() != null && cache.getData().size() > 0) {
            // An empty album id shows the no-album layout; the has-album layout is not touched in
            // this branch.
            if ("".equals(cache.getData().get(0).getH_id())) { // 如果相册id为空则暂未生成相册，否则有相册
                noAlbumLayout.setVisibility(View.VISIBLE);
            } else {
                noAlbumLayout.setVisibility(View.GONE);
                hasAlbumLayout.setVisibility(View.VISIBLE);
                albumNameText.setText("【" + cache.getData().get(0).getTitle() + "】");
                ArrayList<PhotoModel> data = cache.getData().get(0).getData();
                // With at least one photo, the first photo becomes the cover, the placeholder text
                // and plane are hidden, and the background switches to the has-album image. With
                // no photos, the reverse happens.
                if (data != null && data.size() > 0) {
                    noAlbumText.setVisibility(View.GONE);
                    planeIv.setVisibility(View.GONE);
                    backgroundLayout.setBackgroundResource(R.drawable.album_back_has);
                    albumIv.setVisibility(View.VISIBLE);
                    // Disk caching keeps the cover between loads. RGB_565 stores two bytes per
                    // pixel instead of the four of ARGB_8888, which halves the bitmap's memory.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    imageLoader.displayImage(data.get(0).getPath(), albumIv, options, new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The scale type follows the loaded bitmap. A 600x800 portrait image
                            // fills the view with CENTER_CROP, while an 800x600 or a square
                            // 500x500 image is shown whole with FIT_CENTER.
                            if (loadedImage.getHeight() > loadedImage.getWidth()){ // 高大于宽
                                albumIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                albumIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        }
                    });
                } else {
                    noAlbumText.setVisibility(View.VISIBLE);
                    planeIv.setVisibility(View.VISIBLE);
                    backgroundLayout.setBackgroundResource(R.drawable.album_back_none);
                    albumIv.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * 请求相册数据，成功后才跳转到编辑页
     */
    private void requestEditAlbum() {
        // A modal progress dialog is used here because the loading layout is not passed to this
        // request.
        showProgress("");
        new HappyTimeAlbumRequest(new ApiRequest2.RequestConfig().enableCache().build()).requestAlbum(new BusinessHandler(HappyTimeActivity.this) {
            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("网络不稳定，请重试");
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // The edit page opens only after a successful refetch; on failure the user stays
                // here and sees a toast.
                startActivity(new Intent(HappyTimeActivity.this, HapyTimeEditAlbumActivity.class));
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });

    }

    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        // 编辑按钮
        editAlbumIv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Every handler below first sends an analytics event under the 幸福时光 category with
                // its own action name, then performs its action.
                Analytics.sendEvent(HappyTimeActivity.this, "幸福时光", "LoveAlbum_Edit", "编辑");
                editAlbum();
            }
        });
        // 分享按钮
        shareAlbumIv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Analytics.sendEvent(HappyTimeActivity.this, "幸福时光", "LoveAlbum_Share", "分享");
                shareAlbum();
            }
        });
        // 新建按钮
        createAlbumText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Analytics.sendEvent(HappyTimeActivity.this, "幸福时光", "LoveAlbum_Create", "新建");
                // Creating goes through the same editAlbum path as editing, including the network
                // check and the refetch.
                editAlbum();
            }
        });
        // 预览相册
        albumIv.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Analytics.sendEvent(HappyTimeActivity.this, "幸福时光", "LoveAlbum_Preview", "预览");
                // Preview and the example link open their pages directly, with no network check or
                // request.
                jumpActivity(HappyTimeWebActivity.class);
            }
        });
        // 案例行跳转
        descText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                Analytics.sendEvent(HappyTimeActivity.this, "幸福时光", "LoveAlbum_Help", "案例");
                jumpActivity(HappyTimeExampleActivity.class);
            }
        });
    }

    /**
     * 分享相册
     */
    public void shareAlbum() {
        // The dialog gets share parameters built with an empty first argument and this screen's
        // title. Everything in the listener runs only after the user picks a channel.
        ShareManager.getInstance().showShareDialog(this, new SharParamter().getData("", "幸福时光首页", this),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // No channel does anything when the cache holds no album.
                        if (cache.getData() != null && cache.getData().size() > 0) {
                            album = cache.getData().get(0);
                            // 分享页面url
                            String mUrl = "http://event.wedding-album.example/M-HunLiXiu/LoveAlbum?user_id="
                                    + LoginHelper.getUserId() + "&album_id=" + cache.getData().get(0).getH_id()
                                    + "&isapp=1&utm_source=SNS&utm_medium=share";
                            // Stays null when the album has no photos, and is passed on as is to
                            // the image loader and to the QQ share.
                            String imagePath = null;
                            if (album.getData() != null && album.getData().size() > 0) {
                                imagePath = album.getData().get(0).getPath();
                            }
                            // Channels are told apart by the clicked view's tag. String.valueOf
                            // turns a null tag into "null", which matches no case, so nothing is
                            // shared.
                            switch (String.valueOf(view.getTag())) {
                                case "weibo": // 微博
                                    if (NetworkUtil.isNetworkConnected()) {
                                        // The Weibo text carries the album title and the share
                                        // page URL inline.
                                        String shareInfo = "#幸福时光#" + album.getTitle()
                                                + "，快来看看我们分享的相册吧" + mUrl + " ，通过@婚礼助手 APP就可以制作哦❤";
                                        // The cover is loaded as a bitmap first. If loading fails,
                                        // the launcher icon is shared instead, and a cancelled
                                        // load shares nothing.
                                        ImageLoader.getInstance().loadImage(imagePath, options, new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                            }

                                            @Override
                                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                                                ShareManager.getInstance().shareWeiboBitmap(HappyTimeActivity.this, bitmap, shareInfo);
                                            }

                                            @Override
                                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                                ShareManager.getInstance().shareWeiboBitmap(HappyTimeActivity.this, bitmap, shareInfo);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String s, View view) {
                                            }
                                        });
                                    } else {
                                        showToast(getString(R.string.network_no_connect_text));
                                    }
                                    break;
                                case "qq_client":// QQ
                                    ArrayList<String> urls = new ArrayList<String>();
                                    urls.add(imagePath);
                                    if (NetworkUtil.isNetworkConnected()) {
                                        // QQ receives the image path directly, so no bitmap is
                                        // loaded for this channel.
                                        ShareManager.getInstance().shareQqFriend(HappyTimeActivity.this, album.getTitle(), "与你分享我们的幸福时光相册", mUrl, imagePath);
                                    } else {
                                        showToast(getString(R.string.network_no_connect_text));
                                    }
                                    break;
                                case "weixin_timeline":// 朋友圈
                                    if (NetworkUtil.isNetworkConnected()) {
                                        // Timeline and friend shares both load the cover with the
                                        // same launcher-icon fallback. They differ only in their
                                        // texts and in the final flag, which is true here and
                                        // false for friends.
                                        String shareInfo = "我们的幸福时光与您分享!" + album.getTitle();
                                        ImageLoader.getInstance().loadImage(imagePath, options, new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                            }

                                            @Override
                                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                                                ShareManager.getInstance().shareWechatWebpage(HappyTimeActivity.this, bitmap, shareInfo, null,
                                                        mUrl, true);
                                            }

                                            @Override
                                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                                ShareManager.getInstance().shareWechatWebpage(HappyTimeActivity.this, bitmap, shareInfo, null,
                                                        mUrl, true);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String s, View view) {
                                            }
                                        });
                                    } else {
                                        showToast(R.string.network_no_connect_text);
                                    }
                                    break;
                                case "weixin_friend":// 微信好友
                                    if (NetworkUtil.isNetworkConnected()) {
                                        ImageLoader.getInstance().loadImage(imagePath, options, new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                            }

                                            @Override
                                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                                                ShareManager.getInstance().shareWechatWebpage(HappyTimeActivity.this, bitmap, album.getTitle(),
                                                        "与您分享我们的幸福时光相册", mUrl, false);
                                            }

                                            @Override
                                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                                ShareManager.getInstance().shareWechatWebpage(HappyTimeActivity.this, bitmap, album.getTitle(),
                                                        "与您分享我们的幸福时光相册", mUrl, false);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String s, View view) {
                                            }
                                        });
                                    } else {
                                        showToast(getString(R.string.network_no_connect_text));
                                    }
                                    break;
                                case "message": // 短信
                                    // SMS is the only channel sent without a network check. The
                                    // recipient is left empty and the URL sits at the end of the
                                    // text.
                                    String smsinfo = "我们的幸福时光与你分享!" + album.getTitle() + "点击就可以看到啦~" + mUrl;
                                    ShareManager.getInstance().sendSms(HappyTimeActivity.this, "", smsinfo);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 编辑相册
     */
    public void editAlbum() {
        // The network check runs before any request, so an offline tap only shows a toast.
        if (NetworkUtil.isNetworkConnected()) {
            requestEditAlbum();
        } else {
            showToast(getString(R.string.network_no_connect_text));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Order matters here. The layout must exist before bindViews, the views must be bound
        // before listeners are attached, and loadAlbum needs the loading layout and cache bean
        // that bindViews sets.
        setContentView(R.layout.activity_happy_time);
        bindViews();
        setClickListeners();
        loadAlbum();
    }

    @Override
    protected void onResume() {
        // Redraws from whatever the cache bean holds, without a new request. If loadAlbum has not
        // answered yet, its success callback redraws again later.
        updateAlbumView(); // 刷新相册显示
        super.onResume();
    }

    @Override
    public Object initAnalyticsScreenName() {
        // Screen name reported for analytics.
        return "幸福时光首页";
    }
}
