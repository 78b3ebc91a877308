package com.torvara.android.view.weddingCelebration;

import android.content.Context;

import com.torvara.android.apihepler.ApiRequest;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
import com.torvara.android.view.common.PageLoader;
import com.torvara.android.widget.LoadingDialog;

import unnamed.ApiRequest2.RequestConfig;
import unnamed.RouteHost;

/**
 * Loads the celebration cases page by page for the query in a WeddingCelebrationWorksParamModel
 * (shop, style, colours, price range, sort): each load asks for the page after the last one
 * loaded and hands that page's cases to the callback; the server's total and the pages loaded are
 * kept for the list's load-more. A failed page is not counted, so the next load asks for it again.
 */
public class WeddingCelebrationWorksLoader extends PageLoader {

    private WeddingCelebrationWorksParamModel param = new WeddingCelebrationWorksParamModel();
    private boolean showLoading;

    public WeddingCelebrationWorksLoader(RouteHost host) {
        super(host);
    }

    public void setParam(WeddingCelebrationWorksParamModel param) {
        this.param = param;
    }

    /** Whether a load shows the loading dialog over the screen. */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * The pages already loaded elsewhere (a count as text; none when empty or not a number), so
     * that the next load asks for the page after them.
     */
    public void setCurrentPage(String pages) {
        try {
            setCurrentPage(Integer.parseInt(pages));
        } catch (NumberFormatException e) {
            setCurrentPage(0);
        }
    }

    @Override
    public void load() {
        RequestConfig config = new RequestConfig();
        if (showLoading && host instanceof Context) {
            config.progressDialog = new LoadingDialog((Context) host);
        }
        config.build();
        new ApiRequest(config).loadCases(newPageHandler(), param, getOffset(), PAGE_SIZE);
    }
}
