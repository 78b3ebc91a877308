/*
 * Builds the pages of an endlessly scrolling image banner. Each page is a center-cropped ImageView
 * that Glide fills from one ad's image URL, and each page sends its clicks through a
 * BannerClickListener.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvara.android.model.more.AdMasModel;

import java.util.ArrayList;

import unnamed.BannerPagerAdapter;
import unnamed.ImageLoader3;
import unnamed.TextStyleUtils;

class BannerAdapter extends BannerPagerAdapter {

    final ArrayList ads;

    public BannerAdapter(NewHotelListFragment hotelListFragment, ArrayList mData, ArrayList ads) {
        super(mData);
        this.ads = ads;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The pager position can run far past the end of the list, so it is wrapped by the item
        // count. With 3 items, position 3001 becomes 1, and that same index picks the ad, so the
        // ads list must be at least as long as the items list.
        position = position % this.items.size();
        String imageUrl = ((AdMasModel) this.ads.get(position)).getImageUrl();
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(imageView)
                .load(TextStyleUtils.checkText(imageUrl))
                .apply(ImageLoader3.defaultOptions().build())
                .into(imageView);
        imageView.setOnClickListener(new BannerClickListener(this, imageView, position));
        container.addView(imageView);
        return imageView;
    }

}
