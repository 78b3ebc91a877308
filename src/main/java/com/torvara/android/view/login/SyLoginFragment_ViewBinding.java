package com.torvara.android.view.login;

import android.view.View;

import butterknife.Unbinder;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

/**
 * Routes two views to SyLoginFragment.onClick, which tells them apart by view id. findRequiredView
 * fails at bind time if either id is absent from the layout.
 */
public class SyLoginFragment_ViewBinding implements Unbinder {
  public SyLoginFragment_ViewBinding(final SyLoginFragment target, View source) {

    View view;
    view = ViewFinder.findRequiredView(source, 2131299015, "method 'onClick'");
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, 2131297126, "method 'onClick'");
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {

  }
}
