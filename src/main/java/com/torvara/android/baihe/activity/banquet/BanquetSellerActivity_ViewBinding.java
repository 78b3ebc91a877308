/*
 * Connects BanquetSellerActivity's fields and buttons to views in the inflated layout. The
 * constructor looks up each view by id and stores it in the activity field of the same role. The
 * share, back, call, service and order buttons all get click listeners that forward to the
 * activity's single onClick, which then switches on the view id. unbind reverses this: it clears
 * the fields and removes the listeners.
 */
package com.torvara.android.baihe.activity.banquet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BanquetSellerActivity_ViewBinding implements Unbinder {
  private BanquetSellerActivity target;

  private View shareBtn;
  private View backBtn;
  private View callBtn;
  private View serviceBtn;
  private View orderBtn;

  /**
   * Each lookup is a required one and fails with the quoted description if the layout lacks that
   * id, so the layout must contain every view listed here.
   */
  public BanquetSellerActivity_ViewBinding(final BanquetSellerActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sellerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'sellerNameTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.addressBtn = Utils.findRequiredViewAsType(source, R.id.btn_address, "field 'addressBtn'", LinearLayout.class);
    target.id_stickynavlayout_indicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'id_stickynavlayout_indicator'", TopSlidingTabs.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'viewPager'", ViewPager.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'contentSv'", CoordinatorLayout.class);
    target.sellerLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'sellerLogoIv'", RoundedImageView.class);
    View view;
    // The button views are kept in fields only so that unbind can remove their listeners later.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    shareBtn = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, which helps keep a double tap
    // on order from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    callBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    serviceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    orderBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BanquetSellerActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the bindings as released, so a repeat call fails
    // right away.
    this.target = null;

    target.statusBar = null;
    target.refreshLayout = null;
    target.sellerNameTv = null;
    target.countTv = null;
    target.addressTv = null;
    target.addressBtn = null;
    target.id_stickynavlayout_indicator = null;
    target.viewPager = null;
    target.contentSv = null;
    target.sellerLogoIv = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep the
    // activity reachable.
    shareBtn.setOnClickListener(null);
    shareBtn = null;
    backBtn.setOnClickListener(null);
    backBtn = null;
    callBtn.setOnClickListener(null);
    callBtn = null;
    serviceBtn.setOnClickListener(null);
    serviceBtn = null;
    orderBtn.setOnClickListener(null);
    orderBtn = null;
  }
}
