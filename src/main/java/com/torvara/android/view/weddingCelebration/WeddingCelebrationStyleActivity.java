/*
 * Shows a pager of wedding-celebration style lists, one tab per style. initView builds an empty
 * pager, then asks the shared StyleDataManager for the style list through styleCallback. On
 * success, bindTabs rebuilds the tag list with an all tab first, refreshes the adapter and selects
 * the tab named by the style_name extra. The adapter creates one list fragment per tag from the
 * current tags list.
 */
package com.torvara.android.view.weddingCelebration;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.discovery.Tag;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.travel.WeddingCelebrationFilterModel;
import com.torvara.android.view.weddingCelebration.StyleDataManager.StyleDataCallback;
import com.torvara.android.widget.DxlTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.AppPage;

/**
 * 婚庆风格
 *
 */
public class WeddingCelebrationStyleActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private TabPageIndicator tabIndicator;
    /**
     * Read by the adapter for count, titles and fragments, and replaced in bindTabs.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Null when the extra is absent. equals then never matches, so the all tab stays selected.
     */
    private String selectedStyleName="";
    private DxlTitleView titleView;
    /**
     * Unregisters itself on both outcomes, so the singleton drops its reference after one
     * response.
     */
    private StyleDataCallback styleCallback = new StyleDataCallback() {
        @Override
        public void onError(RequestError error) {
            StyleDataManager.getInstance().removeCallback(styleCallback);
        }

        @Override
        public void onSuccess(Object res) {
            StyleDataManager.getInstance().removeCallback(styleCallback);
            if (res instanceof WeddingCelebrationFilterModel) {
                WeddingCelebrationFilterModel weddingCelebrationFilterModel = (WeddingCelebrationFilterModel) res;
                bindTabs(weddingCelebrationFilterModel.getZpStyleList());
            }
        }
    };

    private void loadStyles() {
        StyleDataManager manager = StyleDataManager.getInstance();
        // Added before load is started, so the callback is already registered when the manager
        // reports a result.
        manager.addCallback(styleCallback);
        manager.load(false, this);
    }

    @Override
    public Object initAnalyticsScreenName() {
        return new StatModel(AppPage.P_HunQing_List_Style);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    	selectedStyleName=getIntent().getStringExtra("style_name");
        setContentView(R.layout.w_tab_pager_list_activity);
        titleView = (DxlTitleView) findViewById(R.id.titleview);
        titleView.setTitle("风格");
        viewPager = (ViewPager) findViewById(R.id.w_tab_pager_list_viewpager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.w_tab_pager_list_tab_indicator);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position < tags.size()) {
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        loadStyles();
    }
    
    @Override
    protected void onDestroy() {
    	// Also removed here in case the activity closes before any response arrives.
    	StyleDataManager.getInstance().removeCallback(styleCallback);
    	super.onDestroy();
    }

    private void bindTabs(ArrayList<SearchTag> styleList) {
    	int styleId=0;
    	// A new list is created rather than cleared. The all tab is always at position 0, even
    	// when styleList is null or empty.
    	tags = new ArrayList<Tag>();
    	Tag all=new Tag("tab_all_id_101","全部");
    	tags.add(all);
        if (styleList != null && !styleList.isEmpty()) {
            int i=0;
        	for (; i < styleList.size(); i++) {
            	SearchTag style=styleList.get(i);
            	// Names containing 不限 are left out. getName must return non-null.
            	if(style.getName().indexOf("不限")>=0){
            		continue;
            	}
            	Tag tag=new Tag();
            	tag.setId(style.getId());
            	tag.setName(style.getName());
            	tags.add(tag);
            	if(tag.getName().equals(selectedStyleName)){
            		// The position counts the all tab. For example, styles [X不限, B, C] with
            		// style_name C give tags [all, B, C] and styleId 2. If several names match,
            		// the last one wins.
            		styleId=tags.size()-1;
            	}
			}
            
        }
        // The adapter is refreshed before setViewPager so the indicator builds its tabs from the
        // new count and titles.
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setVisibility(View.VISIBLE);

        // Each indicator child is a ViewGroup whose children must carry LinearLayout params. Every
        // tab gets 20dp margins on both sides.
        for (int i = 0; i < tabIndicator.getChildCount(); i++) {
            ViewGroup v = (ViewGroup) tabIndicator.getChildAt(i);
            for (int j = 0; j < v.getChildCount(); j++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getChildAt(j).getLayoutParams();
                params.leftMargin = DensityUtil2.dip2px(this, 20.f);
                params.rightMargin = DensityUtil2.dip2px(this, 20.f);
            }
        }
        tabIndicator.setCurrentItem(styleId);
    }


    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Fragment getItem(int index) {
            // The all tab, and any index past the list, yield an empty name; every other tab
            // passes its style name.
            String tabName = tags.size() > index ? ((("tab_all_id_101".equals(tags.get(index).getId())) ? ""
                    : tags.get(index).getName())) : "";
            return WeddingCelebrationStyleListFragment.newInstance(tabName);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getName();
        }

    }
}
