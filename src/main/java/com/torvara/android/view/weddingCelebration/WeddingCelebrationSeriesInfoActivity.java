/*
 * Shows the contents of one wedding-celebration package, with a row of price tabs for related
 * packages above it. initView reads a shared cache bean, finds the views and starts two requests.
 * One request fills the cache bean's price list, and loadPriceTabs then builds the tab row from
 * it. The other fills the cache bean's series info, and bindSeriesInfo then shows or hides each
 * section. Tapping a tab reloads the series info for that tab's id and restyles the tabs. Both
 * handlers read from the cache bean rather than from the callback argument, so the cache bean must
 * be set before any request starts.
 */
package com.torvara.android.view.weddingCelebration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.model.weddingCelebration.SeriesPriceModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesInfoModel;
import com.torvara.android.widget.DxlItemIntroBar;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.RequestError;
import unnamed.DensityUtil2;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.AppPage;

public class WeddingCelebrationSeriesInfoActivity extends BaseActivity{
	   /**
	    * Used by both requests as their loading and error view, and as the no-data view when the
	    * series info is null.
	    */
	   private DxlLoadingLayout loadingLayout;
	   private HorizontalScrollView tabScrollView;
	   private LinearLayout priceTabContainer;
	   /**
	    * Edge shadows beside the tab strip. They are hidden when there are fewer than four tabs;
	    * otherwise the scroll view's touch listener toggles them.
	    */
	   private View leftShadow,rightShadow;
	   /**
	    * Filled from intent extras in initData. targetPrice is forced to non-null because
	    * loadPriceTabs calls equals on it.
	    */
	   private String bizUrl="",targetPrice="",seriesId="";
	   private List<SeriesPriceModel> seriesPriceList;
	   private RelativeLayout serviceTeamLayout;//服务团队模块
	   private DxlItemIntroBar emceeBar,makeupBar,shootingBar,cameraShootingBar,teamOtherBar;
	   private RelativeLayout venueLayout;//场馆模块
	   private DxlItemIntroBar welcomeAreaBar,ceremonyAreaBar,weddingAreaBar;
	   private RelativeLayout floricultureLayout,stageLayout,additionLayout;
	   private DxlItemIntroBar floricultureBar,stageBar,additionBar;
	
	/**
	 * Reassigned by each load call, so it refers only to the most recent request.
	 */
	private ApiRequest apiRequest;
	/**
	 * Holds both the price list and the series info that the requests store, and is cleaned with a
	 * page tag in onDestroy.
	 */
	private WeddingCelebrationCaseListCacheBean cacheBean;
	
	/**
	 * Must run after setContentView in initView, since every lookup targets views of the
	 * w_series_info_activity layout.
	 */
	private void findView(){
		loadingLayout=(DxlLoadingLayout) findViewById(R.id.w_loadingLayout);
		tabScrollView=(HorizontalScrollView) findViewById(R.id.w_sympathetic_tab_horizontalScroll);
		priceTabContainer=(LinearLayout) findViewById(R.id.w_sympathetic_tab_linearlayout);
		leftShadow=findViewById(R.id.w_sympathetic_tab_left_shadow);
		rightShadow=findViewById(R.id.w_sympathetic_tab_right_shadow);
		
		serviceTeamLayout=(RelativeLayout) findViewById(R.id.w_serviceTeam_layout);
		emceeBar=(DxlItemIntroBar) findViewById(R.id.w_emcee_bar);
		makeupBar=(DxlItemIntroBar) findViewById(R.id.w_makeup_bar);
		shootingBar=(DxlItemIntroBar) findViewById(R.id.w_shooting_bar);
		cameraShootingBar=(DxlItemIntroBar) findViewById(R.id.w_camera_store_bar);
		teamOtherBar=(DxlItemIntroBar) findViewById(R.id.w_team_other_bar);
		venueLayout=(RelativeLayout) findViewById(R.id.w_venues_layout);
		welcomeAreaBar=(DxlItemIntroBar) findViewById(R.id.w_welcome_bar);
		ceremonyAreaBar=(DxlItemIntroBar) findViewById(R.id.w_ceremony_bar);
		weddingAreaBar=(DxlItemIntroBar) findViewById(R.id.w_wedding_area_bar);
		floricultureLayout=(RelativeLayout) findViewById(R.id.w_floriculture_layout);
		floricultureBar=(DxlItemIntroBar) findViewById(R.id.w_floriculture_bar);
		stageLayout=(RelativeLayout) findViewById(R.id.w_stage_layout);
		stageBar=(DxlItemIntroBar) findViewById(R.id.w_stage_bar);
		additionLayout=(RelativeLayout) findViewById(R.id.w_addition_layout);
		additionBar=(DxlItemIntroBar) findViewById(R.id.w_addition_bar);
	}
	   
	   private void initData(){
		   Intent intent=getIntent();
		   bizUrl=intent.getStringExtra("bizUrl");
		   // An empty string instead of null means no tab matches in loadPriceTabs, so index stays
		   // 0.
		   targetPrice=intent.getStringExtra("targetPrice")==null ? "" : intent.getStringExtra("targetPrice");
		   seriesId=intent.getStringExtra("series_id");
		   // The two requests are independent and either can finish first; each callback reads
		   // only its own part of the cache bean.
		   loadPriceList(bizUrl);
		   loadSeriesInfo(seriesId);
	   }
	   /**
	    * Relies on each child of priceTabContainer being a LinearLayout whose child 0 is the price
	    * TextView and child 1 the second TextView, as built in loadPriceTabs. Every tab is reset
	    * to black with sizes 16 and 12. The tab at index then gets the default font color on both
	    * texts and size 20 on the price. index must be a valid child position.
	    */
	   protected void selectPriceTab(int index) {
			int count = priceTabContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				((TextView) (((LinearLayout) (priceTabContainer
						.getChildAt(i))).getChildAt(0)))
						.setTextColor(Color.BLACK);
				((TextView) (((LinearLayout) (priceTabContainer
						.getChildAt(i))).getChildAt(1)))
						.setTextColor(Color.BLACK);
				((TextView) (((LinearLayout) (priceTabContainer
						.getChildAt(i))).getChildAt(0)))
						.setTextSize(16);
				((TextView) (((LinearLayout) (priceTabContainer
						.getChildAt(i))).getChildAt(1)))
						.setTextSize(12);
			}
			((TextView) (((LinearLayout) (priceTabContainer.getChildAt(index)))
					.getChildAt(0))).setTextColor(
					getResources().getColor(R.color.w_default_font));
			((TextView) (((LinearLayout) (priceTabContainer.getChildAt(index)))
					.getChildAt(1))).setTextColor(
					getResources().getColor(R.color.w_default_font));
			((TextView) (((LinearLayout) (priceTabContainer.getChildAt(index)))
					.getChildAt(0))).setTextSize(20);
		}
	 
	@Override
	public Object initAnalyticsScreenName() {
		return new StatModel(AppPage.P_HunQing_TaoXi_Deatil);
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.w_series_info_activity);
		// Read before findView and initData because the request callbacks started there read from
		// this cache bean.
		cacheBean=(WeddingCelebrationCaseListCacheBean) ViewCacheManager.getCacheFromTag("87");
		findView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and assumes initView has already set cacheBean.
		cacheBean.clean("series_info_page_tag");
	}
	
	protected void loadPriceTabs() {
		// Defaults to the first tab. If several prices equal targetPrice, the last match wins.
		int index=0;
		seriesPriceList=cacheBean.getSeriesPriceList();
		// Without a list no tabs are built, and any earlier tabs stay in place.
		if(seriesPriceList==null){
			return;
		}
		// Cleared so that a repeated load does not append duplicate tabs.
		priceTabContainer.removeAllViews();
		for (int k = 0; k < seriesPriceList.size(); k++) {
			if(targetPrice.equals(seriesPriceList.get(k).getPrice())){
				index=k;
			}
			LinearLayout priceTabLayout = new LinearLayout(this);
			priceTabLayout.setOrientation(LinearLayout.HORIZONTAL);
			priceTabLayout.setGravity(Gravity.CENTER);
			TextView price = new TextView(this);
			TextView text = new TextView(this);
			price.setText("\uffe5" + (seriesPriceList.get(k).getPrice()));
			price.setGravity(Gravity.CENTER_VERTICAL);
			priceTabLayout.addView(price);
			priceTabLayout.addView(text);
			// With fewer than four prices the tabs share the screen width minus 16dp, with equal
			// weight and no shadows. For example, a 1080 px screen at density 3 with three prices
			// gives (1080 - 48) / 3 = 344 px per tab.
			if(seriesPriceList.size()<4){
				int itemWidth=(DensityUtil2.getScreenWidth() - DensityUtil2.dpToPx(getResources().getDisplayMetrics(), 16f)) / seriesPriceList.size();
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT,1);
				priceTabLayout.setLayoutParams(params1);
				leftShadow.setVisibility(View.INVISIBLE);
				rightShadow.setVisibility(View.INVISIBLE);
			}else{
				//底部tab的宽度设置为屏幕宽度的1/3.7，剩下0.7的tab
				double bottomTabLayoutWidth = DensityUtil2.getScreenWidth() / 3.7;
				// For example, 1080 / 3.7 ≈ 291.9 is cast to 291 px per tab, so four or more tabs
				// overflow the screen and the strip scrolls.
				ViewGroup.LayoutParams buttomTabLayoutParams = new ViewGroup.LayoutParams((int) bottomTabLayoutWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				priceTabLayout.setLayoutParams(buttomTabLayoutParams);
			}
			priceTabContainer.addView(priceTabLayout, k);
			// Copied to a final local so each listener keeps its own tab position.
			final int position = k;
			priceTabLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					SeriesPriceModel priceModel = seriesPriceList.get(position);
					// Uses the tapped price model's id as the series id, so the content below
					// switches to that package.
					loadSeriesInfo(priceModel.getId());
					selectPriceTab(position);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		if (priceTabContainer.getChildCount() > 0) {
			// Scrolls only when the selected tab is past the fourth. For example, index 5 on a
			// 1080 px screen gives 360 * 2 = 720 px. The scroll is posted so it runs from the
			// view's message queue after the tabs just added are in place.
			if (index > 3) {
				final int scrollX = (DensityUtil2.getScreenWidth() / 3) * (index - 3);
				tabScrollView.post(new Runnable() {
					@Override
					public void run() {
						tabScrollView.scrollTo(scrollX, 0);
					}
				});
			}
			selectPriceTab(index);
		}
		
		// MATCH_PARENT and WRAP_CONTENT are negative constants, so a container with either setting
		// gets an explicit screen width here, as does any narrower fixed width.
		if(priceTabContainer.getLayoutParams().width<DensityUtil2.getScreenWidth()){
			ViewGroup.LayoutParams params = priceTabContainer.getLayoutParams();
			params.width=DensityUtil2.getScreenWidth();
			priceTabContainer.setLayoutParams(params);
		}

		// 滚动监听器
		tabScrollView.setOnTouchListener(new View.OnTouchListener() {
			// Shadow state is updated on each touch from the scroll offset at that moment, not
			// from scroll callbacks. At the left edge only the left shadow is hidden. At the right
			// edge (content width minus viewport width) only the right shadow is hidden. Any other
			// offset shows both.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 底部tab滚动的最左边
				if (tabScrollView.getScrollX() == DensityUtil2.dpToPx(getResources().getDisplayMetrics(), 0f)) {
					leftShadow.setVisibility(View.INVISIBLE);
					// 底部tab滚动的最右边
				} else if (tabScrollView.getScrollX() == (tabScrollView
						.getChildAt(0).getWidth() - tabScrollView.getWidth()) + DensityUtil2.dpToPx(getResources().getDisplayMetrics(), 0f)) {
					rightShadow.setVisibility(View.INVISIBLE);
					// 底部tab滚动的中间
				} else {
					if (leftShadow.getVisibility() != View.VISIBLE) {
						leftShadow.setVisibility(View.VISIBLE);
					}
					if (rightShadow.getVisibility() != View.VISIBLE) {
						rightShadow.setVisibility(View.VISIBLE);
					}
				}
				// No touch event is reported as consumed. All touch events still reach the
				// scroll view.
				return false;
			}
		});

	}

	// 查询数据，浏览更新
	private void loadSeriesInfo(String seriesId) {
		// The parameter shadows the field, so tab taps can request another package, while bizUrl
		// always stays the one from the intent. build() is called before the config is handed to
		// ApiRequest.
		RequestConfig builder = new RequestConfig();
		builder.addLoadingLayouts(new DxlBaseLoadingLayout[]{loadingLayout});
		builder.setShowLoading(true);
		builder.build();
		// 请求查询
		apiRequest = new ApiRequest(builder);
		apiRequest.requestSeriesInfo(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object res) {
				// The response argument is ignored; the result is read from the cache bean.
				bindSeriesInfo(cacheBean.getSeriesInfoModel());
			}
			
			@Override
			public void onFailure(RequestError error) {
				loadingLayout.showErrorLoadFail();
			}
		}, seriesId, bizUrl);
	}
	
	/**
	 * A failure is ignored here, so no tabs appear when this request fails, while the series info
	 * request still runs. The parameter shadows the field and receives the same value from
	 * initData.
	 */
	private void loadPriceList(String bizUrl){
		RequestConfig builder = new RequestConfig();
		builder.addLoadingLayouts(new DxlBaseLoadingLayout[]{loadingLayout});
		builder.setShowLoading(true);
		builder.build();
		// 请求查询
		apiRequest = new ApiRequest(builder);
		apiRequest.requestSeriesPriceList(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object res) {
				loadPriceTabs();
			}
			
			@Override
			public void onFailure(RequestError error) {
			}
		},bizUrl);
	}
	
	/**
	 * A null model shows the no-data view. Otherwise every getter must return a non-null string,
	 * since isEmpty and trim are called on it. A section is hidden only when all its fields are
	 * empty strings. A field of only spaces keeps its section visible, while bindIntro hides that
	 * single bar.
	 */
	private void bindSeriesInfo(WeddingCelebrationSeriesInfoModel seriesInfoModel){
		if(seriesInfoModel!=null){
			//服务团队模块
			if(seriesInfoModel.getEmcee().isEmpty() && seriesInfoModel.getMakeup().isEmpty()
					&& seriesInfoModel.getShooting().isEmpty()
					&& seriesInfoModel.getCameraShooting().isEmpty()
					&& seriesInfoModel.getTeamOther().isEmpty()){
				serviceTeamLayout.setVisibility(View.GONE);
			}else{
				serviceTeamLayout.setVisibility(View.VISIBLE);
				bindIntro(emceeBar, seriesInfoModel.getEmcee());
				bindIntro(makeupBar, seriesInfoModel.getMakeup());
				bindIntro(shootingBar, seriesInfoModel.getShooting());
				bindIntro(cameraShootingBar, seriesInfoModel.getCameraShooting());
				bindIntro(teamOtherBar, seriesInfoModel.getTeamOther());
			}
			//场馆模块
			if(seriesInfoModel.getWeddingArea().isEmpty() && seriesInfoModel.getCeremonyArea().isEmpty() && seriesInfoModel.getWelcomeArea().isEmpty()){
				venueLayout.setVisibility(View.GONE);
			}else{
				venueLayout.setVisibility(View.VISIBLE);
				bindIntro(welcomeAreaBar, seriesInfoModel.getWelcomeArea());
				bindIntro(ceremonyAreaBar, seriesInfoModel.getCeremonyArea());
				bindIntro(weddingAreaBar, seriesInfoModel.getWeddingArea());
			}
			//花艺
			bindIntroWithLayout(floricultureBar,floricultureLayout,seriesInfoModel.getFloriculture());
			//舞台
			bindIntroWithLayout(stageBar, stageLayout, seriesInfoModel.getStage());
			//附加项目
			bindIntroWithLayout(additionBar, additionLayout, seriesInfoModel.getAdditionProject());
		}else{
			loadingLayout.showNoDataView5("暂无内容");
		}
	}
	
	/**
	 * Whitespace-only content counts as empty: the bar is hidden and its previous text is left
	 * unchanged.
	 */
	private void bindIntro(DxlItemIntroBar bar,String content){
		if(content.trim().isEmpty()){
			bar.setVisibility(View.GONE);
		}else{
			bar.setVisibility(View.VISIBLE);
			bar.setIntroDescribed(content);
		}
	}
	/**
	 * Unlike bindIntro, this toggles the enclosing layout and leaves the bar's own visibility
	 * untouched.
	 */
	private void bindIntroWithLayout(DxlItemIntroBar bar,RelativeLayout layout,String content){
		if(content.trim().isEmpty()){
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
			bar.setIntroDescribed(content);
		}
	}
}
