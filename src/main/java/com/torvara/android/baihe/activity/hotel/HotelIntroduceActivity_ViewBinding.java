/*
 * Binds HotelIntroduceActivity's sixteen view fields from its layout and sends clicks on four
 * buttons to its onClick. The constructor finds each view by id and assigns it to the matching
 * field, and keeps the four buttons in fields here so unbind can remove their listeners. unbind
 * runs once: it clears the activity's fields, then detaches the listeners.
 */
package com.torvara.android.baihe.activity.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HotelIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private HotelIntroduceActivity target;

  private View viewService;

  private View viewOrder;

  private View viewBack;

  private View viewCall;

  /**
   * Assigns the activity's fields directly, so they cannot be private. Each lookup throws if the
   * id is absent or the view has the wrong class, with the string naming the field or method in
   * the error.
   */
  public HotelIntroduceActivity_ViewBinding(HotelIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    target.tv_selling_point = Utils.findRequiredViewAsType(source, R.id.tv_selling_point, "field 'tv_selling_point'", TextView.class);
    target.tv_caoping = Utils.findRequiredViewAsType(source, R.id.tv_caoping, "field 'tv_caoping'", TextView.class);
    target.tv_jiaotang = Utils.findRequiredViewAsType(source, R.id.tv_jiaotang, "field 'tv_jiaotang'", TextView.class);
    target.tv_tingchechang = Utils.findRequiredViewAsType(source, R.id.tv_tingchechang, "field 'tv_tingchechang'", TextView.class);
    target.tv_huazhuangjian = Utils.findRequiredViewAsType(source, R.id.tv_huazhuangjian, "field 'tv_huazhuangjian'", TextView.class);
    target.tv_zaocan = Utils.findRequiredViewAsType(source, R.id.tv_zaocan, "field 'tv_zaocan'", TextView.class);
    target.tv_zidaijiushui = Utils.findRequiredViewAsType(source, R.id.tv_zidaijiushui, "field 'tv_zidaijiushui'", TextView.class);
    target.tv_jiushuiyouhui = Utils.findRequiredViewAsType(source, R.id.tv_jiushuiyouhui, "field 'tv_jiushuiyouhui'", TextView.class);
    target.tv_hunfang = Utils.findRequiredViewAsType(source, R.id.tv_hunfang, "field 'tv_hunfang'", TextView.class);
    target.tv_jinchangfei = Utils.findRequiredViewAsType(source, R.id.tv_jinchangfei, "field 'tv_jinchangfei'", TextView.class);
    target.tv_kaipingfei = Utils.findRequiredViewAsType(source, R.id.tv_kaipingfei, "field 'tv_kaipingfei'", TextView.class);
    target.tv_fuwufei = Utils.findRequiredViewAsType(source, R.id.tv_fuwufei, "field 'tv_fuwufei'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // These four ids are exactly those in the activity's @OnClick list. Each listener drops rapid
    // repeat clicks, then calls onClick, which dispatches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called again. Fields are nulled before listeners are removed,
   * and removing the listeners matters because each anonymous listener keeps its own captured
   * reference to the activity.
   */
  @Override
  public void unbind() {
    HotelIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.statusBar = null;
    target.tv_selling_point = null;
    target.tv_caoping = null;
    target.tv_jiaotang = null;
    target.tv_tingchechang = null;
    target.tv_huazhuangjian = null;
    target.tv_zaocan = null;
    target.tv_zidaijiushui = null;
    target.tv_jiushuiyouhui = null;
    target.tv_hunfang = null;
    target.tv_jinchangfei = null;
    target.tv_kaipingfei = null;
    target.tv_fuwufei = null;
    target.tv_desc = null;
    target.iv_cover = null;

    // iv_cover's listener is set by the activity itself, not here, so it is not among those
    // removed.
    viewService.setOnClickListener(null);
    viewService = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
  }
}
