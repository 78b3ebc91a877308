/*
 * Shows a web page full-screen, with a back label laid over its top-left corner. The page address
 * is the fixed base plus a query built in initView. By default the query carries the logged-in
 * user id, the album id from the cached happy-time data, and isapp=1. An intent extra set to false
 * leaves only isapp=1. The back label just finishes the activity, and swipe-back is turned off.
 */
package com.torvara.android.view.happytime;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.HappyTimeCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.widget.webview.DxlWebView;

import unnamed.DeviceUtils;
import unnamed.LoginHelper;
import unnamed.Logger;

public class HappyTimeWebActivity extends BaseActivity {

    private String url = "http://event.albums.example/M-HunLiXiu/LoveAlbum/";
    private HappyTimeCacheBean happyTimeCache;
    private TextView backButton;
    private DxlWebView webView;

	@Override
	public void initView(Bundle savedInstanceState) {
		setSwipeBackEnable(false);
        // The cached bean stored under tag h1 is used only in the branch that adds the user and
        // album ids.
        happyTimeCache = (HappyTimeCacheBean)ViewCacheManager.getCacheFromTag("h1");
        // A missing extra defaults to true, so the full query is the normal case.
        if(getIntent().getBooleanExtra("happy_time_flag",true)){
            url += "?user_id="+ LoginHelper.getUserId()+"&album_id="+ happyTimeCache.getH_id()+"&isapp=1";
        }else{
            url += "?isapp=1";
        }

        Logger.debug("dbg",url);

        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        webView = new DxlWebView(this);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url, null);
        // Back-redirect handling also comes from the intent and is false when that extra is
        // missing.
        webView.setIgnoreBackRedirect(getIntent().getBooleanExtra("ignore_back_redirect", false));

        backButton = new TextView(this);
        backButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.setMargins(0, DeviceUtils.dpToPixelSize(this, 50.0F), 0, 0);
        backButton.setLayoutParams(backParams);
        backButton.setText("返回");
        backButton.setTextSize(18.0F);
        // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
        // drawable's intrinsic size.
        Drawable imgRightTop = getResources().getDrawable(R.drawable.happy_time_back);
        imgRightTop.setBounds(0, 0, imgRightTop.getIntrinsicWidth(), imgRightTop.getIntrinsicHeight());
        backButton.setCompoundDrawables(imgRightTop, null, null, null);
        backButton.setPadding(DeviceUtils.dpToPixelSize(this, 5.0F), DeviceUtils.dpToPixelSize(this, 5.0F), DeviceUtils.dpToPixelSize(this, 5.0F), DeviceUtils.dpToPixelSize(this, 5.0F));
        backButton.setTextColor(Color.parseColor("#ffffff"));
        backButton.setBackgroundResource(R.drawable.happy_time_back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // The web view is added first so that the back label is drawn above it.
        root.addView(webView);
        root.addView(backButton);
        setContentView(root);
	}

	@Override
	public Object initAnalyticsScreenName() {
		// Screen name reported to analytics for this page.
		return "幸福时光H5页面";
	}

}
