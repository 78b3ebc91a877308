package com.torvara.android.view.weddingCelebration;

import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.model.travel.WeddingCelebrationFilterModel;
import com.torvara.library.widget.DxlBaseLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.RouteHost;

/**
 * The filter options (styles, prices, sorts) of the celebration screens, shared by them: loaded
 * once and kept; a load without reset answers from what is kept. Every registered callback hears
 * each answer; callbacks may remove themselves while they are told.
 */
public class StyleDataManager {

    public interface StyleDataCallback {
        void onSuccess(Object result);

        void onError(RequestError error);
    }

    private static StyleDataManager instance;

    private final List<StyleDataCallback> callbacks = new ArrayList<StyleDataCallback>();
    private WeddingCelebrationFilterModel filterModel;
    private DxlBaseLoadingLayout loadingView;

    public static synchronized StyleDataManager getInstance() {
        if (instance == null) {
            instance = new StyleDataManager();
        }
        return instance;
    }

    /** Shows the first load's progress; null for none. */
    public void setLoadingView(DxlBaseLoadingLayout loadingView) {
        this.loadingView = loadingView;
    }

    public void addCallback(StyleDataCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StyleDataCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * @param reset load again even when the options are kept
     */
    public void load(boolean reset, RouteHost host) {
        if (!reset && filterModel != null) {
            notifySuccess(filterModel);
            return;
        }
        RequestConfig config = new RequestConfig();
        if (loadingView != null) {
            config.addLoadingLayouts(loadingView);
        }
        config.build();
        new ApiRequest(config).loadFilterData(new BusinessHandler(host) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof WeddingCelebrationFilterModel) {
                    filterModel = (WeddingCelebrationFilterModel) result;
                }
                notifySuccess(result);
            }

            @Override
            public void onFailure(RequestError error) {
                for (StyleDataCallback callback : new ArrayList<StyleDataCallback>(callbacks)) {
                    callback.onError(error);
                }
            }
        });
    }

    private void notifySuccess(Object result) {
        for (StyleDataCallback callback : new ArrayList<StyleDataCallback>(callbacks)) {
            callback.onSuccess(result);
        }
    }
}
