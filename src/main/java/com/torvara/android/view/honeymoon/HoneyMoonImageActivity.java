/*
 * Shows a full-screen, swipeable image gallery with its own title and bottom bars. initView reads
 * the "urls", "imgModel" and "startIndex" intent extras, wires the bars and page listeners, then
 * hands the URLs to the gallery. The bottom-bar name always comes from the imageModels entry at
 * the current page index, so that list must line up with the URLs. The title bar shows the current
 * page and the page count, and in landscape the indicator and hint are hidden while the gallery is
 * told of the orientation change.
 */
package com.torvara.android.view.honeymoon;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.honeymoon.ItemImageModel;
import com.torvara.android.widget.DxlImageGalleryView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AnimatorGroup;

public class HoneyMoonImageActivity extends BaseActivity {

    private AnimatorGroup mAnimatorGroup = new AnimatorGroup();
    protected DxlImageGalleryView gallery;
    protected LinearLayout titleBar;
    protected LinearLayout bottomBar;


    /**
     * 页码显示控件。
     */
    protected TextView pageIndicator;

    /**
     * 当前显示的图片的url
     */
    protected ArrayList<String> imageUrls;

    private int startIndex;
    private ImageButton closeButton;
    private TextView nameView;
    private List<ItemImageModel> imageModels;
    protected TextView hintView;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.base_image_activity);

        // The bars are inflated without a parent and passed to the gallery through
        // addCustomTitleBar and addCustomBottomBar. Their child views are therefore looked up on
        // the inflated bars, not through the activity.
        titleBar = (LinearLayout) getLayoutInflater().inflate(R.layout.titlebar, null);
        LinearLayout infoArea = (LinearLayout) getLayoutInflater().inflate(R.layout.info_area, null);
        bottomBar = (LinearLayout) getLayoutInflater().inflate(R.layout.bottom_bar, null);
        nameView = bottomBar.findViewById(R.id.tv);
        pageIndicator = (TextView) titleBar.findViewById(R.id.page);
        closeButton = titleBar.findViewById(R.id.close);
        hintView = titleBar.findViewById(R.id.hint);
        // A missing "urls" extra becomes an empty list, which setupGallery then leaves without a
        // current item.
        imageUrls = getIntent().getStringArrayListExtra("urls");
        imageModels = (List<ItemImageModel>) getIntent().getSerializableExtra("imgModel");
        if (imageUrls == null)
            imageUrls = new ArrayList<>();
        // Defaults to index 0 when the extra is absent. imageModels must hold an entry at this
        // index.
        startIndex = getIntent().getIntExtra("startIndex", 0);
        nameView.setText(imageModels.get(startIndex).getName());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishActivity();
            }
        });
        gallery = (DxlImageGalleryView) findViewById(R.id.imageGallery);
        gallery.addCustomTitleBar(titleBar);
        gallery.addCustomBottomBar(bottomBar);
        gallery.setReSizable(true);
        gallery.setInfinite(false);
        gallery.setAutoPlay(false);
        gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position indexes imageModels directly, so the name shown follows whichever page
                // the gallery reports as selected.
                ItemImageModel model = imageModels.get(position);
                nameView.setText(model.getName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        gallery.setOnPageSelectedListener(new DxlImageGalleryView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int current, int size) {
                // The text is the current value and the size joined by a slash, exactly as the
                // gallery passes them.
                pageIndicator.setText(current + "/" + size);
            }
        });

        // Runs last, once both bars and all listeners are attached to the gallery.
        setupGallery();
    }

    private void setupGallery() {
        gallery.setImageUrls(imageUrls);
        // setCurrentItem is skipped for an empty list, where startIndex would point at no page.
        if (imageUrls.size() > 0)
            gallery.setCurrentItem(startIndex);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once the window is attached, the requested orientation follows the device sensor, so the
        // viewer rotates with the device.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//landscape
            pageIndicator.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            gallery.onScreenOrientationChange(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            pageIndicator.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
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
        ActivityTracker.clear();
        super.onDestroy();
    }
    @Override
    public Object initAnalyticsScreenName() {
        return "蜜月期图片查看";
    }
}
