/*
 * Connects ImageFragment's single bound frame to a view in the given layout and clears it on
 * unbind, which may run only once.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Fails if the layout has no view with this id or the view is not a FrameLayout.
    target.fl_conent = Utils.findRequiredViewAsType(source, R.id.fl_conent, "field 'fl_conent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above.
    this.target = null;

    target.fl_conent = null;
  }
}
