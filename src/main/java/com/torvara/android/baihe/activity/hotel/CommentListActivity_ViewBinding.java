/*
 * Finds CommentListActivity's toolbar, title and status spacer in the source view and assigns them
 * to the activity, failing with the quoted field description if any is missing. unbind nulls them
 * once and throws IllegalStateException if called again.
 */
package com.torvara.android.baihe.activity.hotel;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.v_status, "field 'statusView'");
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tool_bar = null;
    target.tv_title = null;
    target.statusView = null;
  }
}
