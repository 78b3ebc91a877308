/*
 * Shows two tabs of coupon gift lists in a ViewPager under a custom title indicator, starting on
 * the tab named by the caller's position extra. initView reads that extra, wires the indicator
 * listener and then sets up the tabs, so the starting position is known before setCurrentTabIndex
 * runs. Tapping a tab moves the pager, and a page change comes back through onPageSelected to
 * update the indicator and to allow swipe-back only on the first page. The pager adapter builds
 * each page's fragment once and keeps it in its own cache.
 */
package com.torvara.android.view.pay;


import unnamed.DensityUtil2;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.viewflow.GiftTitleIndicator;

import java.util.ArrayList;

import unnamed.BaseFragment2;
import unnamed.CouponGiftFragment;
import unnamed.CouponGiftFragment2;
public class GiftZhuCeListActivity extends BaseActivity {
    /**
     * Two titles, matching the two-element boolean arrays in setupTabs and the page count of 2 in
     * the adapter, so all of these must change together.
     */
    CharSequence[] tabTitles = {"待领取", "已领取"};
    private GiftTitleIndicator titleIndicator;
    private ViewPager viewPager;
    private ArrayList<Integer> tabColors = new ArrayList<Integer>();
    /**
     * Defaults to 0, the first tab, when the starting intent carries no position extra.
     */
    private int initialPosition = 0;

    private void bindIndicatorListener() {
        titleIndicator.setOnTopIndicatorListener(indicatorListener);
    }

    private void setupTabs() {
        tabColors.add(Color.parseColor("#ff3366"));
        tabColors.add(Color.parseColor("#999999"));

        titleIndicator.setmItemTxtSize(14);
        titleIndicator.setmSelectTvColor(tabColors);
        titleIndicator.setmLineColor(Color.parseColor("#ff3366"));
        // The underline height is 3 dp converted to pixels for this screen's density.
        titleIndicator.setmLineHeight(DensityUtil2.dip2px(this, 3f));
        titleIndicator.setItemValueWithPoint(this, tabTitles, new boolean[]{false, false}, Color.parseColor("#fffdff"));
        titleIndicator.setPointVisible(new boolean[]{false, false});
        // Creating the adapter also registers it as the pager's page change listener, so viewPager
        // must already be assigned by this point.
        viewPager.setAdapter(new GiftPagerAdapter(getSupportFragmentManager()));
        titleIndicator.setCurrentTabIndex(initialPosition);
    }

    private GiftTitleIndicator.OnTabSelectListener indicatorListener = new GiftTitleIndicator.OnTabSelectListener() {
        @Override
        public void onTabSelected(int position) {
            // Only moves the pager; the indicator display is then refreshed through the adapter's
            // onPageSelected.
            viewPager.setCurrentItem(position);
        }
    };

    private class GiftPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.setOnPageChangeListener(this);
        }

        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    // Swipe-back is allowed only while the first page is shown; a position outside
                    // 0 and 1 leaves the current setting unchanged.
                    setSwipeBackEnable(true);
                    break;
                case 1:
                    setSwipeBackEnable(false);
                    break;
            }
            titleIndicator.setTabsDisplay(GiftZhuCeListActivity.this, position);
        }

        private SparseArray<BaseFragment2> fragmentCache = new SparseArray<BaseFragment2>();

        @Override
        public Fragment getItem(int id) {
            // Returns the cached fragment for this position when one exists, so each position gets
            // a single instance for the adapter's lifetime. An id other than 0 or 1 matches no
            // case and yields null.
            BaseFragment2 fragment = fragmentCache.get(id);
            Bundle args = new Bundle();
            if (fragment == null) {
                switch (id) {
                    case 0:
                        //待领取
                        fragment = new CouponGiftFragment2();
                        fragmentCache.put(id, fragment);
                        break;
                    case 1:
                        //已领取
                        fragment = new CouponGiftFragment();
                        fragmentCache.put(id, fragment);
                        break;
                }
            }
            return fragment;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gift_center_list_layout);
        titleIndicator = (GiftTitleIndicator) findViewById(R.id.top_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        DxlTitleView titleView = (DxlTitleView) findViewById(R.id.titleview);
        titleView.hideDividerView();

        // Read before setupTabs, which uses it to select the starting tab; GiftCenterActivity
        // passes 0 or 1 here.
        initialPosition = getIntent().getIntExtra("position", 0);
        bindIndicatorListener();
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "礼券中心_注册礼列表";
    }
}
