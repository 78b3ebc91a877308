package com.torvara.android.widget.hotel;

import android.content.Context;

import com.torvara.android.bin.hotel.CityAraeInfo;

import java.util.List;

import unnamed.BizItemClickListener;

/**
 * The left column of the hotel area filter: the city's districts, the picked one marked. A click
 * marks the district and reports it with its name as the tag.
 */
class CityListAdapter extends PickListAdapter<CityAraeInfo> {

    public CityListAdapter(Context context, List<CityAraeInfo> districts, BizItemClickListener listener) {
        super(context, districts, listener, 0);
    }

    @Override
    String nameOf(CityAraeInfo district) {
        return district.getName();
    }

    @Override
    String tagOf(CityAraeInfo district) {
        return district.getName();
    }
}
