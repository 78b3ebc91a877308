/*
 * Connects HotelMenuFragment's three @BindView fields to views in a given layout and clears them
 * again. The constructor looks up each id in source and assigns the view to the fragment. unbind
 * nulls the same fields and may run only once per binding.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class HotelMenuFragment_ViewBinding implements Unbinder {
  private HotelMenuFragment target;

  public HotelMenuFragment_ViewBinding(HotelMenuFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view is not of the named class,
    // and the error message carries the quoted field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.recyclerView = null;
    target.tv_name = null;
    target.tv_desc = null;
  }
}
