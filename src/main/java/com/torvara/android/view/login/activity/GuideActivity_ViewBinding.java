/*
 * Wires GuideActivity's views by id: the pager and indicator fields, and go_regist, whose clicks
 * reach target.onClick through a debouncing listener. unbind clears those references and the click
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.torvara.android.view.login.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.viewflow.UIndicator;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View goRegistView;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or has another type, so a
    // layout mismatch fails here at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", UIndicator.class);
    view = Utils.findRequiredView(source, R.id.go_regist, "method 'onClick'");
    goRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind hits the check above.
    this.target = null;

    target.viewPager = null;
    target.indicator = null;

    goRegistView.setOnClickListener(null);
    goRegistView = null;
  }
}
