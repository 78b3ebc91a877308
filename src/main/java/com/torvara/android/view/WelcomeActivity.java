package com.torvara.android.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.library.controller.LibraryConfig;

/**
 * Welcome screen for entries from outside (an opened push notification, whose receiver has made
 * sure of the log-in; a link no route knows): shows the welcome picture briefly, then opens home,
 * where a pending push target opens. The skip button goes on at once.
 */
public class WelcomeActivity extends BaseActivity {

    private static final long SHOW_MS = 1500;

    TextView tv_alter;
    TextView tv_alter_version;
    TextView btn_skip;
    ImageView splash_image;
    CustomVideoView videoView;
    ImageView first_image;

    private final Handler handler = new Handler();

    private final Runnable goHome = new Runnable() {
        @Override
        public void run() {
            jumpActivity(GotoHomeActivity.class);
            finishActivity();
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initDatas() {
        // Status texts show only in a debug build, as on the splash.
        int debugVisibility = LibraryConfig.debug ? View.VISIBLE : View.GONE;
        tv_alter.setVisibility(debugVisibility);
        tv_alter_version.setVisibility(debugVisibility);
        videoView.setVisibility(View.GONE);
        handler.postDelayed(goHome, SHOW_MS);
    }

    public void OnClick(View view) {
        // The timed step is dropped so that home opens once.
        handler.removeCallbacks(goHome);
        goHome.run();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goHome);
        super.onDestroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "WelcomeActivity";
    }
}
