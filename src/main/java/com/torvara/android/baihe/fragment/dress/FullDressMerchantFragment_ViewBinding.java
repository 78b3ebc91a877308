/*
 * Binds FullDressMerchantFragment's refresh layout and list to views found in the given root, and
 * nulls them on unbind.
 */
package com.torvara.android.baihe.fragment.dress;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class FullDressMerchantFragment_ViewBinding implements Unbinder {
  private FullDressMerchantFragment target;

  public FullDressMerchantFragment_ViewBinding(FullDressMerchantFragment target, View source) {
    this.target = target;

    target.rem_smar = Utils.findRequiredViewAsType(source, R.id.rem_smar, "field 'rem_smar'", SmartRefreshLayout.class);
    // Each lookup throws if the layout lacks the id or the view has the wrong type.
    target.full_list_rv = Utils.findRequiredViewAsType(source, R.id.full_list_rv, "field 'full_list_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FullDressMerchantFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rem_smar = null;
    target.full_list_rv = null;
  }
}
