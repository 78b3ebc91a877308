/*
 * A full-screen image viewer. It wraps a zoomable PhotoView in a DxlImageLayout with the BIG load
 * style, adds it over the content layout at full size, and loads the URL from the "key_url" extra.
 * A tap on either the layout or the photo closes the screen.
 */
package com.torvara.android.view.ordergift;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.photoview.PhotoView;
import com.torvara.android.widget.photoview.PhotoViewAttacher;

public class OrderGiftBigImgActivity extends BaseActivity {

    private DxlImageLayout layout;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_gift_big_img);
        PhotoView photoView = new PhotoView(this);
        layout = new DxlImageLayout(this, photoView);
        layout.setLoadStyle(DxlImageLayout.LoadStyle.BIG);
        layout.setLoadingBackground(null);
        addContentView(layout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        Bundle bundle = getIntent().getExtras();
        // With no extras, displayImage is never called and the layout shows no image.
        if (bundle != null) {
            String url = bundle.getString("key_url");
            layout.displayImage(url);
        }
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Taps on the image reach the photo view's own listener, so both tap paths lead to
        // finishActivity.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                finishActivity();
            }
        });
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "GIF图片显示界面";
    }

}
