/*
 * Generated view binding that assigns the splash's two debug status TextViews by id from the given
 * view; unbind clears nothing.
 */
package com.torvara.android.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    target.tv_alter = Utils.findRequiredViewAsType(source, R.id.tv_alter, "field 'tv_alter'", TextView.class);
    target.tv_alter_version = Utils.findRequiredViewAsType(source, R.id.tv_alter_version, "field 'tv_alter_version'", TextView.class);
  }

  @Override
  public void unbind() {
  }

}
