/*
 * Connects the views of an inflated layout to fields of TaskIndexActivity and sends clicks from
 * nine of those views to its single onClick method. The constructor finds each view by resource id
 * inside the source view and stores it in the matching target field. Views that need a click
 * handler also get a debounced listener, and each of those views is kept in a private field here.
 * unbind then clears the target's fields and removes those listeners. It may run only once per
 * binding.
 */
package com.torvara.android.baihe.activity.weddingtask;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.torvara.android.R;
import com.torvara.android.widget.OverNestedScrollView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class TaskIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private TaskIndexActivity target;

  /**
   * Each view with a click listener is remembered here so unbind can remove its listener; btn_add,
   * btn_add1, btn_back1 and btn_json1-4 have no field on the target, so this is their only
   * reference.
   */
  private View viewBtnBack;

  private View viewWeddingDate;

  private View viewBtnAdd;

  private View viewBtnAdd1;

  private View viewBtnBack1;

  private View viewBtnJson1;

  private View viewBtnJson2;

  private View viewBtnJson3;

  private View viewBtnJson4;

  /**
   * source is the root view searched for every id. A missing id, or a view of the wrong class,
   * makes the Utils lookup throw, and the description string names the field or method in that
   * error.
   */
  public TaskIndexActivity_ViewBinding(final TaskIndexActivity target, View source) {
    this.target = target;

    View view;
    // btn_back is both a field and a click source, so one lookup serves both and the description
    // mentions both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    viewBtnBack = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every listener in this binding calls the same onClick, so the target has to tell buttons
        // apart by the id of the view it receives.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wedding_date, "field 'tv_wedding_date' and method 'onClick'");
    target.tv_wedding_date = Utils.castView(view, R.id.tv_wedding_date, "field 'tv_wedding_date'", TextView.class);
    viewWeddingDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views without click handlers are found and cast in one call; none of them is kept in this
    // class.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The two status views are stored as plain View, so no cast check is made.
    target.v_status = Utils.findRequiredView(source, R.id.v_status, "field 'v_status'");
    target.v_status1 = Utils.findRequiredView(source, R.id.v_status1, "field 'v_status1'");
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_title1 = Utils.findRequiredViewAsType(source, R.id.ll_title1, "field 'll_title1'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", OverNestedScrollView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
    target.fl_json1 = Utils.findRequiredViewAsType(source, R.id.fl_json1, "field 'fl_json1'", FrameLayout.class);
    target.fl_json2 = Utils.findRequiredViewAsType(source, R.id.fl_json2, "field 'fl_json2'", FrameLayout.class);
    target.fl_json3 = Utils.findRequiredViewAsType(source, R.id.fl_json3, "field 'fl_json3'", FrameLayout.class);
    target.fl_json4 = Utils.findRequiredViewAsType(source, R.id.fl_json4, "field 'fl_json4'", FrameLayout.class);
    target.fl_guide = Utils.findRequiredViewAsType(source, R.id.fl_guide, "field 'fl_guide'", FrameLayout.class);
    target.lottie_likeanim1 = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim1, "field 'lottie_likeanim1'", LottieAnimationView.class);
    target.lottie_likeanim2 = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim2, "field 'lottie_likeanim2'", LottieAnimationView.class);
    target.lottie_likeanim3 = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim3, "field 'lottie_likeanim3'", LottieAnimationView.class);
    target.lottie_likeanim4 = Utils.findRequiredViewAsType(source, R.id.lottie_likeanim4, "field 'lottie_likeanim4'", LottieAnimationView.class);
    // From here on the buttons only need a handler, so no target field is set.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add1, "method 'onClick'");
    viewBtnAdd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back1, "method 'onClick'");
    viewBtnBack1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_json1, "method 'onClick'");
    viewBtnJson1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_json2, "method 'onClick'");
    viewBtnJson2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_json3, "method 'onClick'");
    viewBtnJson3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_json4, "method 'onClick'");
    viewBtnJson4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    TaskIndexActivity target = this.target;
    // A second unbind call fails here instead of touching cleared fields or calling
    // setOnClickListener on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later call see the cleared state even though the
    // fields below are still being reset.
    this.target = null;

    // Nulling each field stops the activity from holding the views after unbind.
    target.btn_back = null;
    target.tv_wedding_date = null;
    target.progressbar = null;
    target.tv_progress = null;
    target.recyclerview = null;
    target.v_status = null;
    target.v_status1 = null;
    target.ll_title = null;
    target.ll_title1 = null;
    target.scrollView = null;
    target.rl_header = null;
    target.tv_task = null;
    target.fl_json1 = null;
    target.fl_json2 = null;
    target.fl_json3 = null;
    target.fl_json4 = null;
    target.fl_guide = null;
    target.lottie_likeanim1 = null;
    target.lottie_likeanim2 = null;
    target.lottie_likeanim3 = null;
    target.lottie_likeanim4 = null;

    // Each anonymous listener captures target, so removing it keeps the views from holding the
    // activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewWeddingDate.setOnClickListener(null);
    viewWeddingDate = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnAdd1.setOnClickListener(null);
    viewBtnAdd1 = null;
    viewBtnBack1.setOnClickListener(null);
    viewBtnBack1 = null;
    viewBtnJson1.setOnClickListener(null);
    viewBtnJson1 = null;
    viewBtnJson2.setOnClickListener(null);
    viewBtnJson2 = null;
    viewBtnJson3.setOnClickListener(null);
    viewBtnJson3 = null;
    viewBtnJson4.setOnClickListener(null);
    viewBtnJson4 = null;
  }
}
