/*
 * Binds the phone login and cancel views of the source to SyLoginFragment.onClick through
 * debouncing listeners. Both lookups are required, so a layout without either id fails while this
 * constructor runs.
 */
package com.torvara.android.view.login;

import com.torvara.android.R;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SyLoginFragment_ViewBinding implements Unbinder {
  public SyLoginFragment_ViewBinding(final SyLoginFragment target, View source) {

    View view;
    view = Utils.findRequiredView(source, R.id.phone_login_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login_cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is released here; the listeners keep their reference to the target.
   */
  @Override
  public void unbind() {

  }
}
