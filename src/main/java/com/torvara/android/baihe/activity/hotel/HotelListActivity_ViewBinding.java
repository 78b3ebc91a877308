/*
 * Binds HotelListActivity's views and click handlers from a source view. It assigns three view
 * fields and routes four buttons to the activity's onClick through debouncing listeners. unbind
 * reverses this by clearing the fields and listeners, and a second call throws.
 */
package com.torvara.android.baihe.activity.hotel;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.dropdownmenu.DropDownMenu;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HotelListActivity_ViewBinding implements Unbinder {
    private HotelListActivity target;
    private View backButtonView;
    private View callButtonView;
    private View serviceButtonView;
    private View searchButtonView;

    public HotelListActivity_ViewBinding(final HotelListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of the wrong type; the string
        // names the field in that error.
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropdown, "field 'dropDownMenu'", DropDownMenu.class);
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.statusView = Utils.findRequiredView(source, R.id.v_status, "field 'statusView'");
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backButtonView = view;
        // Butter Knife's debouncing listener drops a click that arrives in the same frame as one
        // already handled, so rapid repeat taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
        callButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
        serviceButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotelListActivity target = this.target;
        // target doubles as the bound flag: it is nulled right after this check, so a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dropDownMenu = null;
        target.tool_bar = null;
        target.statusView = null;

        // Listeners are removed as well as references, so the views no longer call into the
        // activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        callButtonView.setOnClickListener(null);
        callButtonView = null;
        serviceButtonView.setOnClickListener(null);
        serviceButtonView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
    }
}
