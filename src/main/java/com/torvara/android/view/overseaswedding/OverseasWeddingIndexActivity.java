/*
 * Lists overseas wedding products in a two-column grid, under a rotating banner and a fixed promo
 * image, with pull-to-refresh and paged load-more. initView builds the headers and wires the
 * listeners, then starts the banner request and the first page request. Both requests report back
 * through BusinessHandler callbacks that stop the refresh spinner. Paging state (pageNo, total,
 * refreshing, loadingMore) is shared by the refresh listener, the load-more listener and the list
 * callback. The adapter reads the activity's items list directly, so each change to items is
 * followed by refreshList.
 */
package com.torvara.android.view.overseaswedding;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.ListDataModel;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.model.overseaswedding.OverseasWeddingIndexModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.ImageSuffixes;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.loadmorerecycleview.DxlLoadMoreRecycleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiRequest2;
import com.torvara.android.util.AdRollHelper;
import unnamed.BaseRecyclerAdapter3;
import unnamed.CommonApi;
import unnamed.DeepLinkRouter;
import unnamed.DestinationRequest;
import unnamed.DeviceUtils;
import unnamed.GridSpaceDecoration;
import unnamed.OverseasWeddingDetailFragment;
import unnamed.RequestError;

public class OverseasWeddingIndexActivity extends BaseActivity {
	
	private DxlLoadingLayout loadingLayout;
	private DxlLoadMoreRecycleView recyclerView;
	private DxlImageRollView bannerRollView;
	private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeRefreshLayout;
	private ImageView promoImageView;
	private LinearLayout bannerContainer;
	
	private IndexListAdapter adapter;
	/**
	 * Item count reported by the server, compared with items.size() to decide whether more pages
	 * exist.
	 */
	private int total = 0;
	/**
	 * Next page to request; it starts at 1 and moves to the server's current page plus one after a
	 * non-empty page.
	 */
	private int pageNo = 1;
	/**
	 * Set by pull-to-refresh and cleared by the next list response, whether it succeeds or fails.
	 */
	private boolean refreshing;
	private ArrayList<OverseasWeddingIndexModel> items = new ArrayList<OverseasWeddingIndexModel>();
	/**
	 * Gate for load-more: onLoadMore clears it before requesting, and refreshList or a failed
	 * request sets it back to true, so repeated scroll callbacks start one page request at a time.
	 */
	private boolean loadingMore = true;
	/**
	 * Keeps a 370:180 ratio to screen width; a 1080 px wide screen gives 1080/370*180 ≈ 525.4,
	 * truncated to 525.
	 */
	private int bannerHeight = (int)((DeviceUtils.getScreenWidth()/370f) * 180);
	
	/**
	 * Setting refreshing before loadItems makes it request page 1 and makes a successful response
	 * replace the old items rather than append to them.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			refreshing = true;
			loadBannerAd();
			loadItems(false);
		}
	};

	@Override
	public void initView(Bundle savedInstanceState) {
		setSwipeBackEnable(false);
		setContentView(R.layout.overseas_wedding_index_layout);
		
		loadingLayout = (DxlLoadingLayout)findViewById(R.id.loadingLayout);
		recyclerView = (DxlLoadMoreRecycleView) findViewById(R.id.water_wall_listView);
		swipeRefreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout)findViewById(R.id.swipe_container);
		
		// recyclerView must already be found before headers are added, and promoImageView must
		// exist before setupListeners sets its click listener; the banner header is added first so
		// it sits above the promo image.
		addBannerHeader();
		addThreeStepHeader();
		setupListeners();
		
		// Passing true binds the first request to the full-screen loading layout and enables cache
		// for it.
		loadBannerAd();
		loadItems(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "海外婚礼列表页";
	}
	
	private void addThreeStepHeader(){
		View header = LayoutInflater.from(this).inflate(R.layout.overseas_wedding_index_threestep_layout, null);
		promoImageView = (ImageView)header.findViewById(R.id.image_view);
		// Fixed 76 dp height; FIT_XY stretches the drawable to fill it.
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DeviceUtils.dpToPixelSize(this, 76));
		promoImageView.setLayoutParams(lp);
		promoImageView.setImageResource(R.drawable.img_haiwaihunli);
		promoImageView.setScaleType(ImageView.ScaleType.FIT_XY) ;
		recyclerView.addHeaderView(header);
	}
	
	private void addBannerHeader(){
		View header = LayoutInflater.from(this).inflate(R.layout.overseas_wedding_index_banner_layout, null);
		bannerContainer = (LinearLayout)header.findViewById(R.id.banner_container);
		bannerRollView = (DxlImageRollView)header.findViewById(R.id.rollview_banner);
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		bannerRollView.setLayoutParams(lp);
		// Pull-to-refresh is disabled while the banner is dragged sideways, so the gesture cannot
		// also trigger a refresh, and is enabled again when scrolling goes idle or a page is
		// selected.
		bannerRollView.addOnPageChangListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int state) {
				if(state == ViewPager.SCROLL_STATE_IDLE){
					swipeRefreshLayout.setEnabled(true);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Offsets of exactly 0 or 1 mean the page is at rest, so only an in-between offset
				// counts as a drag.
				if(positionOffset != 0 && positionOffset != 1){
					swipeRefreshLayout.setEnabled(false);
				}
			}

			@Override
			public void onPageSelected(int position) {
				swipeRefreshLayout.setEnabled(true);
			}
		});
		recyclerView.addHeaderView(header);
	}
	
	private void setupListeners(){
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);  
		// Items take one of two spans, while header rows and any position past the items take the
		// full width. With 2 headers and 5 items, positions 0–1 span 2, positions 2–6 span 1, and
		// position 7 spans 2.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()  
		{  
		    @Override  
		    public int getSpanSize(int position)  
		    {  
		    	if(position >= recyclerView.getHeaderCount() && position < recyclerView.getHeaderCount() + items.size()) { 
		    		return 1;  
		    	} else {
		    		return 2; 
		    	} 
		    }  
		}); 
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.addItemDecoration(new GridSpaceDecoration(30, 2, 2, 1));
		recyclerView.setOnLoadMoreListener(new DxlLoadMoreRecycleView.LoadMoreListener(){
			@Override
			public void onLoadMore() {
				// The flag is cleared before the request, so further scroll callbacks are ignored
				// until refreshList or onFailure sets it back.
				if(loadingMore){
					loadingMore = !loadingMore;
					loadItems(false);
				}
			}
		});
		
		promoImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Analytics.sendEvent(OverseasWeddingIndexActivity.this, "海外婚礼列表", "B_HaiYaiHunLi_List_3Steps", "3步下单");
				DeepLinkRouter.openUri(OverseasWeddingIndexActivity.this, OverseasWeddingIndexActivity.this, Uri.parse("torvara://hwhl/3Steps"));
			}
		});
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
	}
	
	private void loadBannerAd(){
		// The banner request is not bound to the loading layout, so a banner failure only stops
		// the refresh spinner.
		ApiRequest2.RequestConfig requestConfig = new ApiRequest2.RequestConfig().build();
		CommonApi service = new CommonApi(requestConfig);
		service.loadAdById(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object data) {
				
				swipeRefreshLayout.setRefreshing(false);
				
				@SuppressWarnings("unchecked")
				Map<String, AdMasModel> map = (Map<String, AdMasModel>) data;
				
				showBanner(map);
				
			}

			@Override
			public void onFailure(RequestError error) {
				swipeRefreshLayout.setRefreshing(false);
			};

		}, "85");
	};
	
	private void loadItems(boolean showLoading){
		DestinationRequest request;
		// true gives a cached request tied to the loading layout, used for the first screen; false
		// gives a plain request, used for refresh and load-more.
		if(showLoading){
			request = new DestinationRequest(new ApiRequest2.RequestConfig().enableCache()
					.addLoadingLayouts(loadingLayout).build());
		} else {
			request = new DestinationRequest();
		}
		
		loadingLayout.cancleProgress();
		
		request.load(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object data) {
				swipeRefreshLayout.setRefreshing(false);
				loadingLayout.cancleProgress();
				if(data instanceof ListDataModel){
			        ListDataModel<OverseasWeddingIndexModel> listDataModel = (ListDataModel<OverseasWeddingIndexModel>)data;
			        ArrayList<OverseasWeddingIndexModel> newItems = (ArrayList<OverseasWeddingIndexModel>) listDataModel.getData();
			    	total = listDataModel.getTotal();
			    	if(newItems != null && newItems.size() > 0){
			    		// pageNo advances only on a non-empty page, so an empty response leaves
			    		// the next request on the same page.
			    		pageNo = listDataModel.getCurPageNo() + 1;
				    }
			    	// Items are cleared only after a successful response, so a failed refresh
			    	// keeps the current items on screen.
			    	if(refreshing) {
			    		refreshing = false;
			    		items.clear();
					}
			    	if(newItems != null) {
			    		items.addAll(newItems);
			    	}
				    refreshList();
				}
			};

			@Override
			public void onFailure(RequestError error) {
				swipeRefreshLayout.setRefreshing(false);
				loadingLayout.loadFail();
				loadingMore = true;
				recyclerView.onLoadFail();
				// Clearing the flag on failure lets the next load-more continue from pageNo
				// instead of restarting at page 1.
				if(refreshing){
					refreshing = false;
				}
			};

		}, refreshing ? 1 : pageNo);
	};
	
	private void showBanner(Map<String, AdMasModel> map)
	{
		AdMasModel ad = map.get("85");

		// These params are read before the branch so the hidden case can shrink them in place.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerRollView.getLayoutParams();

		if (ad != null) {
			bannerRollView.setVisibility(View.VISIBLE);
			bannerContainer.setVisibility(View.VISIBLE);

			AdRollHelper.Builder builder = new AdRollHelper.Builder().setOnAdClickListener(new AdRollHelper.ClickListener() {
				@Override
				public boolean onAdClick(View v, AdMasModel ad) {
					Analytics.sendEvent(OverseasWeddingIndexActivity.this, "首页", "B_Home_Banner", "大图");
					if(ad != null){
				    	String uri = ad.getTarget();
				    	if(!TextUtils.isEmpty(uri)) {
				    		DeepLinkRouter.openUri(OverseasWeddingIndexActivity.this, getApplicationContext(), Uri.parse(uri), ad.getTitle());
				    	}
				    }
					return false;
				}
			});

			builder.build().show(OverseasWeddingIndexActivity.this, bannerRollView, "0", ad.getAdMasModels());
			
			// Reapplies the full height, restoring a banner that an earlier response without this
			// ad had collapsed to 1 px.
			ViewGroup.LayoutParams lp_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
			bannerRollView.setLayoutParams(lp_1);

		}
		else {
			bannerRollView.setVisibility(View.INVISIBLE);
			bannerContainer.setVisibility(View.INVISIBLE);
			// INVISIBLE still reserves space, so the height is also cut to 1 px to collapse the
			// header.
			lp.height = 1;
		}
	}
	
	private void refreshList() {
		if (items != null && items.size() > 0) {
			// Loading ends once the list holds at least total items: total 25 with 20 items keeps
			// load-more on, and 25 items ends it.
			if (total <= items.size()) {
				recyclerView.onAllLoaded();
			} else {
				recyclerView.onLoadMoreComplete();
				recyclerView.setIsAllLoaded(false);
			}
			// The adapter is created on the first non-empty page; later pages re-arm loadingMore
			// and notify the adapter.
			if (adapter == null) {
				adapter = new IndexListAdapter(this);
				recyclerView.setAdapter(adapter);
			} else {
				loadingMore = true;
				adapter.notifyDataSetChanged();
			}
		} else if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The no-data view depends on the server's total, not on the size of the local list.
		if (total <= 0) {
			loadingLayout.showNoDataView(R.drawable.hs_search_pic_none2, "宝宝已经尽力了，\n没有搜到贵人想要的内容哎", "");
		}
	}
	
	
	/**
	 * Holds no data of its own: its count and bindings come from the activity's items list.
	 */
	class IndexListAdapter extends BaseRecyclerAdapter3 {
        public IndexListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(OverseasWeddingIndexActivity.this).inflate(R.layout.item_overseaswedding_biz_view, null);
            return new ItemViewHolder(root);
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // position is used as a direct index into items, so it must stay below the count that
            // getCount reports.
            final OverseasWeddingIndexModel item = items.get(position);
            if (item != null) {
            	itemViewHolder.nameView.setText(item.getName());
            	itemViewHolder.priceView.setText("¥ " + item.getPrice() + "起");
            	// Appends the 600x371 size suffix to the background image URL before loading it.
            	itemViewHolder.imageView.displayImage(ImageSuffixes.appendSuffix(item.getBackground(), ImageSuffixes.ImageSuffix.APP_600_371));
            	itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An item with an empty id does nothing when tapped: no analytics event
						// and no navigation.
						if(!TextUtils.isEmpty(item.getId())) {
							Analytics.sendEvent(OverseasWeddingIndexActivity.this, "MiYue", "MiYueHome_XianLu", "蜜月首页_线路");
							
							OverseasWeddingDetailFragment detailFragment = new OverseasWeddingDetailFragment();
			        		detailFragment.setProductId(item.getId());
			        		// The detail fragment is handed over through the static
			        		// pendingFragment field, which must be set before jumpActivity starts
			        		// the container.
			        		FragmentContainerActivity.pendingFragment = detailFragment;
			        		jumpActivity(FragmentContainerActivity.class);
						}
					}
				});
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
        	public TextView nameView;
        	public TextView priceView;
        	public DxlImageLayout imageView;
        	

            public ItemViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
                priceView = (TextView) itemView.findViewById(R.id.tv_item_price);
                imageView = (DxlImageLayout) itemView.findViewById(R.id.dl_item_img);
            }
        }
    }
}
