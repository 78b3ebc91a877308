/*
 * Base full-screen image viewer. initView loads the shared layout and builds a title bar holding
 * the page counter, close button and hint. It hands that bar to the gallery widget, whose
 * page-selected callback keeps the counter text in step. Subclasses call super.initView first and
 * then fill imageUrls and push them to the gallery, because gallery and pageIndexText are only set
 * here. Orientation changes hide or show the title texts and tell the gallery which mode it is in.
 */
package com.torvara.android.view.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.widget.DxlImageGalleryView;

import java.util.ArrayList;

import unnamed.ActivityTracker;
import unnamed.AnimatorGroup;

abstract public class BaseImageActivity extends BaseActivity {

    private ImageButton closeButton;
    protected TextView pageIndexText;
    protected DxlImageGalleryView gallery;
    protected TextView hintText;

    /**
     * Left null here; subclasses fill it from their intent after calling initView.
     */
    protected ArrayList<String> imageUrls;
    protected LinearLayout titleBar;

    public BaseImageActivity() {
        new AnimatorGroup();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.base_image_activity);

        titleBar = (LinearLayout) getLayoutInflater().inflate(R.layout.titlebar, null);
        LinearLayout infoArea = (LinearLayout) getLayoutInflater().inflate(R.layout.info_area, null);
        // Looked up on titleBar itself: it was inflated without a parent, so the activity's
        // findViewById would not reach these views.
        pageIndexText = (TextView) titleBar.findViewById(R.id.page);
        closeButton = (ImageButton) titleBar.findViewById(R.id.close);
        hintText = (TextView) titleBar.findViewById(R.id.hint);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

        gallery = (DxlImageGalleryView) findViewById(R.id.imageGallery);
        gallery.addCustomTitleBar(titleBar);

        gallery.setOnPageSelectedListener(new DxlImageGalleryView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int index, int size) {
                // Writes the numbers as the gallery reports them, e.g. index 3 and size 10 give
                // "3/10".
                pageIndexText.setText(index + "/" + size);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets the device sensor choose portrait or landscape once the window exists.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;

        // Landscape hides the counter and hint and passes false to the gallery; portrait restores
        // both and passes true; any other orientation value leaves everything as it is.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pageIndexText.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            gallery.onScreenOrientationChange(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            pageIndexText.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            gallery.onScreenOrientationChange(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        // Releases ActivityTracker before the base class tears down the activity.
        ActivityTracker.release();
        super.onDestroy();
    }
}
