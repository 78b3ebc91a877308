/*
 * Binds MenuFragment's pager from a given root view and nulls it on unbind, which may run only
 * once per binding.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the null check reject a second unbind.
    this.target = null;

    target.viewPager = null;
  }
}
