/*
 * A WebView subclass that configures itself on construction and routes page events to optional
 * listeners. Both constructors store the context and call initializeOptions, which exposes this
 * object to page scripts under the name "android", installs the two inner client classes and sets
 * the caching, cookie, zoom and JavaScript options. The chrome client forwards load progress,
 * shows JavaScript alerts as dialogs and starts file uploads through a fresh UploadHandler, which
 * launches pickers with startActivityForResult on the context. The view client forwards page
 * completion and decides for each URL whether to hand it to another app, load it here, or consume
 * it without action.
 */
package com.torvara.android.widget.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torvara.android.BaseActivity;

import java.io.File;

import unnamed.ToastUtil2;

public class BaseWebView2 extends WebView {
    /**
     * Request code given to startActivityForResult for every upload picker, so the hosting
     * Activity receives the result under this value.
     */
    public static final int FILE_SELECTED = 4;
    protected Context mContext;
    /**
     * Replaced by a new handler on each openFileChooser call, so it refers to the most recent
     * upload request.
     */
    public UploadHandler mUploadHandler;
    /**
     * When true, ordinary page links make shouldOverrideUrlLoading return false instead of being
     * loaded through loadUrl.
     */
    private boolean ignoreBackRedirect;
    protected LoadProgressListener onLoadProgressListener;
    protected PageFinishedListener onPageFinishedLisener;
    private ParseCallback parseHtmlCallback;
    private ParseCallback parseImgCallback;
    private String parseTag;

    /**
     * Builds and launches the intents for one upload request; showFileChooser holds the page's
     * callback, and createCameraIntent records in cameraFilePath where a photo will be written.
     */
    public class UploadHandler {
        /**
         * Overwritten by every createCameraIntent call; showFileChooser sets it to null before
         * building new intents.
         */
        private String cameraFilePath;
        private ValueCallback<Uri> uploadMessage;

        /**
         * Wraps a GET_CONTENT for any type in a chooser that also offers camera, video and sound
         * recording, so calling it also creates the photo folder and sets cameraFilePath.
         */
        private Intent createDefaultOpenableIntent() {
            Intent i = new Intent("android.intent.action.GET_CONTENT");
            i.addCategory("android.intent.category.OPENABLE");
            i.setType("*/*");
            Intent chooser = createChooserIntent(createCameraIntent(), createVideoCaptureIntent(), createSoundRecorderIntent());
            chooser.putExtra("android.intent.extra.INTENT", i);
            return chooser;
        }

        private Intent createOpenableIntent(String type) {
            Intent i = new Intent("android.intent.action.GET_CONTENT");
            i.addCategory("android.intent.category.OPENABLE");
            i.setType(type);
            return i;
        }

        private Intent createChooserIntent(Intent... intents) {
            Intent chooser = new Intent("android.intent.action.CHOOSER");
            // The intents given here appear as extra entries next to the main intent that callers
            // put under EXTRA_INTENT.
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
            chooser.putExtra("android.intent.extra.TITLE", "Choose file for upload");
            return chooser;
        }

        private Intent createCameraIntent() {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // Photos go into DCIM/browser-photos in shared storage; mkdirs creates the folder on
            // first use.
            File externalDataDir = Environment.getExternalStoragePublicDirectory("DCIM");
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
            cameraDataDir.mkdirs();
            this.cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            // "output" is the extra the camera app reads to know where to write the full-size
            // image.
            intent.putExtra("output", Uri.fromFile(new File(this.cameraFilePath)));
            return intent;
        }

        private Intent createVideoCaptureIntent() {
            return new Intent("android.media.action.VIDEO_CAPTURE");
        }

        private Intent createSoundRecorderIntent() {
            return new Intent("android.provider.MediaStore.RECORD_SOUND");
        }

        /**
         * Tries the given intent, falls back to the generic chooser if no activity handles it, and
         * shows a long toast if that also fails; mContext is cast to Activity, so a non-Activity
         * context throws ClassCastException here.
         */
        private void startActivitySafely(Intent intent) {
            try {
                ((Activity) BaseWebView2.this.mContext).startActivityForResult(intent, FILE_SELECTED);
            } catch (ActivityNotFoundException e) {
                try {
                    ((Activity) BaseWebView2.this.mContext).startActivityForResult(createDefaultOpenableIntent(), FILE_SELECTED);
                } catch (ActivityNotFoundException e2) {
                    ToastUtil2.show(Toast.makeText((Activity) BaseWebView2.this.mContext, "File uploads are disabled.", Toast.LENGTH_LONG));
                }
            }
        }

        public void showFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (this.uploadMessage == null) {
                this.uploadMessage = uploadFile;
                String[] acceptTypes = acceptType.split(";");
                String acceptAttr = acceptTypes[0];
                // An empty capture argument falls back to "filesystem".
                boolean fix = capture.length() > 0;
                String captureMode = fix ? capture : "filesystem";
                // The key=value parts of acceptType are scanned only when capture is exactly
                // "filesystem", so any other explicit capture mode takes precedence.
                if (capture.equals("filesystem")) {
                    for (String mime : acceptTypes) {
                        String[] kv = mime.split("=");
                        if (kv.length == 2 && "capture".equals(kv[0])) {
                            captureMode = kv[1];
                        }
                    }
                }
                this.cameraFilePath = null;
                if (acceptAttr.equals("image/*")) {
                    if (captureMode.equals("camera")) {
                        startActivitySafely(createCameraIntent());
                    } else {
                        Intent chooser = createChooserIntent(createCameraIntent());
                        chooser.putExtra("android.intent.extra.INTENT", createOpenableIntent("image/*"));
                        startActivitySafely(chooser);
                    }
                } else if (acceptAttr.equals("video/*")) {
                    if (captureMode.equals("camcorder")) {
                        startActivitySafely(createVideoCaptureIntent());
                    } else {
                        Intent chooser = createChooserIntent(createVideoCaptureIntent());
                        chooser.putExtra("android.intent.extra.INTENT", createOpenableIntent("video/*"));
                        startActivitySafely(chooser);
                    }
                } else if (!acceptAttr.equals("audio/*")) {
                    startActivitySafely(createDefaultOpenableIntent());
                } else if (captureMode.equals("microphone")) {
                    startActivitySafely(createSoundRecorderIntent());
                } else {
                    Intent chooser = createChooserIntent(createSoundRecorderIntent());
                    chooser.putExtra("android.intent.extra.INTENT", createOpenableIntent("audio/*"));
                    startActivitySafely(chooser);
                }
            }
        }
    }

    public interface LoadProgressListener {
        void onLoadProgress(int i);
    }

    public interface PageFinishedListener {
        void onPageFinished2();
    }

    /**
     * Receives the string a page script passed to parseHtmlData or parseImgData.
     */
    public interface ParseCallback {
        void onDataParsed(String str);
    }

    private class MyWebChromeClient extends WebChromeClient {
        private MyWebChromeClient() {
        }

        /**
         * The alert text is shown in a non-cancelable dialog only when the context is a
         * BaseActivity, and the JsResult is confirmed on OK; otherwise it is confirmed at once.
         * Returning true tells WebView the alert was handled.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            if (BaseWebView2.this.mContext instanceof BaseActivity) {
                new AlertDialog.Builder((BaseActivity) BaseWebView2.this.mContext).setTitle("\u63d0\u793a").setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create().show();
            } else {
                result.confirm();
            }
            return true;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            if (BaseWebView2.this.onLoadProgressListener != null) {
                BaseWebView2.this.onLoadProgressListener.onLoadProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * The shorter overloads fill in defaults: an empty accept type, then capture mode
         * "filesystem".
         */
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            openFileChooser(uploadFile, acceptType, "filesystem");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            // A new handler per request, so a callback held by an earlier handler does not block
            // this one.
            BaseWebView2.this.mUploadHandler = new UploadHandler();
            BaseWebView2.this.mUploadHandler.showFileChooser(uploadFile, acceptType, capture);
        }
    }

    private class InnerWebViewClient extends WebViewClient {
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (BaseWebView2.this.onPageFinishedLisener != null) {
                BaseWebView2.this.onPageFinishedLisener.onPageFinished2();
            }
        }

        /**
         * Returning true stops WebView from loading the URL itself; this method either starts
         * another app, loads the URL through loadUrl, or consumes it. Only the ignoreBackRedirect
         * path returns false, letting WebView load it normally. Exceptions, such as no app for an
         * intent, are printed and true is still returned.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HitTestResult hitTestResult = view.getHitTestResult();
            try {
                if (url.startsWith("http") && !url.startsWith("https")) {
                    url = "https" + url.substring(4);
                }
                if (isExternalScheme(url)) {
                    BaseWebView2.this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else if (url.startsWith("tel:")) {
                    BaseWebView2.this.mContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
                } else if (hitTestResult != null && hitTestResult.getType() == HitTestResult.EMAIL_TYPE) {
                    BaseWebView2.this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else if (!(url.startsWith("taobao") || url.startsWith("tmall"))) {
                    if (!url.startsWith("torvara:")) {
                        // A URL containing ".apk" anywhere is handed to an external browsable VIEW
                        // instead of loading in this view.
                        if (url.contains(".apk")) {
                            Intent action = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            action.addCategory("android.intent.category.BROWSABLE");
                            BaseWebView2.this.mContext.startActivity(action);
                        } else {
                            if (BaseWebView2.this.ignoreBackRedirect) {
                                return false;
                            }
                            view.loadUrl(url);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        private boolean isExternalScheme(String url) {
            return url.startsWith("vnd.") || url.startsWith("rtsp://") || url.startsWith("itms://") || url.startsWith("itpc://");
        }
    }

    public LoadProgressListener getOnLoadProgressListener() {
        return this.onLoadProgressListener;
    }

    public PageFinishedListener getOnPageFinishedLisener() {
        return this.onPageFinishedLisener;
    }

    public ParseCallback getParseHtmlCallback() {
        return this.parseHtmlCallback;
    }

    public boolean isIgnoreBackRedirect() {
        return this.ignoreBackRedirect;
    }

    /**
     * Page scripts reach this as android.parseHtmlData(...); WebView calls bridge methods on a
     * background thread, so the callback does not run on the main thread.
     */
    @JavascriptInterface
    public void parseHtmlData(String data) {
        if (this.parseHtmlCallback != null) {
            this.parseHtmlCallback.onDataParsed(data);
        }
    }

    @JavascriptInterface
    public void parseImgData(String data) {
        if (this.parseImgCallback != null) {
            this.parseImgCallback.onDataParsed(data);
        }
    }

    public void setIgnoreBackRedirect(boolean ignoreBackRedirect) {
        this.ignoreBackRedirect = ignoreBackRedirect;
    }

    public void setOnLoadProgressListener(LoadProgressListener onLoadProgressListener) {
        this.onLoadProgressListener = onLoadProgressListener;
    }

    public void setOnPageFinishedLisener(PageFinishedListener onPageFinishedLisener) {
        this.onPageFinishedLisener = onPageFinishedLisener;
    }

    public void setParseHtmlCallback(ParseCallback parseHtmlCallback) {
        this.parseHtmlCallback = parseHtmlCallback;
    }

    public void setParseImgCallback(ParseCallback parseImgCallback) {
        this.parseImgCallback = parseImgCallback;
    }

    public BaseWebView2(Context context) {
        super(context);
        this.mContext = context;
        initializeOptions();
    }

    public BaseWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initializeOptions();
    }

    /**
     * Runs from both constructors, so every instance gets the bridge, both clients and the same
     * settings.
     */
    private void initializeOptions() {
        setBackgroundColor(Color.parseColor("#f0f0f0"));
        addJavascriptInterface(this, "android");
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB app cache limit.
        settings.setAppCacheMaxSize(8388608);
        settings.setAppCachePath(this.mContext.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWebViewClient(new InnerWebViewClient());
        // LOAD_NO_CACHE makes loads go to the network instead of using cached responses.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        setWebChromeClient(new MyWebChromeClient());
        // Appends a fixed token to the platform's default user-agent string rather than replacing
        // it.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " dxlapp-android");
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportZoom(true);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        // 0 is SCROLLBARS_INSIDE_OVERLAY.
        setScrollBarStyle(0);
        setDrawingCacheEnabled(true);
        settings.setDatabaseEnabled(true);
    }
}
