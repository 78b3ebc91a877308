/*
 * Connects the fragment's dropDownMenu field to the view with id dropdown in the inflated layout,
 * and clears that field on unbind.
 */
package com.torvara.android.baihe.fragment.plan;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;

import butterknife.internal.Utils;

public class WeddingPlanCaseListFragment_ViewBinding implements Unbinder {
  private WeddingPlanCaseListFragment target;

  public WeddingPlanCaseListFragment_ViewBinding(WeddingPlanCaseListFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  public void unbind() {
    WeddingPlanCaseListFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
