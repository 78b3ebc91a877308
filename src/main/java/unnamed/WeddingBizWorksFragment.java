/*
 * Shows a business list and a works list, plus an optional offers list, as pages of a ViewPager
 * switched by tab buttons placed in the title bar. Setup runs in lifecycle order:
 * onCreateContentView loads the cached list state and wires the title view, onViewCreated creates
 * the pager and its adapter, and onActivityCreated attaches the adapter and builds the tabs. The
 * list of tab views also serves as the adapter's page count. updateTabState keeps the tab look,
 * the title search button and a dropdown-close event in step with the selected page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizListCacheBean;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlTitleView;

import java.util.ArrayList;
import java.util.List;

public class WeddingBizWorksFragment extends BaseFragment2 {


    /**
     * Shared by every instance. "1" gives three tabs including the offers tab, and any other value
     * gives two. It must be set before setupTabs runs.
     */
    public static String tabMode = "0";

    private DxlTitleView titleView;
    private ViewPager viewPager;
    private WorksPagerAdapter pagerAdapter;

    /**
     * Filled only by addTabs and never cleared. Its size is the page count the adapter reports,
     * and each view's tag is its page index.
     */
    private List<CheckedTextView> tabViews = new ArrayList<>();
    /**
     * Starts at 0 and is replaced by the current_index argument when arguments exist.
     */
    private int selectedIndex = 0;
    private WeddingBizListCacheBean cacheBean;


    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached list state. updateTabState reads its nKeyword to decide whether the search button
        // shows.
        cacheBean = (WeddingBizListCacheBean) ViewCacheManager.getCacheFromTag("81");
        // Inflated without a parent, so layout attributes on the layout's root are not applied
        // here.
        View view = inflater.inflate(R.layout.wedding_biz_works_layout, null);
        titleView = (DxlTitleView) view.findViewById(R.id.titleView);
        titleView.setOnTitleClickListener(titleClickListener);
        return view;
    }

    /**
     * A field initializer, so the listener already exists when onCreateContentView registers it.
     */
    private DxlTitleView.TitleClickListener titleClickListener = new DxlTitleView.TitleClickListener() {
        @Override
        public boolean handleBack() {
            return false;
        }

        @Override
        public void onRightButton1Click() {
            Analytics.sendEvent(context, "婚纱摄影_列表", "SheYingList_Search_But", "搜索按钮");
            // The search fragment is handed over through a static field, so it must be set before
            // jumpActivity starts the container activity.
            FragmentContainerActivity.pendingFragment = new WeddingBizSearchFragment();
            jumpActivity(FragmentContainerActivity.class);
        }

        @Override
        public void onRightButton2Click() {
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Attaches the adapter while tabViews is still empty, so the pager first sees zero pages.
     * addTabs notifies the adapter again once the tabs exist.
     */
    private void setupPager() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.invalidate();
        pagerAdapter.notifyDataSetChanged();
        setupTabs();
    }

    private class WorksPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Registers itself as the pager's page listener, so viewPager must already be assigned.
         * initViews assigns it before building the adapter.
         */
        public WorksPagerAdapter(FragmentManager fm) {
            super(fm);
            viewPager.setOnPageChangeListener(this);
        }

        @Override
        public int getCount() {
            // The page count follows the number of tab views: 0 before addTabs, then 2 or 3.
            return tabViews != null ? tabViews.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the business list, 1 the works list and 2 the offers list, and any
            // other position returns null. FragmentPagerAdapter asks for an item only when it
            // holds no fragment for that position yet, so the offers analytics event fires when
            // that page is created, not on each visit.
            Fragment result = null;

            switch (position) {
                case 0:
                    result = new WeddingBizListFragment();
                    break;
                case 1:
                    result = new WeddingWorksFragment();
                    break;
                case 2:
                    Analytics.sendEvent(context, "婚纱列表页", "SheYingList_TeHui", "特惠tab");
                    result = Fragment.instantiate(context, WeddingCouponListFragment.class.getName());
                    break;
            }
            return result;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab look in step with swipes as well as with tab taps.
            updateTabState(context, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments belong to this fragment.
        pagerAdapter = new WorksPagerAdapter(getChildFragmentManager());
    }

    private void setupTabs() {
        CharSequence[] charSequences;

        // The length of the chosen title array decides how many pages the pager shows.
        if ("1".equals(tabMode)) {
            charSequences = new CharSequence[]{"商家", "作品", "特惠"};
        } else {
            charSequences = new CharSequence[]{"商家", "作品"};
        }

        addTabs(charSequences);

        // getInt returns 0 when the current_index key is missing, so the first tab is the default.
        if (getArguments() != null) {
            selectedIndex = getArguments().getInt("current_index");
        }
        // Tab state is applied here directly because setCurrentItem fires onPageSelected only when
        // the page actually changes. Without this call, an initial index of 0 would stay unstyled.
        updateTabState(context, selectedIndex);
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public String getPageName() {
        return "WeddingBizWorksFragment";
    }

    //添加tab
    private void addTabs(CharSequence[] tabTitles) {
        LinearLayout tabLayout = new LinearLayout(context);
        // Tab padding is 70dp horizontally and 8dp vertically, converted with the application's
        // display metrics.
        int hp = DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(), 8);
        int wp = DeviceUtils.dpToPixelSizeWithMetrics(BaseApplication.getInstance2().getResources().getDisplayMetrics(), 70);

        tabLayout.setPadding(wp, hp, wp, hp);

        tabLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal weights split the row's width evenly among the tabs, and every tab shares this one
        // params object.
        tabParams.weight = 1;
        tabParams.gravity = Gravity.CENTER;

        for (int i = 0; i < tabTitles.length; i++) {
            CheckedTextView textView = new CheckedTextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(tabTitles[i]);
            // The tag holds the page index, which the click listener and updateTabState read back.
            textView.setTag(i);
            tabViews.add(textView);
            tabLayout.addView(textView, tabParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving the pager fires onPageSelected when the page changes, and that call
                    // restyles the tabs.
                    viewPager.setCurrentItem((Integer) v.getTag());
                }
            });
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Sets 20dp margins on each side of the tab row inside the title view.
        params.leftMargin = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 20);
        params.rightMargin = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 20);

        titleView.addTabTitleLayout(tabLayout, params);


        // Now that tabViews is filled, this makes the pager pick up its 2 or 3 pages.
        pagerAdapter.notifyDataSetChanged();

        // With three tabs, each tab gets a left, middle or right selector background once here,
        // and updateTabState then changes only the checked state and text color. With two tabs,
        // updateTabState sets the backgrounds instead.
        if (tabViews.size() > 2) {
            for (int i = 0; i < tabViews.size(); i++) {
                CheckedTextView checkedTextView = tabViews.get(i);
                checkedTextView.setTextColor(getResources().getColor(R.color.default_circle_indicator_fill_color));
                switch (i) {
                    case 0:
                        checkedTextView.setBackgroundResource(R.drawable.selector_tab_left_bg);
                        break;
                    case 1:
                        checkedTextView.setBackgroundResource(R.drawable.selector_tab_middle_bg);
                        break;
                    case 2:
                        checkedTextView.setBackgroundResource(R.drawable.selector_tab_right_bg);
                        break;
                }
            }

        }
    }

    /**
     * Called from setupTabs and on each page change.
     */
    public void updateTabState(Context context, int selectedIndex) {
        //隐藏下拉组件
        EventBus.getInstance("close_sort_bar_filter").post(null);
        int size = tabViews.size();
        // With two tabs the backgrounds are swapped explicitly. Selecting 0 gives the
        // selected-left and plain-right backgrounds, and selecting 1 gives plain-left and
        // selected-right.
        if (size == 2) {//商家,作品
            for (int i = 0; i < size; i++) {
                CheckedTextView tabView = tabViews.get(i);
                if ((Integer) tabView.getTag() == selectedIndex) {
                    tabView.setChecked(true);
                    if (selectedIndex == 0)
                        tabView.setBackgroundResource(R.drawable.tab_left_bg_selected);
                    else
                        tabView.setBackgroundResource(R.drawable.tab_right_bg_selected);
                    tabView.setTextColor(Color.WHITE);
                } else {
                    tabView.setChecked(false);
                    if (selectedIndex == 0)
                        tabView.setBackgroundResource(R.drawable.tab_right_bg);
                    else
                        tabView.setBackgroundResource(R.drawable.tab_left_bg);
                    tabView.setTextColor(getResources().getColor(R.color.default_circle_indicator_fill_color));
                }
            }
        } else {
            // With three tabs only the checked state and text color change: white for the selected
            // tab and a fixed hex color for the others.
            for (int i = 0; i < size; i++) {
                if ((Integer) tabViews.get(i).getTag() == selectedIndex) {
                    tabViews.get(i).setChecked(true);
                    tabViews.get(i).setTextColor(Color.WHITE);
                } else {
                    tabViews.get(i).setChecked(false);
                    tabViews.get(i).setTextColor(Color.parseColor("#ff608e"));
                }
            }
        }

        // The search button shows only on the first page, and only when the cached keyword is
        // empty. Every other page hides it.
        if (selectedIndex == 0) {//show
            if (TextUtils.isEmpty(cacheBean.nKeyword)) {
                titleView.showRightButton(true);
            } else {
                titleView.showRightButton(false);
            }
        } else {
            titleView.showRightButton(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so viewPager and pagerAdapter exist by the time setupPager
        // uses them.
        super.onActivityCreated(savedInstanceState);
        setupPager();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.initStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
