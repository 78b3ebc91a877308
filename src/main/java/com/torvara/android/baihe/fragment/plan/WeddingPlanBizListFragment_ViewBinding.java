/*
 * Binds the drop-down menu view into WeddingPlanBizListFragment, which builds all its other views
 * itself. unbind clears that field and throws if it is called a second time.
 */
package com.torvara.android.baihe.fragment.plan;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;

import butterknife.internal.Utils;

public class WeddingPlanBizListFragment_ViewBinding implements Unbinder {
  private WeddingPlanBizListFragment target;

  public WeddingPlanBizListFragment_ViewBinding(WeddingPlanBizListFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  public void unbind() {
    WeddingPlanBizListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
