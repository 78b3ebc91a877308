/*
 * Keeps one process-wide cache of travel filter data and shares it with every registered listener.
 * Callers register with addListener and then call load or loadCached; each result or error goes to
 * all listeners, not only to the caller. A fetched model stays fresh for twelve hours, and a
 * change_city event clears it so the next load fetches again. Listeners should be removed when
 * their owner goes away, because the singleton keeps them.
 */
package com.torvara.android.view.travel;

import com.torvara.android.BaseActivity;
import com.torvara.android.model.travel.TravelFilterModel;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.BaseLayer;
import unnamed.EventBus;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.TravelFilterApi;

public class TravelFilterManager extends BaseLayer {

    public interface TravelFilterListener {

        void onSuccess(Object result);

        void onError(RequestError error);
    }

    private static TravelFilterManager _instance;

    public static TravelFilterManager getInstance() {
        if (_instance == null) {
            _instance = new TravelFilterManager();
        }
        return _instance;
    }

    /**
     * The notify loops iterate over a copy, so a listener may add or remove listeners during its
     * callback.
     */
    private ArrayList<TravelFilterListener> listeners = new ArrayList<TravelFilterListener>();
    private TravelFilterModel cachedFilters;
    private DxlLoadingLayout loadingLayout;
    /**
     * Time of the last successful fetch in milliseconds; it is 0 until then and is only read once
     * cachedFilters is set.
     */
    private long lastLoadTime = 0;

    private TravelFilterManager() {
        // cityChangeListener is a field initializer, which Java runs before this constructor body,
        // so it is not null here.
        EventBus.getInstance("change_city").register(cityChangeListener);
    }

    private void requestFilters(boolean loading, BaseActivity activity) {
        TravelFilterApi api;
        // The loading layout is attached only when loading is true and a layout has been set;
        // otherwise the request runs without one.
        if (loading && loadingLayout != null) {
            api = new TravelFilterApi(new ApiRequest2.RequestConfig()
                    .addLoadingLayouts(loadingLayout));
        } else {
            api = new TravelFilterApi();
        }
        api.fetchFilters(new BusinessHandler(activity) {

            @Override
            public void onFailure(RequestError error) {
                for (TravelFilterListener listener : new ArrayList<TravelFilterListener>(listeners)) {
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                // A result of any other type is dropped: no listener is called and the cache stays
                // as it was.
                if (result instanceof TravelFilterModel) {
                    cachedFilters = (TravelFilterModel) result;
                    for (TravelFilterListener listener : new ArrayList<TravelFilterListener>(listeners)) {
                        if (listener != null) {
                            listener.onSuccess(cachedFilters);
                        }
                    }
                    // Stamped after the listeners are notified, so the 12-hour window starts from
                    // this fetch.
                    lastLoadTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Never asks for the loading layout.
     */
    public void load(BaseActivity activity) {
        loadCached(false, activity);
    }

    public void loadCached(boolean loading, BaseActivity activity) {
        long now = System.currentTimeMillis();
        if (cachedFilters == null) {
            requestFilters(loading, activity);
        } else {
            // cached filters are reused for 12 hours
            if (now - lastLoadTime < 43200000) {
                // Served from cache: every listener gets the cached model synchronously, inside
                // this call.
                for (TravelFilterListener listener : new ArrayList<TravelFilterListener>(listeners)) {
                    if (listener != null) {
                        listener.onSuccess(cachedFilters);
                    }
                }
            } else {
                // Example: data fetched at 08:00 is still served at 19:59, while a load at 20:00
                // gives a difference of 43200000 and fetches again.
                requestFilters(loading, activity);
            }
        }
    }

    public void removeListener(TravelFilterListener listener) {
        listeners.remove(listener);
    }

    public void addListener(TravelFilterListener l) {
        // Duplicates are skipped by equals, so a listener added twice is notified only once.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * The layout that shows progress while a load asked with loading runs.
     */
    public void setLoadingLayout(DxlLoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    // drop the cache when the city changes
    ResultCallback3 cityChangeListener = new ResultCallback3() {

        @Override
        public void onResult(Object result) {
            // Only the cache is cleared and lastLoadTime is left as it was; the null cache forces
            // the next load to fetch.
            TravelFilterManager.this.cachedFilters = null;
        }
    };
}
