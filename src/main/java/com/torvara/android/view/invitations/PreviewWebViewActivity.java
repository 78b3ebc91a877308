/*
 * Hosts invitation-card web pages in a bridged WebView and turns the page's bridge calls into
 * native screens: editing card info, picking a gallery image that is then cropped, picking music,
 * opening a preview, and sharing. Every bridge handler parses its JSON payload into H5Result and
 * copies cardId, template and the page/image counts into fields. onActivityResult later reads
 * those fields, so a bridge call has to arrive before the result it sets up. Both share paths
 * fetch the card through InvitationViewModel and build a title, text, cover image and barrage URL.
 * They then open a dialog whose item tag picks the target in shareToPlatform.
 */
package com.torvara.android.view.invitations;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.invitations.H5Result;
import com.torvara.android.model.invitations.InvitationCardInfo;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.HttpClient;
import com.torvara.android.widget.DxlLoadingLayout;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPage;
import unnamed.AppPrefs;
import unnamed.DynamicPermissionsHelper;
import com.torvara.android.viewmodel.InvitationViewModel;
import unnamed.Logger5;
import unnamed.NetworkUtil;
import unnamed.ResponseCallback;
import unnamed.ResponseHandler;
import androidx.lifecycle.Observer;
import unnamed.ShareManager;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;

/**
 * One screen class serves several roles: the preview, the maker page, and any page opened with a
 * "url" extra. It re-launches itself with different extras to move between these pages.
 */
public class PreviewWebViewActivity extends BaseActivity implements View.OnClickListener {
    private BridgeWebView webView;
    private StatModel statModel;
    private ProgressBar progressBar;
    private TextView titleView;
    private ImageButton backButton;
    private TextView rightTextView;
    private TextView createButton;

    private InvitationViewModel viewModel;

    /**
     * Starts as the "cardId" extra, which may be null, and is overwritten by each bridge handler.
     * The right-text share, btn_create, the 1001 result and the crop launch all read the latest
     * value.
     */
    private String cardId;
    /**
     * Set by the chooseImage, chooseMusic and editInvitationCardInfo handlers. Read back only when
     * onActivityResult builds the makeApp URL or starts cropping.
     */
    private String template;
    private int pagesLength;
    /**
     * Set only by chooseImage. If another handler ran last, the crop screen gets whatever
     * chooseImage last stored, or 0 if it never ran.
     */
    private int imgLength;
    private String url;

    /**
     * Builds the UI, configures the WebView and loads the "url" extra. It then registers the four
     * JS bridge handlers, which run whenever the loaded page calls them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.preview_webview_layout);

        initDynamicPermissionsHelp();

        StatusBarUtil.setTranslucentStatus(getWindow());

        // Both share paths use this view model to load card details by id as observable data.
        viewModel = ViewModelProviders.of(this).get(InvitationViewModel.class);

        // Sizes the placeholder view to the status bar height, because the translucent status bar
        // set just above lets content draw under it.
        findViewById(R.id.status_bar).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));

        setSwipeBackEnable(false);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        DxlLoadingLayout mLoadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        mLoadingLayout.cancleProgress();
        webView = (BridgeWebView) findViewById(R.id.faq_webview);
        titleView = (TextView) findViewById(R.id.forum_name);
        rightTextView = (TextView) findViewById(R.id.right_text);
        backButton = (ImageButton) findViewById(R.id.back_layout);
        createButton = (TextView) findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
        // Only the initial value. Bridge payloads replace it once the page calls a handler.
        cardId = getIntent().getStringExtra("cardId");
        CookieManager.getInstance().setAcceptCookie(true);
        // When the page reaches 100 percent the bar is hidden. No code here makes it visible
        // again, so later page loads show no progress.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) { // 如果加载完毕，则加载进度消失
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress); // 在进度条中更新加载进度
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);// 设置web支持javascript
        webView.getSettings().setAllowContentAccess(true); // 是否可访问Content
        // Provider的资源，默认值 true

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // From Lollipop on, http resources are also allowed inside https pages. Hardware layers
        // are used from KitKat up, and software layers below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setNeedInitialFocus(true);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true); // 设置启用和使用DOM
        // storage API
        final String path = getApplicationContext().getCacheDir().getAbsolutePath();
        // Points the WebView application cache at the app's cache directory. It is switched on a
        // few lines below.
        webView.getSettings().setAppCachePath(path);
        webView.setDrawingCacheEnabled(true);
        // Starts the page at 100 percent scale. Wide viewport and overview mode, set above, then
        // fit the layout.
        webView.setInitialScale(100);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        backButton.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        // This local shadows the url field; only the normalised value is copied to the field.
        String url = getIntent().getStringExtra("url");
        final String title = getIntent().getStringExtra("title");
        final String right = getIntent().getStringExtra("right");
        boolean rightIconShow = false;
        // Without the extra the flag stays false and the right text is hidden.
        if (getIntent().hasExtra("RIGHT_ICON_SHOW")) {
            rightIconShow = getIntent().getBooleanExtra("RIGHT_ICON_SHOW", false);
        }
        // showShareOptions later reads pageName from this model.
        statModel = (StatModel) getIntent().getSerializableExtra("statModel");
        titleView.setText(title);
        if (rightIconShow) {
            rightTextView.setText(right);
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            this.url = url;
            webView.loadUrl(url);
        }


        // The page's editInvitationCardInfo call ends up in handleCardInfo on the UI thread, which
        // opens the info editor.
        webView.registerHandler("editInvitationCardInfo", (data, function) -> onEditInvitationCardInfo(data, function));

        // The page asks for a photo. The payload is stored so the picked image can later go to the
        // crop screen with the right card and counts.
        webView.registerHandler("chooseImage", new ResponseHandler() {

            @Override
            public void handle(String data, ResponseCallback function) {
                Logger5.log("JSBridge", data);
                // The work runs on the UI thread because it writes fields and starts activities.
                runOnUiThread(() -> handleChooseImage(data));
            }

            private void handleChooseImage(String data) {
                H5Result h5Result = new Gson().fromJson(data, H5Result.class);
                // These fields must be set before the picker result comes back, because
                // onActivityResult passes them to CropImageActivity.
                cardId = h5Result.getCardId();
                template = h5Result.getTemplate();
                pagesLength = h5Result.getPagesLenght();
                imgLength = h5Result.getImgLenght();
                // A denied permission does nothing, so the page gets no reply either way.
                mDynamicPermissionsHelp.request(new DynamicPermissionsHelper.PermissionResultCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        //访问相册
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // Request code 10021 is the one onActivityResult matches to send the
                        // picked image on to cropping.
                        startActivityForResult(photoPickerIntent, 10021);

                    }
                });

            }
        });

        // Stores card id, template and page count, but not imgLength, then opens music selection
        // for the card.
        webView.registerHandler("chooseMusic", new ResponseHandler() {

            @Override
            public void handle(String data, ResponseCallback function) {
                Logger5.log("JSBridge", data);
                runOnUiThread(() -> handleChooseMusic(data));
            }

            private void handleChooseMusic(String data) {

                H5Result h5Result = new Gson().fromJson(data, H5Result.class);
                cardId = h5Result.getCardId();
                template = h5Result.getTemplate();
                pagesLength = h5Result.getPagesLenght();
                // The music screen opens only when the payload has a non-empty card id. The fields
                // above are overwritten even when it is empty.
                if (!TextUtils.isEmpty(h5Result.getCardId())) {
                    SelectMusicActivity.start(PreviewWebViewActivity.this, h5Result.getCardId());
                }
            }
        });

        // Opens a new copy of this activity on the barrage preview page, with the share button
        // shown.
        webView.registerHandler("previewInvitationCard", new ResponseHandler() {

            @Override
            public void handle(String data, ResponseCallback function) {
                Logger5.log("JSBridge", "previewInvitationCard" + data);
                runOnUiThread(() -> handlePreview(data));
            }

            private void handlePreview(String data) {

                H5Result h5Result = new Gson().fromJson(data, H5Result.class);
                cardId = h5Result.getCardId();
                Map<String, String> map = new HashMap<String, String>();
                map.put("template", h5Result.getTemplate());
                map.put("cardId", h5Result.getCardId());
                long time = System.currentTimeMillis();
                // The current time in milliseconds goes into getTime, so each preview URL is
                // unique.
                map.put("getTime", time + "");
                map.put("from", "Android");
                // If encoding fails, params stays empty and the URL becomes the base path, then
                // "?", then the fragment suffix.
                String params = "";
                try {
                    params = HttpClient.encodeParams(map);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(PreviewWebViewActivity.this, PreviewWebViewActivity.class);
                intent.putExtra("statModel", new StatModel(AppPage.P_XiTie_MoBan_Preview));
                intent.putExtra("url", "https://www.invitation-app.example/invitation/#/barrage?" + params + "#wechat_redirect");
                intent.putExtra("title", "请柬预览");
                intent.putExtra("right", "发送");
                intent.putExtra("cardId", h5Result.getCardId());
                // With this flag the new instance shows the right text labelled by the "right"
                // extra. Tapping it runs the share branch in onClick.
                intent.putExtra("RIGHT_ICON_SHOW", true);
                jumpActivity(intent);
            }
        });


        // Shares straight from the page, using the card id and template from the bridge payload
        // rather than from the fetched card.
        webView.registerHandler("sendInvitationCard", new ResponseHandler() {

            @Override
            public void handle(String data, ResponseCallback function) {
                Logger5.log("JSBridge", "sendInvitationCard" + data);

                H5Result h5Result = new Gson().fromJson(data, H5Result.class);
                // The observer runs each time the card data changes. A change after the first
                // delivery opens the share dialog again.
                viewModel.getInvitationCardInfo(h5Result.getCardId()).observe(PreviewWebViewActivity.this, new Observer<InvitationCardInfo>() {
                    @Override
                    public void onChanged(InvitationCardInfo result) {
                        String shareTitle = "";
                        String shareContent = "";
                        String uri = "";
                        String groom = "";
                        String bride = "";
                        String weddingDate = "";

                        // Unlike the right-text path, a null result still shares. Names, date and
                        // image then stay empty.
                        if (result != null) {
                            bride = result.getBrideName();
                            groom = result.getGroomName();

                            // The wedding time is parsed as "yyyy-MM-dd HH:mm" and reformatted to
                            // year, month and day only. If parsing fails, weddingDate stays empty
                            // and the invitation sentence has no date.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                Date date = simpleDateFormat.parse(result.getWeddingTime());
                                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                                weddingDate = simpleDateFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The cover image is the first image of the first page of the first
                            // template. Any missing level leaves uri empty.
                            List<InvitationCardInfo.Template> templateCategories = result.getTemplate();
                            if (templateCategories != null && templateCategories.size() > 0) {
                                List<InvitationCardInfo.Pages> pages = templateCategories.get(0).getPages();
                                if (pages != null && pages.size() > 0) {
                                    List<InvitationCardInfo.Imgs> imgs = pages.get(0).getImgs();
                                    if (imgs != null && imgs.size() > 0) {
                                        InvitationCardInfo.Imgs img = imgs.get(0);
                                        if (img != null) {
                                            InvitationCardInfo.Img actualImage = img.getImg();
                                            if (actualImage != null) {
                                                uri = actualImage.getUrl();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // from=share marks the shared link. Unlike the preview link, this URL has
                        // no trailing fragment suffix.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("template", h5Result.getTemplate());
                        map.put("cardId", h5Result.getCardId());
                        map.put("getTime", System.currentTimeMillis() + "");
                        map.put("from", "share");
                        String params = "";
                        try {
                            params = HttpClient.encodeParams(map);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String url = "https://www.invitation-app.example/invitation/#/barrage?" + params;
                        // Names are trimmed and joined with "&". For example, groom "A " and bride
                        // " B" give "A&B" followed by the fixed suffix.
                        shareTitle = groom.trim() + "&" + bride.trim() + "的婚礼邀请";
                        shareContent = "诚邀您于" + weddingDate + "参加我们的婚礼";
                        showShareOptions(shareTitle, shareContent, uri, url);
                    }
                });
            }
        });
    }

    /**
     * Handles two result codes: 1001, which leads to the maker page, and 10021, which leads from
     * the gallery to cropping. Other codes, and any code without RESULT_OK, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the maker page URL from the stored template, card id and page count, plus the
        // saved login token and a timestamp.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("template", template);
            map.put("cardId", cardId);
            map.put("showPageLenght", pagesLength + "");
            map.put("token", AppPrefs.getInstance().getToken());
            long time = System.currentTimeMillis();
            map.put("getTime", time + "");
            String params = "";
            try {
                params = HttpClient.encodeParams(map);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(PreviewWebViewActivity.this, PreviewWebViewActivity.class);
            intent.putExtra("statModel", new StatModel(AppPage.P_XiTie_MoBan_Preview));
            intent.putExtra("url", "https://www.invitation-app.example/invitation/#/makeApp?" + params + "#wechat_redirect");
            intent.putExtra("title", "请柬制作");
            jumpActivity(intent);
            // Finishes this instance after starting the new one, so back does not return to the
            // old page.
            finishActivity();

        } else if (requestCode == 10021 && resultCode == Activity.RESULT_OK) {
            // image picked from the gallery
            Uri uri = data.getData();
            // Sends the picked image URI with the stored counts and card id. These come from the
            // last chooseImage payload.
            CropImageActivity.start(PreviewWebViewActivity.this, imgLength, pagesLength, cardId, uri);

        }
    }

    /**
     * Handles the back button, the right-text share and the create button. Each one reads the
     * current field values.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finishActivity();
                break;
            case R.id.right_text:
                Analytics.onEvent(this, "N_EditInvitation_Preview_Sent");
                // Shares using the current cardId field, which is the "cardId" extra unless a
                // bridge handler has since replaced it.
                viewModel.getInvitationCardInfo(cardId).observe(PreviewWebViewActivity.this, new Observer<InvitationCardInfo>() {
                    @Override
                    public void onChanged(InvitationCardInfo data) {
                        String shareTitle = "";
                        String shareContent = "";
                        String uri = "";

                        String groom = "";
                        String bride = "";
                        String weddingDate = "";

                        if (data != null) {
                            bride = data.getBrideName();
                            groom = data.getGroomName();

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            try {
                                Date date = simpleDateFormat.parse(data.getWeddingTime());
                                simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                                weddingDate = simpleDateFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            List<InvitationCardInfo.Template> templateCategories = data.getTemplate();
                            if (templateCategories != null && templateCategories.size() > 0) {
                                List<InvitationCardInfo.Pages> pages = templateCategories.get(0).getPages();
                                if (pages != null && pages.size() > 0) {
                                    List<InvitationCardInfo.Imgs> imgs = pages.get(0).getImgs();
                                    if (imgs != null && imgs.size() > 0) {
                                        InvitationCardInfo.Imgs img = imgs.get(0);
                                        if (img != null) {
                                            InvitationCardInfo.Img actualImage = img.getImg();
                                            if (actualImage != null) {
                                                uri = actualImage.getUrl();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // A null card stops here, after the extraction above, so this path never
                        // shares without data.
                        if (data == null) {
                            return;
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        // This path takes template and card id from the fetched card, not from a
                        // bridge payload.
                        map.put("template", data.getTemplateId() + "");
                        map.put("cardId", data.getId() + "");
                        long time = System.currentTimeMillis();
                        map.put("getTime", time + "");
                        map.put("from", "share");
                        String params = "";
                        try {
                            params = HttpClient.encodeParams(map);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String url = "https://www.invitation-app.example/invitation/#/barrage?" + params;
                        shareTitle = groom.trim() + "&" + bride.trim() + "的婚礼邀请";
                        shareContent = "诚邀您于" + weddingDate + "参加我们的婚礼";
                        showShareOptions(shareTitle, shareContent, uri, url);
                    }
                });
                break;
            case R.id.btn_create:
                // Goes to music selection with the current cardId, which may still be the raw
                // intent extra.
                SelectMusicActivity.start(PreviewWebViewActivity.this, cardId);
                break;
        }
    }

    /**
     * Shows the share dialog. Each item click sends an analytics event, then passes the clicked
     * view's tag as the platform type.
     */
    private void showShareOptions(String title, String content, String image, String url) {
        ShareManager.getInstance().showShareDialog(this, new SharParamter().getData("", statModel.pageName, this), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.sendEvent(PreviewWebViewActivity.this,
                        "喜帖", "WeddingInvitation_Share_button",
                        "分享");
                // The tag is turned into a string. A null tag gives "null", which matches no
                // branch in shareToPlatform.
                String type = String.valueOf(view.getTag());
                shareToPlatform(type, title, content, image, url);
            }
        });
    }

    /**
     * The cover image is loaded first. The share itself happens only inside onLoadingComplete, so
     * it waits for the bitmap even on the text-only branches.
     */
    private void shareToPlatform(String type, String title, String content, String image, final String url) {
        ImageLoader.getInstance().loadImage(image,
                options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        if ("weixin_friend".equals(type)) {
                            Analytics.onEvent(PreviewWebViewActivity.this,
                                    "N_Sent_WeChat");
                            // Checks connectivity before sharing the page. Without it, only a
                            // no-network toast appears.
                            if (NetworkUtil
                                    .isConnected()) {
                                ShareManager
                                        .getInstance()
                                        .shareWechatWebpage(
                                                PreviewWebViewActivity.this,
                                                loadedImage,
                                                title,
                                                content,
                                                url, false);
                            } else {
                                PreviewWebViewActivity.this.showToast(PreviewWebViewActivity.this.getString(R.string.network_no_connect_text));
                            }

                        } else if ("weixin_timeline".equals(type)) {
                            Analytics.onEvent(PreviewWebViewActivity.this,
                                    "N_Sent_WeChatMoments");
                            if (NetworkUtil
                                    .isConnected()) {
                                // Same call as the friend branch above. The last flag, true here
                                // and false there, is the only difference between the two targets.
                                ShareManager
                                        .getInstance()
                                        .shareWechatWebpage(
                                                PreviewWebViewActivity.this,
                                                loadedImage,
                                                title,
                                                content,
                                                url, true);
                            } else {
                                PreviewWebViewActivity.this.showToast(R.string.network_no_connect_text);
                            }

                        } else if ("qq_client".equals(type)) {
                            Analytics.onEvent(PreviewWebViewActivity.this,
                                    "N_Sent_QQ");
                            if (NetworkUtil
                                    .isConnected()) {
                                // the image is passed to QQ over https
                                String newUrl = image;
                                if (image.startsWith("http") && !image.startsWith("https")) {
                                    newUrl = image.replaceFirst("http", "https");
                                }
                                ShareManager
                                        .getInstance()
                                        .shareQqFriend(
                                                PreviewWebViewActivity.this,
                                                title,
                                                content,
                                                url,
                                                newUrl);
                            } else {
                                PreviewWebViewActivity.this.showToast(PreviewWebViewActivity.this.getString(R.string.network_no_connect_text));
                            }
                        } else if ("message"
                                .equals(type)) {
                            Analytics.onEvent(PreviewWebViewActivity.this,
                                    "N_Sent_SMS");
                            // The SMS branch does no connectivity check and ignores the bitmap.
                            // The message body is the invitation text directly followed by the
                            // link.
                            ShareManager.getInstance()
                                    .sendSms(
                                            PreviewWebViewActivity.this,
                                            "", content + (url));
                        }

                    }
                });
    }

    /**
     * The screen name reported to analytics is the same for preview, maker and any other page this
     * class hosts.
     */
    @Override
    public Object initAnalyticsScreenName() {
        return "请柬预览页";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through finishActivity, then the key still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Saves template, page count and card id from the payload. The info editor opens only when the
     * id is non-empty.
     */
    private void handleCardInfo(String data) {
        H5Result h5Result = new Gson().fromJson(data, H5Result.class);
        template = h5Result.getTemplate();
        pagesLength = h5Result.getPagesLenght();
        cardId = h5Result.getCardId();
        if (!TextUtils.isEmpty(h5Result.getCardId())) {
            EditInvitationInfoActivity.start(PreviewWebViewActivity.this, h5Result.getCardId());
        }
    }

    /**
     * Target of the editInvitationCardInfo bridge handler. It logs the payload, hands it to the UI
     * thread and never uses the callback.
     */
    private void onEditInvitationCardInfo(String data, ResponseCallback function) {
        Logger5.log("JSBridge", data);
        runOnUiThread(() -> handleCardInfo(data));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity, and onResume below restarts it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}
