/*
 * Binds MenuCommentFragment's comment text view and the layout that encloses it from a given root
 * view, and nulls both on unbind. Each binding can be unbound once, and the constructor fails if
 * either id is absent or of the wrong type.
 */
package com.torvara.android.baihe.fragment.hotel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class MenuCommentFragment_ViewBinding implements Unbinder {
  private MenuCommentFragment target;

  public MenuCommentFragment_ViewBinding(MenuCommentFragment target, View source) {
    this.target = target;

    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MenuCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws instead of passing
    // silently.
    this.target = null;

    target.tv_comment = null;
    target.ll_comment = null;
  }
}
