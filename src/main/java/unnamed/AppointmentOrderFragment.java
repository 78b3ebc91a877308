/*
 * Shows a three-tab pager of appointment lists, with one AppointmentListFragment per tab keyed by
 * the type strings hotel, wedding and ceremony. createContentView inflates the layout and finds
 * the pager and indicator. setupTabs then installs the adapter, which registers itself as the
 * pager's page listener, and only after that is the indicator's tab listener bound. Tapping a tab
 * logs an analytics event, records the type and moves the pager; the resulting page change sets
 * the type again, toggles swipe-back and syncs the indicator highlight. The static reservationType
 * is written by both listeners, so it holds the type of the last selected tab.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.R;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.viewflow.TitleIndicator;

import java.util.ArrayList;

public class AppointmentOrderFragment extends BaseFragment2 {
    
    private static String cachedType = "";
    public static boolean swipeBackEnabled = true;
    public static String pendingType = "";
    /**
     * Reset to hotel in setupTabs and rewritten on every tab or page selection; its three values
     * match the pay_type_key arguments that getItem gives each page.
     */
    public static String reservationType = "hotel";
    
    /**
     * Reads and writes of cachedType go through this static synchronized getter and setter, which
     * both lock on the class object.
     */
    public static synchronized String getCachedType() {
        return cachedType;
    }
    
    private TitleIndicator topIndicator;
    private ViewPager viewPager;
    
    private void bindIndicatorListener() {
        topIndicator.setOnTopIndicatorListener(indicatorListener);
    }
    
    public static synchronized void setCachedType(String type) {
        cachedType = type;
    }
    
    /**
     * Must run after viewPager and topIndicator are assigned in createContentView. The order of
     * the title array fixes positions 0 to 2, which must match the switch cases in onTabSelected,
     * getItem and onPageSelected.
     */
    private void setupTabs() {
        reservationType = "hotel";
        CharSequence tabs[] = new CharSequence[]{"婚宴酒店", "婚纱摄影", "婚礼策划"};
        topIndicator.setmItemTxtSize(14);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The two colors are passed to the indicator in this order for its tab text.
        colors.add(Color.parseColor("#FF003F"));
        colors.add(Color.parseColor("#4A4A4A"));
        topIndicator.setmSelectTvColor(colors);
        topIndicator.setItemTitleValue(context, tabs);
        // Creating the adapter also sets it as the pager's page change listener, so swipes reach
        // onPageSelected from this point on.
        viewPager.setAdapter(new OrderTabAdapter(getChildFragmentManager()));
    }
    
    /**
     * Handles taps on the indicator tabs; a position outside 0 to 2 logs nothing and keeps the
     * type but still moves the pager.
     */
    private TitleIndicator.TabListener indicatorListener = new TitleIndicator.TabListener() {
        
        @Override
        public void onTabSelected(int position) {
            switch (position) {
                case 0: {
                    Analytics.sendEvent(context, "我的", "My_Reservation_HotelTab", "我的预约单_酒店Tab");
                    reservationType = "hotel";
                    break;
                }
                case 1: {
                    Analytics.sendEvent(context, "我的", "My_Reservation_SheYingTab", "我的预约单_婚纱摄影Tab");
                    reservationType = "wedding";
                    break;
                }
                case 2: {
                    Analytics.sendEvent(context, "我的", "My_Reservation_HunQingTab", "我的预约单_婚礼策划Tab");
                    reservationType = "ceremony";
                    break;
                }
                default:
                    break;
            }
            // When the page actually changes, ViewPager calls onPageSelected, which sets
            // reservationType again and updates swipe-back and the indicator.
            viewPager.setCurrentItem(position);
        }
    };
    
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and is only returned to
        // the caller.
        View appointmentOrder = inflater.inflate(R.layout.view_appointment_order, null);
        viewPager = (ViewPager) appointmentOrder.findViewById(R.id.view_pager);
        topIndicator = (TitleIndicator) appointmentOrder.findViewById(R.id.top_indicator);
        setupTabs();
        bindIndicatorListener();
        return appointmentOrder;
    }
    
    /**
     * Serves the three pages and also listens to the pager's own page changes; its constructor
     * relies on viewPager already being assigned.
     */
    private class OrderTabAdapter extends androidx.fragment.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        public OrderTabAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
            viewPager.setOnPageChangeListener(this);
        }
        
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // and each call builds a new list fragment whose only argument is that position's
            // type. For any position other than 0 to 2 the bundle stays empty.
            Fragment fragment = new AppointmentListFragment();
            Bundle bundle = new Bundle();
            switch (position) {
                case 0: {
                    bundle.putSerializable("pay_type_key", "hotel");
                    break;
                }
                case 1: {
                    bundle.putSerializable("pay_type_key", "wedding");
                    break;
                }
                case 2: {
                    bundle.putSerializable("pay_type_key", "ceremony");
                    break;
                }
                default:
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }
        
        @Override
        public int getCount() {
            // Must equal the number of tab titles set in setupTabs.
            return 3;
        }
        
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0: {
                    // Swipe-back is enabled only on the first page and disabled on the other two.
                    context.setSwipeBackEnable(true);
                    reservationType = "hotel";
                    break;
                }
                case 1: {
                    context.setSwipeBackEnable(false);
                    reservationType = "wedding";
                    break;
                }
                case 2: {
                    context.setSwipeBackEnable(false);
                    reservationType = "ceremony";
                    break;
                }
                default:
                    break;
            }
            // Keeps the indicator highlight in step when the page changes by swiping rather than
            // by tapping a tab.
            topIndicator.setTabsDisplay(context, position);
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }
    
    @Override
    public Object getPageName() {
        return "我的预约单";
    }

}
