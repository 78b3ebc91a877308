/*
 * Finds the required drop-down menu view by id in the given view and stores it in the fragment's
 * field; unbind clears that field.
 */
package com.torvara.android.baihe.fragment.plan;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;

import butterknife.internal.Utils;

public class WeddingPlanGoodsListFragment_ViewBinding implements Unbinder {
  private WeddingPlanGoodsListFragment target;

  public WeddingPlanGoodsListFragment_ViewBinding(WeddingPlanGoodsListFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  public void unbind() {
    WeddingPlanGoodsListFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
