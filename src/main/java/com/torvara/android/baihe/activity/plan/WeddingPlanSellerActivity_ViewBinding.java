/*
 * Binds WeddingPlanSellerActivity's views and click handlers to its inflated layout through
 * ButterKnife's Unbinder contract. The constructor finds each view under source by resource id,
 * checks its class and assigns it to the activity's fields, including the case tabs and pager,
 * three RecyclerViews and the comment and recommendation sections. Eight views get debouncing
 * click listeners, and all of them forward to the activity's one onClick(View). unbind() nulls all
 * those fields and detaches all eight listeners; a second call throws because the binding
 * remembers that it was already cleared.
 */
package com.torvara.android.baihe.activity.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.widget.NewVideoBanner;
import com.torvara.android.baihe.customview.NoSwipeViewPager;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WeddingPlanSellerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), which clears it so a repeated call can be
   * detected.
   */
  private WeddingPlanSellerActivity target;

  /**
   * References held only by the binding so unbind() can reach the eight click views after the
   * activity's own fields are gone.
   */
  private View collectBtnView;
  private View shareBtnView;
  private View backBtnView;
  private View moreCommentBtnView;
  private View callBtnView;
  private View serviceBtnView;
  private View commentBtnView;
  private View orderBtnView;

  /**
   * Each lookup is required. A missing id, or a view whose class does not match, makes
   * ButterKnife's Utils throw IllegalStateException with the quoted description naming the field,
   * so the activity never starts with a half-bound layout.
   */
  public WeddingPlanSellerActivity_ViewBinding(WeddingPlanSellerActivity target, View source) {
    this.target = target;

    // Bound as plain View without a cast, so the layout may use any widget class for these.
    target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
    target.titleBgView = Utils.findRequiredView(source, R.id.v_title_bg, "field 'titleBgView'");

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // sv_content is checked as a NestedScrollView against this activity's layout. The goods screen
    // binds the same id as a CoordinatorLayout, and each check runs only against its own layout.
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'contentSv'", NestedScrollView.class);

    target.basicLayout = Utils.findRequiredViewAsType(source, R.id.rl_basic, "field 'basicLayout'", RelativeLayout.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topLayout'", LinearLayout.class);

    // This view is both a field and a click target. It is found once, cast to ImageView with a
    // type check, and saved in the binding's same-named field, which the local shadows, so
    // unbind() can detach its listener.
    View collectBtnView = Utils.findRequiredView(source, R.id.btn_collect, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(collectBtnView, R.id.btn_collect, "field 'collectBtn'", ImageView.class);
    this.collectBtnView = collectBtnView;
    // The debouncing wrapper swallows rapid repeat taps before doClick runs. Because all eight
    // listeners share target.onClick, the activity must branch on the clicked view's id.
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

    target.sellerLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'sellerLogoIv'", RoundedImageView.class);
    target.videoBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'videoBanner'", NewVideoBanner.class);
    target.sellerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'sellerNameTv'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'tagLayout'", LinearLayout.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);

    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
    target.addressBtn = Utils.findRequiredViewAsType(source, R.id.btn_address, "field 'addressBtn'", LinearLayout.class);

    target.couponsLayout = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'couponsLayout'", LinearLayout.class);

    target.caseLayout = Utils.findRequiredViewAsType(source, R.id.ll_case, "field 'caseLayout'", LinearLayout.class);
    target.caseTabs = Utils.findRequiredViewAsType(source, R.id.tab_case, "field 'caseTabs'", TopSlidingTabs.class);
    // The class check requires the custom NoSwipeViewPager, not a plain ViewPager. A layout using
    // the stock pager under vp_case would fail binding.
    target.caseVp = Utils.findRequiredViewAsType(source, R.id.vp_case, "field 'caseVp'", NoSwipeViewPager.class);

    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'goodsLayout'", LinearLayout.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'goodsRv'", RecyclerView.class);
    target.tv_goods_title = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tv_goods_title'", TextView.class);
    target.sellerDescLayout = Utils.findRequiredViewAsType(source, R.id.ll_seller_desc, "field 'sellerDescLayout'", LinearLayout.class);
    target.sellerDescTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_desc, "field 'sellerDescTv'", TextView.class);

    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'commentLayout'", LinearLayout.class);
    target.commentEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'commentEmptyView'", LinearLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'commentRv'", RecyclerView.class);

    target.sellerRecLayout = Utils.findRequiredViewAsType(source, R.id.ll_seller_rec, "field 'sellerRecLayout'", LinearLayout.class);
    target.moreSellerRv = Utils.findRequiredViewAsType(source, R.id.rv_more_seller, "field 'moreSellerRv'", RecyclerView.class);

    // The more-comments view is cast to TextView rather than ImageView, but it follows the same
    // pattern: an activity field, a stored binding reference and a listener.
    View moreCommentBtnView = Utils.findRequiredView(source, R.id.btn_more_comment, "field 'moreCommentTv' and method 'onClick'");
    target.moreCommentTv = Utils.castView(moreCommentBtnView, R.id.btn_more_comment, "field 'moreCommentTv'", TextView.class);
    this.moreCommentBtnView = moreCommentBtnView;
    moreCommentBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // titleBgView1 is bound untyped like the other title views, but only after the content
    // sections. Lookup order has no effect because each call searches source independently.
    target.titleBgView1 = Utils.findRequiredView(source, R.id.v_title_bg1, "field 'titleBgView1'");
    target.prePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price_pre, "field 'prePriceTv'", TextView.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);

    // The last four click views have no activity field, so these binding fields are their only
    // references.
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

    commentBtnView = Utils.findRequiredView(source, R.id.btn_comment, "method 'onClick'");
    commentBtnView.setOnClickListener(new DebouncingOnClickListener() {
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
    // The target is copied to a local and the field is nulled first. A second unbind() then finds
    // null and throws, instead of calling setOnClickListener on views whose references were
    // already cleared.
    WeddingPlanSellerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from keeping the view tree reachable after unbinding.
    target.statusBar = null;
    target.titleBgView = null;

    target.refreshLayout = null;
    target.contentSv = null;

    target.basicLayout = null;
    target.topLayout = null;
    target.collectBtn = null;
    target.shareBtn = null;
    target.backBtn = null;

    target.sellerLogoIv = null;
    target.videoBanner = null;
    target.sellerNameTv = null;
    target.tagLayout = null;
    target.priceTv = null;
    target.addressTv = null;
    target.addressBtn = null;
    target.couponsLayout = null;

    target.caseLayout = null;
    target.caseTabs = null;
    target.caseVp = null;
    target.goodsLayout = null;
    target.goodsRv = null;
    target.tv_goods_title = null;
    target.sellerDescLayout = null;
    target.sellerDescTv = null;

    target.commentLayout = null;
    target.commentEmptyView = null;
    target.commentRv = null;
    target.sellerRecLayout = null;
    target.moreSellerRv = null;
    target.moreCommentTv = null;

    target.titleBgView1 = null;
    target.prePriceTv = null;
    target.ll_price = null;

    // Listeners are removed one by one because each anonymous listener captured the constructor's
    // target parameter. That capture keeps the activity reachable even though this.target was
    // nulled above. These names are the binding's fields, since no local shadows them here.
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    moreCommentBtnView.setOnClickListener(null);
    moreCommentBtnView = null;
    callBtnView.setOnClickListener(null);
    callBtnView = null;
    serviceBtnView.setOnClickListener(null);
    serviceBtnView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
  }
}
