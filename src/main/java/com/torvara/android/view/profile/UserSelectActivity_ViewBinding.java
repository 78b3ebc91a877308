/*
 * Fills three fields of UserSelectActivity from the source view: a DateTimeLayout and two
 * CheckBoxes. It also sends clicks on four other views to the activity's onClick through
 * debouncing listeners.
 */
package com.torvara.android.view.profile;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.torvara.android.widget.date.DateTimeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserSelectActivity_ViewBinding implements Unbinder {
    public UserSelectActivity_ViewBinding(final UserSelectActivity target, View source) {

        View view;
        // Each lookup is required and cast to the given class, so a missing id or a view of
        // another type fails here, before any listener is set.
        target.dtl_date = Utils.findRequiredViewAsType(source, 2131296959, "field 'dtl_date'", DateTimeLayout.class);
        target.cb_nan = Utils.findRequiredViewAsType(source, 2131296598, "field 'cb_nan'", CheckBox.class);
        target.cb_nv = Utils.findRequiredViewAsType(source, 2131296599, "field 'cb_nv'", CheckBox.class);
        // All four click targets share one handler, so the activity's onClick must tell them apart
        // by view id.
        view = Utils.findRequiredView(source, 2131297465, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297442, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297469, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131299032, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * No fields are cleared or listeners removed, so the activity keeps its view references after
     * unbinding.
     */
    @Override
    public void unbind() {

    }
}
