package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Prepares a web view that shows a detail page's rich text: scripts and storage on, the page
 * scaled to the view's width.
 */
public class WebViewHelper {

    public static void setup(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void init(WebView webView) {
        setup(webView);
    }
}
