/*
 * Connects HomeFragment's annotated view fields and its onClick handler to the inflated layout,
 * and undoes that wiring in unbind. The constructor looks up each view by id, failing with an
 * exception if one is absent or of the wrong type, and gives the six clickable views a listener
 * that forwards to target.onClick. Those six views are also kept here so unbind can detach their
 * listeners after the fragment's fields are cleared.
 */
package com.torvara.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.OnTouchViewPager;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.widget.SlideView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove the click listener; the same view is also stored in
   * target.rl_query.
   */
  private View rlQueryView;

  private View tvMoreView;

  private View callPhoneView;

  private View llAddressView;

  private View rlMsgView;

  private View llSecView;

  /**
   * The non-clickable views are all resolved first; then each clickable view is resolved, stored
   * in both the fragment and this binding, and given its listener in turn.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.rv_mune_button = Utils.findRequiredViewAsType(source, R.id.rv_mune_button, "field 'rv_mune_button'", RecyclerView.class);
    target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.home_smar, "field 'store_house_ptr_frame'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", OnTouchViewPager.class);
    target.id_stickynavlayout_indicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'id_stickynavlayout_indicator'", TopSlidingTabs.class);
    target.rv_hy_tool = Utils.findRequiredViewAsType(source, R.id.rv_hy_tool, "field 'rv_hy_tool'", RecyclerView.class);
    target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'home_toolbar'", Toolbar.class);
    target.cl_layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'cl_layout'", CoordinatorLayout.class);
    target.iv_msg_show = Utils.findRequiredViewAsType(source, R.id.iv_msg_show, "field 'iv_msg_show'", ImageView.class);
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    target.apl_bt = Utils.findRequiredViewAsType(source, R.id.apl_bt, "field 'apl_bt'", AppBarLayout.class);
    target.v_lable_emp = Utils.findRequiredView(source, R.id.v_lable_emp, "field 'v_lable_emp'");
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", SlideView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_query, "field 'rl_query' and method 'onClick'");
    target.rl_query = view;
    rlQueryView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; every clickable view forwards to
    // the same fragment method, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
    target.tv_more = view;
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'iv_call_phone' and method 'onClick'");
    target.iv_call_phone = view;
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onClick'");
    target.ll_address = view;
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rl_msg' and method 'onClick'");
    target.rl_msg = view;
    rlMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sec, "field 'll_sec' and method 'onClick'");
    target.ll_sec = view;
    llSecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this point on.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy; any later use
    // of them in the fragment sees null.
    target.rv_mune_button = null;
    target.store_house_ptr_frame = null;
    target.mViewPager = null;
    target.id_stickynavlayout_indicator = null;
    target.rv_hy_tool = null;
    target.home_toolbar = null;
    target.cl_layout = null;
    target.iv_msg_show = null;
    target.tv_city_name = null;
    target.apl_bt = null;
    target.v_lable_emp = null;
    target.sv = null;
    target.rl_query = null;
    target.tv_more = null;
    target.iv_call_phone = null;
    target.ll_address = null;
    target.rl_msg = null;
    target.ll_sec = null;

    // Detaching listeners stops the old views from calling back into the fragment through this
    // binding.
    rlQueryView.setOnClickListener(null);
    rlQueryView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    llSecView.setOnClickListener(null);
    llSecView = null;
  }
}
