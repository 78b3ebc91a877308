/*
 * Hosts the hotel list screen: the base activity asks getContentFragment for its content and gets
 * a fresh NewHotelListFragment.
 */
package com.torvara.android.view.hotel.activity;

import androidx.fragment.app.Fragment;

import com.torvara.android.base.DefaultFragmetnAttachActivity;
import com.torvara.android.view.hotel.fragment.NewHotelListFragment;

/**
 *  酒店列表
 */
public class HotelListActivity extends DefaultFragmetnAttachActivity {

    @Override
    protected Fragment getContentFragment() {
        return new NewHotelListFragment();
    }

}
