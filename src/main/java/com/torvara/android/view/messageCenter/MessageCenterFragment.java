/*
 * Builds the view in code: a back text, a TabLayout, and a ViewPager that fills the rest of the
 * height. The pager's FragmentPagerAdapter makes NotificationListFragment for position 0 and
 * SelfMessageFragment for any other position. The tabs take their titles from TITLES through
 * setupWithViewPager.
 */
package com.torvara.android.view.messageCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvara.android.R;

import unnamed.BaseFragment2;
import unnamed.NotificationListFragment;
import unnamed.SelfMessageFragment;

/**
 * 消息中心: the notices (NotificationListFragment) and the user's own messages
 * (SelfMessageFragment) as two tabs, shown in FragmentContainerActivity.
 */
public class MessageCenterFragment extends BaseFragment2 {

    /**
     * The length of this array sets the page count. A third entry would also get a
     * SelfMessageFragment, because getItem only singles out position 0.
     */
    private static final String[] TITLES = {"通知", "消息"};

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(inflater.getContext());
        ViewPager pager = new ViewPager(inflater.getContext());
        // FragmentPagerAdapter tags its fragments with the pager's id, so a pager made in code
        // needs a generated id.
        pager.setId(View.generateViewId());
        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // to the activity's.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new NotificationListFragment() : new SelfMessageFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // This runs after setAdapter, so the tabs are built from the adapter's count and page
        // titles.
        tabs.setupWithViewPager(pager);
        // the pages' own 返回 rows give way to the centre's title bar on top
        pager.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View page) {
                // Every page view must contain R.id.back. If one does not, findViewById returns
                // null and setVisibility throws.
                page.findViewById(R.id.back).setVisibility(View.GONE);
            }

            @Override
            public void onChildViewRemoved(View parent, View page) {
            }
        });
        TextView back = new TextView(inflater.getContext());
        back.setText("返回");
        back.setOnClickListener(v -> finishActivity());
        layout.addView(back);
        layout.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 gives the pager all the space left below the back text and
        // the tabs.
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return layout;
    }

    @Override
    public Object getPageName() {
        return "MessageCenterFragment";
    }
}
