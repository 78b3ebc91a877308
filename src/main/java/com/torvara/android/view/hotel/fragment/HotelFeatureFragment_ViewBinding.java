/*
 * Binds HotelFeatureFragment's five view fields to the views with matching ids in the given
 * layout, and clears them again on unbind. No click listeners are set. Each lookup throws if its
 * id is missing or the view has the wrong type. A second unbind throws because target is already
 * null.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.flexbox.TagFlowLayout;

import butterknife.internal.Utils;

public class HotelFeatureFragment_ViewBinding implements Unbinder {
    private HotelFeatureFragment target;

    public HotelFeatureFragment_ViewBinding(HotelFeatureFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view, so a wrong view class is reported
        // with the field name.
        target.flow_layout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", TagFlowLayout.class);
        target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
        target.tv_md_content = Utils.findRequiredView(source, R.id.tv_md_content, "field 'tv_md_content'");
        target.tv_sel = Utils.findRequiredViewAsType(source, R.id.tv_sel, "field 'tv_sel'", TextView.class);
        target.v_ts = Utils.findRequiredView(source, R.id.v_ts, "field 'v_ts'");
    }

    @Override
    public void unbind() {
        HotelFeatureFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first marks the binding as spent before the fields are cleared.
        this.target = null;

        target.flow_layout = null;
        target.tv_describe = null;
        target.tv_md_content = null;
        target.tv_sel = null;
        target.v_ts = null;
    }
}
