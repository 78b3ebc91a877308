/*
 * Connects CollectActivity's bound fields and back button to views found in the given source view,
 * and undoes this on unbind. The constructor looks up each required view by id and stores it on
 * the activity. It then routes back-button clicks through a debouncing listener to the activity's
 * onClick. unbind clears the activity fields, detaches the click listener and drops both
 * references; a second call throws IllegalStateException because target is already null.
 */
package com.torvara.android.baihe.activity.collect;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View backButton;

  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TopSlidingTabs.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.statusView = Utils.findRequiredView(source, R.id.v_status, "field 'statusView'");
    View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    this.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View param1View) {
            target.onClick(param1View);
          }
        });
  }

  @Override
  public void unbind() {
    CollectActivity collectActivity = this.target;
    if (collectActivity != null) {
      this.target = null;
      collectActivity.tool_bar = null;
      collectActivity.tabLayout = null;
      collectActivity.viewPager = null;
      collectActivity.statusView = null;
      this.backButton.setOnClickListener(null);
      this.backButton = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
