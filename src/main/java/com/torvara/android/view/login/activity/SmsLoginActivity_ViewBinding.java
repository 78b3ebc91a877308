/*
 * Binds SmsLoginActivity's nine view fields by id and routes clicks from five views (rl_login,
 * bt_send, tv_yx, tv_yszc, tv_right_button) to its single onClick, which switches on the view id.
 * Each click view is kept in a private field so unbind can detach its listener later. unbind nulls
 * the activity fields, then removes the listeners, and may run only once.
 */
package com.torvara.android.view.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  /**
   * Holds rl_login, which is both a bound field and a click source.
   */
  private View loginView;

  private View sendCodeView;

  /**
   * Holds the tv_yx view.
   */
  private View agreementView;

  /**
   * Holds the tv_yszc view.
   */
  private View privacyView;

  private View rightButtonView;

  public SmsLoginActivity_ViewBinding(final SmsLoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.rl_conetnet = Utils.findRequiredViewAsType(source, R.id.rl_conetnet, "field 'rl_conetnet'", RelativeLayout.class);
    target.ll_login_conent = Utils.findRequiredViewAsType(source, R.id.ll_login_conent, "field 'll_login_conent'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.rv_bg = Utils.findRequiredViewAsType(source, R.id.rv_bg, "field 'rv_bg'", RecyclerView.class);
    // Found once and used twice: cast into the field, then given the click listener, so the field
    // and the click source are the same view.
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'rl_login' and method 'onClick'");
    target.rl_login = Utils.castView(view, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    loginView = view;
    // The debouncing listener ignores further clicks until its reset, posted to the main thread,
    // has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_key_login = Utils.findRequiredViewAsType(source, R.id.ll_key_login, "field 'll_key_login'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.iv_no_sc_bg = Utils.findRequiredViewAsType(source, R.id.iv_no_sc_bg, "field 'iv_no_sc_bg'", ImageView.class);
    // bt_send has no field on the activity; only this listener and sendCodeView hold it.
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'onClick'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yx, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yszc, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_button, "method 'onClick'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SmsLoginActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.rl_conetnet = null;
    target.ll_login_conent = null;
    target.et_code = null;
    target.rv_bg = null;
    target.rl_login = null;
    target.ll_key_login = null;
    target.checkBox = null;
    target.iv_no_sc_bg = null;

    // Listeners are removed after the activity fields are cleared; this still works because these
    // private fields hold their own references to the views.
    loginView.setOnClickListener(null);
    loginView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
