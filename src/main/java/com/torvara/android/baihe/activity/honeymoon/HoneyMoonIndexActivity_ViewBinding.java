/*
 * Connects HoneyMoonIndexActivity's annotated fields to views found in the source view, and sends
 * clicks on the back and action buttons to the activity's onClick through debouncing listeners.
 * Each lookup is required, so a missing id throws with the quoted field or method description.
 * unbind reverses the work: it nulls the fields and detaches both click listeners.
 */
package com.torvara.android.baihe.activity.honeymoon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HoneyMoonIndexActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null as the marker that bindings are gone.
   */
  private HoneyMoonIndexActivity target;

  /**
   * The two clickable views are kept only so that unbind can remove their listeners.
   */
  private View btnBackView;

  private View actionView;

  public HoneyMoonIndexActivity_ViewBinding(final HoneyMoonIndexActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    btnBackView = view;
    // The debouncing listener keeps rapid repeat taps from reaching onClick as separate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.v_status, "field 'statusView'");
    target.rv_honeymoon = Utils.findRequiredViewAsType(source, R.id.rv_honeymoon, "field 'rv_honeymoon'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.v_title_bg = Utils.findRequiredView(source, R.id.v_title_bg, "field 'v_title_bg'");
    // The action button has no field on the activity, only the click route to onClick.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HoneyMoonIndexActivity target = this.target;
    // A second unbind fails here instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.statusView = null;
    target.rv_honeymoon = null;
    target.root = null;
    target.sv_content = null;
    target.iv_head = null;
    target.v_title_bg = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
