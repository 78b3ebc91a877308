/*
 * Shows either a web address or an HTML snippet from the intent in a web view, under a title bar
 * whose right button shares the page. initView reads the extras, normalizes and loads the address
 * (or wraps the snippet), then bindWebViewCallbacks wires progress, title and parse callbacks; on
 * each progress tick, scripts ask the page for its first image and its description meta, and the
 * values that come back through the parse callbacks are kept in fields. A share goes from the
 * right button to a login check, then showShareDialog, then loadShareImage to get a bitmap, and
 * finally shareToPlatform, which reads those fields. A listener registered on an event-bus channel
 * in initView pushes notifications into the page and is unregistered in onDestroy. Both the
 * hardware back key and the title-bar back step through web history unless allowGoBack is false.
 */
package com.torvara.android.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.webview.JsModel;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.webview.BaseWebView;
import com.torvara.android.widget.webview.DxlWebView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import com.torvara.android.util.Analytics;
import unnamed.ChatLauncher;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.ResultCallback3;
import unnamed.ShareBase;
import unnamed.ShareManager;

public class BaseWebViewActivity extends BaseActivity {

    /**
     * Fallback share description, used when the page gave none; it is public and static, so a
     * change to it affects every later share from any instance.
     */
    public static String defaultShareTitle = "婚礼汇网罗天下结婚福利资讯";
    private DxlWebView webView;
    private ProgressBar progressBar;
    private DxlTitleView titleView;
    /**
     * Normalized address given to loadUrl. It stays null when the page was built from the data
     * extra, which stops the image and description script requests and keeps the share dialog from
     * opening. Title-bar back also stops at this address.
     */
    private String url;
    /**
     * The title comes from the page-title callback and the other two from the parse callbacks;
     * shareToPlatform rewrites title in place.
     */
    private String title, description, imageUrl;
    private StatModel statModel;

    private DxlLoadingLayout loadingLayout;

    /**
     * True when the address contains a fixed site-name substring; the page description is
     * requested only then.
     */
    private boolean isOwnSitePage;

    private boolean allowGoBack = true;
    /**
     * Defaults to true. When the extra sets it to false, initView hides the title bar and the
     * description callback shows or hides the share button.
     */
    private boolean titleHidden = true;

    /**
     * Image used by the WeChat and Weibo shares; loadShareImage writes it just before it calls
     * shareToPlatform.
     */
    private Bitmap shareBitmap = null;

    /**
     * Each JsModel received is handed to a page function as a single-quoted string of its toString
     * value; any other object is ignored.
     */
    ResultCallback3 jsNotifyListener = new ResultCallback3() {

        @Override
        public void onResult(Object obj) {
            if (obj instanceof JsModel) {
                JsModel jsModel = (JsModel) obj;
                webView.loadUrl("javascript:dxlAppClientNotify('" + jsModel.toString() + "')");
            }

        }
    };


    private void startLiveChat(String url) {
        // Only an address containing the fixed chat-box address opens the native chat; initView
        // still loads the same address in the web view afterwards.
        if (url != null && url.contains("http://chat10.live800.com/live800/chatClient/chatbox.jsp?")) {
            ChatLauncher.ServiceChatHelper.open(url);
        }

    }

    private void requestImageData() {
        if (webView != null && url != null) {
            // The script reads the src of the first img element and passes it to the injected
            // android object; on a page with no images the lookup fails inside the script.
            webView.loadUrl("javascript:window.android.parseImgData(document.getElementsByTagName('img')[0].src)");
        }
    }

    private void requestHtmlDescription() {
        if (webView != null && url != null) {
            // Reads the content of the first element named description; if the page has no such
            // element, the property access throws inside the page.
            webView.loadUrl("javascript:window.android.parseHtmlData(document.getElementsByName('description')[0].content)");
        }
    }

    private void bindWebViewCallbacks() {
        webView.setParseHtmlCallback(new BaseWebView.ParseCallback() {

            @Override
            public void onParsed(String s) {
                if (!titleHidden) {
                    if (!TextUtils.isEmpty(s)) {
                        description = s;
                        titleView.getRightBtn1().setVisibility(View.VISIBLE);
                    } else {
                        titleView.getRightBtn1().setVisibility(View.GONE);
                    }
                }
            }
        });
        webView.setParseImgCallback(new BaseWebView.ParseCallback() {

            @Override
            public void onParsed(String s) {
                imageUrl = s;
            }
        });
        // Runs on every progress report, so each missing value is requested again on every tick
        // until it arrives. The bar is hidden at 100 and only updated below that.
        webView.setOnLoadProgressListener(new BaseWebView.LoadProgressListener() {

            @Override
            public void onLoadProgress(WebView view, int newProgress) {
                if (TextUtils.isEmpty(imageUrl)) {
                    requestImageData();
                }
                if (isOwnSitePage && TextUtils.isEmpty(description)) {
                    requestHtmlDescription();
                }
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);

                } else {
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setOnMyReceivedTitle(new BaseWebView.TitleListener() {
            @Override
            public void onTitleReceived(String title) {
                BaseWebViewActivity.this.title = title;
                titleView.setTitle(title);

            }
        });
        this.titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public boolean handleBack() {
                // With allowGoBack false the activity always closes. Otherwise it goes back only
                // when history exists and the current address differs from url, so the first
                // loaded page closes the activity even if redirects left history entries behind
                // it.
                if (!allowGoBack) {
                    finishActivity();
                    return true;
                }
                boolean canBack = webView.canGoBack();
                String u = webView.getUrl();
                Logger5.debug(webView.copyBackForwardList().toString());
                Logger5.debug(canBack + "");
                Logger5.debug(u);
                if (webView.canGoBack() && !TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                } else {
                    finishActivity();
                }
                return true;
            }

            @Override
            public void onRightButton1Click() {
                // Sharing needs a logged-in user; a cancelled login or a null url does nothing.
                LoginHelper.requireLogin(BaseWebViewActivity.this, new LoginCallback() {

                    @Override
                    public void onLoginResult(boolean logged) {
                        if (logged) {
                            if (null != url) {
                                showShareDialog();
                            }
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            }

            @Override
            public void onRightButton2Click() {
            }
        });
    }

    private void showShareDialog() {
        SharParamter paramter = new SharParamter().getData("", "webView分享", this);
        ShareManager.getInstance().showShareDialog(this, paramter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item's tag, as a string, is the platform key matched in
                // shareToPlatform; a key matching none of its four cases shares nothing.
                String shareModel = String.valueOf(view.getTag());
                loadShareImage(shareModel);
            }
        });
    }

    private void shareToPlatform(String shareModel) {
        // Adds tracking parameters to url; an empty result skips the share entirely.
        String shareUrl = ShareManager.getInstance().appendShareUtm(url);


        if (!TextUtils.isEmpty(shareUrl)) {
            if (!TextUtils.isEmpty(title)) {
                // Keeps the text before the first hyphen and stores it back in title, so a later
                // share starts from the cut text; for example "Spring Sale - Shop" becomes "Spring
                // Sale " with its trailing space.
                int idx = title.indexOf("-");
                if (idx >= 0) {
                    title = title.substring(0, idx);
                }
            } else {
                title = "婚礼汇-婚礼喜事一站式预订平台";
            }
            String shareDesc = defaultShareTitle;
            if (!TextUtils.isEmpty(description)) {
                shareDesc = description;
            }
            // The WeChat friend share sends the bitmap, the title and the chosen description.
            if (shareModel.equals("weixin_friend")) {
                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWechatWebpage(this, shareBitmap, title, shareDesc,
                        shareUrl, false);
            } else if (shareModel.equals("weixin_timeline")) {
                // The timeline share uses the title as its description as well.
                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWechatWebpage(this, shareBitmap, title, title, shareUrl, true);
            } else if (shareModel.equals("qq_client")) {
                // The QQ share passes imageUrl rather than shareBitmap, so it can be empty here.
                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareQqFriend(this, title, shareDesc, shareUrl, imageUrl);
            } else if (shareModel.equals("weibo")) {
                // The Weibo share sends a single text: the title, a fixed promotional sentence and
                // the share address.
                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWeiboBitmap(this, shareBitmap,
                        (title + "在@婚礼汇  您能享受各种结婚福利，您能掌握最全的婚嫁资讯，99%的新人都会从这里淘婚品！") + shareUrl);
            }
        }
    }

    /**
     * 分享图片
     *
     * @param shareModel
     */
    protected void loadShareImage(final String shareModel) {
        // With no image from the page, the launcher icon is compressed and shared instead; any
        // exception here is swallowed, so the share is silently skipped.
        if (TextUtils.isEmpty(imageUrl)) {
            try {
                Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_square);
                img = BitmapUtils.compressBitmap(img, 100);
                shareBitmap = img;
                shareToPlatform(shareModel);
            } catch (Exception e) {
            }
        } else {
            // The share runs only from onLoadingComplete; the listener's other callbacks are
            // empty, so a failed or cancelled load shares nothing.
            ImageLoader.getInstance().loadImage(imageUrl, options, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    shareBitmap = loadedImage;
                    shareToPlatform(shareModel);
                }
            });
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        // The screen name is statModel from the intent if present, then a non-empty statString
        // extra, then a fixed name.
        if (statModel != null) {
            Logger5.info("mStatModel" + statModel.toString());
            return statModel;
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("statString"))) {
            return getIntent().getStringExtra("statString");
        } else {
            return "H5加载界面";
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.base_webview_layout);
        setSwipeBackEnable(false);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);

        loadingLayout.cancleProgress();
        webView = (DxlWebView) findViewById(R.id.faq_webview);
        Analytics.instance.attach(webView);
        // The ignore_back_redirect extra defaults to false when absent.
        webView.setIgnoreBackRedirect(getIntent().getBooleanExtra("ignore_back_redirect", false));
        titleView = (DxlTitleView) findViewById(R.id.titleView);

        String wUrl = getIntent().getStringExtra("url");
        startLiveChat(wUrl);

        String title = getIntent().getStringExtra("title");

        String data = getIntent().getStringExtra("data");

        // allow_go_back keeps its default of true unless the extra is present.
        if (getIntent().hasExtra("allow_go_back")) {
            allowGoBack = getIntent().getBooleanExtra("allow_go_back", true);
        }

        boolean titleRightIconShow = true;
        if (getIntent().hasExtra("titleRightIconShow")) {
            titleRightIconShow = getIntent().getBooleanExtra("titleRightIconShow", true);
        }

        //是否隐藏标题栏
        titleHidden = getIntent().getBooleanExtra("hiddenTitleView", true);
        if (!titleHidden) {
            titleView.setVisibility(View.GONE);
        }

        // May be null; initAnalyticsScreenName then falls back to the other sources.
        statModel = (StatModel) getIntent().getSerializableExtra("statModel");

        // The intent title is shown until the page reports its own through the title callback.
        titleView.setTitle(title);
        titleView.addLeftImage(R.drawable.hs_home_icon_back, 20, 20);
        if (titleRightIconShow) {
            titleView.addRightImageButton1(R.drawable.hs_shoplist_icon_share, 20, 20);
        }
        if (!TextUtils.isEmpty(wUrl)) {
            if (wUrl.startsWith("file:")) {
                this.url = wUrl;
            } else {
                this.url = (!wUrl.startsWith("http://") && !wUrl.startsWith("https://") ? ("http://" + wUrl) : wUrl);
            }

            isOwnSitePage = (this.url.toLowerCase().contains("weddinghub"));

            Logger5.log("WebLoadUrl", url);
            webView.loadUrl(url);

        } else if (!TextUtils.isEmpty(data)) {

            // The snippet is wrapped into a page, laid out in a single column and loaded with an
            // empty base address; url stays null, so nothing can be shared.
            String html = ShareManager.wrapHtml(data);
            WebSettings settings = webView.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        } else {
            // With neither extra nothing is loaded, but the callbacks and the event listener are
            // still set up.
            Logger5.log("webview", "url or data must be initialized");
        }
        bindWebViewCallbacks();

        EventBus.getInstance("nofity_h5_method").register(jsNotifyListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 4 go to the web view's upload handler when one is waiting;
        // super is called for every code.
        if (requestCode == 4) {
            if (null != webView.mUploadHandler) {
                webView.mUploadHandler.onResult(resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destroying the web view keeps a late notification from calling
        // loadUrl on a destroyed view.
        if (jsNotifyListener != null) {
            EventBus.getInstance("nofity_h5_method").unregister(jsNotifyListener);
        }
        webView.destroy();

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike title-bar back, this skips the url comparison, and with no history it leaves the
        // key to the base class.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (!allowGoBack) {
            finishActivity();
            return true;
        }
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
