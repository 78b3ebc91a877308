/*
 * Shows the user's orders as two swipeable tabs, wedding car orders and honeymoon orders, with a
 * TabPageIndicator bound to a ViewPager. The orderTypes list acts both as the tab labels and as
 * the key getItem uses to choose a fragment class, so a label change must be matched by the string
 * tests in getItem. An optional intent extra "key_target_order" picks the first tab to show by
 * matching a label exactly.
 */
package com.torvara.android.view.profile.order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.HoneymoonOrderListFragment;
import unnamed.WeddingCarOrderFragment;

public class MyOrderListActivity extends BaseActivity{
	private TabPageIndicator tabIndicator;
	private OrderPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private List<String> orderTypes;
	/**
	 * Must equal one of the orderTypes labels exactly; null or any other text leaves the pager on
	 * tab 0.
	 */
	private String targetOrder;//指定跳转到的订单类型

	@Override
	public void initView(Bundle savedInstanceState) {
		targetOrder = getIntent().getStringExtra("key_target_order");
		setContentView(R.layout.activity_my_order_list);
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		orderTypes = new ArrayList<String>();
		orderTypes.add("婚车订单");
		orderTypes.add("蜜月游订单");
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator)findViewById(R.id.tab_indicator);
		// The indicator must be bound to the pager before selectTargetOrderTab calls
		// setCurrentItem on it.
		tabIndicator.setViewPager(viewPager);
		selectTargetOrderTab();
		
	}
	
	/**
	 * 选择指定跳转的订单类型标签
	 */
	private void selectTargetOrderTab(){
		// indexOf gives -1 for null or an unknown label, for example "蜜月游订单" gives 1 while a
		// missing extra gives -1 and changes nothing.
		int index = orderTypes.indexOf(targetOrder);
        if(index>=0){
        	tabIndicator.setCurrentItem(index);
        }
	}
	

	private class OrderPagerAdapter extends FragmentPagerAdapter {
		
		public OrderPagerAdapter(FragmentManager fragmentManager){
			super(fragmentManager);
		}
		@Override
		public int getCount() {
			return orderTypes.size();
		}

		@Override
		public Fragment getItem(int position) {
			String orderType=orderTypes.get(position);
			if ("婚车订单".equals(orderType)) {
				return new WeddingCarOrderFragment();
			}else if ("蜜月游订单".equals(orderType)) {
				return new HoneymoonOrderListFragment();
			}
			// An unrecognized label falls back to the fragment for position 0; this relies on the
			// first entry being one of the two labels tested above, or the call would repeat
			// itself.
			return getItem(0);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return orderTypes.get(position);
		}
	}
	
	/*
	 * 统计页面名称
	 * */
	@Override
	public Object initAnalyticsScreenName() {
		return "我的订单列表页";
	}
}
