/*
 * The constructor looks up the refresh layout, which throws if the id is missing, and then
 * executes throw null, which raises NullPointerException, so construction never returns. unbind
 * throws IllegalStateException on every call.
 */
package com.torvara.android.baihe.fragment.collect;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class GoodsCollectionListFragment_ViewBinding implements Unbinder {
    public GoodsCollectionListFragment_ViewBinding(GoodsCollectionListFragment target, View source) {
        SmartRefreshLayout smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        throw null;
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
