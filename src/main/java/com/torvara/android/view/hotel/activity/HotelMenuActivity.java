/*
 * Hosts HotelMenuFragment as the one content fragment that the base activity gets through
 * getContentFragment.
 */
package com.torvara.android.view.hotel.activity;

import androidx.fragment.app.Fragment;

import com.torvara.android.base.DefaultFragmetnAttachActivity;
import com.torvara.android.view.hotel.fragment.HotelMenuFragment;

public class HotelMenuActivity extends DefaultFragmetnAttachActivity {
    @Override
    protected Fragment getContentFragment() {
        return new HotelMenuFragment();
    }
}
