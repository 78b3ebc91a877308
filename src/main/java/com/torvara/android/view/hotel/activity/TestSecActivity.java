/*
 * Shows HotelScrrenFragment as its content, returning a new instance whenever the base activity
 * asks getContentFragment.
 */
package com.torvara.android.view.hotel.activity;

import androidx.fragment.app.Fragment;

import com.torvara.android.base.DefaultFragmetnAttachActivity;
import com.torvara.android.view.hotel.fragment.HotelScrrenFragment;

public class TestSecActivity extends DefaultFragmetnAttachActivity {
    @Override
    protected Fragment getContentFragment() {
        return new HotelScrrenFragment();
    }
}
