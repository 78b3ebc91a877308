/*
 * Connects FullDressAllCommActivity's toolbar and title fields to views found by id in the given
 * root view, and clears them again on unbind.
 */
package com.torvara.android.baihe.fragment.dress;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class FullDressAllCommActivity_ViewBinding implements Unbinder {
  private FullDressAllCommActivity target;

  public FullDressAllCommActivity_ViewBinding(FullDressAllCommActivity target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so the layout must
    // contain both views.
    target.toolbar_navigation = Utils.findRequiredViewAsType(source, R.id.toolbar_navigation, "field 'toolbar_navigation'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    FullDressAllCommActivity target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_navigation = null;
    target.tv_title = null;
  }
}
