/*
 * Shows three HTML texts from the cached honeymoon bean as swipeable pages under a tab strip in
 * the title view. initPages builds all three web views up front and opens on the tab given by the
 * "position" extra. The adapter only attaches and detaches those same views. Tab taps drive the
 * pager, page changes drive the tab highlight, and each selection sends an analytics event.
 */
package com.torvara.android.view.honeymoon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.viewflow.TitleIndicator;
import com.torvara.android.widget.webview.BaseWebView;

import java.util.ArrayList;
import java.util.List;

public class SignFeeBookActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Filled once with exactly three web views; the adapter indexes it directly, so its size must
	 * match getCount.
	 */
	private List<View> pages = new ArrayList<View>();

	private ViewPager viewPager;

	private WebPagerAdapter pagerAdapter;

	private DxlTitleView titleView;

	private TitleIndicator titleIndicator;

	private Button orderButton;

	private LinearLayout signLayout;

	private HoneyMoonCacheBean cacheBean;

	/**
	 * ViewPager fires onPageSelected only when the page changes. Tapping the tab that is already
	 * shown therefore reports the event here directly, so every tab tap is still recorded.
	 */
	private TitleIndicator.TabListener tabListener = new TitleIndicator.TabListener() {

		@Override
		public void onTabSelected(int position) {
			if (viewPager.getCurrentItem() == position) {
				reportTabView(position);
			}
			viewPager.setCurrentItem(position);
		}
	};

	private void initPages() {

		// Expected to be 0, 1 or 2; it defaults to 0.
		int position = getIntent().getIntExtra("position", 0);
		for (int i = 0; i < 3; ++i) {

			BaseWebView webView = new BaseWebView(this);

			// Page order is visa text, SKU content, then booking text. This order must match the
			// titles array and the cases in reportTabView.
			if (i == 0) {
				webView.loadDataWithBaseURL(null, cacheBean.getVisa(),
						"text/html", "UTF-8", null);
			} else if (1 == i) {
				webView.loadDataWithBaseURL(null, cacheBean.getSkuContent(),
						"text/html", "UTF-8", null);
			} else if (2 == i) {
				webView.loadDataWithBaseURL(null, cacheBean.getBook(),
						"text/html", "UTF-8", null);
			}
			pages.add(webView);

		}

		signLayout = (LinearLayout) findViewById(R.id.sign_Linear);

		signLayout.setVisibility(View.GONE);

		orderButton = (Button) findViewById(R.id.order_button);

		pagerAdapter = new WebPagerAdapter();

		titleView = (DxlTitleView) findViewById(R.id.titleview);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(this);

		orderButton.setOnClickListener(this);

		titleIndicator = new TitleIndicator(this);
		String[] titles = { "签证须知", "费用说明", "预定须知" };

		titleView.addTabTitleLayout(titleIndicator);
		titleIndicator.setItemValueAndHeight(this, titles, null, -1, 0);
		titleIndicator.setOnTopIndicatorListener(tabListener);
		// Posted so the highlight is applied on a later main-thread turn, after the indicator
		// added above has been attached.
		titleIndicator.post(new Runnable() {

			@Override
			public void run() {
				titleIndicator.setTabsDisplay(SignFeeBookActivity.this, position);
			}
		});

		viewPager.setCurrentItem(position);

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_fee_book);
		cacheBean = (HoneyMoonCacheBean) ViewCacheManager
				.getCacheFromTag("b1");

		initPages();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps the tab highlight in step with swipes and logs the newly shown page.
	 */
	@Override
	public void onPageSelected(int position) {

		titleIndicator.setTabsDisplay(this, position);

		reportTabView(position);

	}

	/**
	 * Positions outside 0 to 2 send no event.
	 */
	public void reportTabView(int position) {
		switch (position) {
			case 0:
				Analytics.sendEvent(this, "蜜月签证须知页", "VisaIntro_VisaIntro",
						"签证须知");
				break;

			case 1:
				Analytics.sendEvent(this, "蜜月签证须知页", "VisaIntro_CostIntro",
						"费用说明");
				break;

			case 2:
				Analytics.sendEvent(this, "蜜月签证须知页", "VisaIntro_BookIntro",
						"预定须知");
				break;

			default:
				break;
		}
	}

	/**
	 * Reuses the prebuilt views from pages instead of creating new ones. destroyItem only detaches
	 * a view, so each page's loaded content survives being scrolled away.
	 */
	private class WebPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			container.addView(pages.get(position), 0);

			return pages.get(position);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as the key object.
			return view == object;
		}
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "签证页";
	}
}
