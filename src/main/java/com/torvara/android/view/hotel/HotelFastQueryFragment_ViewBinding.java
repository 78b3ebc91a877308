/*
 * Connects HotelFastQueryFragment to its layout. The constructor finds the three RecyclerViews and
 * the query button inside the given root view, assigns the lists to the fragment and routes button
 * clicks to the fragment's onClick; unbind undoes all of this.
 */
package com.torvara.android.view.hotel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HotelFastQueryFragment_ViewBinding implements Unbinder {
    private HotelFastQueryFragment target;
    private View viewToQuery;

    public HotelFastQueryFragment_ViewBinding(final HotelFastQueryFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view is not a RecyclerView,
        // and names the field in the message.
        target.zs_layout = Utils.findRequiredViewAsType(source, R.id.zs_layout, "field 'zs_layout'", RecyclerView.class);
        target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", RecyclerView.class);
        target.helper_gv = Utils.findRequiredViewAsType(source, R.id.helper_gv, "field 'helper_gv'", RecyclerView.class);
        viewToQuery = Utils.findRequiredView(source, R.id.tv_to_query, "method 'onClick'");
        // The debouncing listener drops a repeated tap that arrives before the previous click has
        // been handled.
        viewToQuery.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotelFastQueryFragment target = this.target;
        // A second unbind fails here, since the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.zs_layout = null;
        target.price_layout = null;
        target.helper_gv = null;
        viewToQuery.setOnClickListener(null);
        viewToQuery = null;
    }
}
