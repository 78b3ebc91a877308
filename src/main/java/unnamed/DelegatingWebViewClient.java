/*
 * Forwards WebView page-start, page-finish and load-error events to the WebViewCallback held by
 * BaseWebViewClient. Each override first runs the base class handling and then calls the callback,
 * skipping the call when the callback is null. Both error overloads end in the same four-argument
 * callback method.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * 带回调的webViewClient
 */
public class DelegatingWebViewClient extends BaseWebViewClient {

    public DelegatingWebViewClient(WebViewCallback callback, WebViewConfig config) {
        super(callback, config);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // /webview页面加载成功后回调
        if (callback != null)
            callback.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // 在webview页面开始加载时回调
        if (callback != null)
            callback.onPageStarted(webView, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The request-based error form is reduced to an error code, description text and request
        // URL, so callers handle it the same way as the older overload below.
        if (callback != null)
            callback.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
        super.onReceivedError(view, errCode, description, failingUrl);
        if (callback != null)
            callback.onReceivedError(view, errCode, description, failingUrl);
    }
}
