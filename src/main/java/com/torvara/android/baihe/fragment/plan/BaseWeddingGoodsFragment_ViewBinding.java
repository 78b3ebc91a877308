/*
 * Attaches the base fragment's views. It finds the related-items container, its list and the more
 * button in the inflated view, assigns them to the fragment, and forwards debounced clicks on the
 * button to onClick. unbind undoes this once, and subclasses extend both steps for their extra
 * views.
 */
package com.torvara.android.baihe.fragment.plan;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BaseWeddingGoodsFragment_ViewBinding implements Unbinder {
  private BaseWeddingGoodsFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View moreGoodsView;

  public BaseWeddingGoodsFragment_ViewBinding(final BaseWeddingGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.recLayout = Utils.findRequiredViewAsType(source, R.id.ll_wedding_goods_rec, "field 'recLayout'", LinearLayout.class);
    target.recRv = Utils.findRequiredViewAsType(source, R.id.rv_wedding_goods_rec, "field 'recRv'", RecyclerView.class);
    // A required lookup, so any layout used by a subclass must contain btn_more_goods along with
    // both section views.
    view = Utils.findRequiredView(source, R.id.btn_more_goods, "method 'onClick'");
    moreGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaseWeddingGoodsFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recLayout = null;
    target.recRv = null;

    moreGoodsView.setOnClickListener(null);
    moreGoodsView = null;
  }
}
