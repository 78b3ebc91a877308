/*
 * Wires the hotel detail screen's views into fields of a HotelDetailActivity and routes clicks on
 * eleven views to its onClick. The constructor looks up each view by resource id in the given root
 * and casts it to the field's declared type before assigning it. For clickable views it also keeps
 * the view in a field of this object, so unbind can find it again. unbind must run once, after the
 * constructor, and it clears both the activity's view fields and every listener this object set.
 */
package com.torvara.android.baihe.activity.hotel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.fangxu.library.DragContainer;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Holds the activity while bound. Its view* fields hold only the views that received a click
 * listener; views bound just as fields need no entry here because unbind reaches them through the
 * activity.
 */
public class HotelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its marker that the bindings
   * were already cleared.
   */
  private HotelDetailActivity target;

  /**
   * Kept only so unbind can detach the listener. The eleven view* fields map one-to-one to the
   * listener blocks in the constructor.
   */
  private View viewCollect;

  private View viewShare;

  private View viewBack;

  private View viewImageCount;

  private View viewMoreComment;

  private View viewCall;

  private View viewSellerIntroduce;

  private View viewService;

  private View viewComment;

  private View viewOrder;

  private View viewAddress;

  /**
   * Every lookup is required: if an id is missing from source, or the view is not of the requested
   * class, the Butterknife helper throws. The string argument names the field or method in that
   * error, so the activity's layout must contain every one of these ids.
   */
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each block must store it in
    // its view* field and set the listener before the next lookup overwrites it.
    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    target.titleBgView = Utils.findRequiredView(source, R.id.v_title_bg, "field 'titleBgView'");
    target.titleBgView1 = Utils.findRequiredView(source, R.id.v_title_bg1, "field 'titleBgView1'");
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'contentSv'", NestedScrollView.class);
    target.basicLayout = Utils.findRequiredViewAsType(source, R.id.rl_basic, "field 'basicLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topLayout'", LinearLayout.class);
    // Looked up as a plain View and then cast, because the same object is stored in viewCollect as
    // the listener host and assigned as the ImageView field. The description mentions both uses,
    // so a missing-id error names each of them.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(view, R.id.btn_collect, "field 'collectBtn'", ImageView.class);
    viewCollect = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending,
    // then calls doClick. The anonymous listener captures the constructor's target parameter, so
    // the view holds the activity until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same onClick, so that method has to tell the buttons apart
        // by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.btn_share, "field 'shareBtn'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fl_head = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'fl_head'", FrameLayout.class);
    // DragContainer comes from an external library but is bound like any other view: the layout
    // element behind this id must be of that class, or the cast fails.
    target.dragContainer = Utils.findRequiredViewAsType(source, R.id.drag_container, "field 'dragContainer'", DragContainer.class);
    target.headViewPager = Utils.findRequiredViewAsType(source, R.id.vp_head, "field 'headViewPager'", ViewPager.class);
    target.vrIv = Utils.findRequiredViewAsType(source, R.id.iv_vr, "field 'vrIv'", ImageView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_image_count, "field 'imageCountTv' and method 'onClick'");
    target.imageCountTv = Utils.castView(view, R.id.tv_image_count, "field 'imageCountTv'", TextView.class);
    viewImageCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'tagLayout'", LinearLayout.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    target.prePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_pre, "field 'prePriceTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.hallLayout = Utils.findRequiredViewAsType(source, R.id.ll_hall, "field 'hallLayout'", LinearLayout.class);
    target.hallRv = Utils.findRequiredViewAsType(source, R.id.rv_hall, "field 'hallRv'", RecyclerView.class);
    target.hallMoreLayout = Utils.findRequiredViewAsType(source, R.id.ll_hall_more, "field 'hallMoreLayout'", LinearLayout.class);
    target.moreHallTv = Utils.findRequiredViewAsType(source, R.id.tv_more_hall, "field 'moreHallTv'", TextView.class);
    target.moreHallIv = Utils.findRequiredViewAsType(source, R.id.iv_more_hall, "field 'moreHallIv'", ImageView.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.ll_menu_more = Utils.findRequiredViewAsType(source, R.id.ll_menu_more, "field 'll_menu_more'", LinearLayout.class);
    target.tv_more_menu = Utils.findRequiredViewAsType(source, R.id.tv_more_menu, "field 'tv_more_menu'", TextView.class);
    target.iv_more_menu = Utils.findRequiredViewAsType(source, R.id.iv_more_menu, "field 'iv_more_menu'", ImageView.class);
    target.ll_meal = Utils.findRequiredViewAsType(source, R.id.ll_meal, "field 'll_meal'", LinearLayout.class);
    target.rv_meal = Utils.findRequiredViewAsType(source, R.id.rv_meal, "field 'rv_meal'", RecyclerView.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    target.ll_activity_container = Utils.findRequiredViewAsType(source, R.id.ll_activity_container, "field 'll_activity_container'", LinearLayout.class);
    target.ll_coupon1 = Utils.findRequiredViewAsType(source, R.id.ll_coupon1, "field 'll_coupon1'", FrameLayout.class);
    target.tv_coupon_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc1, "field 'tv_coupon_desc1'", TextView.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.btn_coupon1 = Utils.findRequiredViewAsType(source, R.id.btn_coupon1, "field 'btn_coupon1'", TextView.class);
    target.ll_coupon2 = Utils.findRequiredViewAsType(source, R.id.ll_coupon2, "field 'll_coupon2'", FrameLayout.class);
    target.tv_coupon_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc2, "field 'tv_coupon_desc2'", TextView.class);
    target.tv_type2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tv_type2'", TextView.class);
    target.btn_coupon2 = Utils.findRequiredViewAsType(source, R.id.btn_coupon2, "field 'btn_coupon2'", TextView.class);
    target.ll_coupon3 = Utils.findRequiredViewAsType(source, R.id.ll_coupon3, "field 'll_coupon3'", FrameLayout.class);
    target.tv_coupon_desc3 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc3, "field 'tv_coupon_desc3'", TextView.class);
    target.tv_type3 = Utils.findRequiredViewAsType(source, R.id.tv_type3, "field 'tv_type3'", TextView.class);
    target.btn_coupon3 = Utils.findRequiredViewAsType(source, R.id.btn_coupon3, "field 'btn_coupon3'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'commentLayout'", LinearLayout.class);
    target.commentEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'commentEmptyView'", LinearLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'commentRv'", RecyclerView.class);
    // The field is a TextView even though the id is a button id, so the element behind
    // btn_more_comment must be a TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_more_comment, "field 'moreCommentTv' and method 'onClick'");
    target.moreCommentTv = Utils.castView(view, R.id.btn_more_comment, "field 'moreCommentTv'", TextView.class);
    viewMoreComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views receive only a listener and no activity field. That is why the
    // description names just the method and no castView step follows.
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    viewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seller_introduce, "method 'onClick'");
    viewSellerIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    viewComment = view;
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
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'onClick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. The steps run in a fixed order: first the
   * target field is cleared so the guard trips on any repeat call, then the activity's view
   * fields, then the listeners.
   */
  @Override
  public void unbind() {
    HotelDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so any later call sees the cleared state.
    this.target = null;

    // After these assignments the activity no longer references any of the bound views.
    target.statusBar = null;
    target.titleBgView = null;
    target.titleBgView1 = null;
    target.contentSv = null;
    target.basicLayout = null;
    target.topLayout = null;
    target.collectBtn = null;
    target.shareBtn = null;
    target.backBtn = null;
    target.fl_head = null;
    target.dragContainer = null;
    target.headViewPager = null;
    target.vrIv = null;
    target.videoIv = null;
    target.imageCountTv = null;
    target.nameTv = null;
    target.tagLayout = null;
    target.descTv = null;
    target.prePriceTv = null;
    target.priceTv = null;
    target.addressTv = null;
    target.hallLayout = null;
    target.hallRv = null;
    target.hallMoreLayout = null;
    target.moreHallTv = null;
    target.moreHallIv = null;
    target.ll_menu = null;
    target.rv_menu = null;
    target.ll_menu_more = null;
    target.tv_more_menu = null;
    target.iv_more_menu = null;
    target.ll_meal = null;
    target.rv_meal = null;
    target.ll_activity = null;
    target.ll_activity_container = null;
    target.ll_coupon1 = null;
    target.tv_coupon_desc1 = null;
    target.tv_type1 = null;
    target.btn_coupon1 = null;
    target.ll_coupon2 = null;
    target.tv_coupon_desc2 = null;
    target.tv_type2 = null;
    target.btn_coupon2 = null;
    target.ll_coupon3 = null;
    target.tv_coupon_desc3 = null;
    target.tv_type3 = null;
    target.btn_coupon3 = null;
    target.commentLayout = null;
    target.commentEmptyView = null;
    target.commentRv = null;
    target.moreCommentTv = null;

    // Removing each listener matters because the anonymous listeners still hold the activity
    // through their captured target, which nulling this.target does not touch. Each view* field is
    // cleared only after its listener has been removed.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImageCount.setOnClickListener(null);
    viewImageCount = null;
    viewMoreComment.setOnClickListener(null);
    viewMoreComment = null;
    viewCall.setOnClickListener(null);
    viewCall = null;
    viewSellerIntroduce.setOnClickListener(null);
    viewSellerIntroduce = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
  }
}
