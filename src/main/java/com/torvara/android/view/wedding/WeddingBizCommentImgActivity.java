/*
 * Shows every image URL of one comment in a grid, titled with the business name; both values come
 * from the launching intent's extras. Tapping a cell opens the full-screen image viewer with the
 * whole list and that cell's position as the start index.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlTitleView;

import java.util.ArrayList;

public class WeddingBizCommentImgActivity extends BaseActivity {

    private DxlTitleView titleView;
    private GridView gridView;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.wedding_biz_comment_img_layout);
        Intent intent = getIntent();
        titleView = (DxlTitleView) this.findViewById(R.id.titleView);
        titleView.setTitle(intent.getStringExtra("biz_name"));

        gridView = (GridView) this.findViewById(R.id.wedding_biz_comment_img_gv);
        // The imgUrls extra is required: getCount calls size() on this list, so a missing extra
        // fails at the grid's first layout.
        gridView.setAdapter(new ImageGridAdapter(intent.getStringArrayListExtra("imgUrls")));
    }

    @Override
    public String initAnalyticsScreenName() {
        return "WeddingBizCommentImgActivity";
    }

    class ImageViewHolder {
        DxlImageLayout imageLayout;
    }

    class ImageGridAdapter extends BaseAdapter {

        ArrayList<String> imageUrls;
        /**
         * Overwritten on every getView call with the holder of the cell being bound, so it is only
         * meaningful within that call.
         */
        private ImageViewHolder holder;

        public ImageGridAdapter(ArrayList<String> urls) {
            imageUrls = urls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the URL; nothing in this activity reads items back.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // New cells get a fresh holder stored in the view's tag; recycled cells reuse that tag
            // instead of repeating the findViewById lookup.
            if (null == convertView) {
                convertView = LayoutInflater.from(WeddingBizCommentImgActivity.this)
                        .inflate(R.layout.item_wedding_biz_comment_img_view, null);
                holder = new ImageViewHolder();
                holder.imageLayout = (DxlImageLayout) convertView.findViewById(R.id.comment_bgimg);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            // A new listener is set on every bind, so a recycled cell opens the viewer at the
            // position it now shows, not the one it was first created for.
            holder.imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WeddingBizCommentImgActivity.this,
                            SimpleImageActivity.class);
                    // The full list is sent so the viewer can page through every image, starting
                    // at the tapped one.
                    intent.putStringArrayListExtra("urls", imageUrls);
                    intent.putExtra("startIndex", position);
                    jumpActivity(intent);
                }
            });

            holder.imageLayout.displayImage(imageUrls.get(position));

            return convertView;
        }
    }
}
