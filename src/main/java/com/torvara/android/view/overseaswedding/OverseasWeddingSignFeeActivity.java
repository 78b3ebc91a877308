/*
 * Shows three HTML texts from an OverseasWeddingModel (visa, SKU content and booking notes) in a
 * ViewPager whose tabs are a TitleIndicator placed in the title bar. initViews builds all three
 * WebViews up front, then links pager and indicator: swiping updates the tab highlight, and
 * tapping a tab moves the pager. Each tab the user lands on sends an analytics event through
 * trackTab. The starting tab comes from the intent's "position" extra, defaulting to 0.
 */
package com.torvara.android.view.overseaswedding;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.overseaswedding.OverseasWeddingModel;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.viewflow.TitleIndicator;
import com.torvara.android.widget.webview.BaseWebView;

import java.util.ArrayList;
import java.util.List;

import com.torvara.android.util.Analytics;

public class OverseasWeddingSignFeeActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener   {
	
	private DxlTitleView titleView;
	private ViewPager viewPager;
	private SignFeePagerAdapter pagerAdapter;
	private TitleIndicator indicator;
	private LinearLayout signLinear;
	private Button orderButton;
	
	private List<View> pageViews = new ArrayList<View>();
	
	private OverseasWeddingModel model;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_fee_book);
		// The intent must carry a "model" extra, because initViews reads from it for every page.
		model = (OverseasWeddingModel) getIntent().getSerializableExtra("model");
		
		initViews();
	}
	
	private void initViews(){
		final int position = getIntent().getIntExtra("position", 0);
		// Page order must match the tab names and the trackTab cases: 0 visa, 1 SKU content, 2
		// booking notes.
		for (int i = 0; i < 3; i++) {
			WebView webView= new BaseWebView(this);
			if(i==0){
				// With a null base URL, the HTML string is loaded as data with UTF-8 encoding.
				webView.loadDataWithBaseURL(null, model.getVisa(), "text/html", "UTF-8",null);
			} else if(1==i){
				webView.loadDataWithBaseURL(null, model.getSkuContent(), "text/html", "UTF-8",null);
			} else if(2==i){
				webView.loadDataWithBaseURL(null, model.getBook(), "text/html", "UTF-8",null);
			}
			pageViews.add(webView);
		}
		
		signLinear = (LinearLayout) findViewById(R.id.sign_Linear);
		signLinear.setVisibility(View.GONE);
		orderButton = (Button) findViewById(R.id.order_button);
		
		pagerAdapter = new SignFeePagerAdapter();
		
		titleView = (DxlTitleView) findViewById(R.id.titleview);
		viewPager = (ViewPager) findViewById(R.id.viewPager);  
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		orderButton.setOnClickListener(this);
        
        indicator = new TitleIndicator(this);
        CharSequence[] names = {"签证须知", "费用说明", "预定须知"};
        
        titleView.addTabTitleLayout(indicator);
        indicator.setItemValueAndHeight(this, names, null, -1, 0);
        indicator.setOnTopIndicatorListener(tabListener);
        // Posted so the tab highlight is set after the indicator has been laid out in the title
        // bar.
        indicator.post(new Runnable() {
			
			@Override
			public void run() {
				indicator.setTabsDisplay(OverseasWeddingSignFeeActivity.this, position);
			}
		});
        
        viewPager.setCurrentItem(position);
        
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		indicator.setTabsDisplay(this, position);
		trackTab(position);
	}
	
	private TitleIndicator.TabListener tabListener = new TitleIndicator.TabListener() {
		
		@Override
		public void onTabSelected(int index) {
			// ViewPager does not call onPageSelected when set to the page it already shows, so a
			// tap on the current tab is tracked here; other taps are tracked by onPageSelected.
			boolean unchanged = viewPager.getCurrentItem() == index;
			viewPager.setCurrentItem(index);
			if (unchanged) {
				trackTab(index);
			}
		}
	};

	public void trackTab(final int index) {
		switch (index) {
		case 0:
		    Analytics.sendEvent(this, "蜜月签证须知页", "VisaIntro_VisaIntro", "签证须知");
			break;
		case 1:
			Analytics.sendEvent(this, "蜜月签证须知页", "VisaIntro_CostIntro", "费用说明");
			break;
		case 2:
			Analytics.sendEvent(this, "蜜月签证须知页", "VisaIntro_BookIntro", "预定须知");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * Reuses the prebuilt WebViews: instantiateItem attaches the cached view for a position and
	 * destroyItem only detaches it, so each WebView object and its content outlive scrolling away.
	 * getCount is fixed at 3 and must not exceed the size of pageViews.
	 */
	private class SignFeePagerAdapter extends PagerAdapter {

		@Override  
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pageViews.get(position));
		}  
	  
		@Override  
		public Object instantiateItem(ViewGroup container, int position) { 
			container.addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}
		
		@Override  
		public int getCount() {
			return 3;
		}

		@Override  
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "海外婚礼签证费用页";
	}
}
