/*
 * Image viewer that shows a caption with each image, taken from a descriptions list that runs
 * parallel to the urls. After the base initView builds the gallery, it reads urls, descriptions,
 * startIndex and gallery flags from the intent. It then sets up a caption view and updates the
 * caption on each page change. The caption is a caller-supplied layout when both
 * custom_infoview_id and custom_info_textview_id are given and the text view is found; otherwise a
 * white TextView is added.
 */
package com.torvara.android.view.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class InformativeImageActivity extends BaseImageActivity {

    private List<String> descriptions = new ArrayList<String>();
    private TextView infoText;
    private int startIndex;
    private int infoViewId = 0;
    private int infoTextViewId = 0;

    public void updateGallery() {
        gallery.setImageUrls(imageUrls);
        if (imageUrls.size() == 0) {
            pageIndexText.setText("0/0");
        } else {
            // Counter is 1-based: startIndex 2 with 5 urls gives "3/5"; an empty list shows "0/0"
            // and sets no page.
            pageIndexText.setText((startIndex + 1) + "/" + imageUrls.size());
            gallery.setCurrentItem(startIndex);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must come first, because gallery and pageIndexText are set up by the base class.
        super.initView(savedInstanceState);


        imageUrls = getIntent().getStringArrayListExtra("urls");
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        }

        descriptions = getIntent().getStringArrayListExtra("descriptions");
        if (descriptions == null) {
            descriptions = new ArrayList<String>();
        }

        startIndex = getIntent().getIntExtra("startIndex", 0);

        // Resizing, looping and autoplay all default to off.
        gallery.setReSizable(getIntent().getBooleanExtra("resizable", false));
        gallery.setInfinite(getIntent().getBooleanExtra("infinite", false));
        gallery.setAutoPlay(getIntent().getBooleanExtra("autoplay", false));

        infoTextViewId = getIntent().getIntExtra("custom_info_textview_id", 0);
        infoViewId = getIntent().getIntExtra("custom_infoview_id", 0);
        // Both ids must be non-zero; an inflate failure is printed and falls through to the plain
        // caption.
        if (infoViewId != 0) {
            try {
                if (infoTextViewId != 0) {
                    View mInfo = getLayoutInflater().inflate(infoViewId, null);
                    if (mInfo != null) {
                        // The custom view is added only if the text view id resolves inside it.
                        if ((infoText = (TextView) mInfo.findViewById(infoTextViewId)) != null) {
                            gallery.addCustomInfoArea(mInfo);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fallback used whenever no custom caption view was set up.
        if (infoText == null) {
            infoText = new TextView(this);
            infoText.setTextColor(Color.WHITE);
            gallery.addCustomInfoArea(infoText);
        }

        // The first description is shown before any page change.
        if (descriptions.size() > 0) {
            String desc = descriptions.get(0);
            infoText.setText(desc);
        }

        gallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions past the end of descriptions keep the previous caption, e.g. with 3
                // descriptions, moving to position 3 keeps the text of position 2.
                if (descriptions.size() > position) {
                    String desc = descriptions.get(position);
                    infoText.setText(desc);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        updateGallery();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "广告图片界面";
    }
}
