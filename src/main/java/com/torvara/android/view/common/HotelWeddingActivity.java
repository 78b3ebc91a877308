/*
 * Host screen that picks its content from the fromIn extra and swaps list fragments when a
 * change_sort_fragment event arrives. initView registers sortCallback and reads the intent. It
 * then forwards to the hotel list and finishes, adds a WeddingBizWorksFragment carrying
 * current_index, or starts the plan list. onDestroy clears the search tag cache, posts on
 * close_sort_bar_filter and unregisters the callback, pairing with the registration in initView.
 */
package com.torvara.android.view.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelListActivity;
import com.torvara.android.baihe.activity.plan.PlanBizListActivity;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.view.hotel.HotelListFragment;
import com.torvara.android.view.order.BaseOrderActivity;

import unnamed.BaseFragment2;
import unnamed.EventBus;
import unnamed.FilterFragmentHelper;
import unnamed.ResultCallback3;
import unnamed.WeddingBizWorksFragment;

public class HotelWeddingActivity extends BaseOrderActivity {
    private String fromIn;

    /**
     * Page index for the wedding fragment, from current_index (default 0).
     */
    int currentIndex = 0;

    private String cityId;

    private void readIntent() {
        if (getIntent() != null) {
            fromIn = getIntent().getStringExtra("fromIn");
            currentIndex = getIntent().getIntExtra("current_index", 0);
            cityId = getIntent().getStringExtra("cityId");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.hotel_wedding_layout);
        // Registered before the fromIn dispatch, so it is registered even when the hotel branch
        // finishes at once; onDestroy unregisters it.
        EventBus.getInstance("change_sort_fragment").register(sortCallback);
        readIntent();

        // fromIn must be present in the intent, since equals is called on it directly.
        if (fromIn.equals("hotel")) {
            // Hotel requests go to HotelListActivity with the city id, and this screen closes.
            HotelListActivity.launchWithCity(this, cityId);
            this.finish();
        } else if (fromIn.equals("wedding")) {
            Fragment fragment = new WeddingBizWorksFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("current_index", currentIndex);
            fragment.setArguments(bundle);
            FilterFragmentHelper.addFragment(this, fragment, R.id.content_layout);
        } else if (fromIn.equals("hunqing")) {
            // The plan list opens on top without finishing this activity.
            startActivity(new Intent(this, PlanBizListActivity.class));

        } else if (fromIn.equals("wedding_container")) {

        } else if (fromIn.equals("wedding_celebration_container")) {

        }
    }

    ResultCallback3 sortCallback = new ResultCallback3() {

        @Override
        public void onResult(Object eventResult) {
            if (eventResult != null) {
                // The payload is cast to String; "hotel" and "wedding" each add a new fragment
                // without arguments, and other values add nothing.
                String param = (String) eventResult;
                BaseFragment2 fragment = null;
                if (param.equals("hotel")) {
                    fragment = new HotelListFragment();
                } else if (param.equals("wedding")) {
                    fragment = new WeddingBizWorksFragment();
                }
                else if (param.equals("hunqing") || param.equals("wedding_container")) {
                } else if (param.equals("wedding_celebration_container")) {
                }
                if (fragment != null) {
                    FilterFragmentHelper.addFragment(HotelWeddingActivity.this, fragment, R.id.content_layout);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        ((SearchTagCacheBean) ViewCacheManager.getCacheFromTag("12")).clean("clean_hashMap");
        // Posts null on close_sort_bar_filter before the sort callback is unregistered.
        EventBus.getInstance("close_sort_bar_filter").post(null);
        EventBus.getInstance("change_sort_fragment").unregister(sortCallback);
        super.onDestroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "酒店界面";
    }
}
