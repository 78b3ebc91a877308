/*
 * Shows the user's saved items on two swipeable pages, with hotel collections first and business
 * collections second, and a sliding tab strip above them that stays in step with the pager.
 * onCreate sets the layout, then builds the fragment list and view model, styles the views and
 * attaches the pager adapter, wires the tab and page listeners, and finally observes collection
 * counts. The adapter reads the shared fragments list, so the list must be filled before the
 * adapter is set. The view model must exist before observeCounts subscribes to it. Count updates
 * rewrite the tab labels but leave the selected page alone.
 */
package com.torvara.android.baihe.activity.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.baihe.fragment.collect.BizCollectionListFragment;
import com.torvara.android.baihe.fragment.collect.HotelCollectListFragment;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.collect.CollectionCountEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionViewModel;
import unnamed.DeviceUtils;
import unnamed.DensityUtil2;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.StatusBarUtil;

public class CollectActivity extends BaiheBaseActivity {

    @BindView(R.id.tablayout)
    TopSlidingTabs tabLayout;

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.v_status)
    View statusView;

    /**
     * Holds the pages in tab order: index 0 is the hotel list and index 1 the business list,
     * matching the order of the tab labels.
     */
    private List<Fragment> fragments;

    private CollectionViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collect);

        // Must run before initViews and observeCounts, because the adapter reads fragments and
        // observeCounts reads viewModel.
        initFragments();

        initViews();

        initListeners();

        observeCounts();

    }

    private void initFragments() {
        viewModel = ViewModelProviders.of(this)
                .get(CollectionViewModel.class);

        fragments = new ArrayList<>();

        fragments.add(new HotelCollectListFragment());
        fragments.add(new BizCollectionListFragment());
    }

    private void initViews() {
        StatusBarUtil.setTransparent(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);

        // Gives the placeholder view a height equal to the status bar, so the content below starts
        // under the now transparent bar instead of behind it.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        tool_bar.setMinimumHeight((int) (DeviceUtils.dpToPx(this, 48.0F)));

        // These first labels carry no counts; observeCounts replaces them once counts arrive.
        tabLayout.setTabs(new String[]{
                "酒店", "商家"
        });

        tabLayout.setLinearGradient(DensityUtil2.dpToPx(this, 16.0F));

        // The adapter serves the pre-built fragments from the list, so each position always maps
        // to the same instance.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        viewPager.setOffscreenPageLimit(3);
    }

    private void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    private void observeCounts() {
        viewModel.getCollectionCount().observe(this, new Observer<CollectionCountEntity>() {
            @Override
            public void onChanged(CollectionCountEntity collectionCountEntity) {
                // A null value leaves the labels unchanged. An empty count shows as 0, so a hotel
                // count of "5" with an empty ceremony count gives the labels 酒店(5) and 商家(0).
                if (collectionCountEntity != null) {
                    tabLayout.setTabs(new String[]{
                            TextUtils.isEmpty(collectionCountEntity.getHotelCount()) ? "酒店(0)" : "酒店("+collectionCountEntity.getHotelCount()+")",
                            TextUtils.isEmpty(collectionCountEntity.getCeremonyCount())  ? "商家(0)" : "商家("+collectionCountEntity.getCeremonyCount()+")"
                    });
                }
            }
        });
    }

    private void initListeners() {
        // A tab tap moves the pager and a page swipe marks the tab, so both inputs end on the same
        // index.
        tabLayout.setOnTabSelectedListener(this::selectTab);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCheckedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Marks the first tab to match the pager's starting page 0.
        tabLayout.setCheckedIndex(0);
    }

    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "我的收藏";
    }
}
