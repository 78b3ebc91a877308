/*
 * Shows a category's products in swipeable pages, one per tag, or a single unfiltered page of the
 * user's favorites when the "fav" extra is true. initView reads the intent extras, seeds the tag
 * list with the "all" entry and attaches TabPagerAdapter to the ViewPager. Outside favorite mode
 * it then calls loadTags, whose successful result goes to showTags, which rebuilds the list and
 * binds the tab indicator. The adapter reads the shared tags list and the favorite flag on every
 * call, so replacing the list must be followed by notifyDataSetChanged.
 */
package com.torvara.android.view.discovery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.discovery.Tag;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2;
import unnamed.DiscoveryProductListFragment;
import unnamed.HunPinApi;
import unnamed.RequestError;

public class DiscoveryProductListActivity extends BaseActivity {

    private TabPageIndicator tabIndicator;
    private TabPagerAdapter adapter;
    private ViewPager viewPager;
    private DxlTitleView titleView;
    private String categoryId;
    /**
     * Starts empty; initView adds the "all" entry so the pager has one page before the tag request
     * returns.
     */
    private List<Tag> tags = new ArrayList<Tag>();
    /**
     * Set once from the intent; when true the tag request is skipped, the pager has exactly one
     * page and the tab indicator is never bound.
     */
    private boolean favorite = false;

    private void loadTags() {
        // With no category id no request is made, so only the "all" tab remains.
        if (!TextUtils.isEmpty(categoryId)) {
            HunPinApi api = new HunPinApi(new ApiRequest2.RequestConfig());
            api.getTagList(new BusinessHandler(this) {
                @Override
                public void onSuccess(Object obj) {
                    // A result that is not a List is dropped; the cast assumes its elements are
                    // Tag.
                    if (obj != null && obj instanceof List) {
                        List<Tag> tags = (List<Tag>) obj;
                        showTags(tags);
                    }
                }

                @Override
                public void onFailure(RequestError error) {
                }
            }, categoryId);
        }
    }

    private void showTags(List<Tag> tags) {
        // Builds a new list rather than appending, so the "all" entry seeded in initView is not
        // duplicated; e.g. two server tags give three tabs, with "all" first.
        this.tags = new ArrayList<Tag>();
        this.tags.add(new Tag("tab_all_id_101", "全部"));
        if (tags != null && !tags.isEmpty()) {
            this.tags.addAll(tags);
        }
        // Must run after the list is replaced, because getCount and getPageTitle read it directly.
        adapter.notifyDataSetChanged();
        if (!favorite) {
            // Bound only once the real tag list exists; a null or empty result still binds and
            // shows a single "all" tab.
            tabIndicator.setViewPager(viewPager);
            tabIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        favorite = getIntent().getBooleanExtra("fav", false);
        categoryId = getIntent().getStringExtra("cat_id");
        String categoryName = getIntent().getStringExtra("cat_name");
        setContentView(R.layout.activity_discovery_product_list);
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        titleView.setTitle(favorite ? "我的婚品" : categoryName);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tags.add(new Tag("tab_all_id_101", "全部"));
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a page index outside the current list before reading the tag name
                // for the analytics event.
                if (position >= 0 && position < tags.size()) {
                    Analytics.sendEvent(DiscoveryProductListActivity.this, "婚品列表", "Faxian_Small_category", tags.get(position).getName());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        if (!favorite)
            loadTags();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "发现界面";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Stays null in favorite mode and when the position is past the end of the list.
            String tagId = null;
            if (!favorite && tags.size() > position) {
                tagId = tags.get(position).getId();
                // the "all" tab lists products without a tag filter
                if ("tab_all_id_101".equals(tagId))
                    tagId = null;
            }
            return DiscoveryProductListFragment.newInstance(categoryId, tagId, favorite);
        }

        @Override
        public int getCount() {
            return favorite ? 1 : tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Favorite mode has no titles since its indicator is never shown; otherwise the
            // position must be below tags.size().
            return favorite ? "" : tags.get(position).getName();
        }

    }

}
