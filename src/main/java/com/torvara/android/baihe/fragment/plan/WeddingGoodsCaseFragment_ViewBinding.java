/*
 * Adds the cases tab's recyclerview to the base bindings. The super constructor binds the shared
 * views first, and unbind clears this class's field before passing on to the base unbind.
 */
package com.torvara.android.baihe.fragment.plan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class WeddingGoodsCaseFragment_ViewBinding extends BaseWeddingGoodsFragment_ViewBinding {
  /**
   * Separate from the base class's private target, so this class can clear its own field and
   * detect a repeated unbind.
   */
  private WeddingGoodsCaseFragment target;

  public WeddingGoodsCaseFragment_ViewBinding(WeddingGoodsCaseFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeddingGoodsCaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
