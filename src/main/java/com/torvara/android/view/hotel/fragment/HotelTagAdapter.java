package com.torvara.android.view.hotel.fragment;

import android.content.Context;

import com.torvara.android.bin.hotel.FeaturesInfo;
import com.torvara.android.widget.flexbox.HotelStringTagView;

import java.util.List;

import unnamed.TagAdapter;

/**
 * The feature tags of a hotel, each one its name in a HotelStringTagView.
 */
class HotelTagAdapter extends TagAdapter<HotelStringTagView, FeaturesInfo> {

    public HotelTagAdapter(Context context, List<FeaturesInfo> features, int width) {
        super(context, features, width);
    }

    @Override
    protected HotelStringTagView createTagView() {
        return new HotelStringTagView(context);
    }

    @Override
    protected CharSequence getTagText(FeaturesInfo tag) {
        return tag.getName();
    }
}
