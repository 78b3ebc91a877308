/*
 * Binds the menu fragment's views for ButterKnife. The constructor looks up each required view by
 * id, casts it into the fragment's fields, and connects the reserve and chat buttons to the
 * fragment's OnClick through debouncing listeners; unbind reverses all of this. The back view is
 * only looked up here, and the fragment sets its listener itself.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HotelMenuFragment_ViewBinding implements Unbinder {
  private HotelMenuFragment target;

  /**
   * The click views are kept so unbind can clear their listeners; the chat button has no fragment
   * field, so this is its only reference.
   */
  private View viewOnlineZx;

  private View viewTvYy;

  public HotelMenuFragment_ViewBinding(final HotelMenuFragment target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tv_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tv_menu_name'", TextView.class);
    target.tv_menu_sum = Utils.findRequiredViewAsType(source, R.id.tv_menu_sum, "field 'tv_menu_sum'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rl_menu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rl_menu'", RecyclerView.class);
    target.tv_desk = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'tv_desk'", TextView.class);
    target.rl_addition_info = Utils.findRequiredViewAsType(source, R.id.rl_addition_info, "field 'rl_addition_info'", RecyclerView.class);
    // The description string names the field and the method, and findRequiredView puts it in the
    // error thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_yy, "field 'tv_yy' and method 'OnClick'");
    target.tv_yy = Utils.castView(view, R.id.tv_yy, "field 'tv_yy'", TextView.class);
    viewTvYy = view;
    // The debouncing listener ignores clicks that follow too quickly after an accepted one, before
    // forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    view = Utils.findRequiredView(source, R.id.online_zx, "method 'OnClick'");
    viewOnlineZx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HotelMenuFragment target = this.target;
    // target doubles as the bound flag, so a second unbind fails fast instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.tv_menu_name = null;
    target.tv_menu_sum = null;
    target.tv_price = null;
    target.rl_menu = null;
    target.tv_desk = null;
    target.rl_addition_info = null;
    target.tv_yy = null;
    target.back = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    viewTvYy.setOnClickListener(null);
    viewTvYy = null;
    viewOnlineZx.setOnClickListener(null);
    viewOnlineZx = null;
  }
}
