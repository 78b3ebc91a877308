/*
 * Binds the fragment's one injected view: the constructor finds the dropdown view in source and
 * assigns it to dropDownMenu, failing if it is absent or of another type; unbind clears it.
 */
package com.torvara.android.baihe.fragment.banquet;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;

import butterknife.internal.Utils;

public class BanquetListFragment_ViewBinding implements Unbinder {
  private BanquetListFragment target;

  public BanquetListFragment_ViewBinding(BanquetListFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown, "field 'dropDownMenu'", DropDownMenu.class);
  }

  @Override
  public void unbind() {
    BanquetListFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
  }
}
