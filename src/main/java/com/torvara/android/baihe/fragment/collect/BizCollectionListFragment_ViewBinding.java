/*
 * Butter Knife binder that assigns the refresh layout and recycler view from the inflated view to
 * the fragment's fields and clears both in unbind.
 */
package com.torvara.android.baihe.fragment.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class BizCollectionListFragment_ViewBinding implements Unbinder {
  private BizCollectionListFragment target;

  public BizCollectionListFragment_ViewBinding(BizCollectionListFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type, naming the field in the
    // message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BizCollectionListFragment target = this.target;
    // Only one unbind is allowed, because the next call finds target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
