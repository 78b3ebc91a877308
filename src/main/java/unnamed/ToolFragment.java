package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The wedding budget tool (结婚预算, route tool/ys), as a page of FragmentContainerActivity: the
 * budget web page that the home's tools row also opens.
 */
public class ToolFragment extends BaseFragment2 {

    private static final String BUDGET_URL = "http://event.wedding.example/M-tools/yusuan/";

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links of the tool stay in this page.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(BUDGET_URL);
        return webView;
    }

    @Override
    public Object getPageName() {
        return "结婚预算";
    }
}
