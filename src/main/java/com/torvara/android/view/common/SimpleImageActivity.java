/*
 * Plain image viewer: after the base setup it reads urls and startIndex from the intent, sets the
 * gallery to resizable with no looping or autoplay, and shows the start page.
 */
package com.torvara.android.view.common;

import android.os.Bundle;

import java.util.ArrayList;

public class SimpleImageActivity extends BaseImageActivity {

    private int startIndex;

    public void updateGallery() {
        gallery.setImageUrls(imageUrls);
        if (imageUrls.size() == 0) {
            pageIndexText.setText("0/0");
        } else {
            // 1-based counter: startIndex 0 with 4 urls shows "1/4"; an empty list shows "0/0" and
            // sets no page.
            pageIndexText.setText((startIndex + 1) + "/" + imageUrls.size());
            gallery.setCurrentItem(startIndex);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        imageUrls = getIntent().getStringArrayListExtra("urls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }
        startIndex = getIntent().getIntExtra("startIndex", 0);

        gallery.setReSizable(true);
        gallery.setInfinite(false);
        gallery.setAutoPlay(false);

        updateGallery();
    }

    @Override
    public String initAnalyticsScreenName() {
        return "SimpleImageActivity";
    }
}
