/*
 * Binds and unbinds the helper_gv RecyclerView field of MarriageRegistryActivity. The constructor
 * looks the view up by id in source. unbind clears the field, and it throws when called a second
 * time because target is nulled first.
 */
package com.torvara.android.view.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class MarriageRegistryActivity_ViewBinding implements Unbinder {
  private MarriageRegistryActivity target;

  public MarriageRegistryActivity_ViewBinding(MarriageRegistryActivity target, View source) {
    this.target = target;

    target.helper_gv = Utils.findRequiredViewAsType(source, R.id.helper_gv, "field 'helper_gv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MarriageRegistryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helper_gv = null;
  }
}
