/*
 * Binds FullDressCommodityFragment's refresh layout and grid to views found in the given root, and
 * nulls them on unbind.
 */
package com.torvara.android.baihe.fragment.dress;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class FullDressCommodityFragment_ViewBinding implements Unbinder {
  private FullDressCommodityFragment target;

  public FullDressCommodityFragment_ViewBinding(FullDressCommodityFragment target, View source) {
    this.target = target;

    target.rem_smar = Utils.findRequiredViewAsType(source, R.id.rem_smar, "field 'rem_smar'", SmartRefreshLayout.class);
    // The grid field is filled from the commd_list_rv id, not an id matching the field's name, so
    // renaming that layout id means changing it here.
    target.full_list_rv = Utils.findRequiredViewAsType(source, R.id.commd_list_rv, "field 'full_list_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FullDressCommodityFragment target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rem_smar = null;
    target.full_list_rv = null;
  }
}
