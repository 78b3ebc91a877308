/*
 * Shows a destination screen titled from the "key_title_name" extra, with two tabs: packages and
 * works. Each tab is a fragment that receives that title as its destination. Swiping is turned off
 * on the pager, so taps on the indicator change pages through onTabSelected. The adapter's page
 * listener then marks the selected tab back on the indicator. Tab 0 is marked through a posted
 * call once setup finishes.
 */
package com.torvara.android.view.travel;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.draglayout.ScrollControlViewPager;
import com.torvara.android.widget.viewflow.TitleIndicatorNew;

import java.util.ArrayList;

public class TravelDestActivity extends BaseActivity implements TitleIndicatorNew.TabListener {

    private DxlTitleView titleView;
    private TitleIndicatorNew indicator;
    private ScrollControlViewPager viewPager;
    /**
     * Read in initView before setupTabs, which passes it to both fragments. If the extra is
     * missing it becomes null.
     */
    private String title = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.dxl_activity_travel_dest);
        titleView = (DxlTitleView) findViewById(R.id.dxl_titleview_travel_dest);
        indicator = (TitleIndicatorNew) findViewById(R.id.travel_appbar);
        viewPager = (ScrollControlViewPager) findViewById(R.id.travel_view_pager);
        // With swiping off, pages change only through onTabSelected.
        viewPager.setNoScroll(true);
        title = getIntent().getStringExtra("key_title_name");
        titleView.setTitle(title);
        titleView.addLeftImage(R.drawable.xiaoyingsuo_return, 20, 20);
        indicator.setOnTopIndicatorListener(this);
        // The titles must match the order of fragments in setupTabs: index 0 is packages, index 1
        // is works.
        setupIndicator(new CharSequence[]{"套系", "作品"});
        setupTabs();
    }

    private void setupTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        PackageFragment packageFragment = new PackageFragment();
        packageFragment.setDestination(title);
        fragments.add(packageFragment);
        WorksFragment worksFragment = new WorksFragment();
        worksFragment.setDestination(title);
        worksFragment.setShowHeader(false);
        fragments.add(worksFragment);
        // The adapter constructor also registers itself as the pager's page listener.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.invalidate();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabSelected(int index) {
        viewPager.setCurrentItem(index);
    }


    private void setupIndicator(CharSequence[] itemTitle) {

        indicator.setItemTitleValue(this, itemTitle);

        ArrayList<Integer> colors = new ArrayList<>();
        indicator.setmLineColor(Color.parseColor("#ddaa66"));
        colors.add(Color.parseColor("#ddaa66"));
        colors.add(Color.parseColor("#333333"));
        indicator.setmSelectTvColor(colors);

        // Runs later from the indicator's message queue, not inside initView, to mark tab 0.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                indicator.setTabsDisplay(TravelDestActivity.this, 0);
            }
        });
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "TravelDestActivity";
    }


    /**
     * Holds a fixed list of fragments and also acts as the page listener that keeps the indicator
     * in step with the pager.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        ArrayList<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            // Uses the outer viewPager, so it must be found before this adapter is created.
            viewPager.setOnPageChangeListener(this);
            this.fragments = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Called for every page change, so the indicator follows changes started by
            // onTabSelected too.
            indicator.setTabsDisplay(TravelDestActivity.this, position);

        }

        @Override
        public int getItemPosition(Object object) {
            // Makes each notifyDataSetChanged treat every page as changed and rebuild it through
            // getItem, which returns the same fragment instances.
            return POSITION_NONE;
        }
    }
}
