/*
 * Login callback that, once login reports back, asks the server to set the page's favorite flag to
 * the opposite of its current value, with CollectRequestHandler applying the reply.
 */
package com.torvara.android.view.discovery;

import com.torvara.android.model.discovery.MagzinePage;

import unnamed.HunPinApi;
import unnamed.LoginCallback;

class CollectToggleCallback implements LoginCallback {
    final MagzineDetailActivity activity;
    final MagzinePage page;

    CollectToggleCallback(MagzineDetailActivity activity, MagzinePage page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onLoginResult(boolean success) {
        new HunPinApi().setFavorite(new CollectRequestHandler(this, activity),
                page.getId(), !page.isCollect());
    }

    /**
     * Cancelling login sends no request.
     */
    @Override
    public void onLoginCancel() {
    }
}
