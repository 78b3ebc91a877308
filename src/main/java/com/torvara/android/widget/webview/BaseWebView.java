/*
 * A WebView subclass that configures its settings once in the constructor, sends navigation
 * through a custom WebViewClient and reports progress, title and page-finished events to optional
 * listeners. shouldOverrideUrlLoading first appends a user_line parameter to some URLs. It then
 * hands external schemes, phone, email, app-link, thread and in-app scheme URLs to intents or
 * activities, and lets all other URLs load in place. For file inputs, the chrome client creates a
 * new UploadHandler that starts a picker with request code FILE_SELECTED. The host Activity must
 * pass its result to mUploadHandler.onResult so the page's callback is completed. The view is also
 * exposed to page JavaScript as "android", and its replies go back through callJavascript on the
 * UI thread.
 */
package com.torvara.android.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torvara.android.BaseActivity;
import com.torvara.android.BaseApplication;
import com.torvara.android.view.social.ThreadDetailActivity;

import java.io.File;

import unnamed.AppEnvironment;
import unnamed.AppInfo;
import unnamed.AppPaths;
import unnamed.AppPrefs;
import unnamed.DeepLinkRouter;
import unnamed.FileUriHelper;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.NetworkUtil;
import unnamed.PreferenceStore;
import unnamed.RouteHost;
import unnamed.ToastUtil2;

/**
 * 自定义的webView
 */ 

public class BaseWebView extends WebView {

	/**
	 * The context passed to the constructor. Navigation, alert dialogs and uploads start
	 * activities from it, and the upload flow casts it to Activity, so those paths need an
	 * Activity here.
	 */
	protected Context mContext;
	protected LoadProgressListener onLoadProgressListener;
	protected PageFinishedListener onPageFinishedLisener;
	private TitleListener mOnMyReceivedTitle;
    /**
     * Request code used by UploadHandler.launchIntent; the host's onActivityResult should match it
     * before calling mUploadHandler.onResult.
     */
    public static final int    FILE_SELECTED = 4;
	private ParseCallback parseHtmlCallback;
	private ParseCallback parseImgCallback;
	/**
	 * Null until the page first opens a file chooser, and replaced on every request, so the host
	 * must null-check it before forwarding a result.
	 */
	public UploadHandler mUploadHandler;

	public static final String IGNORE_BACK_REDIRECT = "ignore_back_redirect";

	/**
	 * Read only in shouldOverrideUrlLoading, for URLs that reach the final non-scheme branch.
	 */
	private boolean ignoreBackRedirect;

	public interface ParseCallback{
		void onParsed(String msg);
	}

	private class CustomWebViewClient extends WebViewClient {

		/**
		 * Prefix checks are case-sensitive; a match is opened with ACTION_VIEW instead of being
		 * loaded in the WebView.
		 */
		private boolean isExternalScheme(String url) {
			return url.startsWith("bytedance")
					|| url.startsWith("vnd.")
					|| url.startsWith("rtsp://")
					|| url.startsWith("itms://")
					|| url.startsWith("itpc://");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger5.debug("finishUrl", url);
			if(onPageFinishedLisener != null){
				onPageFinishedLisener.onPageFinished2();
			}
		}

		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// When AppPaths.forceRefresh is set, the page keeps loading despite the certificate
			// error; otherwise the default handling applies, which cancels the load.
			if(AppPaths.forceRefresh){
				handler.proceed();
			}else{
				super.onReceivedSslError(view, handler, error);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The hit test is taken from the view before the URL is rewritten, and it is used only
			// to detect email links.
			HitTestResult hitTestResult = view.getHitTestResult();
			// Every check below uses the rewritten URL. For example, a matching URL without a
			// query, ending in "/a", becomes ".../a?user_line=<encoded user id>".
			String targetUrl = appendUserLine(url);
			// Any exception in the branches below is printed and falls through to return true, so
			// the URL is neither loaded nor launched.
			try {
				// 外部scheme交给系统处理
				if (isExternalScheme(targetUrl)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
					mContext.startActivity(intent);
					return true;
				}

				// ACTION_DIAL only fills in the dialer with the number; it does not place the
				// call.
				if (targetUrl.startsWith("tel:")) {
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse(targetUrl));
					mContext.startActivity(intent);
					return true;
				}

				if(hitTestResult != null && hitTestResult.getType() == HitTestResult.EMAIL_TYPE){
					Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(targetUrl));
					mContext.startActivity(intent);
					return true;
				}

				// If the target package is not installed, the URL is still consumed (true), so the
				// WebView never tries to load the unknown scheme.
				if (targetUrl.startsWith("openapp.jdmobile")) {
					if(DeepLinkRouter.isPackageInstalled(mContext, "com.jingdong.app.mall")){
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(targetUrl));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
					return true;
				}

				//如果是bbs
				if(targetUrl.contains("//bbs.weddinghub.example/thread-")){
					// Example: ".../thread-123-1-1.html" leaves "123-1-1.html", and tid becomes
					// "123". If no '-' follows, indexOf gives -1, substring throws, and the catch
					// makes the method return true.
					String substring = targetUrl.substring(targetUrl.indexOf("//bbs.weddinghub.example/thread-") +"//bbs.weddinghub.example/thread-".length());
					String tid = substring.substring(0, substring.indexOf("-"));
					Intent intent = new Intent(mContext, ThreadDetailActivity.class);
					intent.putExtra("tid", tid);
					mContext.startActivity(intent);
					return true;
				}

				// The in-app scheme is routed only when the context implements RouteHost, and
				// "close=1" anywhere in the URL then finishes the host. The URL is consumed either
				// way.
				if (targetUrl.startsWith("weddinghub:")) {
					if(mContext instanceof RouteHost){
						DeepLinkRouter.openUri((RouteHost) mContext, mContext, Uri.parse(targetUrl), new String[]{null});
						if(targetUrl.contains("close=1")){
							((RouteHost) mContext).finishActivity();
						}
					}
					return true;
				} else {
					// Returning false lets the WebView load the URL itself.
					if (ignoreBackRedirect) {
						return false;
					}
					if (targetUrl.contains("https://bh3g.weddinghub.example/")) {
						return false;
					}
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {

			// The dialog cannot be cancelled, so OK is the only way out and it always confirms the
			// result. Without a BaseActivity the alert is confirmed at once, so the page's alert()
			// never stays blocked. Returning true marks the alert as handled.
			if(mContext instanceof BaseActivity){
				new AlertDialog.Builder((BaseActivity)mContext).setTitle("提示").setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setCancelable(false)
				.create().show();
			} else {
				result.confirm();
			}
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The listener sees the progress value (0 to 100) before the default handling runs.
			if(onLoadProgressListener != null){
				onLoadProgressListener.onLoadProgress(view, newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if(mOnMyReceivedTitle != null){
				mOnMyReceivedTitle.onTitleReceived(title);
			}
		}

		// file upload callback (hidden method)
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// The one-argument form passes an empty accept type, which handleFileChooser turns
			// into the generic file chooser.
			openFileChooser(uploadMsg, "");
		}

		// file upload callback (hidden method)
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			openFileChooser(uploadMsg, acceptType, "filesystem");
		}

		// file upload callback
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			// A new handler is created for each request because handleFileChooser ignores calls
			// once its uploadCallback is set.
			mUploadHandler = new UploadHandler();
			mUploadHandler.handleFileChooser(uploadMsg, acceptType, capture);
		}

	}

	/**
	 * Replaces every WebView cookie with the ';'-separated pairs saved under "login_cookie". An
	 * empty saved value splits into one empty string, so it still passes the length check.
	 */
	public static void syncLoginCookie() {
		String loginCookie = PreferenceStore.getInstance().getString("login_cookie", "");// cookie
		String[] splits = loginCookie.split(";");
		if (splits == null || splits.length == 0) {
			return;
		}
		CookieManager cookieManager = CookieManager.getInstance();
		Log.e("xiaoming", "--------------同步cookie");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Before Lollipop, CookieSyncManager has to be created before the legacy
			// removeAllCookie call.
			cookieManager.removeAllCookies(null);//移除所有的Cookie
		}else {
			CookieSyncManager.createInstance(BaseApplication.getInstance2());
			cookieManager.removeAllCookie();//移除所有的Cookie
		}

		for (String s : splits) {
			// Each segment is set separately on the leading-dot domain, so it covers its
			// subdomains; any leading space after ';' is kept.
			cookieManager.setCookie(".weddinghub.example", s);
		}
	}

	//登陆返回数据接口相关
	private boolean isThirdLink = false;

	public boolean isThirdLink() {
		return isThirdLink;
	}

	/**
	 * Called by page JavaScript. The methods map to (refresh, force) pairs: getIdMobileCity (true,
	 * false), login and getMobile (true, true), register (false, true). The names are distinct, so
	 * at most one branch runs per call.
	 */
	@JavascriptInterface
	public void callBack(String methodName, final String jsMethod) {
		// 获取手机号&userId
		if ("getIdMobileCity".equals(methodName)) {
			getMobileAndUserId(true, false, jsMethod);
		}
		// 登录
		if ("login".equals(methodName)) {
			getMobileAndUserId(true, true, jsMethod);
			return;
		}
		// 注册
		if ("register".equals(methodName)) {
			getMobileAndUserId(false, true, jsMethod);
		}

		// 重新获取手机号
		if ("getMobile".equals(methodName)) {
			getMobileAndUserId(true, true, jsMethod);
		}
	}

	/**
	 * 拼接参数，回调给到h5
	 * 
	 * @param isForce
	 * @param jsMethod
	 */
	private void getMobileAndUserId(final boolean refresh,
			boolean isForce, final String jsMethod) {
		// Once login is resolved, the callback sends three quoted arguments to the page function.
		// For example, user "42", account "m" and city "bj" produce
		// "javascript:cb('42','m','bj')". If the login is cancelled, the page function is never
		// called.
		LoginHelper.requireLoginWithStatus(mContext, new LoginCallback() {
			@Override
			public void onLoginResult(boolean isLogin) {
				String mobile = LoginHelper.getDecodedAccount();
				String userId = LoginHelper.getUserId();
				String params = "'" + userId + "','" + mobile + "','"+AppEnvironment.getCurrentCity().getShortName()+"'";
				callJavascript("javascript:" + jsMethod + "("+params+")");
			}

			@Override
			public void onLoginCanceled() {

			}
		}, refresh);
	}

	@JavascriptInterface
	public void parseHtmlData(String methodName){
		// Runs on the JavaScript bridge thread, not the UI thread, so the callback must post any
		// view work itself.
		if(parseHtmlCallback != null){
			parseHtmlCallback.onParsed(methodName);
		}
	}
	
	@JavascriptInterface
	public void parseImgData(String methodName){
		// Same threading as parseHtmlData: the callback runs on the JavaScript bridge thread.
		if(parseImgCallback != null){
			parseImgCallback.onParsed(methodName);
		}
	}
	/**
	 * Posting puts loadUrl on the UI thread, because callers such as getMobileAndUserId may run on
	 * the JavaScript bridge thread.
	 */
	public void callJavascript(final String method) {
		this.post(new Runnable() {
			@Override
			public void run() {
				loadUrl(method);
			}
		});
	}

	//文件上传
	public class UploadHandler {

		/**
		 * Set once per handler and never cleared, so each handler serves a single upload.
		 */
		private ValueCallback<Uri> uploadCallback;
		/**
		 * Output path of the most recent camera intent. It is reset in handleFileChooser and set
		 * again whenever createImageIntent builds an intent, including inside createFileIntent.
		 */
		private String cameraImagePath;
		/**
		 * Set when the first intent could not be started and the generic chooser was launched
		 * instead.
		 */
		private boolean fallbackPending;
		private Intent createVideoIntent() {
			return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		}

		private Intent createImageIntent() {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			directory = new File(directory.getAbsolutePath() + File.separator + "browser-photos");
			directory.mkdirs();
			// The photo goes to DCIM/browser-photos/<current millis>.jpg, and the camera writes to
			// it through EXTRA_OUTPUT instead of returning data.
			cameraImagePath = directory.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
			File file = new File(cameraImagePath);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriHelper.getInstance().getUriForFile(file));
			return intent;
		}

		private Intent createChooserIntent(Intent... intents) {
			Intent chooser = new Intent(Intent.ACTION_CHOOSER);
			// The initial intents are listed next to the targets of the EXTRA_INTENT that callers
			// add.
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
			chooser.putExtra(Intent.EXTRA_TITLE, "Choose file for upload");
			return chooser;
		}

		private Intent createFileIntent() {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");

			Intent chooser = createChooserIntent(createImageIntent(), createVideoIntent(), createAudioIntent());
			chooser.putExtra(Intent.EXTRA_INTENT, intent);
			return chooser;
		}

		private Intent createMimeIntent(String mime) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType(mime);
			return intent;
		}

		private Intent createAudioIntent() {
			return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		}

		private void launchIntent(Intent intent) {
			// The result comes back to the host Activity's onActivityResult with FILE_SELECTED.
			try {
				((Activity) mContext).startActivityForResult(intent, FILE_SELECTED);
			} catch (ActivityNotFoundException notFound) {
				try {
					fallbackPending = true;//标记失败处理阶段
					((Activity) mContext).startActivityForResult(createFileIntent(), FILE_SELECTED);
				} catch (ActivityNotFoundException notAtAll) {
					// Reached only when neither the requested intent nor the generic chooser can
					// start; the page callback is not answered here.
					Toast baseToast = Toast.makeText((Activity) mContext, "File uploads are disabled.", Toast.LENGTH_LONG);
					ToastUtil2.show(baseToast);
				}
			}
		}

		public void onResult(int resultCode, Intent intent) {
			// When the fallback is pending, one cancel result is consumed here and the page
			// callback is not called for it.
			if (resultCode == Activity.RESULT_CANCELED && fallbackPending) {
				// the canceled result of the first attempt is ignored while the fallback chooser is pending
				fallbackPending = false;
				return;
			}
			// A content URI is used only when the result is OK and an intent came back.
			Uri result = (intent != null && resultCode == Activity.RESULT_OK) ? intent.getData() : null;// 在fallback时会回callback，但图片是null
			// A camera capture with EXTRA_OUTPUT returns OK with no intent, so the saved file is
			// used if it exists. The media scan broadcast makes it visible in the gallery.
			if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
				File cameraFile = new File(cameraImagePath);
				if (cameraFile.exists()) {
					result = FileUriHelper.getInstance().getUriForFile(cameraFile);
					mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}
			// The callback is answered even when the result is null, because the WebView's file
			// input waits for a value before it can be used again.
			uploadCallback.onReceiveValue(result);
			fallbackPending = false;
		}

		public void handleFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // 已有回调时不再重复处理选择事件
            if (uploadCallback != null) {
                return;
            }
			uploadCallback = uploadMsg;

			// An empty accept type splits into [""], which matches no media branch and leads to
			// the generic file chooser.
			String acceptTypes[] = acceptType.split(";");
			String acceptType_ = acceptTypes[0];
			String capture_ = "";
			// Only a capture of exactly "filesystem" lets a "capture=" entry in the accept type
			// override it.
			if(capture.length() > 0) capture_ = capture;
			else capture_ = "filesystem";
			if(capture.equals("filesystem")) {
				for (String acceptTypeItem: acceptTypes) {
					String keyValue[] = acceptTypeItem.split("=");
					if(keyValue.length == 2 && keyValue[0].equals("capture")) {
						capture_ = keyValue[1];
					}
				}
			}
			cameraImagePath = null;//重置缓存，控制是否是拍摄的照片
			// For each media type, the matching capture value opens the recorder directly;
			// otherwise a chooser offers the recorder plus a picker of that type. Other types get
			// the generic chooser.
			if (acceptType_.equals("image/*")) {
				if(capture_.equals("camera")) {
					launchIntent(createImageIntent());
				} else {
					Intent i = createChooserIntent(createImageIntent());
					i.putExtra(Intent.EXTRA_INTENT, createMimeIntent("image/*"));
					launchIntent(i);
				}
			} else if (acceptType_.equals("video/*")) {
				if(capture_.equals("camcorder")) {
					launchIntent(createVideoIntent());
				} else {
					Intent i = createChooserIntent(createVideoIntent());
					i.putExtra(Intent.EXTRA_INTENT, createMimeIntent("video/*"));
					launchIntent(i);
				}
			} else if (acceptType_.equals("audio/*")) {
				if(capture_.equals("microphone")) {
					launchIntent(createAudioIntent());
				} else {
					Intent i = createChooserIntent(createAudioIntent());
					i.putExtra(Intent.EXTRA_INTENT, createMimeIntent("audio/*"));
					launchIntent(i);
				}
			} else {
				launchIntent(createFileIntent());
			}
		}
	}

	public static interface LoadProgressListener {

		void onLoadProgress(WebView view, int progress);
	}

	public static interface PageFinishedListener {

		void onPageFinished2();
	}

	public static interface TitleListener {

		void onTitleReceived(String title);
	}

	/**
	 * Only URLs starting exactly with this http prefix are changed. A '?' after position 0 means a
	 * query exists, so "&" is used; otherwise "?" starts the query.
	 */
	private String appendUserLine(String cUrl) {
		if (cUrl.startsWith("http://m.weddinghub.example/")) {
			if (cUrl.indexOf("?") > 0) {
				cUrl += "&user_line=" + Uri.encode(LoginHelper.getUserId());
			} else {
				cUrl += "?user_line=" + Uri.encode(LoginHelper.getUserId());
			}
		}
		return cUrl;
	}

	/**
	 * @param mContext must be activity,for start activity
	 */
	public BaseWebView(Context mContext) {
		super(mContext);
		// mContext must be set before initializeOptions, which reads it for the cache path.
		this.mContext = mContext;
		initializeOptions();
	}

	public boolean isIgnoreBackRedirect() {
		return ignoreBackRedirect;
	}

	public LoadProgressListener getOnLoadProgressListener() {
		return onLoadProgressListener;
	}

	public PageFinishedListener getOnPageFinishedLisener() {
		return onPageFinishedLisener;
	}

	public void setIgnoreBackRedirect(boolean ignoreBackRedirect) {
		this.ignoreBackRedirect = ignoreBackRedirect;
	}

	public void setOnLoadProgressListener(LoadProgressListener onLoadProgressListener) {
		this.onLoadProgressListener = onLoadProgressListener;
	}

	public void setOnMyReceivedTitle(TitleListener onMyReceivedTitle) {
		this.mOnMyReceivedTitle = onMyReceivedTitle;
	}

	public void setOnPageFinishedLisener(PageFinishedListener onPageFinishedLisener) {
		this.onPageFinishedLisener = onPageFinishedLisener;
	}

	public BaseWebView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		// Same order as the one-argument constructor: mContext is set before initializeOptions
		// reads it.
		this.mContext = mContext;
		initializeOptions();
	}

	public ParseCallback getParseHtmlCallback() {
		return parseHtmlCallback;
	}

	public void setParseHtmlCallback(ParseCallback parseHtmlCallback) {
		this.parseHtmlCallback = parseHtmlCallback;
	}

	public void setParseImgCallback(ParseCallback parseImgCallback) {
		this.parseImgCallback = parseImgCallback;
	}

	/**
	 * 初始化WebView参数
	 */
	@SuppressLint("NewApi") private void initializeOptions() {

		// 为WebView设置背景色
		this.setBackgroundColor(Color.parseColor("#f0f0f0"));

		// 注册供h5调用的JS接口
		this.addJavascriptInterface(BaseWebView.this, "android");

		WebSettings webSettings = this.getSettings();
		// 支持dom存储
		webSettings.setDomStorageEnabled(true); 

		// 设置应用缓存尺寸为8M，并设置缓存存放位置为应用缓存目录
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webSettings.setAppCachePath(mContext.getApplicationContext()
				.getCacheDir().getAbsolutePath());

		// 允许访问文件
		webSettings.setAllowFileAccess(true);

		// 启用应用缓存
		webSettings.setAppCacheEnabled(true);

		// 隐藏滚动条
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		// Installed here so every navigation goes through shouldOverrideUrlLoading.
		setWebViewClient(new CustomWebViewClient());
		// 不使用缓存
		this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置自定义WebChromeClient，监视加载进度
		setWebChromeClient(new MyWebChromeClient());

		// The suffix is added only when the "isFirstLaunch" flag is false. The format is "<default
		// agent> name#network#version#carrier", and each new view starts from its own default
		// agent.
		boolean isFirstLaunch =  AppPrefs.getInstance().getBoolean("isFirstLaunch", true);
		if(!isFirstLaunch){
			getSettings().setUserAgentString(getSettings().getUserAgentString()+ " "+ AppInfo.getAppName()+"#"+ NetworkUtil.getNetworkType()
					+"#"+ AppInfo.getVersionName()+"#"+ NetworkUtil.getCarrierName());
		}

		// 启用javascript
		webSettings.setJavaScriptEnabled(true);
		// 自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		// 以概览模式加载网页
		webSettings.setLoadWithOverviewMode(true);
		// 在加载多个页面时，是否保留表单数据
		webSettings.setSaveFormData(true);
		// 接受cookie
		CookieManager.getInstance().setAcceptCookie(true);
		// 保存密码数据
		webSettings.setSavePassword(true);
		// 设置浏览器初始缩放比例
		this.setInitialScale(100);

		// 启用内置缩放机制
		this.getSettings().setBuiltInZoomControls(true);
		// 支持插件
		webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

		// Together with wide viewport, overview mode and the initial scale of 100, this sets how
		// pages fit the view's width.
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		getSettings().setUseWideViewPort(true);

		//设置webView希望支持缩放
		getSettings().setSupportZoom(true);
		//开启长按事件
		setLongClickable(true);
		setScrollbarFadingEnabled(true);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		setDrawingCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP){
			// 允许加载混合内容
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		
		// This is a static, process-wide switch, so it applies to every WebView in the app, not
		// just this one.
		WebView.setWebContentsDebuggingEnabled(true);
	}
}
