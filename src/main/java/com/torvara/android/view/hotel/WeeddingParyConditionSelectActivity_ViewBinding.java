/*
 * Connects the condition-select activity to its layout. The constructor finds the two tag layouts
 * and the query button in source, stores the layouts in the activity's fields and forwards button
 * clicks to onClick through a debouncing listener. unbind clears those fields and the listener,
 * and it may run only once.
 */
package com.torvara.android.view.hotel;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.flexbox.TagFlowLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WeeddingParyConditionSelectActivity_ViewBinding implements Unbinder {
  private WeeddingParyConditionSelectActivity target;

  private View targetView;

  public WeeddingParyConditionSelectActivity_ViewBinding(
      final WeeddingParyConditionSelectActivity target, View source) {
    this.target = target;

    View view;
    target.zs_layout = Utils.findRequiredViewAsType(source, R.id.zs_layout, "field 'zs_layout'", TagFlowLayout.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", TagFlowLayout.class);
    // The description string is used in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_to_query, "method 'onClick'");
    targetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WeeddingParyConditionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.zs_layout = null;
    target.price_layout = null;

    targetView.setOnClickListener(null);
    targetView = null;
  }
}
