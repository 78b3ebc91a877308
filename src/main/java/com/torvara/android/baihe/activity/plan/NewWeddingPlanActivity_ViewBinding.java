/*
 * Connects NewWeddingPlanActivity to its inflated layout. The constructor finds the four annotated
 * views and stores them in the activity's fields, then routes clicks on the back, call, service
 * and search buttons to the activity's single onClick switch. It keeps those four button views so
 * that unbind can detach their listeners. unbind clears the target first, so the bindings can be
 * released only once.
 */
package com.torvara.android.baihe.activity.plan;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NewWeddingPlanActivity_ViewBinding implements Unbinder {
  private NewWeddingPlanActivity target;

  private View backView;

  private View callView;

  private View serviceView;

  private View searchView;

  public NewWeddingPlanActivity_ViewBinding(final NewWeddingPlanActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw when the id is missing from source, and the quoted field or
    // method name goes into the error message.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TopSlidingTabs.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.statusView = Utils.findRequiredView(source, R.id.v_status, "field 'statusView'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one press reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewWeddingPlanActivity target = this.target;
    // A second call to unbind finds target already null and throws here, before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.statusView = null;

    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
