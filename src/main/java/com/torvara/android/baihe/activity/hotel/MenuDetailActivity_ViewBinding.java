/*
 * Connects MenuDetailActivity to its inflated view tree. The constructor finds each required view,
 * fills the activity's four view fields and points seven buttons at the activity's single onClick,
 * keeping each button so it can be detached later. unbind reverses this, clearing those fields and
 * every listener, and may run only once per binding.
 */
package com.torvara.android.baihe.activity.hotel;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.NoSwipeViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MenuDetailActivity_ViewBinding implements Unbinder {
  private MenuDetailActivity target;

  private View collectView;

  private View serviceView;

  private View backView;

  private View shareView;

  private View callView;

  private View toSellerView;

  private View orderView;

  public MenuDetailActivity_ViewBinding(final MenuDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the description string when the id is absent
    // from source, so every id bound here must exist in that view tree.
    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    // btn_collect is both a field and a click target, so the same view is cast to ImageView for
    // collectBtn and also kept in collectView.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(view, R.id.btn_collect, "field 'collectBtn'", ImageView.class);
    collectView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the next frame, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoSwipeViewPager.class);
    // The remaining buttons only take clicks: nothing is stored on the activity, only the
    // reference unbind needs.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_seller, "method 'onClick'");
    toSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MenuDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.collectBtn = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which hold the
    // activity.
    collectView.setOnClickListener(null);
    collectView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    callView.setOnClickListener(null);
    callView = null;
    toSellerView.setOnClickListener(null);
    toSellerView = null;
    orderView.setOnClickListener(null);
    orderView = null;
  }
}
