/*
 * Finds the carousel container in a view, stores it on the helper, and clears it again on unbind.
 */
package com.torvara.android.view.more.help;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;

import butterknife.internal.Utils;

public class WeddingAdvertisingHelp_ViewBinding implements Unbinder {
    private WeddingAdvertisingHelp target;

    public WeddingAdvertisingHelp_ViewBinding(WeddingAdvertisingHelp target, View source) {
        this.target = target;

        // Throws if the source view has no head_ads or that view is not a CustomerPagerContainer.
        target.head_ads = Utils.findRequiredViewAsType(source, R.id.head_ads, "field 'head_ads'", CustomerPagerContainer.class);
    }

    @Override
    public void unbind() {
        WeddingAdvertisingHelp target = this.target;
        // A second unbind throws, because the first one drops the target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.head_ads = null;
    }
}
