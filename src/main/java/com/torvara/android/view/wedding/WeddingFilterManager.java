/*
 * Caches the wedding filter model that WeddingApi.loadWeddingTags returns in one shared instance
 * and passes each result to every registered FilterCallback. loadWithCache chooses between
 * replaying the cached model and requesting it again. requestData fills the cache and stamps
 * lastLoadTime on success. A "change_city" bus event clears the cache, so the next load always
 * makes a request. A loading layout is attached only when setLoadingView was called beforehand and
 * the load is blocking.
 */
package com.torvara.android.view.wedding;

import com.torvara.android.BaseActivity;
import com.torvara.android.model.wedding.WeddingFilterModel;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BaseLayer;
import unnamed.EventBus;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.WeddingApi;

public class WeddingFilterManager extends BaseLayer {
	
	private ArrayList<FilterCallback> listeners = new ArrayList<FilterCallback>();
	private WeddingFilterModel filterModel;
	/**
	 * Milliseconds of the last successful load, measured against the 12-hour window in
	 * loadWithCache.
	 */
	private long lastLoadTime = 0;
	/**
	 * Held weakly so the shared instance does not keep the layout, and with it its activity,
	 * alive.
	 */
	private WeakReference<DxlLoadingLayout> loadingLayout;
	private static WeddingFilterManager instance;
	
	private WeddingFilterManager() {
		EventBus.getInstance("change_city").register(cityChangeListener);
	}
	
	/**
	 * Created lazily on the first call; the instance, with its cache and listener list, is then
	 * shared by every caller.
	 */
	public static WeddingFilterManager getInstance() {
		if (instance == null) {
			instance = new WeddingFilterManager();
		}
		
		return instance;
	}
	
	ResultCallback3 cityChangeListener = new ResultCallback3() {
		
		@Override
		public void onResult(Object result) {
			filterModel = null;
		}
	};
	
	private void requestData(boolean isBlock, BaseActivity activity) {
		WeddingApi api;
		DxlLoadingLayout layout = loadingLayout == null ? null : loadingLayout.get();
		// The layout is driven only for blocking loads and only when it belongs to the calling
		// activity, so a layout left over from another screen is not used.
		if (isBlock && layout != null && layout.getContext() == activity) {
			api = new WeddingApi(new RequestConfig().addLoadingLayouts(layout));
		} else {
			api = new WeddingApi();
		}
		
		api.loadWeddingTags(new BusinessHandler(activity){

			@Override
			public void onFailure(RequestError error) {

				// Iterates over a copy so that a callback can add or remove listeners while it is
				// being notified.
				for (FilterCallback callback : new ArrayList<FilterCallback>(listeners)) {
					if (callback != null) {
						callback.onError(error);
					}
				}
			}

			@Override
			public void onSuccess(Object result) {
				if (result instanceof WeddingFilterModel) {
					filterModel = (WeddingFilterModel) result;
					for (FilterCallback callback : new ArrayList<FilterCallback>(listeners)) {
						if (callback != null) {
							callback.onSuccess(filterModel);
						}
					}
					// Stamped after dispatch, so the cache age counts from when the model arrived,
					// not from when the request started.
					lastLoadTime = System.currentTimeMillis();
				}
			}
		});
	}
	

	public void setLoadingView(DxlLoadingLayout loadingLayout) {
		this.loadingLayout = new WeakReference<DxlLoadingLayout>(loadingLayout);
	}

	public void removeListener(FilterCallback listener) {
		listeners.remove(listener);
	}
	
	public void addListener(FilterCallback listener) {
		// Duplicates are ignored, so a single removeListener call fully unregisters a callback.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public void load(BaseActivity activity) {
		this.loadWithCache(false, activity);
	}

	/**
	 * 检查本地缓存是否有效
	 * 
	 */
	public void loadWithCache(boolean isBlock, BaseActivity activity) {
		long currentTime = System.currentTimeMillis();
		// Requests when nothing is cached. Otherwise a model younger than 43200000 ms (12 hours)
		// is replayed synchronously to the listeners without a request: loaded 3 h ago means
		// replay, 13 h ago means reload.
		if (filterModel == null) {
			requestData(isBlock, activity);
		} else if (currentTime - lastLoadTime < 43200000) {
			for (FilterCallback callback : new ArrayList<FilterCallback>(listeners)) {
				if (callback != null) {
					callback.onSuccess(filterModel);
				}
			}
		} else {
			requestData(isBlock, activity);
		}
	}

	public interface FilterCallback {

		void onSuccess(Object data);
		void onError(RequestError error);
	}
}
