/*
 * Butter Knife view binding for WelcomeActivity. The constructor finds the required views in
 * source, assigns them to the activity's fields, and routes btn_skip clicks through a debouncing
 * listener to target.OnClick. Required lookups throw when a view is missing or has the wrong type,
 * and unbind reverses all of the assignments.
 */
package com.torvara.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btnSkipView;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_alter = Utils.findRequiredViewAsType(source, R.id.tv_alter, "field 'tv_alter'", TextView.class);
    target.tv_alter_version = Utils.findRequiredViewAsType(source, R.id.tv_alter_version, "field 'tv_alter_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btn_skip' and method 'OnClick'");
    target.btn_skip = Utils.castView(view, R.id.btn_skip, "field 'btn_skip'", TextView.class);
    btnSkipView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so OnClick is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.splash_image = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splash_image'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CustomVideoView.class);
    target.first_image = Utils.findRequiredViewAsType(source, R.id.first_image, "field 'first_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_alter = null;
    target.tv_alter_version = null;
    target.btn_skip = null;
    target.splash_image = null;
    target.videoView = null;
    target.first_image = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
