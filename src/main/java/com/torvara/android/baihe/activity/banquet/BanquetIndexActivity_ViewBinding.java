/*
 * Binds the fields of a BanquetIndexActivity to views found by id under a source view, and
 * unbind() clears them again. Only fields are assigned; no click listeners are attached here,
 * because the activity registers its own in setListeners.
 */
package com.torvara.android.baihe.activity.banquet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.TopSlidingTabs;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class BanquetIndexActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); null afterwards.
     */
    private BanquetIndexActivity target;

    /**
     * Each lookup throws IllegalStateException when its id is absent, and the typed lookups also
     * fail on a view of the wrong class, so the layout must provide all twelve views.
     */
    public BanquetIndexActivity_ViewBinding(BanquetIndexActivity target, View source) {
        this.target = target;

        // The sv_content id is bound here as a CoordinatorLayout, while BanquetGoodsActivity binds
        // the same id as a NestedScrollView, so each layout decides the type.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", TopSlidingTabs.class);
        target.vp_banquet = Utils.findRequiredViewAsType(source, R.id.vp_banquet, "field 'vp_banquet'", ViewPager.class);
        target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
        target.titleBgView = Utils.findRequiredView(source, R.id.v_title_bg, "field 'titleBgView'");
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLayout'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.btn_action = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btn_action'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws. Otherwise the field is cleared before the
        // activity's view fields are nulled, so the bound views are no longer referenced.
        BanquetIndexActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.tab_indicator = null;
        target.vp_banquet = null;
        target.statusBar = null;
        target.titleBgView = null;
        target.contentLayout = null;
        target.iv_head = null;
        target.btn_back = null;
        target.tv_title = null;
        target.refreshLayout = null;
        target.btn_action = null;
    }
}
