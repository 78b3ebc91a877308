/*
 * Hosts the hotel detail screen by giving the base activity a new HotelInfoFragment each time it
 * asks for its content fragment.
 */
package com.torvara.android.view.hotel.activity;

import androidx.fragment.app.Fragment;

import com.torvara.android.base.DefaultFragmetnAttachActivity;
import com.torvara.android.view.hotel.fragment.HotelInfoFragment;

/**
 *  酒店详情
 */
public class HotelInfoActivity extends DefaultFragmetnAttachActivity {
    @Override
    protected Fragment getContentFragment() {
        return new HotelInfoFragment();
    }
}
