/*
 * Wires HotelInfoFragment to its layout. Four views are stored in the fragment's fields. Five
 * clickable views (consult, favorite, phone, back, share) get debouncing listeners that call the
 * fragment's onClick. The phone, back and share views are kept only here, not in fragment fields,
 * so that unbind can still detach their listeners. unbind clears everything once and throws if
 * called again.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.TabSelectView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HotelInfoFragment_ViewBinding implements Unbinder {
    private HotelInfoFragment target;

    /**
     * One reference per clickable view, used only by unbind.
     */
    private View tvMakeView;
    private View collectView;
    private View phoneView;
    private View backView;
    private View shareView;

    public HotelInfoFragment_ViewBinding(final HotelInfoFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is absent, so every one of these ids must exist
        // in the layout.
        target.tb_bo = Utils.findRequiredViewAsType(source, R.id.tb_bo, "field 'tb_bo'", TabSelectView.class);
        view = Utils.findRequiredView(source, R.id.tv_make, "field 'tv_make' and method 'onClick'");
        target.tv_make = Utils.castView(view, R.id.tv_make, "field 'tv_make'", TextView.class);
        tvMakeView = view;
        // Debounced so rapid repeat taps reach onClick once. Every listener here passes on the
        // clicked view, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onClick'");
        target.collect = Utils.castView(view, R.id.collect, "field 'collect'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound only for its click, since the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onClick'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HotelInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the clearing below, so a second unbind fails at the check above.
        this.target = null;

        target.tb_bo = null;
        target.tv_make = null;
        target.view_pager = null;
        target.collect = null;

        // Removing the listeners drops the references from the views back to the fragment.
        tvMakeView.setOnClickListener(null);
        tvMakeView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
