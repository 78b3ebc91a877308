/*
 * Connects HoneyMoonCustomMadeActivity's four bound fields and four buttons to views found in the
 * given view, and undoes this on unbind. The constructor stores each required view on the
 * activity. It then gives the order, back, destination and time buttons debouncing click listeners
 * that all call the activity's single onClick, which tells them apart by view id. Each button is
 * kept in a field so unbind can remove its listener. unbind nulls the activity fields and the
 * listener references; a second call throws IllegalStateException because target is already
 * cleared.
 */
package com.torvara.android.baihe.activity.honeymoon;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HoneyMoonCustomMadeActivity_ViewBinding implements Unbinder {
  private HoneyMoonCustomMadeActivity target;
  
  private View orderButton;
  
  private View backButton;
  
  private View destButton;
  
  private View timeButton;
  
  /**
   * Each lookup throws if its id is missing from the view, naming the field or method in the
   * message.
   */
  public HoneyMoonCustomMadeActivity_ViewBinding(final HoneyMoonCustomMadeActivity target, View paramView) {
    this.target = target;
    target.status_bar = Utils.findRequiredView(paramView, R.id.status_bar, "field 'status_bar'");
    target.tagRv = Utils.findRequiredViewAsType(paramView, R.id.rv_tag, "field 'tagRv'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(paramView, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_dest = Utils.findRequiredViewAsType(paramView, R.id.tv_dest, "field 'tv_dest'", TextView.class);
    View view = Utils.findRequiredView(paramView, R.id.btn_order, "method 'onClick'");
    this.orderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View param1View) {
            target.onClick(param1View);
          }
        });
    view = Utils.findRequiredView(paramView, R.id.btn_back, "method 'onClick'");
    this.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View param1View) {
            target.onClick(param1View);
          }
        });
    view = Utils.findRequiredView(paramView, R.id.btn_dest, "method 'onClick'");
    this.destButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View param1View) {
            target.onClick(param1View);
          }
        });
    view = Utils.findRequiredView(paramView, R.id.btn_time, "method 'onClick'");
    this.timeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View param1View) {
            target.onClick(param1View);
          }
        });
  }
  
  @Override
  public void unbind() {
    HoneyMoonCustomMadeActivity honeyMoonCustomMadeActivity = this.target;
    // A null target means the bindings were already cleared, which guards against a repeat call.
    if (honeyMoonCustomMadeActivity != null) {
      this.target = null;
      honeyMoonCustomMadeActivity.status_bar = null;
      honeyMoonCustomMadeActivity.tagRv = null;
      honeyMoonCustomMadeActivity.tv_time = null;
      honeyMoonCustomMadeActivity.tv_dest = null;
      // Listeners are removed before the references are dropped, so the buttons no longer point
      // back at the activity.
      this.orderButton.setOnClickListener(null);
      this.orderButton = null;
      this.backButton.setOnClickListener(null);
      this.backButton = null;
      this.destButton.setOnClickListener(null);
      this.destButton = null;
      this.timeButton.setOnClickListener(null);
      this.timeButton = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
