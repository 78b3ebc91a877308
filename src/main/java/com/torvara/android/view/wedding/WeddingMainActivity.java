/*
 * Drives the wedding-photography home screen: an ad carousel, a recommendation row, and a
 * three-page pager of series, merchant and works lists under a filter bar that slides away while a
 * list scrolls. initView wires the views, then starts the ad request and the filter-data load;
 * each list page starts its own first load when the pager creates it. All three lists follow one
 * pattern: resetList clears state, the load method derives the next page from the list size,
 * parsing runs on an io thread, and appendList merges the page on the main thread. Filter popups
 * open only after filterModel arrives, and their confirm handlers update the shared query fields
 * before reloading a list.
 */
package com.torvara.android.view.wedding;


import unnamed.AppEnvironment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.BaseActivity;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.cachebean.WeddingBizWorksCacheBean;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.model.wedding.WeddingActivitys;
import com.torvara.android.model.wedding.WeddingBizModel;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.model.wedding.WeddingFilterModel;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.android.view.SearchFragmentContainerActivity;
import unnamed.SearchParamsFactory;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.FilterPopup;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;
import com.torvara.android.widget.coverflow.OnCoverItemClickListener;
import com.torvara.android.widget.loadmorerecycleview.DxlLoadMoreRecycleView;
import com.torvara.android.widget.loadmorerecycleview.LoadMoreAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AdMasParser;
import com.torvara.android.util.Analytics;
import unnamed.AutoScrollTimer;
import unnamed.BannerAdapter;
import unnamed.BizViewHolder;
import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.ApiEndpoints;
import unnamed.DeepLinkRouter;
import unnamed.Logger5;
import unnamed.ServicePhoneProvider;
import unnamed.TabLayoutUtils;
import unnamed.WorkListParser;
import unnamed.WorkType;

/**
 * 婚纱主页
 */
public class WeddingMainActivity extends BaseActivity implements View.OnClickListener {

	private ImageView stepButton; // 3步下单按钮
	private Context context;

	private SwipeRefreshLayout refreshLayout;
	private DxlLoadMoreRecycleView bizListView;
	private DxlLoadingLayout loadingLayout;
	private ViewGroup tabContainer;

	private TabLayout tabLayout;
	/**
	 * Index of the pager tab on screen; it selects which filter popup, filter-bar labels and
	 * tracking names apply.
	 */
	private int selectedTab = 0;

	private CustomerPagerContainer bannerContainer;

	private FilterPopup businessFilterPopup; // 商户筛选弹窗
	private FilterPopup seriesFilterPopup; // 套系筛选弹窗
	private FilterPopup worksFilterPopup; // 作品筛选弹窗

	private AutoScrollTimer autoScrollTimer = new AutoScrollTimer(5000);

	private DxlLoadMoreRecycleView seriesListView;
	private DxlLoadMoreRecycleView worksListView;

	private AppBarLayout appBarLayout;

	/**
	 * Both animations are built in the first global layout of tabContainer, so they stay null
	 * until then, which is why the scroll listener checks them.
	 */
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;

	/**
	 * Hides the filter bar while a list is dragged or flung and brings it back once scrolling
	 * stops; state changes that arrive while an animation runs are ignored, so one animation does
	 * not start over another.
	 */
	RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			if (animating) {
				return;
			}

			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					// Idle while the bar is already visible needs no animation.
					if (!filterHidden) {
						return;
					}
					if (slideOutAnimation != null) {
						// slideOutAnimation moves the bar from below the screen back to its
						// laid-out place.
						tabContainer.startAnimation(slideOutAnimation);
					}
					break;

				case RecyclerView.SCROLL_STATE_DRAGGING:
				case RecyclerView.SCROLL_STATE_SETTLING:
					// Already hidden, so further drags do not replay the hide animation.
					if (filterHidden) {
						return;
					}
					if (slideInAnimation != null) {
						// slideInAnimation pushes the bar down past the screen edge.
						tabContainer.startAnimation(slideInAnimation);
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Order matches the pages built in TabPagerAdapter: index 0 is the series list, 1 the
	 * merchants, 2 the works.
	 */
	String[] tabTitles = new String[] {
			"热门套系", "精选商户", "案例欣赏"
	};

	private View filterMask;

	/**
	 * Set when the hide animation ends and cleared when the show animation ends.
	 */
	boolean filterHidden = false;
	/**
	 * True from the start to the end of either animation, set by their listeners.
	 */
	boolean animating = false;

	// 商户列表参数
	public ArrayList<SearchTag> styleTags = new ArrayList<>();
	/**
	 * Merchant filter choices from the business popup; buildQueryParams turns style and region
	 * URLs into tagParam and the price choices into minPrice and maxPrice.
	 */
	public ArrayList<SearchTag> regionTags = new ArrayList<>();
	public ArrayList<SearchTag> priceTags = new ArrayList<>();
	/**
	 * Sent as the sort and event pairs by buildQueryParams; this class leaves them empty.
	 */
	public String sortKey = "";
	public String eventKey = "";
	/**
	 * Recomputed from priceTags by buildQueryParams on every merchant load and passed to the
	 * merchant query.
	 */
	public String minPrice = "";
	public String maxPrice = "";
	/**
	 * Dash-joined style and region URLs, rebuilt by buildQueryParams before each merchant request.
	 */
	private String tagParam = "";

	/**
	 * One-shot listener for the filter-data load: it unregisters itself on either outcome and
	 * clears the refresh state; on success it stores filterModel, which every filter popup is
	 * built from.
	 */
	private WeddingFilterManager.FilterCallback loadCallback = new WeddingFilterManager.FilterCallback() {
		@Override
		public void onSuccess(Object obj) {
			WeddingFilterManager.getInstance().removeListener(loadCallback);
			refreshLayout.setRefreshing(false);
			// Any other result leaves filterModel null, so filter-bar taps keep doing nothing but
			// tracking.
			if (obj instanceof WeddingFilterModel) {
				filterModel = (WeddingFilterModel) obj;
				tabContainer.setOnClickListener(WeddingMainActivity.this);
			}
		}

		@Override
		public void onError(RequestError error) {
			WeddingFilterManager.getInstance().removeListener(loadCallback);
			refreshLayout.setRefreshing(false);
		}
	};

	/**
	 * Wires the title bar, tabs, app bar and banner touch handling; it dereferences tabLayout,
	 * tabContainer and bannerContainer, so initView must have looked them up first.
	 */
	private void initListeners() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {

				Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunSha_List_Search", "婚纱列表_搜索", null);

				// Stores the search setup in a static field of the target screen before starting
				// it.
				SearchFragmentContainerActivity.pendingFragment = SearchParamsFactory.create(5);
				jumpActivity(SearchFragmentContainerActivity.class);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Filter-bar taps go to this activity's onClick, which opens the popup for selectedTab.
		tabContainer.setOnClickListener(this);

		final ImageView backButton = (ImageView) findViewById(R.id.back);
		final TextView titleView = (TextView) findViewById(R.id.title);
		final ImageView searchButton = (ImageView) findViewById(R.id.search);
		final View divider = findViewById(R.id.titlebar_divider);

		appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout2, int i) {
				final int totalScrollRange = appBarLayout.getTotalScrollRange();
				int absOffset = Math.abs(i);
				float dividerAlpha = ((float) absOffset) / totalScrollRange;
				divider.setAlpha(dividerAlpha);
				if (absOffset < totalScrollRange / 2) {
					titleView.setTextColor(Color.WHITE);
					backButton.setImageResource(R.drawable.dxl_common_title_bg_back_button);
					searchButton.setImageResource(R.drawable.dxl_common_title_bg_search_button);
				} else {
					titleView.setTextColor(Color.BLACK);
					backButton.setImageResource(R.drawable.btn_back_black_selector);
					searchButton.setImageResource(R.drawable.btn_search_black_selector);
				}
			}
		});

		// Bolds the label of a selected or reselected tab by replacing its text with a bold span,
		// and sets unselected labels back to normal weight.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				String title = tab.getText().toString();
				SpannableString spanString = new SpannableString(title);
				StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
				spanString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				tab.setText(spanString);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				String title = tab.getText().toString();
				SpannableString spanString = new SpannableString(title);
				StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
				spanString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				tab.setText(spanString);
			}

			@SensorsDataInstrumented
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Takes the position from the layout, then relabels the filter-bar options for
				// that list.
				selectedTab = tabLayout.getSelectedTabPosition();
				setTabTitles(selectedTab, tabContainer);

				String title = tab.getText().toString();
				SpannableString spanString = new SpannableString(title);
				StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
				spanString.setSpan(styleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				tab.setText(spanString);
				SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
			}
		});
		// Selects the first tab and labels the filter bar for it before any user input.
		tabLayout.getTabAt(0).select();
		selectedTab = tabLayout.getSelectedTabPosition();
		setTabTitles(selectedTab, tabContainer);

		// Pauses auto-scroll while a finger is down or moving on the banner and resumes it on
		// release; returning false lets the pager still handle the swipe.
		bannerContainer.getViewPager().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						autoScrollTimer.pause();
						break;
					case MotionEvent.ACTION_UP:
						autoScrollTimer.resume();
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Supplies the three list pages; instantiating a page creates its list view, adapter and
	 * load-more hook and also fires that page's first load.
	 */
	private class TabPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			final Context ctx = container.getContext();

			// Position 0 is the series list, backed by seriesList and refilled through
			// loadSeriesList.
			if (position == 0) {
				seriesListView = new DxlLoadMoreRecycleView(ctx);
				LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
				seriesListView.setLayoutManager(layoutManager);
				seriesListView.setAdapter(new SeriesListAdapter(ctx));
				seriesListView.setOnLoadMoreListener(new DxlLoadMoreRecycleView.LoadMoreListener() {
					@Override
					public void onLoadMore() {
						loadSeriesList(false);
					}
				});
				// All three lists share one scroll listener, so scrolling any of them hides the
				// filter bar.
				seriesListView.setOnScrollListener(listScrollListener);

				// The first page loads as soon as the view exists; reset also clears anything held
				// from before.
				loadSeriesList(true);

				container.addView(seriesListView);
				return seriesListView;

			} else if (1 == position) {
				bizListView = new DxlLoadMoreRecycleView(ctx);
				LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
				bizListView.setLayoutManager(layoutManager);
				bizListView.setAdapter(new BizListAdapter(ctx));
				bizListView.setOnLoadMoreListener(new DxlLoadMoreRecycleView.LoadMoreListener() {
					@Override
					public void onLoadMore() {
						loadBizList(false);
					}
				});
				bizListView.setOnScrollListener(listScrollListener);

				loadBizList(true);

				container.addView(bizListView);
				return bizListView;

			} else if (2 == position) {

				worksListView = new DxlLoadMoreRecycleView(ctx);
				LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
				worksListView.setLayoutManager(layoutManager);
				worksListView.setAdapter(new WorksListAdapter(ctx));
				worksListView.setOnLoadMoreListener(new DxlLoadMoreRecycleView.LoadMoreListener() {
					@Override
					public void onLoadMore() {
						loadWorksList(false);
					}
				});
				worksListView.setOnScrollListener(listScrollListener);

				loadWorksList(true);

				container.addView(worksListView);
				return worksListView;
			}
			// Only positions 0 to 2 exist, matching tabTitles.length.
			return null;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page view is its own key object, so removing it from the container is enough.
			container.removeView((View) object);
		}
	}

	public String worksStyle = "";
	public String pageType = WorkType.GUANZHAO.getCode();

	// 套系列表参数
	public ArrayList<SearchTag> txPriceTags = new ArrayList<>();
	public String seriesTagUrl = "";

	/**
	 * Opens the filter popup for the current tab, building it on first use and reusing it
	 * afterwards, so its sections come from filterModel as it was at first open. A dim mask
	 * appears with the popup and each dismiss listener hides it.
	 */
	private void showFilterPopup() {
		// 筛选数据未加载时无法构建弹窗
		if (filterModel == null) {
			return;
		}
		FilterPopup popupToShow = null;
		if (selectedTab == 0) {

			Analytics.trackEvent(this, "婚纱列表", "B_HunSha_List_TXSX", "婚纱列表_套系筛选", null);

			if (seriesFilterPopup == null) {
				seriesFilterPopup = new FilterPopup(this);
				seriesFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				// Popup heights differ per tab: 400 dp here, 500 dp for merchants, 450 dp for
				// works.
				seriesFilterPopup.setHeight(DensityUtil2.dpToPxInt(this, 400.0F));
				seriesFilterPopup.setOutsideTouchable(true);
				seriesFilterPopup.setFocusable(true);
				seriesFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						filterMask.setVisibility(View.GONE);
					}
				});
				// On confirm the first sort choice's URL becomes seriesTagUrl, the price choices
				// replace txPriceTags, and the series list reloads from page 1; the choices are
				// then joined for tracking, e.g. sort A with prices 1000 and 3000 gives
				// "A|1000,3000,".
				seriesFilterPopup.setOnConfirmListener(new FilterPopup.OnConfirmListener() {
					@Override
					public void onConfirm(ArrayList<SearchTag> list1, ArrayList<SearchTag> list2,
							ArrayList<SearchTag> list3) {
						// An empty or null sort choice keeps the previous seriesTagUrl.
						if (list1 != null && !list1.isEmpty()) {
							seriesTagUrl = list1.get(0).getUrl();
						}
						// May become null or hold a single tag; loadSeriesList only sends a price
						// range when two or more tags are chosen.
						txPriceTags = list2;
						seriesList.clear();
						loadSeriesList(true);

						StringBuffer sb = new StringBuffer();
						if (list1 != null && list1.size() > 0) {
							sb.append(list1.get(0).getName());
						}
						if (txPriceTags != null && txPriceTags.size() > 0) {
							String tName = "";
							for (SearchTag tag : txPriceTags) {
								tName = tName + tag.getName() + ",";
							}
							sb.append("|").append(tName);
						}
						Map<String,String> map = new HashMap<>();
						map.put("option",sb.toString());
						Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunSha_List_TXSX_Ok_Order", "婚纱列表_套系筛选_确定", map);
					}
				});
				// The first sort entry is preselected; this call and the get(0) calls in the other
				// popups expect non-empty lists in filterModel.
				seriesFilterPopup.addChoiceSection("排序", filterModel.getTxSortList(), filterModel.getTxSortList().get(0),
						true);
				seriesFilterPopup.addMultiSection("价格", filterModel.getTxPriceList(), true);
			}
			popupToShow = seriesFilterPopup;
		} else if (selectedTab == 1) {

			Analytics.trackEvent(this, "婚纱列表", "B_HunSha_List_SJSX", "婚纱列表_商户筛选", null);

			if (businessFilterPopup == null) {
				businessFilterPopup = new FilterPopup(this);
				businessFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				businessFilterPopup.setHeight(DensityUtil2.dpToPxInt(this, 500.0F));
				businessFilterPopup.setOutsideTouchable(true);
				businessFilterPopup.setFocusable(true);
				businessFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						filterMask.setVisibility(View.GONE);
					}
				});
				// Stores all three merchant choices as given and reloads from page 1;
				// buildQueryParams turns them into query values.
				businessFilterPopup.setOnConfirmListener(new FilterPopup.OnConfirmListener() {
					@Override
					public void onConfirm(ArrayList<SearchTag> list1, ArrayList<SearchTag> list2,
							ArrayList<SearchTag> list3) {
						styleTags = list1;
						priceTags = list2;
						regionTags = list3;
						bizList.clear();
						listType = 1;
						loadBizList(true);

						StringBuffer sb = new StringBuffer();
						if (list1 != null && list1.size() > 0) {
							sb.append(list1.get(0).getName());
						}
						if (list2 != null && list2.size() > 0) {
							String someName = "";
							for (SearchTag tag : list2) {
								someName = someName + tag.getName() + ",";
							}
							sb.append("|").append(someName);
						}
						if (list3 != null && list3.size() > 0) {
							String rName = "";
							for (SearchTag tag : list3) {
								rName = rName + tag.getName() + ",";
							}
							sb.append("|").append(rName);
						}
						Map<String,String> map = new HashMap<>();
						map.put("option",sb.toString());
						Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunSha_List_SJSX_Ok_Order", "婚纱列表_商户筛选_确定", map);
					}
				});
				// Section order matches the confirm callback's arguments here: list1 is style,
				// list2 price, list3 region.
				businessFilterPopup.addChoiceSection("风格", filterModel.getSjFeatureList(),
						filterModel.getSjFeatureList().get(0), true);
				businessFilterPopup.addMultiSection("价格", filterModel.getSjPriceList(), true);
				businessFilterPopup.addSelectSection("地区", filterModel.getSjRegionList(),
						filterModel.getSjRegionList().get(0), true);
			}
			popupToShow = businessFilterPopup;
		} else if (selectedTab == 2) {

			Analytics.trackEvent(this, "婚纱列表", "B_HunSha_List_ZPSX", "婚纱列表_作品筛选", null);

			if (worksFilterPopup == null) {
				worksFilterPopup = new FilterPopup(this);
				worksFilterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				worksFilterPopup.setHeight(DensityUtil2.dpToPxInt(this, 450.0F));
				worksFilterPopup.setOutsideTouchable(true);
				worksFilterPopup.setFocusable(true);
				worksFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						filterMask.setVisibility(View.GONE);
					}
				});
				worksFilterPopup.setOnConfirmListener(new FilterPopup.OnConfirmListener() {
					@Override
					public void onConfirm(ArrayList<SearchTag> list1, ArrayList<SearchTag> list2,
							ArrayList<SearchTag> list3) {
						// The no-limit choice (不限) maps to an empty style, so no style filter is
						// sent.
						if (list1 != null && !list1.isEmpty()) {
							worksStyle = list1.get(0).getName();
							if ("不限".equals(worksStyle)) {
								worksStyle = "";
							}
						}
						// list3 is the type section; its URL becomes pageType, which loadWorksList
						// turns into a category id.
						if (list3 != null && !list3.isEmpty()) {
							String type = list3.get(0).getUrl();
							pageType = type;
						}
						worksList.clear();
						loadWorksList(true);

						StringBuffer sb = new StringBuffer();
						if (list1 != null && list1.size() > 0) {
							sb.append(list1.get(0).getName());
						}
						if (list3 != null && list3.size() > 0) {
							String rName = "";
							for (SearchTag tag : list3) {
								rName = rName + tag.getName() + ",";
							}
							sb.append("|").append(rName);
						}
						Map<String,String> map = new HashMap<>();
						map.put("option",sb.toString());
						Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunSha_List_ZPSX_Ok_Order", "婚纱列表_作品筛选_确定", map);
					}
				});
				// The confirm handler reads the style from list1 and the type from list3.
				worksFilterPopup.addChoiceSection("风格", filterModel.getZpFeatureList(),
						filterModel.getZpFeatureList().get(0), true);
				worksFilterPopup.addSelectSection("类型", filterModel.getZpPageTypeList(),
						filterModel.getZpPageTypeList().get(0), true);
			}
			popupToShow = worksFilterPopup;
		}
		// popupToShow stays null only when selectedTab is outside 0 to 2.
		if (popupToShow != null) {
			// The mask dims the page behind the popup; each popup's dismiss listener hides it
			// again.
			filterMask.setVisibility(View.VISIBLE);
			popupToShow.showAtLocation(refreshLayout, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wedding_main2);
		context = this;

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		// Pull-to-refresh is off; loadCallback still clears its refreshing state, and the popups
		// use it as their anchor.
		refreshLayout.setEnabled(false);

		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		tabContainer = (ViewGroup) findViewById(R.id.tab_container);

		// With three pages a limit of 2 keeps every page alive, so all three lists are created and
		// loaded at start and kept while switching tabs.
		pager.setOffscreenPageLimit(2);
		// The tab layout follows later adapter changes, so tabs are created from getPageTitle once
		// setAdapter runs on the next line.
		tabLayout.setupWithViewPager(pager);
		pager.setAdapter(new TabPagerAdapter());

		bannerContainer = (CustomerPagerContainer) findViewById(R.id.banner_container);
		// The dot row gets a fixed id so setupBanner can find and refill it later.
		LinearLayout pageIndicator = new LinearLayout(context);
		pageIndicator.setOrientation(LinearLayout.HORIZONTAL);
		pageIndicator.setId(R.id.page_indicator);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.bottomMargin = DensityUtil2.dpToPx(context, 10);
		bannerContainer.addView(pageIndicator, params);

		// Consumes every touch on this view so nothing underneath receives it.
		findViewById(R.id.touch_blocker).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});

		filterMask = findViewById(R.id.filter_mask);

		// The animations need the bar's laid-out top, so they are built in the first global layout
		// and the listener then removes itself. Example: screen height 2000 px and top 1400 px
		// give dist 600, so hiding moves the bar down 700 px.
		tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int top = tabContainer.getTop();
				int screenHeight = DensityUtil2.getScreenHeight();
				int dist = screenHeight - top;
				Logger5.log("dff", "distance..." + dist);

				// 设置tab按钮的隐藏和显示动画
				slideInAnimation = new TranslateAnimation(0, 0, 0, dist + 100);
				slideInAnimation.setDuration(500);
				// fillAfter keeps the bar at its end offset, so it stays hidden until the other
				// animation runs.
				slideInAnimation.setFillAfter(true);
				slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						animating = true;
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						filterHidden = true;
						animating = false;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});

				// Starts dist below the laid-out position and ends at offset 0.
				slideOutAnimation = new TranslateAnimation(0, 0, dist, 0);
				slideOutAnimation.setDuration(500);
				slideOutAnimation.setFillAfter(true);
				slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						animating = true;
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						filterHidden = false;
						animating = false;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});

				tabContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		initListeners();

		// Ads and filter data load here; the list pages load themselves from the pager adapter.
		loadAds(true);

		loadFilterData(true);
	}

	/**
	 * Registers loadCallback with the shared WeddingFilterManager and hands it the loading view;
	 * fromCache is passed through to loadWithCache.
	 */
	private void loadFilterData(boolean fromCache) {
		WeddingFilterManager filterDataLoader = WeddingFilterManager.getInstance();
		filterDataLoader.setLoadingView(loadingLayout);
		filterDataLoader.addListener(loadCallback);
		filterDataLoader.loadWithCache(fromCache, this);
	}

	/**
	 * Loads one merchant page of 20; the page number comes from how many items are held, so 40
	 * loaded gives page 3, and a reset empties the list first so page 1 is requested.
	 */
	private void loadBizList(final boolean reset) {
		if (reset) {
			resetList(bizListView, bizList);
		}

		// Called for its side effects: it refreshes tagParam, minPrice and maxPrice, which the
		// request below reads.
		buildQueryParams();
		int page = bizList.size() / 20 + 1;
		ApiEndpoints.weddingApi.queryBizList(AppEnvironment.getCurrentCity().getShortName(),
				tagParam, minPrice, maxPrice, String.valueOf(page), "20"
		)
				.subscribeOn(Schedulers.io())
				.map(new Function<JSONObject, KeyValuePair<Integer, ArrayList<WeddingBizModel>>>() {
					// Runs on an io thread and maps each JSON merchant into a WeddingBizModel,
					// returning the server total with the page so appendList can tell when
					// everything is loaded.
					@Override
					public KeyValuePair<Integer, ArrayList<WeddingBizModel>> apply(
							JSONObject response) throws Exception {
						JSONObject data = response.getJSONObject("data");
						final Integer total = data.getInteger("total");
						JSONArray array = data.getJSONArray("list");

						ArrayList<WeddingBizModel> list = new ArrayList<>();
						for (int i = 0; i < array.size(); i++) {
							WeddingBizModel model = new WeddingBizModel();
							JSONObject obj = array.getJSONObject(i);
							model.setBiz_id(obj.getString("bizId"));
							model.setGoods_cover(obj.getString("logo"));
							model.setLayer(obj.getString("shopAppLayer"));
							model.setName(obj.getString("name"));
							model.setReviewMain(obj.getString("reviewMain"));
							model.setReviewCount(obj.getString("reviewCount"));
							model.setPrice_min(obj.getString("minPrice"));
							model.setPrice_max(obj.getString("maxPrice"));
							model.setRegion(obj.getString("region"));

							JSONArray juices = obj.getJSONArray("juicing");
							for (int j = 0; j < juices.size(); j++) {
								model.juicing.add(juices.getString(j));
							}

							// Coupons are optional; each couponType integer becomes the icon text
							// that BizListAdapter sorts by and labels.
							JSONArray cps = obj.getJSONArray("coupons");
							if (cps != null && cps.size() > 0) {
								ArrayList<WeddingActivitys> cpList = new ArrayList<>();
								for (int k = 0; k < cps.size(); k++) {
									JSONObject cpObj = cps.getJSONObject(k);
									WeddingActivitys cp = new WeddingActivitys();
									cp.setIcon(cpObj.getInteger("couponType").toString());
									cp.setName(cpObj.getString("name"));
									cpList.add(cp);
								}
								model.setActivityses(cpList);
							}
							list.add(model);
						}
						return new KeyValuePair<>(total, list);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<KeyValuePair<Integer, ArrayList<WeddingBizModel>>>() {
					@Override
					public void accept(KeyValuePair<Integer, ArrayList<WeddingBizModel>> result) throws Exception {
						// Back on the main thread, merges the page into bizList and notifies the
						// adapter.
						appendList(reset, result.first, bizList, result.second, bizListView);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// A failure only marks the load-more footer failed; bizList keeps what it
						// had.
						bizListView.onLoadFail();
					}
				});

	}

	/**
	 * Gathers style and region tags that have a URL and joins the URLs with dashes into tagParam,
	 * e.g. URLs a and b give "a-b"; tags with an empty URL are dropped. It also sets minPrice and
	 * maxPrice from the price choices and returns the same values as name-value pairs.
	 */
	public ArrayList<NameValuePair> buildQueryParams() {
		ArrayList<SearchTag> allTags = new ArrayList<>();

		if (styleTags != null && styleTags.size() > 0) {
			for (SearchTag tag : styleTags) {
				if (!TextUtils.isEmpty(tag.getUrl())) {
					allTags.add(tag);
				}
			}
		}

		if (regionTags != null && regionTags.size() > 0) {
			for (SearchTag tag : regionTags) {
				if (!TextUtils.isEmpty(tag.getUrl())) {
					allTags.add(tag);
				}
			}
		}

		tagParam = "";
		for (SearchTag tag : allTags) {
			tagParam = tagParam + tag.getUrl() + "-";
		}
		// Strips the trailing dash the loop leaves; with no tags tagParam stays empty.
		if (tagParam.endsWith("-") && tagParam.length() >= 1) {
			tagParam = tagParam.substring(0, tagParam.length() - 1);
		}

		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("city_name",
				AppEnvironment.getCurrentCity().getShortName()));

		// -分隔的地区和风格tag词
		params.add(new BasicNameValuePair("tag", tagParam));
		params.add(new BasicNameValuePair("sort", sortKey));
		params.add(new BasicNameValuePair("page_size", "15"));
		params.add(new BasicNameValuePair("event", eventKey));

		// A price range needs at least two chosen tags, read as lowest first and highest last.
		// Example: chosen URLs 0 and 3000 with a full list ending in 10000 give no minimum and a
		// maximum of 3000; choosing up to 10000 sends no maximum.
		if (priceTags != null && priceTags.size() > 1) {
			if (!"0".equals(priceTags.get(0).getUrl())) {
				params.add(new BasicNameValuePair("minPrice",
						priceTags.get(0).getUrl()));
				minPrice = priceTags.get(0).getUrl();
			} else {
				minPrice = "";
			}
			// Within this class filterModel is set here, since priceTags only gets two entries
			// from the merchant popup, which opens only after filterModel loads.
			if (!filterModel.getSjPriceList().get(filterModel.getSjPriceList().size() - 1).getUrl()
					.equals(priceTags.get(priceTags.size() - 1).getUrl())) {
				params.add(new BasicNameValuePair("maxPrice", priceTags.get(
						priceTags.size() - 1).getUrl()));
				maxPrice = priceTags.get(priceTags.size() - 1).getUrl();
			} else {
				maxPrice = "";
			}
		} else {
			// Fewer than two price tags clears both bounds.
			minPrice = maxPrice = "";
		}
		return params;
	}

	/**
	 * Requests the four ad slots in one call: slots 193 to 195 fill the recommendation row in the
	 * second map, slot 192 feeds the banner in the subscriber. The timer is paused first and
	 * resumed by setupBanner.
	 */
	private void loadAds(final boolean fresh) {
		autoScrollTimer.pause();

		final String adIds = ServicePhoneProvider.join(",", "192", "193", "194", "195");
		ApiEndpoints.adApi.fetchAds(adIds, AppEnvironment.getCurrentCity().getId())
				.subscribeOn(Schedulers.io())
				.map(new Function<BaseModel, Map<String, AdMasModel>>() {
					@Override
					public Map<String, AdMasModel> apply(BaseModel model) throws Exception {
						// Only code "1" is parsed; for any other code the map returns null, which
						// RxJava 2 treats as an error, so it ends in the empty error handler and
						// no ads are shown.
						if ("1".equals(model.getCode())) {
							// Rebuilds a code, msg and data object so the parser can take the
							// whole response as text.
							JSONObject item = new JSONObject();
							item.put("code", model.getCode());
							item.put("msg", model.getMsg());
							item.put("data", JSON.parse(model.getData()));

							final AdMasParser parser = new AdMasParser();
							return parser.parse(item.toString());
						}
						return null;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function() {
					// Runs after observeOn, so setupRecommendList touches views on the main
					// thread; it gathers the ads of slots 193 to 195 into one list and returns the
					// map unchanged for the subscriber.
					public Map<String, AdMasModel> collectBannerAds(Map<String, AdMasModel> adMap)
							throws Exception {
						ArrayList<AdMasModel> bannerData = new ArrayList<>();
						for (String key : adMap.keySet()) {
							if ("193".equals(key) || "194".equals(key) || "195".equals(key)) {
								AdMasModel model = adMap.get(key);
								if (model != null) {
									bannerData.addAll(model.getAdMasModels());
								}
							}
						}
						// With no items, the recommendation container is left as laid out.
						if (bannerData.size() > 0) {
							setupRecommendList(bannerData);
						}
						return adMap;
					}

					// The raw Function type calls apply, which casts the map and delegates to
					// collectBannerAds.
					@Override
					public Object apply(Object response) throws Exception {
						Map<String, AdMasModel> adMap = (Map<String, AdMasModel>) response;
						collectBannerAds(adMap);
						return adMap;
					}
				})
				.subscribe(new Consumer<Map<String, AdMasModel>>() {
					@Override
					public void accept(Map<String, AdMasModel> adMap) throws Exception {
						ArrayList<AdMasModel> bannerData = new ArrayList<>();
						for (String key : adMap.keySet()) {
							if ("192".equals(key)) {
								AdMasModel model = adMap.get(key);
								if (model != null) {
									bannerData.addAll(model.getAdMasModels());
								}
							}
						}
						// Without items from slot 192, setupBanner is not called.
						if (bannerData.size() > 0) {
							setupBanner(bannerData);
						}
					}
				}, new Consumer<Throwable>() {
					// Errors are dropped; the banner and the row keep their current state.
					@Override
					public void accept(Throwable throwable) throws Exception {

					}
				});
	}

	/**
	 * Must run before a reload computes its page: it scrolls to the top, clears the all-loaded
	 * flag so load-more fires again, and empties the backing list so the next page is 1.
	 */
	private void resetList(DxlLoadMoreRecycleView listView, ArrayList list) {
		listView.scrollToPosition(0);
		listView.setIsAllLoaded(false);
		list.clear();
	}

	private ArrayList<WeddingBizModel> bizList = new ArrayList<>();

	/**
	 * Pages the series list like loadBizList, but uses the series filters; its price bounds are
	 * local and follow the same first-and-last rule against filterModel's series price list.
	 */
	private void loadSeriesList(final boolean reset) {
		if (reset) {
			resetList(seriesListView, seriesList);
		}
		String minPriceStr = "";
		String maxPriceStr = "";
		if (txPriceTags != null && txPriceTags.size() > 1) {
			if (!"0".equals(txPriceTags.get(0).getUrl())) {
				minPriceStr = txPriceTags.get(0).getUrl();
			}
			// filterModel is set here, since two or more txPriceTags only come from the series
			// popup's confirm.
			if (!filterModel.getTxPriceList().get(filterModel.getTxPriceList().size() - 1).getUrl()
					.equals(txPriceTags.get(txPriceTags.size() - 1).getUrl())) {
				maxPriceStr = txPriceTags.get(txPriceTags.size() - 1).getUrl();
			}
		}

		int page = seriesList.size() / 20 + 1;
		ApiEndpoints.weddingApi.querySeriesList(
				AppEnvironment.getCurrentCity().getShortName(),
				seriesTagUrl, minPriceStr, maxPriceStr,
				"", "", String.valueOf(page), "20")
				.subscribeOn(Schedulers.io())
				.map(new Function<JSONObject, KeyValuePair<Integer, ArrayList<WeddingSeriesModel>>>() {
					@Override
					public KeyValuePair<Integer, ArrayList<WeddingSeriesModel>> apply(
							JSONObject item) throws Exception {
						return parseSeriesPage(item);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<KeyValuePair<Integer, ArrayList<WeddingSeriesModel>>>() {
					@Override
					public void accept(KeyValuePair<Integer, ArrayList<WeddingSeriesModel>> pair)
							throws Exception {
						appendList(reset, pair.first, seriesList, pair.second, seriesListView);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Logs the failure message and marks the footer failed.
						Logger5.log("dff", throwable.getMessage());
						seriesListView.onLoadFail();
					}
				});
	}

	/**
	 * Maps a series response to the server total and one page of models, flattening shopInfo into
	 * the merchant name and id. Without "data" it returns null, which the calling map treats as an
	 * error, so the list's failure handler runs.
	 */
	private KeyValuePair<Integer, ArrayList<WeddingSeriesModel>> parseSeriesPage(JSONObject response) {
		if (response.containsKey("data")) {
			JSONObject data = response.getJSONObject("data");
			int totalCount = data.getInteger("total");
			ArrayList<WeddingSeriesModel> list = new ArrayList<>();
			JSONArray array = data.getJSONArray("list");
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				WeddingSeriesModel model = new WeddingSeriesModel();
				model.setCid(obj.getString("goodsId"));
				// recommendFlag arrives as an integer and is stored as text; SeriesListAdapter
				// shows the recommend tag for "1".
				model.setRecommendFlag(obj.getInteger("recommendFlag").toString());
				model.setName(obj.getString("name"));
				model.setGoods_cover(obj.getString("cover"));
				model.setSaleNum(obj.getString("salesNum"));
				model.setSole(obj.getString("shopAppLayer"));
				model.setPrice(obj.getString("price"));
				model.setMarketPrice(obj.getString("marketPrice"));
				model.setBizName(obj.getJSONObject("shopInfo").getString("name"));
				model.setBizId(obj.getJSONObject("shopInfo").getString("id"));
				list.add(model);
			}
			return new KeyValuePair<>(totalCount, list);
		}
		return null;
	}

	private ArrayList<WeddingBizWorksModel> worksList = new ArrayList<>();

	/**
	 * Pages works the same way; pageType picks the category id: the GUANZHAO code sends an empty
	 * id and any other value sends "1".
	 */
	private void loadWorksList(final boolean reset) {
		if (reset) {
			resetList(worksListView, worksList);
		}

		int page = worksList.size() / 20 + 1;
		String catId = "";
		if (WorkType.GUANZHAO.getCode().equalsIgnoreCase(pageType)) {
			catId = "";
		} else {
			catId = "1";
		}
		ApiEndpoints.weddingApi.queryWorksList(AppEnvironment.getCurrentCity().getShortName(),
				worksStyle, catId, "", "", String.valueOf(page), "20")
				.subscribeOn(Schedulers.io())
				.map(new Function<String, WeddingBizWorksCacheBean>() {
					// Parsing runs on the io thread; the resulting bean is handled on the main
					// thread.
					@Override
					public WeddingBizWorksCacheBean apply(String content) throws Exception {
						WorkListParser parser = new WorkListParser(WorkType.GUANZHAO.getCode());
						return parser.parse(content);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<WeddingBizWorksCacheBean>() {
					@Override
					public void accept(WeddingBizWorksCacheBean result) throws Exception {
						// The total arrives as text, so it is parsed before appendList compares it
						// with the list size.
						int total = Integer.parseInt(result.getWorksTotal());
						appendList(reset,
								total,
								worksList,
								result.getGuanzhaoList(),
								worksListView);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						Logger5.log("dff", throwable.getMessage());
						worksListView.onLoadFail();
					}
				});
	}

	/**
	 * Appends a page to the backing list and notifies the adapter: a reset redraws everything,
	 * while a later page inserts only its range, e.g. 20 held plus 20 new inserts positions 20 to
	 * 39. When the held count equals the server total the footer switches to all-loaded; otherwise
	 * it is made ready for the next page.
	 */
	private void appendList(boolean reset, int total, ArrayList originList,
			ArrayList additionalList, DxlLoadMoreRecycleView listView) {
		final RecyclerView.Adapter adapter = listView.getAdapter();
		int orgSize = originList.size();
		originList.addAll(additionalList);
		if (reset) {
			adapter.notifyDataSetChanged();
		} else {
			if (additionalList.size() > 0) {
				adapter.notifyItemRangeInserted(orgSize, additionalList.size());
			}
		}
		// Exact equality ends paging; e.g. a total of 45 ends it once the third page brings the
		// held count to 45.
		if (total == originList.size()) {
			listView.onAllLoaded();
		} else {
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * Renders bizList rows; it reads the activity's list directly, so each change to the list goes
	 * through appendList to notify it.
	 */
	class BizListAdapter extends LoadMoreAdapter {

		public BizListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getDataCount() {
			return bizList.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(parent.getContext(), R.layout.wedding_biz_item_view, null);
			return new BizViewHolder(view);
		}

		@Override
		public void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {

			final WeddingBizModel biz = bizList.get(position);
			final BizViewHolder bizHolder = (BizViewHolder) holder;
			final Context ctx = holder.itemView.getContext();

			// Only the position matters to bizItemClickListener; parent and view are passed as
			// null.
			bizHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					bizItemClickListener.onItemClick(null, null, position, 0);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			ImageLoader.getInstance().displayImage(biz.getGoods_cover(), bizHolder.imageView,
					ImageOptions.coverOptions);
			bizHolder.titleText.setText(biz.getName());

			bizHolder.reviewCountText.setText(biz.getReviewCount() + "条");
			bizHolder.regionText.setText(ServicePhoneProvider.formatText(biz.getRegion()));

			if ("1".equals(biz.getLayer())) {
				bizHolder.layerIcon.setVisibility(View.VISIBLE);
			} else {
				bizHolder.layerIcon.setVisibility(View.GONE);
			}

			// Shows only the minimum price, as "¥" + min + "起".
			SpannableString priceRange =
					new SpannableString("¥" + biz.getPrice_min() + "起");
			bizHolder.priceText.setText(priceRange);
			// An empty review score shows zero stars instead of being parsed.
			if (TextUtils.isEmpty(biz.getReviewMain())) {
				bizHolder.ratingBar.setRating(0);
			} else {
				bizHolder.ratingBar.setRating(ServicePhoneProvider.parseRating(biz.getReviewMain()));
			}

			// Holders are recycled, so the tag and activity rows are cleared before this
			// merchant's are added.
			bizHolder.tagLayout.removeAllViews();
			LinearLayout.LayoutParams tagParams =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margin is converted from dp, while the text padding below is in raw pixels.
			tagParams.setMargins(0, 0, DensityUtil2.dpToPx(ctx, 5), 0);
			for (String tag : biz.juicing) {
				TextView juiceText = new TextView(ctx);
				juiceText.setTextColor(Color.parseColor("#ff5e1a"));
				juiceText.setMaxEms(8);
				juiceText.setEllipsize(TextUtils.TruncateAt.END);
				juiceText.setSingleLine();
				juiceText.setTextSize(11);
				juiceText.setText(tag);
				juiceText.setPadding(8, 6, 8, 6);
				juiceText.setBackgroundResource(R.drawable.bg_tag5);
				bizHolder.tagLayout.addView(juiceText, tagParams);
			}

			LinearLayout activityLayout = bizHolder.activityLayout;
			activityLayout.removeAllViews();
			ArrayList<WeddingActivitys> activityses = biz.getActivityses();
			if (activityses != null && activityses.size() > 0) {

				// Sorts coupons by numeric type, ascending, so types 2 and 1 come out as 1 then 2.
				Collections.sort(activityses, new Comparator<WeddingActivitys>() {
					@Override
					public int compare(WeddingActivitys o1, WeddingActivitys o2) {
						return Integer.parseInt(o1.getIcon()) - Integer.parseInt(o2.getIcon());
					}
				});

				for (int i = 0; i < activityses.size(); i++) {
					WeddingActivitys activity = activityses.get(i);
					String icon = activity.getIcon();
					// && binds tighter than ||, so a type-1 coupon shows only when it is first
					// after sorting, each type-2 coupon shows, and other types are skipped.
					if (i == 0 && "1".equals(icon) || "2".equals(icon)) {

						LinearLayout actLayout = new LinearLayout(ctx);
						actLayout.setOrientation(LinearLayout.HORIZONTAL);
						int marginV = DensityUtil2.dpToPx(ctx, 3);

						TextView tagText = new TextView(ctx);
						tagText.setTextSize(11);
						tagText.setGravity(Gravity.CENTER);
						tagText.setPadding(12, 3, 12, 3);
						tagText.setTextColor(Color.parseColor("#ff7a70"));
						tagText.setBackgroundResource(R.drawable.bg_tag17);
						if ("1".equals(icon)) {
							tagText.setText("优惠礼");
						} else {
							tagText.setText("到店礼");
						}

						TextView nameText = new TextView(ctx);
						nameText.setTextSize(11);
						nameText.setTextColor(Color.parseColor("#666666"));
						nameText.setSingleLine();
						nameText.setEllipsize(TextUtils.TruncateAt.END);
						nameText.setMaxEms(15);
						nameText.setPadding(DensityUtil2.dpToPx(ctx, 10), 0, 0, 0);
						nameText.setText(activity.getName());

						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

						actLayout.addView(tagText, lp);
						actLayout.addView(nameText, lp2);

						LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						lp3.setMargins(0, marginV, 0, marginV);
						activityLayout.addView(actLayout, lp3);
					}
				}
			}
		}

	}

	/**
	 * Sizes the carousel to the screen width minus 30 dp at a 345:120 ratio, e.g. 1080 px minus 90
	 * px gives 990 by 344. Dots appear only for two or more ads; the pager starts at count ×
	 * 100000 so it can scroll far either way while landing on item 0, and the timer then moves one
	 * page forward per tick.
	 */
	private void setupBanner(final ArrayList<AdMasModel> dataList) {
		float screenWidth = DensityUtil2.getScreenWidth() - DensityUtil2.dpToPx(this, 30);
		float screenHeight = screenWidth * 120 / 345;
		bannerContainer.setContentSize((int) screenWidth, (int) screenHeight)
				.setContentGravity(Gravity.CENTER)
				.setPagerMargin(DensityUtil2.dpToPx(this, 16));

		final LinearLayout indicatorLayout = (LinearLayout) bannerContainer.findViewById(R.id.page_indicator);
		indicatorLayout.removeAllViews();
		if (dataList.size() > 1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil2.dpToPx(this, 6), DensityUtil2.dpToPx(this, 6));
			int margin = DensityUtil2.dpToPx(this, 2);
			params.setMargins(margin, 0, margin, 0);
			for (int i = 0; i < dataList.size(); i++) {
				View v = new View(this);
				v.setBackgroundResource(R.drawable.banner_item_circle);
				// The first dot starts highlighted to match the start on item 0.
				if (i != 0) {
					v.setAlpha(0.5f);
				}
				indicatorLayout.addView(v, params);
			}

			bannerContainer.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {}

				@Override
				public void onPageSelected(int i) {
					final int childCount = indicatorLayout.getChildCount();
					for (int j = 0; j < childCount; j++) {
						indicatorLayout.getChildAt(j).setAlpha(0.5f);
					}
					// Pager positions are virtual, so the dot index wraps like the adapter's item
					// index.
					int index = i % childCount;
					indicatorLayout.getChildAt(index).setAlpha(1);
				}

				@Override
				public void onPageScrollStateChanged(int i) {}
			});
		}

		AdPagerAdapter adapter = new AdPagerAdapter(this, dataList);

		final Context ctx = this;
		adapter.setItemClickListener(new OnCoverItemClickListener() {
			@Override
			public void onItemClick(View view, int i) {
				// i is already wrapped by AdPagerAdapter, so it indexes dataList directly; an ad
				// without a target does nothing on tap.
				AdMasModel adModel = dataList.get(i);
				if (!TextUtils.isEmpty(adModel.getTarget())) {
					DeepLinkRouter.openUri(((BaseActivity) ctx), ((BaseActivity) ctx),
							Uri.parse(adModel.getTarget()), adModel.getTitle());
				}
			}
		});

		bannerContainer.setPagerAdapter(adapter)
				.setCurrentPagePos(dataList.size() * 100000)
				.setContentScrollEnable(true)
				.showPager();

		final ViewPager viewPager = bannerContainer.getViewPager();
		autoScrollTimer.schedule(new Runnable() {
			@Override
			public void run() {
				// A single-page adapter is not advanced.
				if (viewPager.getAdapter().getCount() == 1) {
					return;
				}

				int nextItem = viewPager.getCurrentItem() + 1;
				viewPager.setCurrentItem(nextItem);
			}
		});
		// Resumes the timer paused at the start of loadAds.
		autoScrollTimer.resume();
	}

	/**
	 * Shows the recommendation row as a horizontal list of square cards, three across: at density
	 * 3 on a 1080 px screen each card is (1080 − 180) / 3 = 300 px, with a 15 dp left margin.
	 */
	private void setupRecommendList(final ArrayList<AdMasModel> dataList) {
		findViewById(R.id.recommend_container).setVisibility(View.VISIBLE);

		final RecyclerView recommendList = (RecyclerView) findViewById(R.id.recycleview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				recommendList.getContext(),
				LinearLayoutManager.HORIZONTAL,
				false);
		recommendList.setLayoutManager(linearLayoutManager);
		final int itemWidth = (DensityUtil2.getScreenWidth() - DensityUtil2.dpToPx(this, 60)) / 3;
		final int itemMargin = DensityUtil2.dpToPx(this, 15);
		recommendList.setAdapter(new BannerAdapter(dataList, adClickListener) {
			@Override
			public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View view = TabLayoutUtils.inflate();
				CardView cardView = (CardView) view.findViewById(R.id.card_view);
				cardView.setRadius(4.f);
				ViewCompat.setElevation(cardView, 0);

				RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				cardParams.width = cardParams.height = itemWidth;
				cardParams.setMargins(itemMargin, 0, 0, 0);
				cardView.setLayoutParams(cardParams);

				return new BannerHolder(view);
			}
		});
	}

	/**
	 * Handles taps in the recommendation row: reads the ad from the view's tag, maps ids 192 to
	 * 195 to tracking names, and opens the ad's target; any other id is tracked with empty names,
	 * and a view without a tag is only tracked.
	 */
	private View.OnClickListener adClickListener = new View.OnClickListener() {
		@SensorsDataInstrumented
		@Override
		public void onClick(View v) {
			AdMasModel adModel = (AdMasModel) v.getTag();
			if (adModel == null) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			String buttonId = "";
			String buttonName = "";
			String id = adModel.getId();
			if ("192".equals(id)) {
				buttonId = "B_HunShaList_pictureAD_item1";
				buttonName = "婚纱列表_轮播广告";
			} else if ("193".equals(id)) {
				buttonId = "B_HunShaList_pictureAD_item2";
				buttonName = "婚纱列表_流行风尚1";
			} else if ("194".equals(id)) {
				buttonId = "B_HunShaList_pictureAD_item3";
				buttonName = "婚纱列表_流行风尚2";
			} else if ("195".equals(id)) {
				buttonId = "B_HunShaList_pictureAD_item4";
				buttonName = "婚纱列表_流行风尚3";
			}

			Analytics.trackEvent(WeddingMainActivity.this, "婚纱摄影", buttonId, buttonName, null);
			DeepLinkRouter.openUri((BaseActivity) WeddingMainActivity.this, WeddingMainActivity.this,
					Uri.parse(adModel.getTarget()), adModel.getTitle());

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * Null until loadCallback succeeds; showFilterPopup and the price-bound code read it.
	 */
	private WeddingFilterModel filterModel;
	/**
	 * Backs SeriesListAdapter; loadSeriesList derives the next page from its size.
	 */
	private ArrayList<WeddingSeriesModel> seriesList = new ArrayList<>();

	private int listType = 0;

	/**
	 * Renders seriesList rows and routes taps to seriesItemClickListener by position.
	 */
	class SeriesListAdapter extends LoadMoreAdapter {

		public SeriesListAdapter(Context context) {
			super(context);

		}

		@Override
		public int getDataCount() {
			return seriesList.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(parent.getContext(), R.layout.wedding_series_item_view, null);
			return new SeriesViewHolder(view);
		}

		@Override
		public void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final WeddingSeriesModel model = seriesList.get(position);
			SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;

			seriesHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					seriesItemClickListener.onItemClick(null, null, position, 0);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			seriesHolder.priceText.setText("¥" + model.getPrice());
			seriesHolder.nameText.setText(model.getName());
			seriesHolder.salesText.setText("已售" + model.getSaleNum());
			seriesHolder.bizNameText.setText(model.getBizName());
			ImageLoader.getInstance().displayImage(model.getGoods_cover(),
					seriesHolder.imageView, ImageOptions.coverOptions);
			// The recommend tag keeps its space when hidden (INVISIBLE), while the sole tag
			// collapses (GONE).
			if ("1".equals(model.getRecommendFlag())) {
				seriesHolder.recommendTag.setVisibility(View.VISIBLE);
			} else {
				seriesHolder.recommendTag.setVisibility(View.INVISIBLE);
			}
			if ("1".equals(model.getSole())) {
				seriesHolder.soleTag.setVisibility(View.VISIBLE);
			} else {
				seriesHolder.soleTag.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Sizes the cover once per holder to the screen width minus 30 dp at 345:210, e.g. 990 px wide
	 * gives 990 × 210 / 345 = 602 px high after integer division.
	 */
	static class WorksViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public TextView nameText;
		public LinearLayout tagLayout;
		public TextView visitCountText;

		public WorksViewHolder(View view) {
			super(view);
			Context ctx = view.getContext();
			int imageWidth = DensityUtil2.getScreenWidth() - DensityUtil2.dpToPx(ctx, 30.0F);
			int imageHeight = imageWidth * 210 / 345;
			image = (ImageView) view.findViewById(R.id.works_cover);
			nameText = (TextView) view.findViewById(R.id.works_name);
			tagLayout = (LinearLayout) view.findViewById(R.id.works_tags);
			visitCountText = (TextView) view.findViewById(R.id.works_visit_count);
			image.getLayoutParams().width = imageWidth;
			image.getLayoutParams().height = imageHeight;
		}
	}

	/**
	 * Renders worksList rows with tags up to six ems wide and opens the album screen on tap.
	 */
	class WorksListAdapter extends LoadMoreAdapter<WorksViewHolder> {

		public WorksListAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public int getDataCount() {
			return worksList.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(parent.getContext(), R.layout.wedding_works_item_view, null);
			return new WorksViewHolder(view);
		}

		@Override
		public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

			final WeddingBizWorksModel work = worksList.get(position);
			final WorksViewHolder worksHolder = (WorksViewHolder) holder;

			ImageLoader.getInstance().displayImage(work.getCover(),
					worksHolder.image, ImageOptions.coverOptions);
			worksHolder.nameText.setText(work.getName());
			worksHolder.visitCountText.setText(work.getVisitCount());

			worksHolder.tagLayout.removeAllViews();
			LinearLayout.LayoutParams tagParams =
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			// Uses the activity's context field, which initView sets.
			tagParams.setMargins(0, 0, DensityUtil2.dpToPx(context, 10), 0);
			for (String tag : work.tags) {
				TextView text = new TextView(context);
				text.setTextColor(Color.parseColor("#ff5e1a"));
				text.setMaxEms(6);
				text.setEllipsize(TextUtils.TruncateAt.END);
				text.setSingleLine();
				text.setTextSize(11);
				text.setText(tag);
				text.setPadding(8, 6, 8, 6);
				text.setBackgroundResource(R.drawable.bg_tag5);
				worksHolder.tagLayout.addView(text, tagParams);
			}

			worksHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {

					Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunSha_List_ItemZP", "婚纱列表_item_作品", null);

					Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunShaList_AnLi", "婚纱列表_查看案例", null);

					Intent intent = new Intent(WeddingMainActivity.this, WeddingWorksDetailAlbumActivityNew.class);
					intent.putExtra("album_id", work.getId());
					intent.putExtra("biz_id", work.getBiz_id());
					// pageType is read at tap time, so it reflects the latest works filter.
					intent.putExtra("page_type", pageType);
					jumpActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	// 商户列表点击
	private AdapterView.OnItemClickListener bizItemClickListener = new AdapterView.OnItemClickListener() {

		// Tracks two events and opens the merchant detail for bizList at position; parent and view
		// arrive as null from BizListAdapter.
		@SensorsDataInstrumented
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunSha_List_ItemSJ", "婚纱列表_item_商家", null);

			Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunShaList_ShangHu", "婚纱列表_查看商户", null);

			Intent intent = new Intent(WeddingMainActivity.this, WeddingBizDetailActivity.class);
			intent.putExtra("biz_id", bizList.get(position).getBiz_id());
			jumpActivity(intent);

			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};

	// 套系列表点击
	private AdapterView.OnItemClickListener seriesItemClickListener = new AdapterView.OnItemClickListener() {

		// Opens the series detail with both the series id and its merchant id.
		@SensorsDataInstrumented
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunSha_List_ItemTX", "婚纱列表_item_套系", null);

			Analytics.trackEvent(WeddingMainActivity.this, "婚纱列表", "B_HunShaList_TaoXi", "婚纱列表_查看套系", null);

			final Intent intent = new Intent(WeddingMainActivity.this, WeddingSeriesDetailActivity.class);

			WeddingSeriesModel model = seriesList.get(position);
			intent.putExtra("biz_id", model.getBizId());
			intent.putExtra("series_id", model.getCid());
			jumpActivity(intent);

			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};

	/**
	 * Relabels the filter bar for a tab: series shows sort and price, merchants show region, style
	 * and price with the divider, works show style and type; any other position leaves it
	 * unchanged.
	 */
	private void setTabTitles(int position, ViewGroup tabContainer) {
		TextView optionTab1 = (TextView) tabContainer.findViewById(R.id.tab_option1);
		TextView optionTab2 = (TextView) tabContainer.findViewById(R.id.tab_option2);
		TextView optionTab3 = (TextView) tabContainer.findViewById(R.id.tab_option3);
		View divider = tabContainer.findViewById(R.id.divider);

		switch (position) {
			case 0:
				optionTab1.setText("排序");
				optionTab2.setText("价格");
				divider.setVisibility(View.GONE);
				optionTab3.setVisibility(View.GONE);
				break;
			case 1:
				optionTab1.setText("地区");
				optionTab2.setText("风格");
				optionTab3.setText("价格");
				divider.setVisibility(View.VISIBLE);
				optionTab3.setVisibility(View.VISIBLE);
				break;
			case 2:
				optionTab1.setText("风格");
				optionTab2.setText("类型");
				divider.setVisibility(View.GONE);
				optionTab3.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Stops banner auto-scroll while the screen is not in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		autoScrollTimer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts banner auto-scroll when the screen comes back.
		autoScrollTimer.resume();
	}

	/**
	 * Handles clicks registered on the activity itself; a tap on the filter bar tracks a per-tab
	 * event and then opens the popup, which does nothing until filter data has loaded.
	 */
	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		if (view == stepButton) {
			Analytics.trackSimpleEvent(this, "婚纱列表", "B_HunSha_List_3Steps", "3步下单");

			Intent intent = new Intent(this, WeddingThreddStepActivity.class);
			intent.putExtra("key_region_list", filterModel.getSjRegionList());
			jumpActivity(intent);

		} else if (view.getId() == R.id.tab_container) {

			String trackSubKey = "";
			String trackSubValue = "";
			if (selectedTab == 1) {
				trackSubKey = "B_HunShaList_ShangHu_filter";
				trackSubValue = "婚纱列表_商户筛选";
			} else if (selectedTab == 0) {
				trackSubKey = "B_HunShaList_TaoXi_filter";
				trackSubValue = "婚纱列表_套系筛选";
			} else if (selectedTab == 2) {
				trackSubKey = "B_HunShaList_KePian_filter";
				trackSubValue = "婚纱列表_案例筛选";
			}

			Analytics.trackEvent(this, "婚纱摄影", trackSubKey, trackSubValue, null);

			showFilterPopup();
		}

		// Every path, unmatched views included, ends with the click tracked.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * The analytics screen name is the simple class name.
	 */
	@Override
	public Object initAnalyticsScreenName() {
		return WeddingMainActivity.class.getSimpleName();
	}
}
