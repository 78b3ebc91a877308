/*
 * Connects the recyclerView field of UserPreferenceActivity and sends clicks on btn_commit and
 * btn_back to its onClick through debounced listeners. unbind clears the field and both listeners,
 * and it throws if it is called after the bindings are already cleared.
 */
package com.torvara.android.baihe.activity.weddingtask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class UserPreferenceActivity_ViewBinding implements Unbinder {
  private UserPreferenceActivity target;

  /**
   * Both buttons exist only here, since the activity has no fields for them, so unbind can remove
   * their listeners.
   */
  private View viewBtnCommit;

  private View viewBtnBack;

  public UserPreferenceActivity_ViewBinding(final UserPreferenceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    UserPreferenceActivity target = this.target;
    // Nulling target before clearing the rest makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
