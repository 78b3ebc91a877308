/*
 * Binds the home fragment's views. The constructor looks up each view by id in the given root,
 * stores it in the fragment's fields, and gives each of the six clickable views a debouncing
 * listener that forwards to the fragment's onClick. unbind reverses this: it nulls every field and
 * detaches the six listeners through references kept here. unbind can run only once per binding.
 */
package com.torvara.android.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.NewTopSlidingTabs;
import com.torvara.android.baihe.customview.OnTouchViewPager;
import com.torvara.android.widget.NewSlideView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NewHomeFragment_ViewBinding implements Unbinder {
    private NewHomeFragment target;

    /**
     * These six references are kept separately from the fragment's fields, so unbind can still
     * reach the views to detach their click listeners after the fragment's fields are nulled.
     */
    private View llAddressView;
    private View tvMoreView;
    private View ivCallPhoneView;
    private View rlQueryView;
    private View rlMsgView;
    private View llSecView;

    /**
     * Each required lookup throws if its id is missing from source or the view has the wrong type.
     * The quoted field text is used only in that error message, so a layout mismatch fails here at
     * bind time rather than later at use.
     */
    public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
        this.target = target;

        target.rv_mune_button = Utils.findRequiredViewAsType(source, R.id.rv_mune_button, "field 'rv_mune_button'", RecyclerView.class);
        target.store_house_ptr_frame = Utils.findRequiredViewAsType(source, R.id.home_smar, "field 'store_house_ptr_frame'", SmartRefreshLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", OnTouchViewPager.class);
        target.id_stickynavlayout_indicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'id_stickynavlayout_indicator'", NewTopSlidingTabs.class);
        target.rv_hy_tool = Utils.findRequiredViewAsType(source, R.id.rv_hy_tool, "field 'rv_hy_tool'", RecyclerView.class);
        target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'home_toolbar'", Toolbar.class);
        target.cl_layout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'cl_layout'", CoordinatorLayout.class);
        target.iv_msg_show = Utils.findRequiredViewAsType(source, R.id.iv_msg_show, "field 'iv_msg_show'", ImageView.class);
        target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
        target.apl_bt = Utils.findRequiredViewAsType(source, R.id.apl_bt, "field 'apl_bt'", AppBarLayout.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NewSlideView.class);
        // One local is reused for each clickable view. It is written to the fragment field and to
        // the matching reference here before its listener is set.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_query, "field 'rl_query' and method 'onClick'");
        target.rl_query = view;
        rlQueryView = view;
        // Butter Knife's debouncing listener drops a click that arrives before the previous
        // click's posted reset has run, so a fast double tap on any of these views reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
        target.tv_more = view;
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'iv_call_phone' and method 'onClick'");
        target.iv_call_phone = view;
        ivCallPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onClick'");
        target.ll_address = view;
        llAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rl_msg' and method 'onClick'");
        target.rl_msg = view;
        rlMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sec, "field 'll_sec' and method 'onClick'");
        target.ll_sec = view;
        llSecView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three progress labels are plain lookups with no listener, so unbind only nulls them.
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    }

    /**
     * Clearing target first means a second unbind call fails at the null check instead of touching
     * views twice.
     */
    @Override
    public void unbind() {
        NewHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to views that are being torn down.
        target.rv_mune_button = null;
        target.store_house_ptr_frame = null;
        target.mViewPager = null;
        target.id_stickynavlayout_indicator = null;
        target.rv_hy_tool = null;
        target.home_toolbar = null;
        target.cl_layout = null;
        target.iv_msg_show = null;
        target.tv_city_name = null;
        target.apl_bt = null;
        target.sv = null;
        target.rl_query = null;
        target.tv_more = null;
        target.iv_call_phone = null;
        target.ll_address = null;
        target.rl_msg = null;
        target.ll_sec = null;
        target.tv_finish = null;
        target.tv_all = null;
        target.tv_next = null;

        // Removing the listeners also drops the views' references to the fragment, which each
        // forwarding listener captured through the constructor's final parameter.
        rlQueryView.setOnClickListener(null);
        rlQueryView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
        ivCallPhoneView.setOnClickListener(null);
        ivCallPhoneView = null;
        llAddressView.setOnClickListener(null);
        llAddressView = null;
        rlMsgView.setOnClickListener(null);
        rlMsgView = null;
        llSecView.setOnClickListener(null);
        llSecView = null;
    }
}
