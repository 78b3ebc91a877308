/*
 * Full-screen image viewer. It receives a list of image paths and a start index through the intent
 * and pages through them with a ViewPager. Each page is a zoomable PhotoView, created on demand
 * and filled by Glide. Closing the screen plays a custom transition.
 */
package com.torvara.android.baihe.activity.weddings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.baihe.customview.photoview.gestures.PhotoView;
import com.torvara.android.base.BaiheBaseActivity;

import java.util.ArrayList;

import unnamed.ImageOptions;

public class PhotoGalleryActivity extends BaiheBaseActivity {

    private int currentIndex = 0;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ViewPager viewPager;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.acitivity_enter, R.anim.activity_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        Intent it = getIntent();
        // The start index is 0 when the extra is absent.
        currentIndex = it.getIntExtra("cur_index_key", 0);
        imagePaths = it.getStringArrayListExtra("paths_array_key");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoGalleryActivity.this.finish();
            }
        });
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new PhotoView that fills the pager, and the view itself is
                // returned as the page key. That is why isViewFromObject compares by identity and
                // destroyItem can remove the object directly.
                PhotoView imageView = new PhotoView(container.getContext());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(PhotoGalleryActivity.this).load(imagePaths.get(position)).transition(ImageOptions.defaultOptions()).into(imageView);
                return imageView;
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view == obj;
            }
        });
        // Selecting the page after setAdapter opens the gallery at the requested index.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public String getPageName() {
        return "评论图片查看";
    }

}
