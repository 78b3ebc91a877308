/*
 * Loads a URL from the intent extras into a web view and closes on the close button. Before
 * loading, it strips three spellings of "chrome" from the user agent string, and it destroys the
 * web view when it leaves.
 */
package com.torvara.android.view.hotel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.widget.webview.BaseWebView;

public class VRContentActivity extends BaseActivity {
    private BaseWebView webView;
    private LinearLayout closeButton;

    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.hotel_vr_content_layout);

        webView = (BaseWebView) findViewById(R.id.webView);
        closeButton = (LinearLayout) findViewById(R.id.right_img);

        Bundle bundle = getIntent().getExtras();

        // With no extras nothing is loaded, but the close button is still wired.
        if (bundle != null) {
            String url = bundle.getString("url");

            String userAgentString = webView.getSettings().getUserAgentString();
            // replace removes every occurrence of each exact spelling, so "Chrome/90" becomes
            // "/90"; other mixed-case spellings are left in place.
            userAgentString = userAgentString.replace("chrome", "");
            userAgentString = userAgentString.replace("Chrome", "");
            userAgentString = userAgentString.replace("CHROME", "");
            webView.getSettings().setUserAgentString(userAgentString);

            webView.loadUrl(url);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destroys the web view before finishing. onDestroy destroys it again.
                destroyWebView();
                finishActivity();
            }
        });
    }

    private void destroyWebView() {
        webView.destroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "VR界面";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }
}
