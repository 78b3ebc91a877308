/*
 * Shows a full-screen, swipeable preview of a list of hotel images, starting at a given index.
 * start packs the list and index into the intent; onCreate reads them back, gives each image its
 * own ImageFragment page, and keeps a one-based "current/total" counter in step with the page
 * being viewed.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.baihe.fragment.hotel.ImageFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.hotel.HotelImageEntity;

import java.io.Serializable;
import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 查看酒店附图
 */
public class ImagePreViewActivity extends BaiheBaseActivity {
    List<HotelImageEntity> images;
    private int currentIndex;

    private void closePage(View view) {
        finish();
    }

    public static void start(Context context, List<HotelImageEntity> images, int index) {
        Intent intent = new Intent(context, ImagePreViewActivity.class);
        // The cast to Serializable requires the passed list's runtime type to be serializable, or
        // it throws ClassCastException.
        intent.putExtra("imageList", (Serializable) images);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view is attached, hiding the system
        // status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activty_image_preview);

        findViewById(R.id.v_back).setOnClickListener(v -> closePage(v));
        images = (List<HotelImageEntity>) getIntent().getSerializableExtra("imageList");
        // Defaults to the first page when no index extra is present.
        currentIndex = getIntent().getIntExtra("index", 0);
        TextView indexView = (TextView) findViewById(R.id.index);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // With a null or empty list no adapter is set, and the counter keeps whatever text the
        // layout gives it.
        if (images != null && images.size() > 0) {
            int total = images.size();
            // The counter is one-based: index 2 of 5 images shows 3/5.
            indexView.setText((currentIndex + 1) + "/" + total);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return images == null ? 0 : images.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return ImageFragment.newInstance(images.get(position));
                }

            });
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentIndex and the counter in step when the user swipes to another
                    // page.
                    currentIndex = position;
                    indexView.setText((currentIndex + 1) + "/" + total);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Jumps to the requested page after the listener is attached; the counter was already
            // set above for that index.
            pager.setCurrentItem(currentIndex);
        }
    }

    @Override
    public String getPageName() {
        return "婚宴酒店图片预览";
    }
}
