/*
 * Applies the server reply to a favorite toggle on one magazine page. A confirmed reply updates
 * the page and broadcasts it; any other reply shows a failure toast chosen by the page's current
 * state.
 */
package com.torvara.android.view.discovery;

import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.library.controller.BusinessHandler;

import unnamed.EventBus;
import unnamed.RequestError;
import unnamed.RouteHost;

class CollectRequestHandler extends BusinessHandler {

    final CollectToggleCallback toggleCallback;

    CollectRequestHandler(CollectToggleCallback toggleCallback, RouteHost host) {
        super(host);
        this.toggleCallback = toggleCallback;
    }

    @Override
    public void onFailure(RequestError error) {
        toggleCallback.activity.showToast(toggleCallback.page.isCollect() ? "取消收藏失败" : "收藏失败");
    }

    @Override
    public void onSuccess(Object result) {
        // Success needs a CodeMsgModel whose code is "1". A null result or any other type counts
        // as failure and leaves the page untouched.
        if (result == null || !(result instanceof CodeMsgModel)
                || !((CodeMsgModel) result).getCode().equals("1")) {
            toggleCallback.activity.showToast(toggleCallback.page.isCollect() ? "取消收藏失败" : "收藏失败");
        } else {
            // The count is computed from the flag before it flips, so a collected page with 10
            // favorites drops to 9 and only then becomes uncollected.
            toggleCallback.page.setCollectionCount(toggleCallback.page.getCollectionCount()
                    + (toggleCallback.page.isCollect() ? -1 : 1));
            toggleCallback.page.setIsCollect(!toggleCallback.page.isCollect());
            EventBus.getInstance("discovery_refresh_product").post(toggleCallback.page);
            // The flag is read after the flip, so true here means the page was just favorited.
            toggleCallback.activity.showToast(toggleCallback.page.isCollect() ? "收藏成功" : "取消收藏成功");
        }
    }
}
