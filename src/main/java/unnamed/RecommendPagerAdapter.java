/*
 * Supplies a ViewPager with one HomeRecommendFragment per recommend entry, built from the entry's
 * URL, and keeps each fragment it creates in a list exposed by getFragments. The page count is the
 * size of the list passed in, which the adapter holds by reference.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torvara.android.bin.home.HomeRecommendInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<HomeRecommendInfo> recommendInfos;
    private List<Fragment> fragments;

    public RecommendPagerAdapter(FragmentManager fm, List<HomeRecommendInfo> recommendInfos) {
        super(fm);
        this.recommendInfos = recommendInfos;
        fragments = new ArrayList<>();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return recommendInfos.size();
    }

    @Override
    public Fragment getItem(int position) {
        HomeRecommendFragment fragment;
        if (recommendInfos.size() > 0){
            fragment = HomeRecommendFragment.newInstance(recommendInfos.get(position).getUrl());
        } else {
            // With no entries the fragment gets an empty URL instead of indexing the list.
            fragment = HomeRecommendFragment.newInstance("");
        }

        // Each getItem call appends, so the list is in creation order, which need not match page
        // positions.
        fragments.add(fragment);

        return fragment;
    }
}
