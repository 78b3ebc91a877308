/*
 * Wires HallDetailActivity's views and click handlers. The constructor looks up the status bar,
 * collect button, tab layout and view pager into the activity's fields, and gives each of the
 * seven buttons a debouncing listener that forwards to onClick. It keeps its own reference to each
 * clickable view, so unbind can detach the listeners and null everything, and unbind may run only
 * once.
 */
package com.torvara.android.baihe.activity.hotel;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private HallDetailActivity target;

  private View viewCollect;

  private View viewService;

  private View viewBack;

  private View viewShare;

  private View viewCall;

  private View viewOrder;

  private View viewToSeller;

  public HallDetailActivity_ViewBinding(final HallDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, so
    // every bound view must exist there.
    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    // The collect button is both a field and a click source, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(view, R.id.btn_collect, "field 'collectBtn'", ImageView.class);
    viewCollect = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The remaining buttons are only click sources; their views are held just so unbind can remove
    // the listeners.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_seller, "method 'onClick'");
    viewToSeller = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HallDetailActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.collectBtn = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewToSeller.setOnClickListener(null);
    viewToSeller = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
  }
}
