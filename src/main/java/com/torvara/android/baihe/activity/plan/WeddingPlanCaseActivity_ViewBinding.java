/*
 * Connects the views of a wedding plan case screen to fields on its activity and routes taps on
 * eight buttons to that activity's single onClick method. The constructor does all the binding,
 * looking up each view in the source view by resource id. unbind later reverses it by nulling
 * every field and detaching every listener. Each instance binds once and unbinds once; a second
 * unbind throws.
 */
package com.torvara.android.baihe.activity.plan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.widget.ExpandableTextView;
import com.torvara.android.baihe.activity.weddings.widget.voide.JzvdInBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Implements ButterKnife's Unbinder, so the owner can keep this object and release the views when
 * its layout is torn down.
 */
public class WeddingPlanCaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private WeddingPlanCaseActivity target;

  /**
   * This and the seven fields after it hold the clickable views only so unbind can remove their
   * listeners; the activity holds none of these references.
   */
  private View collectView;

  private View shareView;

  private View backView;

  private View callView;

  private View serviceView;

  private View commentView;

  private View orderView;

  private View moreCaseView;

  /**
   * Any id missing from source makes the find helpers throw, so a layout lacking one of these
   * views fails here rather than leaving a null field.
   */
  public WeddingPlanCaseActivity_ViewBinding(WeddingPlanCaseActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view, stored into its field before the next
    // lookup overwrites it.
    View view;
    // Stored as a plain View with no cast, so any widget type with this id is accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    target.titleBgView = Utils.findRequiredView(source, R.id.v_title_bg, "field 'titleBgView'");
    target.fl_logo = Utils.findRequiredViewAsType(source, R.id.fl_logo, "field 'fl_logo'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'contentSv'", NestedScrollView.class);
    target.basicLayout = Utils.findRequiredViewAsType(source, R.id.rl_basic, "field 'basicLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topLayout'", LinearLayout.class);
    // The description names both the field and the method; it only shapes the error text if the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'collectBtn' and method 'onClick'");
    // Checks the found view's type and throws if it is not an ImageView, instead of failing later
    // with a ClassCastException.
    target.collectBtn = Utils.castView(view, R.id.btn_collect, "field 'collectBtn'", ImageView.class);
    collectView = view;
    // Debounced listener, so a rapid burst of taps reaches the activity as one click rather than
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every button shares this handler; the activity tells them apart by the clicked view,
        // such as its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.btn_share, "field 'shareBtn'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sellerLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'sellerLogoIv'", ImageView.class);
    target.headerIv = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headerIv'", ImageView.class);
    target.sellerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'sellerNameTv'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'tagLayout'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
    target.hotelNameTv = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'hotelNameTv'", TextView.class);
    target.caseNameTv = Utils.findRequiredViewAsType(source, R.id.tv_case_name, "field 'caseNameTv'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);
    target.caseDescLayout = Utils.findRequiredViewAsType(source, R.id.ll_case_desc, "field 'caseDescLayout'", LinearLayout.class);
    target.caseDescTv = Utils.findRequiredViewAsType(source, R.id.tv_case_desc, "field 'caseDescTv'", ExpandableTextView.class);
    target.expandBtn = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'expandBtn'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JzvdInBanner.class);
    target.imgsRv = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'imgsRv'", RecyclerView.class);
    target.recCaseLayout = Utils.findRequiredViewAsType(source, R.id.ll_case_rec, "field 'recCaseLayout'", LinearLayout.class);
    target.moreCaseRv = Utils.findRequiredViewAsType(source, R.id.rv_more_case, "field 'moreCaseRv'", RecyclerView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'priceLayout'", LinearLayout.class);
    target.hotelLayout = Utils.findRequiredViewAsType(source, R.id.ll_hotel, "field 'hotelLayout'", LinearLayout.class);
    // The id btn_seller is bound as a LinearLayout, so changing that view's type in the layout
    // breaks binding here.
    target.sellerInfoLayout = Utils.findRequiredViewAsType(source, R.id.btn_seller, "field 'sellerInfoLayout'", LinearLayout.class);
    target.titleBgView1 = Utils.findRequiredView(source, R.id.v_title_bg1, "field 'titleBgView1'");
    // Bound for its click only; with no matching field on the activity, the description mentions
    // just the method.
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last click binding. Each of the eight listeners set in this constructor has a matching
    // removal in unbind.
    view = Utils.findRequiredView(source, R.id.btn_more_case, "method 'onClick'");
    moreCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Views are cleared first and listeners second. The eight stored click views stay valid until
   * their listeners are removed.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    WeddingPlanCaseActivity target = this.target;
    // Guards against a second call, which would otherwise dereference the cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling below, so a later call hits the guard even if that nulling
    // throws midway.
    this.target = null;

    // Nulling each view field drops the activity's references to the layout so it can be
    // reclaimed; the activity must not touch these fields after unbind.
    target.statusBar = null;
    target.titleBgView = null;
    target.fl_logo = null;
    target.refreshLayout = null;
    target.contentSv = null;
    target.basicLayout = null;
    target.topLayout = null;
    target.collectBtn = null;
    target.shareBtn = null;
    target.backBtn = null;
    target.sellerLogoIv = null;
    target.headerIv = null;
    target.sellerNameTv = null;
    target.tagLayout = null;
    target.priceTv = null;
    target.countTv = null;
    target.hotelNameTv = null;
    target.caseNameTv = null;
    target.contentLayout = null;
    target.caseDescLayout = null;
    target.caseDescTv = null;
    target.expandBtn = null;
    target.videoView = null;
    target.imgsRv = null;
    target.recCaseLayout = null;
    target.moreCaseRv = null;
    target.priceLayout = null;
    target.hotelLayout = null;
    target.sellerInfoLayout = null;
    target.titleBgView1 = null;

    // Removing each listener drops the anonymous listener that refers back to the activity, so the
    // views no longer keep it reachable.
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    moreCaseView.setOnClickListener(null);
    // After this line, neither this object nor any listener it set holds the activity or its
    // views.
    moreCaseView = null;
  }
}
