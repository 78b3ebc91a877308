package com.torvara.android.view.weddingCelebration;

import android.content.Context;

import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
import com.torvara.android.widget.LoadingDialog;
import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.RouteHost;

/**
 * Loads the celebration cases page by page for the query in a WeddingCelebrationWorksParamModel
 * (shop, style, colours, price range, sort): each load asks for the page after the last one
 * loaded and hands that page's cases to the callback; the server's total and the pages loaded are
 * kept for the list's load-more. A failed page is not counted, so the next load asks for it again.
 */
public class WeddingCelebrationWorksLoader {

    public interface Callback {
        void onSuccess(Object works);
    }

    protected static final int PAGE_SIZE = 10;

    private final RouteHost host;
    private WeddingCelebrationWorksParamModel param = new WeddingCelebrationWorksParamModel();
    private Callback callback;
    private boolean showLoading;
    private int currentPage;
    private int total;

    public WeddingCelebrationWorksLoader(RouteHost host) {
        this.host = host;
    }

    /**
     * Starts over at the first page.
     */
    public void reset() {
        currentPage = 0;
        total = 0;
    }

    public void setParam(WeddingCelebrationWorksParamModel param) {
        this.param = param;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Whether a load shows the loading dialog over the screen. */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The number of pages loaded so far.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The pages already loaded elsewhere (a count as text; none when empty or not a number), so
     * that the next load asks for the page after them.
     */
    public void setCurrentPage(String pages) {
        try {
            currentPage = Integer.parseInt(pages);
        } catch (NumberFormatException e) {
            currentPage = 0;
        }
    }

    public void load() {
        RequestConfig config = new RequestConfig();
        if (showLoading && host instanceof Context) {
            config.progressDialog = new LoadingDialog((Context) host);
        }
        config.build();
        new ApiRequest(config).loadCases(new BusinessHandler(host) {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof KeyValuePair) {
                    KeyValuePair pair = (KeyValuePair) result;
                    total = (Integer) pair.first;
                    currentPage++;
                    if (callback != null) {
                        callback.onSuccess(pair.second);
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, param, currentPage * PAGE_SIZE, PAGE_SIZE);
    }
}
