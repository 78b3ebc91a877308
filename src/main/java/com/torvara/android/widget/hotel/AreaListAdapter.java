package com.torvara.android.widget.hotel;

import android.content.Context;

import com.torvara.android.bin.hotel.CityAraeInfo;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.List;

import unnamed.BizItemClickListener;

/**
 * The right column of the hotel area filter: the business areas of the district picked on the
 * left, the picked one marked. A click reports the area with its district's name as the tag; a
 * new district (updateData) brings its own areas and clears the mark.
 */
class AreaListAdapter extends PickListAdapter<HotelChildInfo> {
    private CityAraeInfo district;

    public AreaListAdapter(Context context, List<HotelChildInfo> areas, BizItemClickListener listener) {
        super(context, areas, listener, -1);
    }

    public void updateData(CityAraeInfo district, List<HotelChildInfo> areas) {
        this.district = district;
        this.items = areas;
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    String nameOf(HotelChildInfo area) {
        return area.getName();
    }

    @Override
    String tagOf(HotelChildInfo area) {
        return district == null ? "" : district.getName();
    }
}
