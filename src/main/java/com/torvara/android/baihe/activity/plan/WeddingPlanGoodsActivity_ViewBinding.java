/*
 * Connects WeddingPlanGoodsActivity's view fields and click handling to its inflated layout, using
 * ButterKnife's Unbinder contract. The constructor searches source for each view by resource id,
 * type-checks it and writes it into the activity's fields. It then attaches debouncing click
 * listeners to seven views, and every one of them forwards to the activity's single onClick(View).
 * unbind() reverses all of this: it nulls every field and detaches every listener, and it may
 * succeed only once per binding.
 */
package com.torvara.android.baihe.activity.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.widget.NewVideoBanner;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WeddingPlanGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value here is how a repeated unbind()
   * is detected.
   */
  private WeddingPlanGoodsActivity target;

  /**
   * Binding-owned references to the seven click views, kept only so unbind() can remove their
   * listeners after the activity's fields are nulled.
   */
  private View collectBtnView;
  private View shareBtnView;
  private View backBtnView;
  private View callBtnView;
  private View serviceBtnView;
  private View toSellerBtnView;
  private View orderBtnView;

  /**
   * Every lookup here is required. If an id is missing, or its view has the wrong class,
   * ButterKnife's Utils throws IllegalStateException, and the quoted description names the field
   * in the message. Construction therefore fails rather than leaving a null field for the activity
   * to trip over later.
   */
  public WeddingPlanGoodsActivity_ViewBinding(WeddingPlanGoodsActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The type check runs against whatever view carries sv_content in this activity's layout. Here
    // it must be a CoordinatorLayout, even though the seller screen binds the same id as a
    // different class.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.basicLayout = Utils.findRequiredViewAsType(source, R.id.rl_basic, "field 'basicLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", NewVideoBanner.class);

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topLayout'", LinearLayout.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsNameTv'", TextView.class);
    target.tagsTv = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tagsTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
    target.oPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'oPriceTv'", TextView.class);
    target.priceEndTv = Utils.findRequiredViewAsType(source, R.id.tv_price_end, "field 'priceEndTv'", TextView.class);

    target.tv_sys = Utils.findRequiredViewAsType(source, R.id.tv_sys, "field 'tv_sys'", TextView.class);
    target.tv_sxs = Utils.findRequiredViewAsType(source, R.id.tv_sxs, "field 'tv_sxs'", TextView.class);

    target.ll_sdjg = Utils.findRequiredViewAsType(source, R.id.ll_sdjg, "field 'll_sdjg'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_zcr = Utils.findRequiredViewAsType(source, R.id.tv_zcr, "field 'tv_zcr'", TextView.class);
    target.tv_hzs = Utils.findRequiredViewAsType(source, R.id.tv_hzs, "field 'tv_hzs'", TextView.class);

    target.btn_seller = Utils.findRequiredViewAsType(source, R.id.btn_seller, "field 'btn_seller'", LinearLayout.class);
    target.iv_seller_logo = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'iv_seller_logo'", ImageView.class);
    target.tv_seller_name = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tv_seller_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);


    target.id_stickynavlayout_indicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'id_stickynavlayout_indicator'", TopSlidingTabs.class);
    target.vp_goods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vp_goods'", ViewPager.class);

    // These three are bound as plain View with no cast, so any widget class in the layout is
    // accepted.
    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    target.titleBgView = Utils.findRequiredView(source, R.id.v_title_bg, "field 'titleBgView'");
    target.titleBgView1 = Utils.findRequiredView(source, R.id.v_title_bg1, "field 'titleBgView1'");

    // One view serves both as the collectBtn field and as a click target. It is looked up once and
    // then cast to ImageView with a type check. The local shadows the field of the same name, so
    // the next lines store it explicitly for unbind().
    View collectBtnView = Utils.findRequiredView(source, R.id.btn_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(collectBtnView, R.id.btn_collect, "field 'collectBtn'", ImageView.class);
    this.collectBtnView = collectBtnView;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick. All seven
    // listeners call the same target.onClick, so the activity must tell the buttons apart by the
    // clicked view's id.
    collectBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    View shareBtnView = Utils.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(shareBtnView, R.id.btn_share, "field 'shareBtn'", ImageView.class);
    this.shareBtnView = shareBtnView;
    shareBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    View backBtnView = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = Utils.castView(backBtnView, R.id.btn_back, "field 'backBtn'", ImageView.class);
    this.backBtnView = backBtnView;
    backBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'priceLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);

    target.pricePreTv = Utils.findRequiredViewAsType(source, R.id.tv_price_pre, "field 'pricePreTv'", TextView.class);

    // These four buttons have no activity field. The binding's own field is the only reference
    // kept, and it exists for unbind().
    callBtnView = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    callBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    serviceBtnView = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
    serviceBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    toSellerBtnView = Utils.findRequiredView(source, R.id.btn_to_seller, "method 'onClick'");
    toSellerBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    orderBtnView = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
    orderBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else. A second call
    // then throws IllegalStateException instead of nulling already-null fields and calling
    // setOnClickListener on views whose references were cleared.
    WeddingPlanGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its references to the view tree once unbind()
    // returns.
    target.refreshLayout = null;
    target.coordinatorLayout = null;
    target.appBarLayout = null;
    target.basicLayout = null;
    target.banner = null;

    target.topLayout = null;
    target.goodsNameTv = null;
    target.tagsTv = null;
    target.priceTv = null;
    target.oPriceTv = null;
    target.priceEndTv = null;

    target.tv_sys = null;
    target.tv_sxs = null;

    target.ll_sdjg = null;
    target.tv_address = null;
    target.tv_zcr = null;
    target.tv_hzs = null;

    target.btn_seller = null;
    target.iv_seller_logo = null;
    target.tv_seller_name = null;
    target.tv_count = null;

    target.id_stickynavlayout_indicator = null;
    target.vp_goods = null;

    target.statusBar = null;
    target.titleBgView = null;
    target.titleBgView1 = null;
    target.collectBtn = null;
    target.shareBtn = null;
    target.backBtn = null;

    target.priceLayout = null;
    target.contentLayout = null;

    target.pricePreTv = null;

    // Listeners must be removed explicitly. Each anonymous listener captured the constructor's
    // target parameter, not this.target, so it would still reach the activity after the line that
    // nulled this.target. These unqualified names refer to the binding's fields, because no local
    // shadows them here.
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    callBtnView.setOnClickListener(null);
    callBtnView = null;
    serviceBtnView.setOnClickListener(null);
    serviceBtnView = null;
    toSellerBtnView.setOnClickListener(null);
    toSellerBtnView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
  }
}
